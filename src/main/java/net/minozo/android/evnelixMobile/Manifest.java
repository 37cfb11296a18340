/*
 * Holds the app's custom permission name as a string constant.
 */
package net.minozo.android.evnelixMobile;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "net.minozo.android.evnelixMobile.permission.C2D_MESSAGE";
    }
}
