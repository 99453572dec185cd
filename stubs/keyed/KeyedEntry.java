// Stand-in for a library entry sorted by its key (origin unknown).
package keyed;

public class KeyedEntry {
    public Comparable key;
}
