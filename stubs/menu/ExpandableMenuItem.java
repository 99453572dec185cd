// Stand-in for androidx MenuItemImpl: wraps a platform MenuItem whose action view can be collapsed.
package menu;

import android.view.MenuItem;

public class ExpandableMenuItem {
    public final MenuItem item;

    public ExpandableMenuItem(MenuItem item) {
        this.item = item;
    }

    public boolean collapseActionView() {
        return item.collapseActionView();
    }
}
