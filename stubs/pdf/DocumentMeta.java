// Stand-in for pdfium-android's PdfDocument.Meta: the document information strings.
package pdf;

public final class DocumentMeta {
    public String title;
    public String author;
    public String subject;
    public String keywords;
    public String creator;
    public String producer;
    public String creationDate;
    public String modDate;
}
