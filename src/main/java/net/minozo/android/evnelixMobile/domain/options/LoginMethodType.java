package net.minozo.android.evnelixMobile.domain.options;

import java.io.Serializable;

/**
 * Container class for all available login method types.
 *
 *
 */
public final class LoginMethodType implements Serializable {

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 7198213942104952910L;

    /**
     * Identifiers for login method types
     */
    private static final int PIN_LOGIN_C = 0;
    /**
     * Ids are persisted as decimal strings through getType, so existing values must not be
     * renumbered.
     */
    private static final int SYSTEM_LOGIN_C = 1;
    private static final int CODE_LOGIN_C = 2;

    /**
     * Pin login
     */
    public static final LoginMethodType PIN_LOGIN = new LoginMethodType(LoginMethodType.PIN_LOGIN_C);

    /**
     * System login
     */
    public static final LoginMethodType SYSTEM_LOGIN = new LoginMethodType(LoginMethodType.SYSTEM_LOGIN_C);

    /**
     * Code login
     */
    public static final LoginMethodType CODE_LOGIN = new LoginMethodType(LoginMethodType.CODE_LOGIN_C);

    private final int type;

    /**
     * private constructor to prevent creation of other instances than defined
     * above.
     *
     * @param type
     *            one of PIN_LOGIN_C, SYSTEM_LOGIN_C, CODE_LOGIN_C
     */
    private LoginMethodType(final int type) {
        this.type = type;
    }

    /**
     * Return the hash code of the type.
     */
    @Override
    public int hashCode() {
        return this.type;
    }

    /**
     * Test if the type IDs of two instances are equal.
     */
    @Override
    public boolean equals(final Object object) {
        // Compares ids, not identity, because deserialization creates new instances and there is
        // no readResolve back to the constants.
        return object instanceof LoginMethodType && this.type == ((LoginMethodType) object).type;
    }

    /**
     * This method constructs a {@link LoginMethodType} instance from the IDs as
     * defined above.
     */
    public static LoginMethodType constructFrom(final String ID) {
        // Round trip with getType: "0", "1" and "2" map to PIN, SYSTEM and CODE login. Anything
        // else, including null, returns null, so callers must handle a missing method.
        if (String.valueOf(LoginMethodType.PIN_LOGIN_C).equals(ID)) {
            return LoginMethodType.PIN_LOGIN;
        } else if (String.valueOf(LoginMethodType.SYSTEM_LOGIN_C).equals(ID)) {
            return LoginMethodType.SYSTEM_LOGIN;
        } else if (String.valueOf(LoginMethodType.CODE_LOGIN_C).equals(ID)) {
            return LoginMethodType.CODE_LOGIN;
        } else {
            return null;
        }
    }

    /**
     * This method returns the ID of the type.
     *
     * @see LoginMethodType#constructFrom(String ID)
     */
    public String getType() {
        return String.valueOf(this.type);
    }
}
