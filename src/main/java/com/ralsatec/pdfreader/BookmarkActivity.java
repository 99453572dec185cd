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
import androidx.room.util.DBUtil;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * Lists bookmarks across all documents, labelling each row with the title of its document's
 * history entry.
 */
public class BookmarkActivity extends AppCompatActivity implements AdapterHost, ListDialogListener {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView recyclerView;
    /**
     * titles and pdfIds are parallel lists: index 0 is "ALL" paired with -1, then one title
     * per bookmarked document id.
     */
    public ArrayList titles = null;
    public ArrayList pdfIds = null;
    public BookmarkActivity self = null;
    public ActionBarHelper progressDialog = null;
    public ArrayList items = null;
    public ImageView backButton = null;
    public TextView titleView = null;
    public TextView emptyView = null;
    /**
     * -1 means no filter, so every bookmark is listed.
     */
    public int selectedPdfId = -1;

    public final void displayList() {
        List allBookmark;
        AppLog.log("displayList: ");
        AppDatabase appDatabase = AppDatabase.getInstance(this);

        BookmarkDao bm2 = appDatabase.bookmarkDao();
        // A non-negative value loads the bookmarks for that one id instead of all of them.
        if (this.selectedPdfId >= 0) {
            allBookmark = (List) DBUtil.performBlocking(bm2.database, true, false, new BookmarkListQuery(this.selectedPdfId));
        } else {
            allBookmark = (List) DBUtil.performBlocking(bm2.database, true, false, new ItemListQuery(0));
        }
        // With no rows the empty view stays visible.
        if (allBookmark.size() > 0) {
            this.emptyView.setVisibility(8);
        }
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        Iterator it = allBookmark.iterator();
        while (it.hasNext()) {
            BookmarkEntity next = (BookmarkEntity) it.next();
            int i2 = next.pdfId;
            int i3 = 0;
            String str;
            // Linear search of pdfIds for the bookmark's pdfId, taking the title at the same
            // index. An unmatched id is labelled "N/A".
            while (true) {
                if (i3 < this.pdfIds.size()) {
                    if (((Integer) this.pdfIds.get(i3)).intValue() == i2) {
                        str = (String) this.titles.get(i3);
                        break;
                    }
                    i3++;
                } else {
                    str = "N/A";
                    break;
                }
            }
            arrayList.add(new BookmarkListItem(true, str, next));
        }
        // The layout manager and adapter are rebuilt on each call, so a repeat call replaces the
        // whole list.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager();
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager2);
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        BookmarkAdapter historyAdapter = new BookmarkAdapter(this, arrayList, this);
        this.recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public final void onItemClick(BookmarkEntity bookmarkItem) {
        BookmarkEntity bookmarkItem2 = bookmarkItem;
        AppLog.log("onItemClick(): pdfBookmarkItem:" + bookmarkItem2.bookmarkName + "  id : " + bookmarkItem2.id);
        bookmarkItem2.logAccess("CKH_BookmarkActivity");

        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao hm = appDatabase.historyDao();

        // A null result means the document has no history row; the error toast below covers that
        // case.
        HistoryEntity historyListItem = (HistoryEntity) DBUtil.performBlocking(hm.database, true, false, new ItemByIdQuery(bookmarkItem2.pdfId, 1));
        if (historyListItem != null) {
            String obj = historyListItem.uriPdf;
            AppLog.log("onActionClick: uriPdf=%s", obj);
            // The intent carries just the uri and the history id, so the bookmark's page is
            // written to the history row, where the reader finds it.
            historyListItem.atPage = bookmarkItem2.atPage;
            DBUtil.performBlocking(hm.database, false, true, new WriteOperation(hm, 1, new HistoryEntity[]{historyListItem}));
            Intent intent = new Intent(this, ReadActivity.class);
            // 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and FLAG_GRANT_WRITE_URI_PERMISSION,
            // passing uri access to ReadActivity.
            intent.addFlags(1);
            intent.addFlags(2);
            intent.putExtra("COMMAND", "COMMAND_HISTORY_URI");
            intent.putExtra("EXTRA_URI", obj);
            intent.putExtra("EXTRA_pdfHistoryListItem_ID", historyListItem.id);
            ActivityTracker.setCallingActivity("BookmarkActivity");
            startActivity(intent);
            return;
        }
        // self is set in onCreate, before any click can arrive.
        this.self.runOnUiThread(new ErrorToast(this.self, "ERROR can't find the history, please try again.", 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookmarkActivity bookmarkActivity = this;
        this.self = bookmarkActivity;
        AppLog.log("BookmarkActivity.onCreate()");
        setContentView(R.layout.activity_bookmark);
        ConstraintLayout xLayout = (ConstraintLayout) findViewById(R.id.xLayout);
        AdHelper.getInstance().setupLayout(this.self, xLayout);
        ThemeHelper.applyTheme(this.self);

        ActionBarHelper bVar = new ActionBarHelper(this.self, R.string.prog_message_no_bookmark);
        this.progressDialog = bVar;
        bVar.setUp();
        new ConsentHelper(this.self, this.progressDialog);

        this.backButton = (ImageView) findViewById(R.id.bkmark_back);
        this.titleView = (TextView) findViewById(R.id.bookmarkTitle);
        this.emptyView = (TextView) findViewById(R.id.emptyView);

        this.backButton.setOnClickListener(new MainClickListener(0, this));
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        BookmarkDao bm = appDatabase.bookmarkDao();
        HistoryDao hm = appDatabase.historyDao();

        ArrayList arrayList = new ArrayList();
        this.titles = arrayList;
        // The "ALL" entry must stay at index 0, paired with -1 so it means unfiltered.
        arrayList.add("ALL");
        ArrayList arrayList2 = new ArrayList();
        this.pdfIds = arrayList2;
        arrayList2.add(-1);
        List<BookmarkEntity> allBookmark = (List) DBUtil.performBlocking(bm.database, true, false, new ItemListQuery(0));
        if (allBookmark.size() <= 0) {
            AppLog.log("displayFileList: NO SAVED BOOKMARK..");
        } else {
            // The set drops duplicate pdfIds, so each document gets one title entry. The iteration
            // order, and so the title order, is unspecified.
            HashSet hashSet = new HashSet();
            for (BookmarkEntity bookmarkItem : allBookmark) {
                hashSet.add(bookmarkItem.pdfId);
            }
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                // A pdfId whose history row is gone gets no title, so its rows are labelled "N/A".
                HistoryEntity historyListItem = (HistoryEntity) DBUtil.performBlocking(hm.database, true, false, new ItemByIdQuery(((Integer) it.next()).intValue(), 1));
                if (historyListItem == null) {
                    continue;
                }
                this.titles.add(historyListItem.filename);
                this.pdfIds.add(historyListItem.id);
            }
        }
        // Must run after the title lists are filled, because displayList reads them to label rows.
        displayList();
    }
}
