package model;

/**
 * A tile of the menu: its id, icon drawable and label.
 */
public final class MenuItem {
    public final int id;
    public final int iconRes;
    public final String label;

    public MenuItem(int id, int iconRes, String label) {
        this.id = id;
        this.iconRes = iconRes;
        this.label = label;
    }
}
