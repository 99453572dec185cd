// Stand-in for androidx Toolbar's expanded-action-view presenter: holds the expanded menu item.
package toolbar;

import menu.ExpandableMenuItem;

public class ExpandedMenuHolder {
    // null when no item is expanded
    public ExpandableMenuItem expandedItem;
}
