package model;

/**
 * A bookmark row of the list: the entity, whether its caption line is shown, and the caption.
 */
public final class BookmarkListItem {
    public final boolean expanded;
    public final String caption;
    public final BookmarkEntity entity;

    public BookmarkListItem(boolean expanded, String caption, BookmarkEntity entity) {
        this.expanded = expanded;
        this.caption = caption;
        this.entity = entity;
    }
}
