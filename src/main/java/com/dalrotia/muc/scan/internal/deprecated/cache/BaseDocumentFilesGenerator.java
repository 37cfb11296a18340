/*
 * Maps documents, pages and page images to a directory tree: a base directory from DiskUtils, one
 * subdirectory per document id, one per page id inside it, and image files named by the key's
 * string id. Directory lookups create missing directories on demand and return null for invalid
 * input or when creation fails, so callers must handle null files.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache;

import android.content.Context;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;
import com.dalrotia.muc.scan.internal.utils.DiskUtils;
import com.dalrotia.muc.scan.internal.utils.StringUtils;

import java.io.File;

public class BaseDocumentFilesGenerator implements DocumentFilesGenerator {
    /**
     * Made once in the constructor; if it is null, every document, page and image lookup returns
     * null.
     */
    private File documentsDirectory;

    public BaseDocumentFilesGenerator(Context context) {
        this.documentsDirectory = createFilesDirectory(context);
    }

    public File getDocumentsDirectory() {
        return documentsDirectory;
    }

    /**
     * Synchronized so the exists check and mkdirs for one path do not interleave between threads;
     * if a plain file already sits at the path, mkdirs fails and null is returned.
     */
    public synchronized File getDocumentDirectory(String documentId) {
        if (documentsDirectory == null || !StringUtils.notEmpty(documentId)) {
            return null;
        }
        File documentDirectory = new File(documentsDirectory, documentId);
        boolean isDocumentDirectoryCreated = documentDirectory.exists() && documentDirectory.isDirectory();
        if (!isDocumentDirectoryCreated) {
            isDocumentDirectoryCreated = documentDirectory.mkdirs();
        }
        return isDocumentDirectoryCreated ? documentDirectory : null;
    }

    public synchronized File getPageDirectory(Page page) {
        if (page == null || !StringUtils.notEmpty(page.getId()) || page.getDocument() == null) {
            return null;
        }
        File documentDirectory = getDocumentDirectory(page.getDocument().getId());

        if (documentDirectory == null) {
            return null;
        }

        File pageDirectory = new File(documentDirectory, page.getId());
        boolean isPageDirectoryCreated = pageDirectory.exists() && pageDirectory.isDirectory();
        if (!isPageDirectoryCreated) {
            isPageDirectoryCreated = pageDirectory.mkdirs();
        }
        return isPageDirectoryCreated ? pageDirectory : null;
    }

    public synchronized File getPageImageFile(ImageEntity.Key key) {
        if (key == null) {
            return null;
        }
        File documentDirectory = getPageDirectory(key.page);
        if (documentDirectory == null) {
            return null;
        }
        // key.page is non-null here because getPageDirectory returned a directory. For an identity
        // rotation a copy of the key without rotation is used, so the caller's key stays unchanged
        // and the name matches the unrotated image file.
        boolean isBaseImageFile = key.rotation != null && key.page.getRotationMatrix(key.rotation).isIdentity();
        if (isBaseImageFile) {
            key = new ImageEntity.Key(key);
            key.rotation = null; // don't rotate image in case if it is base rotation (rotation matrix is identity matrix)
        }
        return new File(documentDirectory, key.getStringId());
    }

    private File createFilesDirectory(Context context) {
        return DiskUtils.initFilesDirectory(context, "scan");
    }
}
