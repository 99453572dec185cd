// Stand-in for pdfium-android's PdfDocument: what was read from an opened file.
package pdf;

import com.shockwave.pdfium.util.Size;

public final class OpenedDocument {
    // Page sizes in points, one per page.
    public final Size[] pageSizes;
    public final DocumentMeta meta;

    public OpenedDocument(Size[] pageSizes, DocumentMeta meta) {
        this.pageSizes = pageSizes;
        this.meta = meta;
    }
}
