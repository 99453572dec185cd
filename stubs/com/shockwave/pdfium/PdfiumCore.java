// Stand-in for pdfium-android's PdfiumCore: opens a document with PDFBox and reads its pages and information.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.IOException;
import java.io.InputStream;

import pdf.DocumentMeta;
import pdf.OpenedDocument;

public final class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    /** Reads the whole file, opens it and closes both again. */
    public OpenedDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes;
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            bytes = in.readAllBytes();
        }
        PDDocument document;
        try {
            document = Loader.loadPDF(bytes, password == null ? "" : password);
        } catch (InvalidPasswordException e) {
            // The text pdfium gives a locked file; PdfLoadTask looks for it.
            throw new IOException("Password required or incorrect password.", e);
        }
        try {
            Size[] sizes = new Size[document.getNumberOfPages()];
            for (int i = 0; i < sizes.length; i++) {
                // the visible (crop) box, turned with the page
                PDPage page = document.getPage(i);
                PDRectangle box = page.getCropBox();
                int width = Math.round(box.getWidth()), height = Math.round(box.getHeight());
                sizes[i] = page.getRotation() % 180 != 0 ? new Size(height, width) : new Size(width, height);
            }
            PDDocumentInformation info = document.getDocumentInformation();
            DocumentMeta meta = new DocumentMeta();
            // Missing entries are empty strings, and the dates stay in the file's "D:..." form, as pdfium gives them.
            meta.title = text(info.getTitle());
            meta.author = text(info.getAuthor());
            meta.subject = text(info.getSubject());
            meta.keywords = text(info.getKeywords());
            meta.creator = text(info.getCreator());
            meta.producer = text(info.getProducer());
            meta.creationDate = text(info.getCOSObject().getString(COSName.CREATION_DATE));
            meta.modDate = text(info.getCOSObject().getString(COSName.MOD_DATE));
            return new OpenedDocument(sizes, meta);
        } finally {
            document.close();
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
