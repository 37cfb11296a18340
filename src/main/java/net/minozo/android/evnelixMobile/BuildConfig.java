package net.minozo.android.evnelixMobile;

/** Build information. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "net.minozo.android.evnelixMobile";
    public static final String FLAVOR = "evnelix";
    public static final boolean IS_SIEMENS = false;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 270;
    public static final String VERSION_NAME = "8.4.8";
}
