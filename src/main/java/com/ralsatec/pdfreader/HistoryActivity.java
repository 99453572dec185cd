package com.ralsatec.pdfreader;

import app.consent.ConsentHelper;
import app.consent.DialogDismissListener;

import actionbar.ActionBarHelper;

import tracking.ActivityTracker;

import app.history.HistoryAdapter2;
import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import app.history.ItemListQuery;
import app.history.WriteOperation;

import app.splash.DialogClickListener;

import tools.HistoryDeleter;

import dialogs.DialogBuilder;

import model.HistoryEntity;

import android.content.Intent;
import android.os.Bundle;
import androidx.room.util.DBUtil;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralsatec.pdfreader.database.AppDatabase;

import ui.AlertDialogWrapper;
import androidx.appcompat.app.AppCompatActivity;
import ui.DialogController;

import java.util.List;

import recycler.ListItemAnimator;

import logging.AppLog;

import dates.DateUtils;

import helper.AdHelper;

/**
 * Shows reading history, supports pin, delete, open and HistoryDeleter actions, and prunes entries
 * not accessed for 730 days.
 */
public class HistoryActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public HistoryActivity self = null;
    public ActionBarHelper progressDialog = null;
    public TextView emptyView = null;
    public List histories = null;

    public final void displayList() {
        AppLog.log("dispalyList()");
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao hm = appDatabase.historyDao();
        // Rows from query 1 come first, then rows from query 2. The first list must be mutable,
        // because rows are appended to it.
        this.histories = (List) DBUtil.performBlocking(hm.database, true, false, new ItemListQuery(1));
        List<HistoryEntity> moreHistories = (List) DBUtil.performBlocking(hm.database, true, false, new ItemListQuery(2));
        for (HistoryEntity entry : moreHistories) {
            this.histories.add(entry);
            // Only rows from the second query are logged.
            entry.logAccess("CKH_HistoryActivity");
        }
        if (this.histories.size() > 0) {
            this.emptyView.setVisibility(8);
        } else {
            this.emptyView.setVisibility(0);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view_histories);
        StaggeredGridLayoutManager staggeredGridLayoutManager2 = new StaggeredGridLayoutManager();
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager2);
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        List list = this.histories;
        // The activity is both host and controller for the adapter's callbacks.
        HistoryAdapter2 historyAdapter2 = new HistoryAdapter2();
        historyAdapter2.items = list;
        historyAdapter2.activity = this;
        historyAdapter2.controller = this;
        this.recyclerView.setAdapter(historyAdapter2);
    }

    public final void onActionClick2(HistoryEntity obj, int command) {
        String title = obj.filename;
        AppLog.log("onActionClick(): pdfHistoryListItem:" + title + "  action:" + command);
        // Commands: 6 pin toggle, 4 confirmed delete, 7 open, 8 HistoryDeleter. Any other value
        // does nothing.
        if (command == 6) {
            AppLog.log("onPin(): pdfHistoryListItem:%s", title);
            AppDatabase appDatabase = AppDatabase.getInstance(this);
            HistoryDao hm = appDatabase.historyDao();
            // pinned entries carry an offset of 10000 on their priority
            if (obj.isPin) {
                // For example, pinned with 250 becomes 10250, and unpinned with 10250 goes back to
                // 250. The guards stop the offset from being applied twice. An unpinned priority
                // of exactly 10000 is left unchanged.
                if (obj.atOrder < 10000L) {
                    obj.atOrder = obj.atOrder + 10000L;
                }
            } else {
                if (obj.atOrder > 10000L) {
                    obj.atOrder = obj.atOrder - 10000L;
                }
            }
            // The row is written before the list is reloaded, so the reload sees the new priority.
            DBUtil.performBlocking(hm.database, false, true, new WriteOperation(hm, 1, new HistoryEntity[]{obj}));
            displayList();
        } else if (command == 4) {
            AppLog.log("ivDelete(): pdfHistoryListItem:%s", title);
            AlertDialogWrapper alertDialog1 = new DialogBuilder(this.self).create();
            DialogController alertController = alertDialog1.controller;
            alertController.setIcon(R.drawable.ic_dialog_delete);
            alertDialog1.setTitle(getString(R.string.delete_history_title));
            // The message is stored on the controller and also set on its view when the view
            // already exists.
            String message = (String) (alertController.message = getString(R.string.delete_history_message));
            TextView textView = alertController.messageView;
            if (textView != null) {
                textView.setText(message);
            }
            // -2 and -1 are DialogInterface BUTTON_NEGATIVE and BUTTON_POSITIVE. Only the positive
            // listener receives the entry.
            alertController.setButton(-2, getString(R.string.delete_history_cancel), new DialogDismissListener(4));
            alertController.setButton(-1, getString(R.string.btn_label_delete), new DialogClickListener(this, obj, 1));
            alertDialog1.show();
        } else if (command == 7) {
            String obj2 = obj.uriPdf;
            AppLog.log("onActionClick: uriPdf=%s", obj2);
            Intent intent = new Intent(this, ReadActivity.class);
            // The same read and write uri grant flags as a bookmark open, so ReadActivity can
            // access the document.
            intent.addFlags(1);
            intent.addFlags(2);
            intent.putExtra("COMMAND", "COMMAND_HISTORY_URI");
            intent.putExtra("EXTRA_URI", obj2);
            intent.putExtra("EXTRA_pdfHistoryListItem_ID", obj.id);
            ActivityTracker.setCallingActivity("HistoryActivity");
            startActivity(intent);
        } else if (command == 8) {
            HistoryDeleter.deleteHistory(this.self, obj);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("MenuActivity.onCreate() ");
        this.self = this;
        setContentView(R.layout.activity_history);
        ConstraintLayout xLayout = (ConstraintLayout) findViewById(R.id.xLayout);
        AdHelper.getInstance().setupLayout(this.self, xLayout);
        ActionBarHelper bVar = new ActionBarHelper(this.self, R.string.prog_message_no_history);
        this.progressDialog = bVar;
        bVar.setUp();
        new ConsentHelper(this.self, this.progressDialog);
        this.emptyView = (TextView) findViewById(R.id.emptyViewHistory);

        AppLog.log("deleteHistoryAfterDay() days= %s", 730);
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao hm = appDatabase.historyDao();
        // Only rows from ItemListQuery(2) are checked. Those last accessed more than 730 days ago
        // go through HistoryInsertAction mode 0.
        List<HistoryEntity> historyList = (List) DBUtil.performBlocking(hm.database, true, false, new ItemListQuery(2));
        for (HistoryEntity historyEntity : historyList) {
            if (DateUtils.daysSince(historyEntity.lastRead) > 730) {
                historyEntity.logAccess("CKH_HistoryActivity");
                DBUtil.performBlocking(hm.database, false, true, new HistoryInsertAction(hm, historyEntity, 0));
            }
        }
    }

    @Override
    public final void onResume() {
        AppLog.log("onResume() ");
        super.onResume();
        // The list is built on resume, not in onCreate, so it runs after the cleanup and picks up
        // changes made elsewhere.
        displayList();
    }
}
