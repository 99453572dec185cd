// Stand-in for androidx Fragment: only used as a type (fragment violation exceptions).
package androidx.fragment.app;

public class Fragment {
}
