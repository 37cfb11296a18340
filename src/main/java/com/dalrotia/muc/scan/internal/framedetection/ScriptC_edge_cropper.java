/*
 * Wraps a RenderScript script loaded from the raw resource "edge_cropper", exposing its numbered
 * global slots, three kernels and one invokable to Java. Each set_ method writes into a script
 * slot and keeps a Java copy, and the matching get_ method returns that copy, so getters show only
 * what was last pushed through this object and never read the script back. The forEach_ launches
 * pass allocations only, so any globals and the matrix array bound in slot 8 have to be set
 * beforehand. Launches check element types, and for the two-allocation kernel matching shapes,
 * before calling forEach.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Matrix3f;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;
import android.renderscript.Type;

public class ScriptC_edge_cropper extends ScriptC {
    /**
     * One FieldPacker of a single byte is kept across calls; reset rewinds its write position so
     * each call writes the boolean at offset 0 rather than past the end of the buffer.
     * synchronized stops two threads from resetting and filling the shared packer at the same
     * time.
     */
    public synchronized void set_useRansacIndexes(final boolean b) {
        if (this.useRansacIndexesPacker != null) {
            this.useRansacIndexesPacker.reset();
        }
        else {
            this.useRansacIndexesPacker = new FieldPacker(1);
        }
        this.useRansacIndexesPacker.addBoolean(b);
        // The Java copy changes only after setVar returns, so a failed push leaves
        // get_useRansacIndexes at its old value.
        this.setVar(18, this.useRansacIndexesPacker);
        this.useRansacIndexes = b;
    }
    
    /**
     * Element descriptors created in the constructor; the forEach_ methods test allocation
     * elements against __F32, __F32_2 and __F32_3.
     */
    private Element __ALLOCATION;
    private Element __BOOLEAN;
    private Element __F32;
    private Element __F32_2;
    private Element __F32_3;
    private Element __I32;
    private FieldPacker useRansacIndexesPacker;
    /**
     * Java-side copies returned by the get_ methods; until the matching setter runs they hold
     * null, 0, 0.0f or false, whatever the script itself starts with.
     */
    private Matrix3f destPixelToEdgeImageMatrix;
    private float ransacInlierThreshold;
    private int ransacSteps;
    private int intensityHeight;
    private Allocation intensityAllocation;
    private int intensityWidth;
    private Matrix3f imageToSourcePixelMatrix;
    private Allocation maximaIAllocation;
    private Allocation maximaJAllocation;
    private Allocation derivativesAllocation;
    private Allocation edgesAllocation;
    private int edgeImageHeight;
    private int edgeImageWidth;
    private Allocation edgeScoreTemplateAllocation;
    private Allocation derivativeIndices1Allocation;
    private Allocation derivativeIndices2Allocation;
    private Allocation oneDimensionLineParametersAllocation;
    private Allocation ransacIndexesAllocation;
    private Allocation imageToEdgeImagePixelsTArray;
    private boolean useRansacIndexes;
    
    /**
     * bindAllocation attaches the allocation to slot 8 as a pointer rather than copying a value in
     * with setVar. The field is assigned before binding, so it holds the new reference even if the
     * bind call throws.
     */
    public void bind_imageToEdgeImagePixelsTArray(final Allocation imageToEdgeImagePixelsTArray) {
        this.imageToEdgeImagePixelsTArray = imageToEdgeImagePixelsTArray;
        if (imageToEdgeImagePixelsTArray == null) {
            this.bindAllocation(null, 8);
        }
        else {
            this.bindAllocation(imageToEdgeImagePixelsTArray, 8);
        }
    }
    
    /**
     * Returns the Matrix3f the caller passed in, not the packed floats in slot 6; editing it later
     * does not reach the script until set_destPixelToEdgeImage runs again.
     */
    public Matrix3f get_destPixelToEdgeImage() {
        return this.destPixelToEdgeImageMatrix;
    }
    
    public Allocation get_derivativeIndices1() {
        return this.derivativeIndices1Allocation;
    }
    
    public Allocation get_derivativeIndices2() {
        return this.derivativeIndices2Allocation;
    }
    
    public Allocation get_derivatives() {
        return this.derivativesAllocation;
    }
    
    public int get_edgeImageHeight() {
        return this.edgeImageHeight;
    }
    
    public int get_edgeImageWidth() {
        return this.edgeImageWidth;
    }
    
    public Allocation get_edgeScoreTemplate() {
        return this.edgeScoreTemplateAllocation;
    }
    
    public Allocation get_edges() {
        return this.edgesAllocation;
    }
    
    public Allocation get_imageToEdgeImagePixelsTArray() {
        return this.imageToEdgeImagePixelsTArray;
    }
    
    public Matrix3f get_imageToSourcePixel() {
        return this.imageToSourcePixelMatrix;
    }
    
    public Allocation get_intensity() {
        return this.intensityAllocation;
    }
    
    public int get_intensityHeight() {
        return this.intensityHeight;
    }
    
    public int get_intensityWidth() {
        return this.intensityWidth;
    }
    
    public Allocation get_maximaI() {
        return this.maximaIAllocation;
    }
    
    public Allocation get_maximaJ() {
        return this.maximaJAllocation;
    }
    
    public Allocation get_oneDimensionLineParameters() {
        return this.oneDimensionLineParametersAllocation;
    }
    
    public float get_RANSAC_INLIER_THRESHOLD() {
        return this.ransacInlierThreshold;
    }
    
    public int get_RANSAC_STEPS() {
        return this.ransacSteps;
    }
    
    public Allocation get_ransacIndexes() {
        return this.ransacIndexesAllocation;
    }
    
    public boolean get_useRansacIndexes() {
        return this.useRansacIndexes;
    }
    
    /**
     * Returns a ScriptGroup handle for global slot 6; the other getFieldID_ methods differ only in
     * their slot number.
     */
    public FieldID getFieldID_destPixelToEdgeImage() {
        return this.createFieldID(6, null);
    }
    
    public FieldID getFieldID_derivativeIndices1() {
        return this.createFieldID(11, null);
    }
    
    public FieldID getFieldID_derivativeIndices2() {
        return this.createFieldID(12, null);
    }
    
    public FieldID getFieldID_derivatives() {
        return this.createFieldID(10, null);
    }
    
    public FieldID getFieldID_edgeImageHeight() {
        return this.createFieldID(4, null);
    }
    
    public FieldID getFieldID_edgeImageWidth() {
        return this.createFieldID(3, null);
    }
    
    public FieldID getFieldID_edgeScoreTemplate() {
        return this.createFieldID(9, null);
    }
    
    public FieldID getFieldID_edges() {
        return this.createFieldID(5, null);
    }
    
    public FieldID getFieldID_imageToSourcePixel() {
        return this.createFieldID(7, null);
    }
    
    public FieldID getFieldID_intensity() {
        return this.createFieldID(2, null);
    }
    
    public FieldID getFieldID_intensityHeight() {
        return this.createFieldID(1, null);
    }
    
    public FieldID getFieldID_intensityWidth() {
        return this.createFieldID(0, null);
    }
    
    public FieldID getFieldID_maximaI() {
        return this.createFieldID(13, null);
    }
    
    public FieldID getFieldID_maximaJ() {
        return this.createFieldID(14, null);
    }
    
    public FieldID getFieldID_oneDimensionLineParameters() {
        return this.createFieldID(15, null);
    }
    
    public FieldID getFieldID_RANSAC_INLIER_THRESHOLD() {
        return this.createFieldID(17, null);
    }
    
    public FieldID getFieldID_RANSAC_STEPS() {
        return this.createFieldID(16, null);
    }
    
    public FieldID getFieldID_ransacIndexes() {
        return this.createFieldID(19, null);
    }
    
    public FieldID getFieldID_useRansacIndexes() {
        return this.createFieldID(18, null);
    }
    
    /**
     * Kernel handles for ScriptGroup wiring, using the same kernel slots as the forEach_
     * launchers: 2 computeEdgeScore, 1 cropEdge, 3 fitLineRansac.
     */
    public KernelID getKernelID_computeEdgeScore() {
        return this.createKernelID(2, 10, null, null);
    }
    
    public KernelID getKernelID_cropEdge() {
        return this.createKernelID(1, 11, null, null);
    }
    
    public KernelID getKernelID_fitLineRansac() {
        return this.createKernelID(3, 10, null, null);
    }
    
    public void forEach_computeEdgeScore(final Allocation allocation) {
        this.forEach_computeEdgeScore(allocation, null);
    }
    
    /**
     * The kernel gets null as input and this allocation as output, so the output's size sets the
     * work: with null options a 1-D allocation of 200 floats means 200 kernel calls. Only the
     * element type is checked.
     */
    public void forEach_computeEdgeScore(final Allocation allocation, final LaunchOptions launchOptions) {
        if (!allocation.getType().getElement().isCompatible(this.__F32)) {
            throw new RSRuntimeException("Type mismatch with F32!");
        }
        this.forEach(2, (Allocation)null, allocation, null, launchOptions);
    }
    
    public void forEach_cropEdge(final Allocation allocation, final Allocation allocation2) {
        this.forEach_cropEdge(allocation, allocation2, null);
    }
    
    /**
     * The first allocation is the input and the second the output; both must hold F32_2 elements,
     * and then their shapes must match exactly.
     */
    public void forEach_cropEdge(final Allocation allocation, final Allocation allocation2, final LaunchOptions launchOptions) {
        if (!allocation.getType().getElement().isCompatible(this.__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        if (!allocation2.getType().getElement().isCompatible(this.__F32_2)) {
            throw new RSRuntimeException("Type mismatch with F32_2!");
        }
        Type type = allocation.getType();
        Type type2 = allocation2.getType();
        // Equal cell counts are not enough: 100 by 2 and 200 by 1 both hold 200 cells but differ
        // in X and Y, so the pair is rejected.
        if (type.getCount() != type2.getCount() || type.getX() != type2.getX() || type.getY() != type2.getY() || type.getZ() != type2.getZ() || type.hasFaces() != type2.hasFaces() || type.hasMipmaps() != type2.hasMipmaps()) {
            throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
        }
        this.forEach(1, allocation, allocation2, null, launchOptions);
    }
    
    public void forEach_fitLineRansac(final Allocation allocation) {
        this.forEach_fitLineRansac(allocation, null);
    }
    
    public void forEach_fitLineRansac(final Allocation allocation, final LaunchOptions launchOptions) {
        if (!allocation.getType().getElement().isCompatible(this.__F32_3)) {
            throw new RSRuntimeException("Type mismatch with F32_3!");
        }
        this.forEach(3, (Allocation)null, allocation, null, launchOptions);
    }
    
    /**
     * Sends an int and a 3x3 matrix to the invokable in slot 0, packed back to back: 4 bytes of
     * int plus 36 bytes of floats gives the 40-byte packer. A fresh packer per call means no
     * shared state, and no Java copy of the arguments is kept.
     */
    public void invoke_setImageToEdgeImagePixelsT(final int i, final Matrix3f matrix3f) {
        final FieldPacker fieldPacker = new FieldPacker(40);
        fieldPacker.addI32(i);
        fieldPacker.addMatrix(matrix3f);
        this.invoke(0, fieldPacker);
    }
    
    /**
     * Value first, cache second: if setVar throws, get_RANSAC_INLIER_THRESHOLD keeps returning the
     * previous threshold.
     */
    public synchronized void set_RANSAC_INLIER_THRESHOLD(final float ransacInlierThreshold) {
        this.setVar(17, ransacInlierThreshold);
        this.ransacInlierThreshold = ransacInlierThreshold;
    }
    
    public synchronized void set_RANSAC_STEPS(final int ransacSteps) {
        this.setVar(16, ransacSteps);
        this.ransacSteps = ransacSteps;
    }
    
    public synchronized void set_derivativeIndices1(final Allocation derivativeIndices1Allocation) {
        this.setVar(11, derivativeIndices1Allocation);
        this.derivativeIndices1Allocation = derivativeIndices1Allocation;
    }
    
    public synchronized void set_derivativeIndices2(final Allocation derivativeIndices2Allocation) {
        this.setVar(12, derivativeIndices2Allocation);
        this.derivativeIndices2Allocation = derivativeIndices2Allocation;
    }
    
    public synchronized void set_derivatives(final Allocation derivativesAllocation) {
        this.setVar(10, derivativesAllocation);
        this.derivativesAllocation = derivativesAllocation;
    }
    
    /**
     * Here the cache is written before packing, the reverse of the scalar setters, so the getter
     * already returns the new matrix if addMatrix or setVar fails.
     */
    public synchronized void set_destPixelToEdgeImage(final Matrix3f destPixelToEdgeImageMatrix) {
        this.destPixelToEdgeImageMatrix = destPixelToEdgeImageMatrix;
        // Nine 4-byte floats make the 36 bytes of a Matrix3f.
        final FieldPacker fieldPacker = new FieldPacker(36);
        fieldPacker.addMatrix(destPixelToEdgeImageMatrix);
        this.setVar(6, fieldPacker);
    }
    
    /**
     * Edge image width and height live in slots 3 and 4 and are set by separate calls; nothing
     * here compares them with the dimensions of the edges allocation in slot 5.
     */
    public synchronized void set_edgeImageHeight(final int edgeImageHeight) {
        this.setVar(4, edgeImageHeight);
        this.edgeImageHeight = edgeImageHeight;
    }
    
    public synchronized void set_edgeImageWidth(final int edgeImageWidth) {
        this.setVar(3, edgeImageWidth);
        this.edgeImageWidth = edgeImageWidth;
    }
    
    public synchronized void set_edgeScoreTemplate(final Allocation edgeScoreTemplateAllocation) {
        this.setVar(9, edgeScoreTemplateAllocation);
        this.edgeScoreTemplateAllocation = edgeScoreTemplateAllocation;
    }
    
    public synchronized void set_edges(final Allocation edgesAllocation) {
        this.setVar(5, edgesAllocation);
        this.edgesAllocation = edgesAllocation;
    }
    
    public synchronized void set_imageToSourcePixel(final Matrix3f imageToSourcePixelMatrix) {
        this.imageToSourcePixelMatrix = imageToSourcePixelMatrix;
        final FieldPacker fieldPacker = new FieldPacker(36);
        fieldPacker.addMatrix(imageToSourcePixelMatrix);
        this.setVar(7, fieldPacker);
    }
    
    public synchronized void set_intensity(final Allocation intensityAllocation) {
        this.setVar(2, intensityAllocation);
        this.intensityAllocation = intensityAllocation;
    }
    
    public synchronized void set_intensityHeight(final int intensityHeight) {
        this.setVar(1, intensityHeight);
        this.intensityHeight = intensityHeight;
    }
    
    public synchronized void set_intensityWidth(final int intensityWidth) {
        this.setVar(0, intensityWidth);
        this.intensityWidth = intensityWidth;
    }
    
    public synchronized void set_maximaI(final Allocation maximaIAllocation) {
        this.setVar(13, maximaIAllocation);
        this.maximaIAllocation = maximaIAllocation;
    }
    
    public synchronized void set_maximaJ(final Allocation maximaJAllocation) {
        this.setVar(14, maximaJAllocation);
        this.maximaJAllocation = maximaJAllocation;
    }
    
    public synchronized void set_oneDimensionLineParameters(final Allocation oneDimensionLineParametersAllocation) {
        this.setVar(15, oneDimensionLineParametersAllocation);
        this.oneDimensionLineParametersAllocation = oneDimensionLineParametersAllocation;
    }
    
    public synchronized void set_ransacIndexes(final Allocation ransacIndexesAllocation) {
        this.setVar(19, ransacIndexesAllocation);
        this.ransacIndexesAllocation = ransacIndexesAllocation;
    }
    
    /**
     * Finds the raw resource named "edge_cropper" in the application's own package by name and
     * passes its id on; getIdentifier returns 0 if no such resource exists.
     */
    public ScriptC_edge_cropper(final RenderScript renderScript) {
        this(renderScript, renderScript.getApplicationContext().getResources(), renderScript.getApplicationContext().getResources().getIdentifier("edge_cropper", "raw", renderScript.getApplicationContext().getPackageName()));
    }
    
    /**
     * The superclass loads the script from the resource id; the element descriptors are then built
     * against the same RenderScript context so the compatibility checks compare like with like.
     */
    public ScriptC_edge_cropper(final RenderScript renderScript, final Resources resources, final int n) {
        super(renderScript, resources, n);
        this.__ALLOCATION = Element.ALLOCATION(renderScript);
        this.__F32 = Element.F32(renderScript);
        this.__BOOLEAN = Element.BOOLEAN(renderScript);
        this.__F32_2 = Element.F32_2(renderScript);
        this.__F32_3 = Element.F32_3(renderScript);
        this.__I32 = Element.I32(renderScript);
    }
}
