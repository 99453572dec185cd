/*
 * Compares two objects in one of several fixed ways, chosen by the type value given at
 * construction, so that one class can act as the Comparator for several different sorted
 * collections. Each case casts both arguments to the kind it expects, so objects of any other kind
 * cause a ClassCastException. Any type outside 0 to 7 falls through to the default elevation
 * ordering.
 */
package pdf.view;

import viewsupport.ViewElevation;

import android.view.View;

import java.util.Comparator;
import java.util.Map;

import support.BookmarkInserter;

public final class ItemComparator implements Comparator {
    /** Selects which kind of objects are compared and in which way. */
    public final int type;

    public ItemComparator(int type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int result = 0;
        switch (this.type) {
            case 0:
                // Parts are ordered by ascending order value: for example, orders 3 and 5 give -1,
                // so the part with order 3 comes first.
                model.OrderedPart part = (model.OrderedPart) obj;
                model.OrderedPart part2 = (model.OrderedPart) obj2;
                int order = part.order;
                int order2 = part2.order;
                if (order == order2) {
                    return 0;
                }
                return order > order2 ? 1 : -1;
            case 1:
                BookmarkInserter bookmarkInserter = (BookmarkInserter) obj;
                BookmarkInserter bookmarkInserter2 = (BookmarkInserter) obj2;
                // Inserters with a non-null recyclerView sort before those with a null one, so
                // that mismatch decides the result before any other field is looked at.
                if ((bookmarkInserter.recyclerView == null) != (bookmarkInserter2.recyclerView == null)) {
                    return bookmarkInserter.recyclerView == null ? 1 : -1;
                }
                // If both inserters have the same recyclerView state, immediate ones come first.
                boolean immediate = bookmarkInserter.immediate;
                if (immediate != bookmarkInserter2.immediate) {
                    return !immediate ? 1 : -1;
                }
                // The operands are swapped here, so a higher score sorts first: scores 5 and 3
                // give 3 - 5 = -2, which puts the score-5 inserter ahead.
                int scoreDiff = bookmarkInserter2.score - bookmarkInserter.score;
                if (scoreDiff != 0) {
                    return scoreDiff;
                }
                // Only equal scores reach this step, and then the smaller distance sorts first.
                int distanceDiff = bookmarkInserter.distance - bookmarkInserter2.distance;
                if (distanceDiff != 0) {
                    return distanceDiff;
                }
                return 0;
            case 2:
                ranking.RankedItem item = (ranking.RankedItem) obj;
                ranking.RankedItem item2 = (ranking.RankedItem) obj2;
                // Items are ordered by ascending rank; the sign of the difference gives the order.
                return item.rank - item2.rank;
            case 3:
                // Kotlin's compareValues places a null key before any non-null key and otherwise
                // uses the natural order of Integer; case 4 uses the same rule.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 5:
                // Cases 5 and 6 also use compareValues, this time on the entries' key fields.
                return kotlin.comparisons.ComparisonsKt.compareValues(((keyed.KeyedEntry) obj).key, ((keyed.KeyedEntry) obj2).key);
            case 6:
                return kotlin.comparisons.ComparisonsKt.compareValues(((keyed.KeyedEntry) obj).key, ((keyed.KeyedEntry) obj2).key);
            case 7:
                // Views are ordered top to bottom by their top edge within the parent.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            default:
                View view = (View) obj;
                View view2 = (View) obj2;
                // Equal depths leave result at 0, so those views compare as equal.
                float depth = ViewElevation.depthOf(view);
                float depth2 = ViewElevation.depthOf(view2);
                // Views with the greater depth come first
                if (depth > depth2) {
                    result = -1;
                } else if (depth < depth2) {
                    result = 1;
                }
                return result;
        }
    }
}
