// Stand-in for the PDF viewer's source.UriSource: the document's uri (PdfLoadTask opens it).
package source;

import android.net.Uri;

public final class UriSource {
    public final Object uri;

    public UriSource(Uri uri) {
        this.uri = uri;
    }
}
