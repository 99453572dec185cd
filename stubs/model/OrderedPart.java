// Stand-in for a library item sorted by its order value (origin unknown).
package model;

public class OrderedPart {
    public int order;
}
