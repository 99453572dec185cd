package adapters;

import model.BookmarkEntity;

/**
 * A screen that lists bookmark rows and acts on a tap on one.
 */
public interface AdapterHost {
    void onItemClick(BookmarkEntity bookmarkItem);
}
