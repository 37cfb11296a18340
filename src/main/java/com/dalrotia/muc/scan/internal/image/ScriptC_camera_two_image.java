/*
 * Java binding for the camera_two_image RenderScript. It has four exported allocation variables
 * and one kernel in slot 1 that runs over I32_2 elements. Each setter pushes its value to the
 * script and keeps a copy that the matching getter returns.
 */
package com.dalrotia.muc.scan.internal.image;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

/**
 * @hide
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class ScriptC_camera_two_image extends ScriptC {
    private Allocation previewAllocation;
    private Allocation yFloatsAllocation;
    private Allocation uFloatsAllocation;
    private Allocation vFloatsAllocation;
    private Element indexElement;
    private Element allocationElement;

    // Finds the raw resource by name at runtime; getIdentifier returns 0 if no resource named
    // camera_two_image exists.
    public ScriptC_camera_two_image(RenderScript rs) {
        this(rs,
                rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        "camera_two_image", "raw",
                        rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_camera_two_image(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // The index element is kept so forEach_yuv can check the input type.
        allocationElement = Element.ALLOCATION(rs);
        indexElement = Element.I32_2(rs);
    }

    // Indices 0 to 3 must match the order in which the compiled script exports preview, yFloats,
    // uFloats and vFloats.
    private final static int mExportVarIdx_preview = 0;
    // The getter returns this cached reference and does not read the value back from the script.
    public synchronized void set_preview(Allocation v) {
        setVar(mExportVarIdx_preview, v);
        previewAllocation = v;
    }

    public Allocation get_preview() {
        return previewAllocation;
    }

    public Script.FieldID getFieldID_preview() {
        return createFieldID(mExportVarIdx_preview, null);
    }

    private final static int mExportVarIdx_yFloats = 1;
    public synchronized void set_yFloats(Allocation v) {
        setVar(mExportVarIdx_yFloats, v);
        yFloatsAllocation = v;
    }

    public Allocation get_yFloats() {
        return yFloatsAllocation;
    }

    public Script.FieldID getFieldID_yFloats() {
        return createFieldID(mExportVarIdx_yFloats, null);
    }

    private final static int mExportVarIdx_uFloats = 2;
    public synchronized void set_uFloats(Allocation v) {
        setVar(mExportVarIdx_uFloats, v);
        uFloatsAllocation = v;
    }

    public Allocation get_uFloats() {
        return uFloatsAllocation;
    }

    public Script.FieldID getFieldID_uFloats() {
        return createFieldID(mExportVarIdx_uFloats, null);
    }

    private final static int mExportVarIdx_vFloats = 3;
    public synchronized void set_vFloats(Allocation v) {
        setVar(mExportVarIdx_vFloats, v);
        vFloatsAllocation = v;
    }

    public Allocation get_vFloats() {
        return vFloatsAllocation;
    }

    public Script.FieldID getFieldID_vFloats() {
        return createFieldID(mExportVarIdx_vFloats, null);
    }

    // Uses the same kernel slot 1 as forEach_yuv.
    public Script.KernelID getKernelID_yuv() {
        return createKernelID(1, 41, null, null);
    }

    public void forEach_yuv(Allocation ain) {
        forEach_yuv(ain, null);
    }

    // No output allocation is passed, so results reach Java only through the exported float
    // allocations.
    public void forEach_yuv(Allocation ain, Script.LaunchOptions sc) {
        // check ain
        if (!ain.getType().getElement().isCompatible(indexElement)) {
            throw new RSRuntimeException("Type mismatch with I32_2!");
        }
        forEach(1, ain, null, null, sc);
    }
}
