// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

public class Script extends BaseObj {
    /**
     * Throws through BaseObj; library scripts construct normally.
     */
    Script() {
    }

    public static final class KernelID extends BaseObj {
        private KernelID() { }
    }

    public static final class FieldID extends BaseObj {
        private FieldID() { }
    }

    public static final class LaunchOptions {
    }

    protected KernelID createKernelID(int slot, int sig, Element ein, Element eout) { return null; }
    protected FieldID createFieldID(int slot, Element e) { return null; }
    protected void invoke(int slot, FieldPacker v) { }
    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v, LaunchOptions sc) { }
    public void bindAllocation(Allocation va, int slot) { }
    public void setVar(int index, float v) { }
    public void setVar(int index, int v) { }
    public void setVar(int index, BaseObj o) { }
    public void setVar(int index, FieldPacker v) { }
}
