/*
 * Plain holder for one history row, with public mutable fields and no checks on them.
 */
package model;

import android.util.Log;

/**
 * One row of PdfHistoryListItem; each field is named as its column. isPin is nullable like its column.
 */
public final class HistoryEntity {
    public int viewType;
    public int id;
    /**
     * Opening a file by content uri matches the history row on this name, so its value matters for
     * lookup.
     */
    public String filename;
    public String note;
    public String uriPdf;
    public long atOrder;
    public Boolean isPin;
    public boolean isSync;
    /**
     * Stored 1-based, because the reader writes its 0-based current page plus one here.
     */
    public int atPage;
    public long create;
    public long lastRead;
    public boolean isFormUrl;
    public long fileSize;
    public String info;

    /**
     * Leaves every field at its default: zero, false or null, so isPin starts out null.
     */
    public HistoryEntity() {
    }

    public HistoryEntity(int id, String filename, String note, String uriPdf, long atOrder, Boolean isPin, boolean isSync, int atPage, long create, long lastRead, boolean isFormUrl, long fileSize, String info) {
        this.id = id;
        this.filename = filename;
        this.note = note;
        this.uriPdf = uriPdf;
        this.atOrder = atOrder;
        this.isPin = isPin;
        this.isSync = isSync;
        this.atPage = atPage;
        this.create = create;
        this.lastRead = lastRead;
        this.isFormUrl = isFormUrl;
        this.fileSize = fileSize;
        this.info = info;
    }

    // debug dump of the row under the caller's tag
    public final void logAccess(String tag) {
        // Only some fields are printed; note, create, fileSize and info are left out.
        Log.d(tag, "PdfHistoryListItem id=" + id + " filename=" + filename + " uriPdf=" + uriPdf + " atOrder=" + atOrder + " isPin=" + isPin + " atPage=" + atPage + " lastRead=" + lastRead);
    }
}
