// Stand-in for a library item sorted by its rank (origin unknown).
package ranking;

public class RankedItem {
    public int rank;
}
