/*
 * One click listener class serves unrelated views: kind chooses the action, and target is cast to
 * what that action needs. The actions show a dialog that lists bookmark titles, expand or collapse
 * a history row, switch a calendar's selector, dismiss an ad dialog, route dialog button clicks to
 * their messages, run a click action, collapse a toolbar's expanded menu item, or finish a screen.
 * Each branch returns on its own, so one kind never falls through into another.
 */
package app.splash;

import ui.DialogHolder;

import app.consent.DialogDismissListener;

import app.history.HistoryAdapter;
import app.history.HistoryViewHolder;
import app.history.StringListAdapter;


import logging.AppLog;

import dialogs.DialogBuilder;

import ui.DialogController;
import base.DialogParams;

import controls.ClickAction;

import recycler.ListItemAnimator;

import screens.ScreenController;

import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatec.pdfreader.BookmarkActivity;
import com.ralsatec.pdfreader.R;
import com.google.android.gms.internal.ads.AdDialogHolder;
import com.google.android.material.datepicker.MaterialCalendar;

import menu.ExpandableMenuItem;

import java.util.ArrayList;
import java.util.Iterator;

import toolbar.ExpandedMenuHolder;

public final class MainClickListener implements View.OnClickListener {
    // selects which action this listener performs on the target
    public final int kind;
    public final Object target;

    /**
     * Kind and target must match; a target of the wrong type for its kind fails with
     * ClassCastException when clicked.
     */
    public MainClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = 0;
        ExpandableMenuItem menuItem = null;
        Message message = null;
        switch (this.kind) {
            case 0:
                BookmarkActivity bookmarkActivity = (BookmarkActivity) target;
                AppLog.info("dispalyFileList() ");
                DialogHolder dialogHolder = new DialogHolder(24, false);
                BookmarkActivity activity = bookmarkActivity.self;
                ArrayList<String> titles = bookmarkActivity.titles;
                Log.d("j", "MyCustomInfomationDialog.onCreateDialog()  start");
                dialogHolder.listener = activity;
                DialogBuilder builder = new DialogBuilder(activity);
                // The dialog view is inflated with no parent and handed to the builder's params as
                // the custom content, with a plain cancel button.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.file_list_dialog, null);
                DialogParams params = builder.params;
                params.view = dialogView;
                DialogDismissListener dismissListener = new DialogDismissListener(6);
                params.negativeButtonText = "cancel";
                params.negativeButtonListener = dismissListener;
                ((TextView) dialogView.findViewById(R.id.FLD_title)).setText(R.string.file_list_title);
                RecyclerView recyclerView = dialogView.findViewById(R.id.FWD_recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(1));
                recyclerView.setItemAnimator(new ListItemAnimator());
                // This loop only logs each title with its index; the rows shown come from the
                // adapter below.
                Iterator<String> it = titles.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    Log.d("j", "onCreateDialog: " + index + " " + next);
                    index++;
                }
                StringListAdapter stringListAdapter = new StringListAdapter();
                // The adapter gets the activity's own titles list rather than a copy, so later
                // changes to that list reach the adapter.
                stringListAdapter.items = titles;
                recyclerView.setAdapter(stringListAdapter);
                // The adapter holds the dialog holder, whose dialogRef is filled only after the
                // dialog is created below.
                stringListAdapter.dialog = dialogHolder;
                Dialog dialog = builder.create();
                dialogHolder.dialogRef = dialog;
                dialog.show();
                Log.d("j", "MyListDialog.onCreateDialog()  end");
                return;
            case 1:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) target;
                HistoryAdapter adapter = historyViewHolder.adapter;
                ImageView expandImage = historyViewHolder.imgExpand;
                View bottomLayout = historyViewHolder.layoutBottom;
                // Each click flips isExpand, and the bottom layout and arrow icon are set to match
                // the new state.
                if (historyViewHolder.isExpand) {
                    historyViewHolder.isExpand = false;
                    bottomLayout.setVisibility(View.GONE);
                    expandImage.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_round_arrow_drop_down_24));
                    return;
                }
                historyViewHolder.isExpand = true;
                bottomLayout.setVisibility(View.VISIBLE);
                expandImage.setImageDrawable(ContextCompat.getDrawable(adapter.activity, R.drawable.ic_round_arrow_drop_up_24));
                return;
            case 2:
                MaterialCalendar calendar = (MaterialCalendar) target;
                int selector = calendar.calendarSelector;
                // Selector values 2 and 1 swap with each other; any other value leaves the
                // calendar unchanged.
                if (selector == 2) {
                    calendar.setSelector(1);
                    return;
                } else if (selector == 1) {
                    calendar.setSelector(2);
                    return;
                } else {
                    return;
                }
            case 3:
                ((Dialog) ((AdDialogHolder) target).dialog).dismiss();
                return;
            case 4:
                DialogController controller = (DialogController) target;
                Message source;
                // The clicked view is matched against the three stored buttons, and that button's
                // message is copied with Message.obtain, so the stored message can be sent again
                // on a later click.
                if (view == controller.positiveButton && (source = controller.positiveMessage) != null) {
                    message = Message.obtain(source);
                } else if (view == controller.negativeButton && (source = controller.negativeMessage) != null) {
                    message = Message.obtain(source);
                } else if (view == controller.neutralButton) {
                    source = controller.neutralMessage;
                    if (source != null) {
                        message = Message.obtain(source);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // After any button, including one with no message, code 1 with the dialog
                // interface is sent to the controller's handler.
                controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
                return;
            case 5:
                ClickAction clickAction = (ClickAction) target;
                clickAction.perform();
                return;
            case 6:
                ExpandedMenuHolder menuHolder = ((Toolbar) target).mExpandedMenuPresenter;
                // A toolbar with no expanded menu presenter, or with no expanded item, ignores the
                // click.
                if (menuHolder != null) {
                    menuItem = menuHolder.expandedItem;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            default:
                ScreenController screenController = (ScreenController) target;
                // The state is set to 2 before the activity finishes.
                screenController.state = 2;
                screenController.activity.finish();
                return;
        }
    }
}
