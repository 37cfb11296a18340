// Stand-in for GPUImage's Rotation enum (the OpenGL library is not served).
package jp.co.cyberagent.android.gpuimage;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
