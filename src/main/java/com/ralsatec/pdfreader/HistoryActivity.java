/*
 * Shows the reading history and handles the actions raised on its rows. onCreate sets up the
 * screen and runs an age check on history rows. The list itself is loaded in displayList, which
 * onResume calls each time the screen comes back. onActionClick dispatches on a command number: 6
 * moves the pin offset and reloads, 4 asks for confirmation through a dialog, 7 opens the file in
 * ReadActivity and 8 passes the entry to HistoryDeleter.
 */
package com.ralsatec.pdfreader;

import app.consent.ConsentHelper;
import app.consent.DialogDismissListener;

import actionbar.ActionBarHelper;

import tracking.ActivityTracker;

import app.history.HistoryAdapter;
import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import app.history.ItemListQuery;
import app.history.WriteOperation;

import app.splash.DialogClickListener;

import tools.HistoryDeleter;

import dialogs.DialogBuilder;

import model.HistoryEntity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class HistoryActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public HistoryActivity self = null;
    public ActionBarHelper actionBarHelper = null;
    public TextView emptyView = null;
    /**
     * Holds the merged rows from displayList; the adapter receives this same list.
     */
    public List histories = null;

    public final void displayList() {
        AppLog.log("dispalyList()");
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao historyDao = appDatabase.historyDao();
        // Rows from ItemListQuery(1) come first, then those from ItemListQuery(2) are appended in
        // their own order, so the first list must allow add. Only the appended rows have logAccess
        // called.
        this.histories = (List) DBUtil.performBlocking(historyDao.database, true, false, new ItemListQuery(1));
        List<HistoryEntity> moreHistories = (List) DBUtil.performBlocking(historyDao.database, true, false, new ItemListQuery(2));
        for (HistoryEntity entry : moreHistories) {
            this.histories.add(entry);
            entry.logAccess("CKH_HistoryActivity");
        }
        if (this.histories.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        this.recyclerView = findViewById(R.id.recycler_view_histories);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager();
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        // A new adapter is created on every call and given the list, with this activity in both
        // its activity and controller fields.
        HistoryAdapter adapter = new HistoryAdapter();
        adapter.items = this.histories;
        adapter.activity = this;
        adapter.controller = this;
        this.recyclerView.setAdapter(adapter);
    }

    public final void onActionClick(HistoryEntity item, int command) {
        String title = item.filename;
        AppLog.log("onActionClick(): pdfHistoryListItem:" + title + "  action:" + command);
        // Commands other than 6, 4, 7 and 8 fall through every branch and do nothing.
        if (command == 6) {
            AppLog.log("onPin(): pdfHistoryListItem:%s", title);
            AppDatabase appDatabase = AppDatabase.getInstance(this);
            HistoryDao historyDao = appDatabase.historyDao();
            // pinned entries carry an offset of 10000 on their atOrder
            if (item.isPin) {
                // For example, pinned with 250 becomes 10250, and unpinned with 10250 goes back to
                // 250. The guards stop the offset from being applied twice. An unpinned atOrder
                // of exactly 10000 is left unchanged.
                if (item.atOrder < 10000L) {
                    item.atOrder = item.atOrder + 10000L;
                }
            } else {
                if (item.atOrder > 10000L) {
                    item.atOrder = item.atOrder - 10000L;
                }
            }
            // The row is written before the list is reloaded, so the reload sees the new atOrder.
            DBUtil.performBlocking(historyDao.database, false, true, new WriteOperation(historyDao, 1, new HistoryEntity[]{item}));
            displayList();
        } else if (command == 4) {
            AppLog.log("ivDelete(): pdfHistoryListItem:%s", title);
            AlertDialogWrapper dialog = new DialogBuilder(this.self).create();
            DialogController alertController = dialog.controller;
            alertController.setIcon(R.drawable.ic_dialog_delete);
            dialog.setTitle(getString(R.string.delete_history_title));
            // The message is stored in the controller and, when its message view already exists,
            // is also set on that view.
            String message = (String) (alertController.message = getString(R.string.delete_history_message));
            TextView textView = alertController.messageView;
            if (textView != null) {
                textView.setText(message);
            }
            // Only the positive listener receives the entry.
            alertController.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.delete_history_cancel), new DialogDismissListener(4));
            alertController.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_label_delete), new DialogClickListener(this, item, 1));
            dialog.show();
        } else if (command == 7) {
            // Same intent as BookmarkActivity's open path: the uri and history id are sent with
            // the read and write uri permission flags.
            String uriPdf = item.uriPdf;
            AppLog.log("onActionClick: uriPdf=%s", uriPdf);
            Intent intent = new Intent(this, ReadActivity.class);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("COMMAND", "COMMAND_HISTORY_URI");
            intent.putExtra("EXTRA_URI", uriPdf);
            intent.putExtra("EXTRA_pdfHistoryListItem_ID", item.id);
            ActivityTracker.setCallingActivity("HistoryActivity");
            startActivity(intent);
        } else if (command == 8) {
            // Command 8 hands the entry to HistoryDeleter without the confirmation dialog that
            // command 4 shows.
            HistoryDeleter.deleteHistory(this.self, item);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("MenuActivity.onCreate() ");
        this.self = this;
        setContentView(R.layout.activity_history);
        ConstraintLayout xLayout = findViewById(R.id.xLayout);
        AdHelper.getInstance().setupLayout(this.self, xLayout);
        this.actionBarHelper = new ActionBarHelper(this.self, R.string.prog_message_no_history);
        this.actionBarHelper.setUp();
        new ConsentHelper(this.self, this.actionBarHelper);
        this.emptyView = findViewById(R.id.emptyViewHistory);

        // The age check runs once per creation, before any list is shown; displayList waits for
        // onResume.
        AppLog.log("deleteHistoryAfterDay() days= %s", 730);
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        HistoryDao historyDao = appDatabase.historyDao();
        // Only rows from ItemListQuery(2) are checked, so rows from ItemListQuery(1) stay whatever
        // their age. A row whose daysSince(lastRead) exceeds 730 goes to a blocking
        // HistoryInsertAction of kind 0; a row at exactly 730 does not.
        List<HistoryEntity> historyList = (List) DBUtil.performBlocking(historyDao.database, true, false, new ItemListQuery(2));
        for (HistoryEntity historyEntity : historyList) {
            if (DateUtils.daysSince(historyEntity.lastRead) > 730) {
                historyEntity.logAccess("CKH_HistoryActivity");
                DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 0));
            }
        }
    }

    @Override
    public final void onResume() {
        AppLog.log("onResume() ");
        super.onResume();
        // Reloading here rather than in onCreate makes the list reflect changes made while other
        // screens were on top, each time the screen returns.
        displayList();
    }
}
