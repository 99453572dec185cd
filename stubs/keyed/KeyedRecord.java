// Stand-in for a library record sorted by its key (origin unknown).
package keyed;

public class KeyedRecord {
    public Comparable key;
}
