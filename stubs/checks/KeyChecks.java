// Stand-in for play-services Objects.equal: null-safe equality.
package checks;

public class KeyChecks {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
