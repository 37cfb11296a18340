/*
 * Persists float and int arrays as raw 4-byte values in files under a "weights" directory inside
 * the app's files directory, and reads them back by name. Saving wraps the array in a heap
 * ByteBuffer, in its default big-endian order, and writes it whole. Loading reads the entire file
 * into one buffer and reinterprets it. I/O errors are logged and not rethrown, so a failed save
 * goes unnoticed by the caller, and a failed load or a missing file returns null.
 */
package com.dalrotia.muc.scan.internal.framedetection;

import android.content.Context;

import com.dalrotia.muc.scan.internal.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;

public class WeightsCache {

    private Context context;

    private int floatSize = 4;
    private int intSize = 4;

    public WeightsCache(Context context) {
        this.context = context;
    }

    public void saveFloats(String name, float[] values) {
        try {
            ByteBuffer floatBuffer = ByteBuffer.allocate(values.length * floatSize);
            FloatBuffer floats = floatBuffer.asFloatBuffer();
            // The float view writes into floatBuffer's bytes without moving floatBuffer's own
            // position, which stays at 0. The write therefore sends all values.length × 4 bytes,
            // for example 12 bytes for three floats.
            floats.put(values);
            writeBuffer(name, floatBuffer);
        } catch (IOException e) {
            L.e(e);
        }
    }

    public void saveInts(String name, int[] values) {
        try {
            // Uses the same layout as saveFloats: 4 bytes per int in the buffer's default order.
            ByteBuffer ib = ByteBuffer.allocate(values.length * intSize);
            IntBuffer ints = ib.asIntBuffer();
            ints.put(values);
            writeBuffer(name, ib);
        } catch (IOException e) {
            L.e(e);
        }
    }

    public float[] loadFloats(String name) {
        float[] floats = null;
        try {
            ByteBuffer fb = readBuffer(name);
            if (fb != null) {
                ((Buffer) fb).rewind();
                // The rewind is needed because the read leaves the position at the end, and the
                // float view starts at the current position. Bytes that do not make a whole value
                // are dropped: a 10-byte file gives 2 floats.
                floats = new float[fb.capacity() / floatSize];
                fb.asFloatBuffer().get(floats);
            }
        } catch (IOException e) {
            L.e(e);
        }
        return floats;
    }

    public int[] loadInts(String name) {
        int[] ints = null;
        try {
            ByteBuffer ib = readBuffer(name);
            if (ib != null) {
                ((Buffer) ib).rewind();
                ints = new int[ib.capacity() / intSize];
                ib.asIntBuffer().get(ints);
            }
        } catch (IOException e) {
            L.e(e);
        }
        return ints;
    }

    /**
     * Does nothing when the file is absent.
     */
    public void clear(String name) {
        File file = weightsFile(name);
        if (file.exists()) {
            file.delete();
        }
    }

    private void writeBuffer(String name, ByteBuffer buffer) throws IOException {
        // Mode "rw" does not truncate, so the file is cut to the written length after the write.
        RandomAccessFile rw = new RandomAccessFile(weightsFile(name), "rw");
        FileChannel wChannel = rw.getChannel();
        try {
            wChannel.write(buffer);
            wChannel.truncate(wChannel.position());
        } finally {
            wChannel.close();
        }
    }

    private ByteBuffer readBuffer(String name) throws IOException {
        File file = weightsFile(name);
        if (!file.exists()) {
            return null;
        } else {
            // Sizes one heap buffer to the whole file length, so the file's contents are read in a
            // single pass.
            ByteBuffer rb = ByteBuffer.allocate((int) file.length());
            RandomAccessFile r = new RandomAccessFile(file, "r");
            FileChannel rChannel = r.getChannel();
            try {
                rChannel.read(rb);
            } catch (Exception e) {
                throw e;
            } finally {
                rChannel.close();
            }
            return rb;
        }
    }

    private File weightsFile(String name) {
        // Creates the directory on demand, so load and clear calls also create it.
        File weightsDir = new File(context.getFilesDir(), "weights");
        if (!weightsDir.exists()) {
            weightsDir.mkdirs();
        }
        return new File(weightsDir, name);
    }
}
