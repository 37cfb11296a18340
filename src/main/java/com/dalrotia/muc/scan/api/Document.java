/*
 * Describes a document as an ordered list of pages reachable by index or by id, with getPageIndex
 * mapping one to the other. Adding a page and exporting a PDF both finish through a Callback, and
 * export also returns an OperationTicket for cancelling it.
 */
package com.dalrotia.muc.scan.api;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * An ordered set of scanned pages.
 */
public interface Document {

    String getId();

    void setTitle(String title);

    String getTitle();

    Date getDateOfCreation();

    List<Page> getPages();

    int getPagesCount();

    Page getPageByIndex(int pageIndex);

    Page getPageById(String pageId);

    void removePage(Page page);

    void removePage(int pageIndex);

    void addPage(byte[] imageData, Frame detectedFrame, Callback<Page> callback);

    void swapPages(int fromIndex, int toIndex);

    int getPageIndex(String pageId);

    void save(String path) throws Exception;

    void delete();

    OperationTicket exportToPdf(String path, String title, String author, String creator,
            String subject, String keywords, Callback<File> callback);
}
