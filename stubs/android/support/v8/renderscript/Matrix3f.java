// Stand-in for the RenderScript support library (android.support.v8.renderscript, not served):
// RenderScript contexts cannot be created here, so RenderScript.create throws RSRuntimeException
// and the SDK takes its pure-Java paths; the other types only carry the called members.
package android.support.v8.renderscript;

public class Matrix3f {
    private final float[] values;

    public Matrix3f(float[] values) {
        this.values = values.clone();
    }

    public void transpose() {
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 3; j++) {
                float t = values[i * 3 + j];
                values[i * 3 + j] = values[j * 3 + i];
                values[j * 3 + i] = t;
            }
        }
    }
}
