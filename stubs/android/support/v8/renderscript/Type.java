// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

public class Type extends BaseObj {
    private Type() {
    }

    public int getX() { return 0; }
    public int getY() { return 0; }
    public int getZ() { return 0; }
    public int getCount() { return 0; }
    public boolean hasMipmaps() { return false; }
    public boolean hasFaces() { return false; }
    public Element getElement() { return null; }

    public static class Builder {
        public Builder(RenderScript rs, Element e) {
            // Always throws, unlike the library builder.
            throw new RSRuntimeException("RenderScript is not available");
        }

        public Builder setX(int value) { return this; }
        public Builder setY(int value) { return this; }
        public Builder setYuvFormat(int format) { return this; }
        public Type create() { return new Type(); }
    }
}
