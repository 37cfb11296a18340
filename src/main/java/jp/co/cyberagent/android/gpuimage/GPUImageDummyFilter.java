package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES10;
import android.opengl.GLES20;

/**
 * Filter that only queries the maximum texture size supported by the GL context.
 */
public class GPUImageDummyFilter extends GPUImageFilter {
    /**
     * Stays 0 until onInit runs on a thread with a current GL context.
     */
    public int mMaxTextureSize = 0;

    @Override
    public void onInit() {
        super.onInit();
        int[] params = new int[1];
        // Queried through both GLES10 and GLES20 and the larger result kept; each check only
        // raises the value.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, params, 0);
        if (params[0] > mMaxTextureSize){
            mMaxTextureSize = params[0];
        }
        GLES20.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, params, 0);
        if (params[0] > mMaxTextureSize){
            mMaxTextureSize = params[0];
        }
    }
}
