/*
 * Runs the action of a swiped bookmark row's button. It reads the bookmark at the given position
 * from the list screen it reaches through the swipe callback. Kind 17 asks for confirmation in a
 * dialog before deleting, and kind 16 starts the edit screen through the screen's launcher. Any
 * other kind does nothing.
 */
package events;

import android.content.DialogInterface;
import android.content.Intent;

import app.consent.DialogDismissListener;
import app.splash.BookmarkSwipeCallback;
import app.splash.DialogClickListener;

import com.ralsatec.pdfreader.BookmarkAddActivity;
import com.ralsatec.pdfreader.BookmarkListActivity;
import com.ralsatec.pdfreader.R;

import dialogs.DialogBuilder;

import model.BookmarkEntity;

import ui.AlertDialogWrapper;
import ui.DialogController;

/**
 * Action of an underlay button on the bookmark list: kind 17 deletes the bookmark after a
 * confirmation, kind 16 opens it in BookmarkAddActivity for editing.
 */
public final class SwipeAction {
    public final int kind;
    public final BookmarkSwipeCallback callback;

    public SwipeAction(int kind, BookmarkSwipeCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * position indexes activity.bookmarks directly, so it must be inside that list or get throws.
     */
    public void onClick(int position) {
        BookmarkListActivity activity = callback.activity;
        // The bookmark is read when the button is pressed, so it reflects the list as it stands
        // now.
        BookmarkEntity entity = (BookmarkEntity) activity.bookmarks.get(position);
        if (kind == 17) {
            // The dialog is built on activity.self rather than on the callback.
            AlertDialogWrapper dialog = new DialogBuilder(activity.self).create();
            DialogController controller = dialog.controller;
            controller.setIcon(R.drawable.ic_dialog_delete);
            dialog.setTitle(activity.getString(R.string.delete));
            // the bookmark's name is the question
            controller.message = entity.bookmarkName;
            // Cancel only closes the dialog, so the bookmark and the list stay as they were.
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.btn_label_cancel), new DialogDismissListener(4));
            // DialogClickListener kind 0 deletes the bookmark and refreshes the list
            controller.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.btn_label_delete), new DialogClickListener(activity, entity, 0));
            dialog.show();
        } else if (kind == 16) {
            Intent intent = new Intent(activity, BookmarkAddActivity.class);
            // The EDIT command and the bookmark id tell BookmarkAddActivity which row to load; its
            // result goes to addLauncher.
            intent.putExtra("EXTRA_BOOKMARK_COMMAND", "EDIT");
            intent.putExtra("EXTRA_BOOKMARK_ID", entity.id);
            activity.addLauncher.launch(intent);
        }
    }
}
