/*
 * Resolves the base directory, per-document and per-page directories, and the image file for an
 * image key.
 */
package com.dalrotia.muc.scan.internal.deprecated.cache;

import com.dalrotia.muc.scan.api.Page;
import com.dalrotia.muc.scan.internal.deprecated.ImageEntity;

import java.io.File;

public interface DocumentFilesGenerator {
    File getDocumentsDirectory();

    File getDocumentDirectory(String documentId);

    File getPageDirectory(Page page);

    File getPageImageFile(ImageEntity.Key key);
}
