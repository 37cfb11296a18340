/*
 * Defines string constants naming image entities, each value equal to its own field name. They
 * fall into families that share a prefix, and each family has four members ending in FAST, SMALL,
 * HI and MID, always in that order. The suffixes HI, MID and SMALL use the same words as the
 * resolution names in ImageEntity.Resolution, while FAST has no counterpart there. Nothing here
 * maps a name to an operation or description; the class only holds the strings.
 */
package com.dalrotia.muc.scan.internal.deprecated;

public class Entities {

    /**
     * Each value repeats its identifier, so a rename must change both the field and the string, or
     * stored names and code references will stop matching.
     */
    public static final String SCALE_FAST = "SCALE_FAST";
    public static final String SCALE_SMALL = "SCALE_SMALL";
    public static final String SCALE_HI = "SCALE_HI";
    public static final String SCALE_MID = "SCALE_MID";

    public static final String SCALE_BC_FAST = "SCALE_BC_FAST";
    public static final String SCALE_BC_SMALL = "SCALE_BC_SMALL";
    public static final String SCALE_BC_HI = "SCALE_BC_HI";
    public static final String SCALE_BC_MID = "SCALE_BC_MID";

    /**
     * The RGB_LMC and GRAY_LMC families come in several variants that differ only by the infix
     * between the prefix and the suffix: none, AUTO, BC, AUTO_BC or BIN.
     */
    public static final String RGB_LMC_FAST = "RGB_LMC_FAST";
    public static final String RGB_LMC_SMALL = "RGB_LMC_SMALL";
    public static final String RGB_LMC_HI = "RGB_LMC_HI";
    public static final String RGB_LMC_MID = "RGB_LMC_MID";

    public static final String RGB_LMC_AUTO_FAST = "RGB_LMC_AUTO_FAST";
    public static final String RGB_LMC_AUTO_SMALL = "RGB_LMC_AUTO_SMALL";
    public static final String RGB_LMC_AUTO_HI = "RGB_LMC_AUTO_HI";
    public static final String RGB_LMC_AUTO_MID = "RGB_LMC_AUTO_MID";

    public static final String RGB_LMC_AUTO_BC_FAST = "RGB_LMC_AUTO_BC_FAST";
    public static final String RGB_LMC_AUTO_BC_SMALL = "RGB_LMC_AUTO_BC_SMALL";
    public static final String RGB_LMC_AUTO_BC_HI = "RGB_LMC_AUTO_BC_HI";
    public static final String RGB_LMC_AUTO_BC_MID = "RGB_LMC_AUTO_BC_MID";

    public static final String RGB_LMC_BC_FAST = "RGB_LMC_BC_FAST";
    public static final String RGB_LMC_BC_SMALL = "RGB_LMC_BC_SMALL";
    public static final String RGB_LMC_BC_HI = "RGB_LMC_BC_HI";
    public static final String RGB_LMC_BC_MID = "RGB_LMC_BC_MID";

    public static final String GRAY_LMC_BC_FAST = "GRAY_LMC_BC_FAST";
    public static final String GRAY_LMC_BC_SMALL = "GRAY_LMC_BC_SMALL";
    public static final String GRAY_LMC_BC_HI = "GRAY_LMC_BC_HI";
    public static final String GRAY_LMC_BC_MID = "GRAY_LMC_BC_MID";

    public static final String GRAY_LMC_FAST = "GRAY_LMC_FAST";
    public static final String GRAY_LMC_SMALL = "GRAY_LMC_SMALL";
    public static final String GRAY_LMC_HI = "GRAY_LMC_HI";
    public static final String GRAY_LMC_MID = "GRAY_LMC_MID";

    public static final String GRAY_LMC_AUTO_FAST = "GRAY_LMC_AUTO_FAST";
    public static final String GRAY_LMC_AUTO_SMALL = "GRAY_LMC_AUTO_SMALL";
    public static final String GRAY_LMC_AUTO_HI = "GRAY_LMC_AUTO_HI";
    public static final String GRAY_LMC_AUTO_MID = "GRAY_LMC_AUTO_MID";

    public static final String GRAY_LMC_BIN_FAST = "GRAY_LMC_BIN_FAST";
    public static final String GRAY_LMC_BIN_SMALL = "GRAY_LMC_BIN_SMALL";
    public static final String GRAY_LMC_BIN_HI = "GRAY_LMC_BIN_HI";
    public static final String GRAY_LMC_BIN_MID = "GRAY_LMC_BIN_MID";

    /**
     * The CROPPED, PAYFILTER and BINARIZED families follow the same four-suffix pattern, so a new
     * suffix has to be added to every family to keep the pattern.
     */
    public static final String CROPPED_FAST = "CROPPED_FAST";
    public static final String CROPPED_SMALL = "CROPPED_SMALL";
    public static final String CROPPED_HI = "CROPPED_HI";
    public static final String CROPPED_MID = "CROPPED_MID";

    public static final String CROPPED_BC_FAST = "CROPPED_BC_FAST";
    public static final String CROPPED_BC_SMALL = "CROPPED_BC_SMALL";
    public static final String CROPPED_BC_HI = "CROPPED_BC_HI";
    public static final String CROPPED_BC_MID = "CROPPED_BC_MID";

    public static final String PAYFILTER_FAST = "PAYFILTER_FAST";
    public static final String PAYFILTER_SMALL = "PAYFILTER_SMALL";
    public static final String PAYFILTER_HI = "PAYFILTER_HI";
    public static final String PAYFILTER_MID = "PAYFILTER_MID";

    public static final String BINARIZED_FAST = "BINARIZED_FAST";
    public static final String BINARIZED_SMALL = "BINARIZED_SMALL";
    public static final String BINARIZED_HI = "BINARIZED_HI";
    public static final String BINARIZED_MID = "BINARIZED_MID";

}
