/*
 * Holds image keys, storage, an output path, document metadata strings and a progress callback.
 * call() builds a File for the path, passes it to writePdf and returns it.
 */
package com.dalrotia.muc.scan.internal.deprecated.operations;

import android.content.Context;

import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.deprecated.ProgressCallback;
import com.dalrotia.muc.scan.internal.deprecated.cache.DocumentsStorage;

import java.io.File;
import java.util.List;

public class SaveToPdfOperation extends PageOperation<File> {

    private List<ImageEntity.Key> keys;
    private String path;
    /**
     * These metadata strings have package visibility, unlike the other fields.
     */
    String title;
    String author;
    String creator;
    String subject;
    String keywords;
    private DocumentsStorage storage;
    private ProgressCallback<Integer> progressCallback;

    public SaveToPdfOperation(List<ImageEntity.Key> keys, DocumentsStorage storage, String path, String title, String author, String creator, String subject, String keywords, ProgressCallback<Integer> pdfProgress, Context context) {
        this.keys = keys;
        this.path = path;
        this.title = title;
        this.author = author;
        this.creator = creator;
        this.subject = subject;
        this.keywords = keywords;
        this.storage = storage;
        this.progressCallback = pdfProgress;
    }

    @Override
    public File call() throws Exception {
        // new File only creates a path object. It creates nothing on disk.
        File file = new File(path);
        writePdf(file);
        return file;
    }

    private void writePdf(File file) throws Exception {
        
    }
}
