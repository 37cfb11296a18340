package net.minozo.android.evnelixMobile.domain.options;

import java.io.Serializable;

/**
 * Container class for all available image quality types.
 *
 */
public final class ImageQualityType implements Serializable {

    /**
     * Identifiers for image quality types
     */
    private static final int PRINT_OUT_C = 0;
    /**
     * These ids are the strings returned by getType and accepted by constructFrom, so changing a
     * value changes what is stored and read back.
     */
    private static final int SCREEN_PREVIEW_C = 1;

    /**
     * Printout equivalent.
     */
    public static final ImageQualityType PRINT_OUT = new ImageQualityType(ImageQualityType.PRINT_OUT_C);

    /**
     * Screen preview equivalent.
     */
    public static final ImageQualityType SCREEN_PREVIEW = new ImageQualityType(ImageQualityType.SCREEN_PREVIEW_C);

    private final int type;

    /**
     * private constructor to prevent creation of other instances than defined
     * above.
     *
     * @param type
     *            one of PRINT_OUT_C and SCREEN_PREVIEW_C
     */
    private ImageQualityType(final int type) {
        this.type = type;
    }

    /**
     * Return the hash code of the type.
     */
    @Override
    public int hashCode() {
        // Returns the id itself, so PRINT_OUT hashes to 0 and SCREEN_PREVIEW to 1.
        return this.type;
    }

    /**
     * Test if the type IDs of two instances are equal.
     */
    @Override
    public boolean equals(final Object object) {
        // Compares ids instead of references, so copies created when an instance is deserialized
        // still equal the constants.
        return object instanceof ImageQualityType && this.type == ((ImageQualityType) object).type;
    }

    /**
     * This method constructs a {@link ImageQualityType} instance from the IDs
     * as defined above.
     */
    public static ImageQualityType constructFrom(final String ID) {
        // Matches the decimal string of the id, so "0" gives PRINT_OUT. Null, other values or
        // padded text such as " 0" give null.
        if (String.valueOf(ImageQualityType.PRINT_OUT_C).equals(ID)) {
            return ImageQualityType.PRINT_OUT;
        } else if (String.valueOf(ImageQualityType.SCREEN_PREVIEW_C).equals(ID)) {
            return ImageQualityType.SCREEN_PREVIEW;
        } else {
            return null;
        }
    }

    /**
     * This method returns the ID of the type.
     */
    public String getType() {
        return String.valueOf(this.type);
    }
}
