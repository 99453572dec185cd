// Stand-in for the PDF viewer's PdfFile: the page layout of an opened document (pages fitted to the width, stacked vertically).
package pdf.view;

import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import pdf.DocumentMeta;
import pdf.OpenedDocument;

public final class PdfFile {
    public final int pageCount;
    public final OpenedDocument document;
    // Gap between pages in pixels.
    public final int spacing;

    // Only the width fit is laid out, always vertically, so fitPolicy, viewSize, vertical, autoSpacing and
    // fitEachPage are not kept: the offsets below are computed for the width the view has when it asks.
    public PdfFile(PdfiumCore pdfiumCore, OpenedDocument document, int fitPolicy, Size viewSize, boolean vertical,
                   int spacing, boolean autoSpacing, boolean fitEachPage) {
        this.document = document;
        this.pageCount = document.pageSizes.length;
        this.spacing = spacing;
    }

    public DocumentMeta getMetaData() {
        return document.meta;
    }

    /** Height of a page drawn viewWidth wide, keeping its aspect. */
    public float pageHeight(int page, float viewWidth) {
        Size size = document.pageSizes[page];
        return viewWidth * size.getHeight() / size.getWidth();
    }

    /** Top of a page, at zoom 1. */
    public float pageOffset(int page, float viewWidth) {
        float top = 0;
        for (int i = 0; i < page; i++) {
            top += pageHeight(i, viewWidth) + spacing;
        }
        return top;
    }

    /** Height of all pages with the gaps between them, at zoom 1. */
    public float docLength(float viewWidth) {
        return pageCount == 0 ? 0 : pageOffset(pageCount - 1, viewWidth) + pageHeight(pageCount - 1, viewWidth);
    }

    /** The page at a vertical position (zoom 1); a gap counts to the page above it. */
    public int pageAt(float offset, float viewWidth) {
        float bottom = 0;
        for (int i = 0; i < pageCount; i++) {
            bottom += pageHeight(i, viewWidth) + spacing;
            if (offset < bottom) {
                return i;
            }
        }
        return Math.max(0, pageCount - 1);
    }
}
