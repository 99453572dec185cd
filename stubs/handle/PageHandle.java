// Stand-in for the PDF viewer's ScrollHandle interface.
package handle;

public interface PageHandle {
    void hideDelayed();
}
