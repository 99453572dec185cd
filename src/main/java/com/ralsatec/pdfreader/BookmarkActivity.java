/*
 * Shows bookmarks in a list and opens the reader at a chosen one. onCreate fills the parallel
 * titles and pdfIds lists from the history row of each bookmarked document it can find, then calls
 * displayList. displayList loads the bookmarks (every one, or one document's when selectedPdfId is
 * 0 or more), labels each with its document's title and hands the rows to a BookmarkAdapter. A tap
 * arrives in onItemClick, which copies the bookmark's page into the matching history row and
 * starts ReadActivity with that row's uri and id.
 */
package com.ralsatec.pdfreader;

import actionbar.ActionBarHelper;

import tracking.ActivityTracker;

import app.history.BookmarkDao;
import app.history.BookmarkListQuery;
import app.history.BookmarkAdapter;
import app.history.HistoryDao;
import app.history.ItemByIdQuery;
import app.history.ItemListQuery;
import app.history.WriteOperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.room.util.DBUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.splash.MainClickListener;

import adapters.AdapterHost;

import com.ralsatec.pdfreader.database.AppDatabase;

import dialog.ListDialogListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import recycler.ListItemAnimator;


import logging.AppLog;

import helper.AdHelper;

import app.consent.ConsentHelper;
import app.consent.ThemeHelper;

import widgets.ErrorToast;

import model.BookmarkEntity;
import model.BookmarkListItem;
import model.HistoryEntity;

public class BookmarkActivity extends AppCompatActivity implements AdapterHost, ListDialogListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    /**
     * titles and pdfIds are parallel lists: index 0 is "ALL" paired with -1, then one title
     * per bookmarked document id.
     */
    public ArrayList titles = null;
    public ArrayList pdfIds = null;
    /**
     * Set in onCreate; onItemClick uses it for the error toast, so onCreate must have run first.
     */
    public BookmarkActivity self = null;
    public ActionBarHelper actionBarHelper = null;
    /**
     * Rows built by the latest displayList call; the same list object is handed to the adapter.
     */
    public ArrayList items = null;
    public ImageView backButton = null;
    public TextView titleView = null;
    public TextView emptyView = null;
    /**
     * A value of 0 or more makes displayList show only that document's bookmarks; the initial -1,
     * which pairs with the ALL entry, shows the list from ItemListQuery(0).
     */
    public int selectedPdfId = -1;

    public final void displayList() {
        List allBookmark;
        AppLog.log("displayList: ");
        AppDatabase appDatabase = AppDatabase.getInstance(this);

        BookmarkDao bookmarkDao = appDatabase.bookmarkDao();
        // The query is picked by selectedPdfId; both run blocking, so the list is complete before
        // any row is built.
        if (this.selectedPdfId >= 0) {
            allBookmark = (List) DBUtil.performBlocking(bookmarkDao.database, true, false, new BookmarkListQuery(this.selectedPdfId));
        } else {
            allBookmark = (List) DBUtil.performBlocking(bookmarkDao.database, true, false, new ItemListQuery(0));
        }
        // Only hides the empty view; an empty result leaves its visibility as it was, since
        // nothing here sets it back to visible.
        if (allBookmark.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
        }
        ArrayList rows = new ArrayList();
        this.items = rows;
        Iterator it = allBookmark.iterator();
        while (it.hasNext()) {
            BookmarkEntity bookmark = (BookmarkEntity) it.next();
            int pdfId = bookmark.pdfId;
            // For example, with pdfIds [-1, 7, 12] and titles [ALL, a.pdf, b.pdf], a bookmark of
            // document 12 stops at index 2 and gets b.pdf. A pdfId of -1 matches index 0 and would
            // be labelled ALL.
            int index = 0;
            String title;
            // Linear search of pdfIds for the bookmark's pdfId, taking the title at the same
            // index. An unmatched id is labelled "N/A".
            while (true) {
                if (index < this.pdfIds.size()) {
                    if (((Integer) this.pdfIds.get(index)).intValue() == pdfId) {
                        title = (String) this.titles.get(index);
                        break;
                    }
                    index++;
                } else {
                    title = "N/A";
                    break;
                }
            }
            rows.add(new BookmarkListItem(true, title, bookmark));
        }
        // The layout manager, animator and adapter are created fresh on every call, so calling
        // displayList again replaces the whole list.
        this.recyclerView = findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        BookmarkAdapter bookmarkAdapter = new BookmarkAdapter(this, rows, this);
        this.recyclerView.setAdapter(bookmarkAdapter);
    }

    @Override
    public final void onItemClick(BookmarkEntity bookmarkItem) {
        AppLog.log("onItemClick(): pdfBookmarkItem:" + bookmarkItem.bookmarkName + "  id : " + bookmarkItem.id);
        bookmarkItem.logAccess("CKH_BookmarkActivity");

        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao historyDao = appDatabase.historyDao();

        // The bookmark's pdfId is used as a history row id here, matching onCreate, which stores
        // history ids in pdfIds.
        HistoryEntity historyListItem = (HistoryEntity) DBUtil.performBlocking(historyDao.database, true, false, new ItemByIdQuery(bookmarkItem.pdfId, 1));
        if (historyListItem != null) {
            String uriPdf = historyListItem.uriPdf;
            AppLog.log("onActionClick: uriPdf=%s", uriPdf);
            // The intent carries just the uri and the history id, so the bookmark's page is
            // written to the history row, where the reader finds it.
            historyListItem.atPage = bookmarkItem.atPage;
            // performBlocking returns only after the update, so ReadActivity cannot start before
            // the new page is stored.
            DBUtil.performBlocking(historyDao.database, false, true, new WriteOperation(historyDao, 1, new HistoryEntity[]{historyListItem}));
            Intent intent = new Intent(this, ReadActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("COMMAND", "COMMAND_HISTORY_URI");
            intent.putExtra("EXTRA_URI", uriPdf);
            intent.putExtra("EXTRA_pdfHistoryListItem_ID", historyListItem.id);
            ActivityTracker.setCallingActivity("BookmarkActivity");
            startActivity(intent);
            return;
        }
        // Reached only when no history row has the bookmark's pdfId; the toast is posted through
        // runOnUiThread on self.
        this.self.runOnUiThread(new ErrorToast(this.self, "ERROR can't find the history, please try again.", Toast.LENGTH_SHORT));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.self = this;
        AppLog.log("BookmarkActivity.onCreate()");
        setContentView(R.layout.activity_bookmark);
        ConstraintLayout xLayout = findViewById(R.id.xLayout);
        AdHelper.getInstance().setupLayout(this.self, xLayout);
        ThemeHelper.applyTheme(this.self);

        this.actionBarHelper = new ActionBarHelper(this.self, R.string.prog_message_no_bookmark);
        this.actionBarHelper.setUp();
        new ConsentHelper(this.self, this.actionBarHelper);

        this.backButton = findViewById(R.id.bkmark_back);
        this.titleView = findViewById(R.id.bookmarkTitle);
        this.emptyView = findViewById(R.id.emptyView);

        this.backButton.setOnClickListener(new MainClickListener(0, this));
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        BookmarkDao bookmarkDao = appDatabase.bookmarkDao();
        HistoryDao historyDao = appDatabase.historyDao();

        // titles and pdfIds must be filled before displayList runs, since it reads both for every
        // row; each starts with the ALL entry at index 0.
        this.titles = new ArrayList();
        this.titles.add("ALL");
        this.pdfIds = new ArrayList();
        this.pdfIds.add(-1);
        List<BookmarkEntity> allBookmark = (List) DBUtil.performBlocking(bookmarkDao.database, true, false, new ItemListQuery(0));
        if (allBookmark.size() <= 0) {
            AppLog.log("displayFileList: NO SAVED BOOKMARK..");
        } else {
            // The set removes duplicate ids, so a document with many bookmarks adds one title;
            // HashSet order is unspecified, so the titles after ALL come in no fixed order.
            HashSet hashSet = new HashSet();
            for (BookmarkEntity bookmarkItem : allBookmark) {
                hashSet.add(bookmarkItem.pdfId);
            }
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                // A pdfId whose history row is gone gets no title, so its rows are labelled "N/A".
                HistoryEntity historyListItem = (HistoryEntity) DBUtil.performBlocking(historyDao.database, true, false, new ItemByIdQuery(((Integer) it.next()).intValue(), 1));
                if (historyListItem == null) {
                    continue;
                }
                // Both lists grow together, so a title and its id keep the same index.
                this.titles.add(historyListItem.filename);
                this.pdfIds.add(historyListItem.id);
            }
        }
        displayList();
    }
}
