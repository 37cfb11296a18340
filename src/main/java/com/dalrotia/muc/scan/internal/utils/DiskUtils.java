package com.dalrotia.muc.scan.internal.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.AtomicFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Utility methods for interacting with disk space
 */
@SuppressWarnings({"UnusedDeclaration", "deprecation"})
public final class DiskUtils {


    /**
     * Gets the number of available bytes on the filesystem held in the given folder
     *
     * @param path A file to check
     * @return The number of available bytes on the filesystem holding {@code path}
     */
    public static long getAvailableSize(File path) {

        // Throws if path does not exist on a mounted filesystem.
        final StatFs stats = new StatFs(path.getAbsolutePath());
        //noinspection UnusedAssignment
        final long result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Requires API level 18
            result = stats.getAvailableBytes();
        } else {
            // Older platforms report blocks as int; widening to long before multiplying avoids
            // overflow on large volumes.
            result = ((long) stats.getAvailableBlocks()) * stats.getBlockSize();
        }

        return result;
    }

    /**
     * Checks if a file at the specified location is valid
     *
     * @param file A file location to check
     * @return true if a file at such location exists
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Checks if a file at the specified location is valid
     *
     * @param path A path to a file to check
     * @return true if a file at such location exists
     */
    public static boolean fileExists(String path) {

        boolean result = false;
        if (StringUtils.notEmpty(path)) {
            File file = new File(path);
            result = fileExists(file);
        }

        return result;
    }

    /**
     * Deletes a file if it exists
     *
     * @param file A path to a file to delete
     */
    public static void deleteFile(String file) {
        if (StringUtils.notEmpty(file)) {
            File f = new File(file);
            if (f.exists()) {
                // The delete result is ignored, so failure is silent.
                f.delete();
            }
        }
    }

    /**
     * Clears a directory by deleting all files and subdirectories recursively
     *
     * @param dir A directory to clear
     */
    public static void clearDirectory(File dir) {
        if (dir.isDirectory()) {
            // listFiles returns null on an I/O error, which would throw here.
            for (File child : dir.listFiles()) {
                deleteRecursive(child);
            }
        }
    }

    /**
     * Deletes a file or a directory with all subdirectories and files
     *
     * @param fileOrDirectory A file or a directory to be deleted
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        // Children go first because a directory can only be deleted when empty.
        fileOrDirectory.delete();
    }

    /**
     * Copies a file {@code src} to a {@code dst} location
     *
     * @param src Source file
     * @param dst Destination file
     * @throws IOException
     */
    public static void copy(File src, File dst) throws IOException {
        copy(new FileInputStream(src), dst);
    }

    /**
     * Copies a file to a {@code dst} by providing an {@code inputStream}
     *
     * @param inputStream Input stream
     * @param dst         Destination file
     * @throws IOException
     */
    public static void copy(InputStream inputStream, File dst) throws IOException {

        // Writes to a side file and swaps it in on finishWrite, so dst is never left half written.
        final AtomicFile atomicFile = new AtomicFile(dst);
        FileOutputStream out = null;
        try {
            out = atomicFile.startWrite();
            byte[] buf = new byte[1024];
            int len;
            //noinspection ConstantConditions
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            // If anything throws before this, the partial write is not committed, and the old dst
            // stays.
            atomicFile.finishWrite(out);
        } finally {
            // The input stream is always closed, even on failure, so callers must not reuse it.
            closeQuietly(inputStream);
            closeQuietly(out);
        }
    }

    /**
     * Copies a buffer of data to a {@code dst} file
     *
     * @param data A buffer of data to copy
     * @param dst  Destination file
     * @throws IOException
     */
    public static void copy(byte[] data, File dst) throws IOException {

        final AtomicFile atomicFile = new AtomicFile(dst);
        // No try block here, so an exception during write leaves the side file unfinished.
        FileOutputStream out = atomicFile.startWrite();

            out.write(data);

            atomicFile.finishWrite(out);
    }

    /**
     * Closes an object implementing {@link Closeable} and handles all the exceptions gracefully
     *
     * @param closeable An object to close
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Swallow
            }
        }
    }

    /**
     * Redirect string content to file
     */
    public static void stringToFile(File file, String data) throws IOException {
        // Uses the platform default charset; stringFromFile must read with a matching one.
        OutputStream outputStream = new FileOutputStream(file);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);

        outputStreamWriter.write(data);
        outputStreamWriter.close();
    }

    /**
     * Reads file content into a string
     */
    public static String stringFromFile(File file) throws Exception {
        InputStream inputStream = new FileInputStream(file);
        String result = StringUtils.convertStreamToString(inputStream);
        closeQuietly(inputStream);
        return result;
    }

    /**
     * Initializes the files directory for this application. If the files directory already exists, it's simply returned
     *
     * @param rootFileName The name of the root directory
     * @param relyOnCache  true to place the directory in the cache directories instead of the files directories
     * @return A {@code File} object which points to the files directory or null, in case of a failure
     */
    public static File initFilesDirectory(Context context, String rootFileName, boolean relyOnCache) {
        File files = null;

        // Try the external storage first and only fall back to the internal storage if that fails.
        String state = Environment.getExternalStorageState();
        // External storage is used only when mounted and the folder has free bytes.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalDir = relyOnCache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
            File internalAppDir = new File(externalDir, rootFileName);
            // mkdir makes only the last level, so the external base folder must already exist.
            if ((internalAppDir.exists() || internalAppDir.mkdir()) &&
                    getAvailableSize(internalAppDir) > 0) {

                files = internalAppDir;
            }
        }
        if (files == null) {
            File internalDir = relyOnCache ? context.getCacheDir() : context.getFilesDir();
            File internalAppDir = new File(internalDir, rootFileName);
            // Internal fallback uses mkdirs, creating any missing parent folders.
            if ((internalAppDir.exists() && internalAppDir.isDirectory()) || internalAppDir.mkdirs()) {
                files = internalAppDir;
            }
        }

        return files;
    }

    /**
     * Additional method to initialize the files directory, which doesn't rely on the cache
     */
    public static File initFilesDirectory(Context context, String rootFileName) {
        return initFilesDirectory(context, rootFileName, false);
    }
}
