// Stand-in for the PDF viewer's listener.Callbacks: the listeners a load reports to.
package callback;

public final class Callbacks {
    public Object errorListener;
    public Object loadCompleteListener;
}
