/*
 * Handles the two buttons of the bookmark editor, chosen by kind. The save path checks the title
 * and page fields, then saves a new bookmark or updates the one being edited, and returns
 * RESULT_OK with a flag. The other path returns RESULT_CANCELED. Both paths finish the activity,
 * and the save path writes to the database on the calling thread before finishing.
 */
package app.splash;

import app.history.BookmarkDao;
import app.history.BookmarkInsertOperation;

import model.BookmarkEntity;


import tracking.ActivityTracker;

import logging.AppLog;

import android.app.Activity;
import android.content.Intent;
import androidx.room.util.DBUtil;
import android.view.View;

import com.ralsatec.pdfreader.BookmarkAddActivity;
import com.ralsatec.pdfreader.R;
import com.ralsatec.pdfreader.database.AppDatabase;

import java.util.Date;

public final class BookmarkAddClickListener implements View.OnClickListener {
    // 0: add or edit the bookmark, otherwise: go back
    public final int kind;

    public final BookmarkAddActivity activity;

    public BookmarkAddClickListener(BookmarkAddActivity bookmarkAddActivity, int kind) {
        this.kind = kind;
        this.activity = bookmarkAddActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookmarkAddActivity bookmarkAddActivity = this.activity;
        switch (this.kind) {
            case 0:
                AppLog.info("onClick: bt_add");
                BookmarkDao bookmarkDao = AppDatabase.getInstance(bookmarkAddActivity).bookmarkDao();
                String title = bookmarkAddActivity.titleEditText.getText().toString().trim();
                // An empty or all-whitespace title stops here with a message, so nothing is saved
                // and the activity stays open.
                if (title.length() <= 0) {
                    ActivityTracker.showMessage(bookmarkAddActivity.self, R.string.entertitle);
                    return;
                }
                long time = new Date().getTime();
                try {
                    // The parsed page is stored on the activity before the command branch, so both
                    // new and edited bookmarks use it; input such as "12a" or an empty field ends
                    // in the catch below.
                    bookmarkAddActivity.atPage = Integer.parseInt(bookmarkAddActivity.pageEditText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    AppLog.warn("addBookmark: error input at page not correct, can not convert to number.");
                    ActivityTracker.showMessage(bookmarkAddActivity.self, R.string.error_input_at_page);
                    return;
                }
                // The command is matched without regard to case; a command other than ADD_NEW or
                // EDIT saves nothing but still returns RESULT_OK below.
                if (bookmarkAddActivity.bookmarkCommand.equalsIgnoreCase("ADD_NEW")) {
                    BookmarkEntity[] bookmarks = new BookmarkEntity[1];
                    BookmarkEntity bookmarkEntity = new BookmarkEntity();
                    bookmarkEntity.viewType = 1;
                    bookmarkEntity.pdfId = bookmarkAddActivity.pdfId;
                    bookmarkEntity.bookmarkName = title;
                    bookmarkEntity.isSync = false;
                    bookmarkEntity.atPage = bookmarkAddActivity.atPage;
                    bookmarkEntity.create = time;
                    // The new entity is kept on the activity as its current bookmark as well as
                    // being inserted.
                    bookmarkAddActivity.bookmark = bookmarkEntity;
                    bookmarks[0] = bookmarkEntity;
                    // Room's performBlocking runs the operation as a non-read-only call inside a
                    // transaction and waits for it; the last operation argument is 1 here and 0 on
                    // the edit path.
                    DBUtil.performBlocking(bookmarkDao.database, false, true, new BookmarkInsertOperation(bookmarkDao, bookmarks, 1));
                } else if (bookmarkAddActivity.bookmarkCommand.equalsIgnoreCase("EDIT")) {
                    BookmarkEntity[] bookmarks = new BookmarkEntity[1];
                    // The edit path reuses the activity's existing entity, so it must already be
                    // set; its create time is overwritten with the current time.
                    BookmarkEntity bookmarkEntity = bookmarkAddActivity.bookmark;
                    bookmarkEntity.bookmarkName = title;
                    bookmarkEntity.atPage = bookmarkAddActivity.atPage;
                    bookmarkEntity.create = time;
                    bookmarks[0] = bookmarkEntity;
                    DBUtil.performBlocking(bookmarkDao.database, false, true, new BookmarkInsertOperation(bookmarkDao, bookmarks, 0));
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_ADD_BOOKMARK_RESULT", true);
                // The tracker is told which screen set the result before the result is set and the
                // activity finishes.
                ActivityTracker.setCallingActivity("BookmarkAddActivity");
                bookmarkAddActivity.setResult(Activity.RESULT_OK, intent);
                bookmarkAddActivity.finish();
                return;
            default:
                AppLog.info("onClick: btBack");
                bookmarkAddActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                bookmarkAddActivity.finish();
                return;
        }
    }
}
