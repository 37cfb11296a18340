// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

public class Element extends BaseObj {
    private Element() {
    }

    /**
     * Each factory throws through BaseObj; the library returns elements.
     */
    public static Element BOOLEAN(RenderScript rs) { return new Element(); }
    public static Element U8(RenderScript rs) { return new Element(); }
    public static Element I8(RenderScript rs) { return new Element(); }
    public static Element I32(RenderScript rs) { return new Element(); }
    public static Element F32(RenderScript rs) { return new Element(); }
    public static Element ALLOCATION(RenderScript rs) { return new Element(); }
    public static Element F32_2(RenderScript rs) { return new Element(); }
    public static Element F32_3(RenderScript rs) { return new Element(); }
    public static Element I32_2(RenderScript rs) { return new Element(); }
    public static Element MATRIX_3X3(RenderScript rs) { return new Element(); }

    public boolean isCompatible(Element e) {
        return e == this;
    }
}
