package com.dalrotia.muc.scan.api;

/**
 * File formats a page can be exported to.
 */
public enum PageExportType {
    JPEG,
    TIFF
}
