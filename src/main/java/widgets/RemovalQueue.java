package widgets;

import java.util.LinkedList;

/**
 * Positions waiting to be reported to the adapter; a position already queued is not added again.
 */
public final class RemovalQueue extends LinkedList<Integer> {
    @Override
    public boolean add(Integer position) {
        if (contains(position)) {
            return false;
        }
        return super.add(position);
    }
}
