/*
 * Rebuilds the rows of the bookmark list screen from its bookmarks list, shows the empty view when
 * there are none, and installs a new adapter. The activity is passed both as the context and as
 * the tap host.
 */
package tasks;

import android.view.View;

import com.ralsatec.pdfreader.BookmarkListActivity;

import java.util.ArrayList;

import app.history.BookmarkAdapter;
import model.BookmarkEntity;
import model.BookmarkListItem;

/**
 * Rebuilds the bookmark list screen's rows from its bookmarks.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final BookmarkListActivity activity;

    public RefreshTask(int kind, BookmarkListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every row starts collapsed, with the literal caption "filename".
        ArrayList rows = new ArrayList();
        for (Object bookmark : activity.bookmarks) {
            rows.add(new BookmarkListItem(false, "filename", (BookmarkEntity) bookmark));
        }
        // The empty view shows only when the list has no bookmarks, for example after the last one
        // is deleted.
        activity.emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on each run, so it must run on the UI thread.
        activity.recyclerView.setAdapter(new BookmarkAdapter(activity, rows, activity));
    }
}
