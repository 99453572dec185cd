package model;

import android.util.Log;

/**
 * One row of PdfBookmarkItem; each field is named as its column.
 */
public final class BookmarkEntity {
    public int viewType;
    public int id;
    public int pdfId;
    public String bookmarkName;
    public boolean isSync;
    public int atPage;
    public long create;

    public BookmarkEntity() {
    }

    public BookmarkEntity(int id, int pdfId, String bookmarkName, boolean isSync, int atPage, long create) {
        this.id = id;
        this.pdfId = pdfId;
        this.bookmarkName = bookmarkName;
        this.isSync = isSync;
        this.atPage = atPage;
        this.create = create;
    }

    // debug dump of the row under the caller's tag
    public final void logAccess(String tag) {
        Log.d(tag, "PdfBookmarkItem id=" + id + " pdfId=" + pdfId + " bookmarkName=" + bookmarkName + " atPage=" + atPage + " create=" + create);
    }
}
