package net.minozo.android.evnelixMobile;

/**
 * A convenient access to resource fields from the layout.
 */
public class BR {
    /**
     * Index 0 stands for all bindable properties; model is the only named one.
     */
    public static final int _all = 0;
    public static final int model = 1;
}
