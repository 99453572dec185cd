/*
 * Lists the bookmarks of one document and returns the chosen page to the activity that started it.
 * onCreate runs a blocking age check over the bookmarks and stores the document id from the
 * intent. onResume then reloads that document's bookmarks on every return to the screen and
 * rebuilds the adapter. A tap ends in onItemClick, which puts the zero-based page into the result
 * intent and finishes.
 */
package com.ralsatec.pdfreader;

import tasks.RefreshTask;

import callbacks.ResultCallback;

import app.consent.ConsentHelper;

import actionbar.ActionBarHelper;

import tracking.ActivityTracker;

import app.history.BookmarkDao;
import app.history.BookmarkListQuery;
import app.history.BookmarkAdapter;
import app.history.ItemListQuery;
import app.history.WriteOperation;

import android.content.Intent;
import android.os.Bundle;
import androidx.room.util.DBUtil;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.AdapterHost;

import com.ralsatec.pdfreader.database.AppDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import recycler.ListItemAnimator;
import recycler.TouchHelper;


import logging.AppLog;

import dates.DateUtils;

import text.FormatHelper;

import model.BookmarkEntity;
import model.BookmarkListItem;

import app.splash.BookmarkSwipeCallback;

public class BookmarkListActivity extends AppCompatActivity implements AdapterHost {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    public int pdfId = -1;
    public BookmarkListActivity self = null;
    public ActionBarHelper actionBarHelper = null;
    public TextView emptyView = null;
    public List bookmarks = null;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the AndroidX result API requires.
     */
    public final ActivityResultLauncher addLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(15, this));

    @Override
    public final void onItemClick(BookmarkEntity bookmarkItem) {
        AppLog.log("onItemClick(): pdfBookmarkItem:" + bookmarkItem.bookmarkName + "  id : " + bookmarkItem.id);
        bookmarkItem.logAccess("CKH_BookmarkListActivity");

        // One is subtracted, matching the +1 BookmarkAddActivity applies to the incoming page: a
        // bookmark at 5 is returned as 4.
        int pageAtBookmark = bookmarkItem.atPage - 1;

        Intent intent = new Intent();
        intent.putExtra("EXTRA_SELECT_AT_PAGE", pageAtBookmark);
        // Only the page is put in the result, under EXTRA_SELECT_AT_PAGE, the same key
        // BookmarkAddActivity reads on input.
        setResult(RESULT_OK, intent);
        ActivityTracker.setCallingActivity("BookmarkListActivity");
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        this.self = this;
        AppLog.log("BookmarkListActivity.onCreate() ");
        this.actionBarHelper = new ActionBarHelper(this.self, R.string.prog_message_no_bookmark);
        this.actionBarHelper.setUp();
        new ConsentHelper(this.self, this.actionBarHelper);
        this.emptyView = findViewById(R.id.emptyView);
        // One swipe helper for the list; it works on whichever adapter the list holds.
        new TouchHelper(new BookmarkSwipeCallback(this, this, (RecyclerView) findViewById(R.id.recycler_view)));

        AppLog.log("deleteBookmarkAfterDay()");
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        BookmarkDao bookmarkDao = appDatabase.bookmarkDao();
        // Every bookmark from ItemListQuery(0) is checked; one whose daysSince(create) exceeds
        // 1825 is passed to a blocking WriteOperation of kind 0. A bookmark exactly 1825 days old
        // is not passed.
        List<BookmarkEntity> allBookmark = (List) DBUtil.performBlocking(bookmarkDao.database, true, false, new ItemListQuery(0));
        for (BookmarkEntity bookmarkItem : allBookmark) {
            if (DateUtils.daysSince(bookmarkItem.create) > 1825) {
                bookmarkItem.logAccess("CKH_BookmarkListActivity");
                DBUtil.performBlocking(bookmarkDao.database, false, true, new WriteOperation(bookmarkDao, 0, bookmarkItem));
            }
        }

        // Read after the age check and used by onResume; a missing extra leaves -1, which is then
        // what BookmarkListQuery receives.
        this.pdfId = getIntent().getIntExtra("EXTRA_PDF_ID", -1);
    }

    @Override
    public final void onResume() {
        Log.d("CKH_BookmarkListActivity_lifecycle", "onResume() ");
        super.onResume();
        AppLog.log(FormatHelper.format(this.pdfId, "dispalyList() pdfId="));
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        BookmarkDao bookmarkDao = appDatabase.bookmarkDao();
        // Reloaded on each resume, so changes made while another screen was on top show when this
        // one returns.
        this.bookmarks = (List) DBUtil.performBlocking(bookmarkDao.database, true, false, new BookmarkListQuery(this.pdfId));
        if (this.bookmarks.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.recyclerView = findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        ArrayList rows = new ArrayList();
        for (BookmarkEntity bookmarkItem : (List<BookmarkEntity>) this.bookmarks) {
            // Rows are built with false and a fixed "filename" label, unlike BookmarkActivity,
            // which passes true and the document title.
            rows.add(new BookmarkListItem(false, "filename", bookmarkItem));
        }
        BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(this, rows, this);
        this.recyclerView.setAdapter(bookmarkAdapter);
        AppLog.log("refreshBookmarkItemList: ");
        // Queued on the list's message queue, so the refresh runs after onResume returns and the
        // new adapter is attached.
        this.recyclerView.post(new RefreshTask(10, this));
    }
}
