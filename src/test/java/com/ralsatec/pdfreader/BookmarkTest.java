/*
 * Drives the bookmark screens end to end on rows seeded through TestSupport. It covers the menu's
 * bookmark screen with its document filter, the add and edit screen with its input checks, and the
 * per-document list with age pruning, swipe buttons and returning a page. Helpers read bookmarks
 * back through BookmarkListQuery and find rows by their visible title. Touches are faked by
 * sending MotionEvents straight into the RecyclerView.
 */
package com.ralsatec.pdfreader;

import static com.ralsatec.pdfreader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.history.BookmarkListQuery;
import app.history.BookmarkItemHolder;
import app.splash.BookmarkSwipeCallback;
import dates.DateUtils;
import model.BookmarkEntity;
import model.HistoryEntity;
import ui.AlertDialogWrapper;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    /**
     * NOW is read once when the class loads, so seeded times and expected date texts share one
     * instant; DAY is one day in milliseconds.
     */
    static final long NOW = System.currentTimeMillis(), DAY = 86400000L;

    @Before
    public void setUp() {
        reset();
    }

    static List<BookmarkEntity> marks(int pdfId) {
        return (List<BookmarkEntity>) read(new BookmarkListQuery(pdfId));
    }

    /**
     * i is a child index, not an adapter position, so only rows attached to the list can be
     * reached, in on-screen order.
     */
    static BookmarkItemHolder row(RecyclerView rv, int i) {
        return (BookmarkItemHolder) RecyclerView.getChildViewHolderInt(rv.getChildAt(i));
    }

    /**
     * Titles in child order; tests compare these lists to check sorting and which rows were pruned
     * or removed.
     */
    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(row(rv, i).titleText.getText().toString());
        }
        return names;
    }

    /**
     * The name must be among the shown titles, since indexOf gives -1 otherwise.
     */
    static BookmarkItemHolder row(RecyclerView rv, String name) {
        return row(rv, names(rv).indexOf(name));
    }

    /**
     * Builds the extras the add screen starts from: the command string and one int extra, the pdf
     * id for ADD_NEW or the bookmark id for EDIT.
     */
    static Intent addIntent(String command, String key, int value) {
        return new Intent().putExtra("EXTRA_BOOKMARK_COMMAND", command).putExtra(key, value);
    }

    /**
     * Sends one single-pointer event at (x, y) with no meta state; down time and event time are
     * both t.
     */
    static void touch(RecyclerView rv, long t, int action, float x, float y) {
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    // Swipes row i to the left, draws the list and returns the callback the list's touch listener uses.
    static BookmarkSwipeCallback swipe(RecyclerView rv, int i) {
        View row = rv.getChildAt(i);
        // y is the row's vertical middle, so every event of the gesture stays inside that row.
        float w = rv.getWidth(), y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down 20 px inside the right edge, then a 40 px move, then a move and an up 0.7 of the
        // width further left; with w = 1000 the finger goes from 980 to 280.
        touch(rv, t, MotionEvent.ACTION_DOWN, w - 20, y);
        touch(rv, t + 20, MotionEvent.ACTION_MOVE, w - 60, y);
        touch(rv, t + 40, MotionEvent.ACTION_MOVE, w - 20 - 0.7f * w, y);
        touch(rv, t + 60, MotionEvent.ACTION_UP, w - 20 - 0.7f * w, y);
        // Lets the looper run what the swipe posted before the list is drawn.
        idleFor(500);
        // Drawing the list writes each underlay button's bounds and position, so tap() can only
        // hit a button after this.
        rv.draw(new Canvas(Bitmap.createBitmap((int) w, rv.getHeight(), Bitmap.Config.ARGB_8888)));
        // The touch helper is taken as the child attach listener added last; its callback holds
        // swipedPosition.
        return (BookmarkSwipeCallback) rv.mOnChildAttachStateListeners.get(rv.mOnChildAttachStateListeners.size() - 1).callback;
    }

    // Taps the underlay button: Delete at offset 75 from the right, Edit at 225.
    static void tap(RecyclerView rv, int i, float fromRight) {
        View row = rv.getChildAt(i);
        // x is measured from the right edge because the buttons lie under the right part of a row
        // swiped left.
        float x = rv.getWidth() - fromRight, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(rv, t, MotionEvent.ACTION_DOWN, x, y);
        // Down and up at one point 50 ms apart make a single tap for the gesture detector; idle()
        // then runs what the tap posted, such as a dialog.
        touch(rv, t + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    @Test
    public void fromTheMenuBookmarksAreLabelledFilteredAndOpened() {
        HistoryEntity one = history("one.pdf", "file:///one.pdf", 1, false, NOW, 1);
        HistoryEntity two = history("two.pdf", "file:///two.pdf", 2, false, NOW, 1);
        bookmark(one.id, "b1", 3, NOW);
        bookmark(two.id, "b2", 5, NOW);
        // Pdf id 999 has no history row, so this bookmark has no document: its caption shows N/A
        // and opening it only toasts.
        bookmark(999, "lost", 2, NOW);
        Activity menu = start(MenuActivity.class, new Intent());
        click(tile(menu, "Bookmark"));
        BookmarkActivity b = (BookmarkActivity) follow(menu);
        RecyclerView rv = b.recyclerView;

        assertEquals(View.GONE, b.emptyView.getVisibility());
        // A row reads the title, then "Page n " with a trailing space, then the formatted date and
        // the document's file name.
        assertEquals(List.of("b1", "Page 3 ", DateUtils.format(NOW), "one.pdf"), texts(row(rv, "b1").itemView));
        assertEquals("two.pdf", row(rv, "b2").captionText.getText().toString());
        assertEquals("N/A", row(rv, "lost").captionText.getText().toString());

        click(row(rv, "lost").rowLayout);
        assertEquals("ERROR can't find the history, please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());

        click(b.backButton);
        AlertDialogWrapper d = dialog();
        RecyclerView titles = d.findViewById(R.id.FWD_recyclerView);
        // The filter lists ALL and then each document that has history, so the orphan bookmark
        // adds none. The Set ignores order, and the count check below rules out repeats.
        assertEquals(Set.of("ALL", "one.pdf", "two.pdf"), Set.copyOf(texts(titles)));
        assertEquals(3, titles.getChildCount());
        click(titles.getChildAt(texts(titles).indexOf("two.pdf")));
        assertFalse(d.isShowing());
        assertEquals("two.pdf", b.titleView.getText().toString());
        assertEquals(List.of("b2"), names(b.recyclerView));

        click(row(b.recyclerView, 0).rowLayout);
        // The intent carries the history Uri and the row id, so the reader can find the row.
        Intent read = shadowOf(b).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("COMMAND_HISTORY_URI", read.getStringExtra("COMMAND"));
        assertEquals("file:///two.pdf", read.getStringExtra("EXTRA_URI"));
        assertEquals(two.id, read.getIntExtra("EXTRA_pdfHistoryListItem_ID", -1));
        // The reader offers to continue at the bookmark's page.
        start(ReadActivity.class, read);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Continue from page 5?"));

        click(b.backButton);
        titles = dialog().findViewById(R.id.FWD_recyclerView);
        // Choosing ALL clears the filter, and all three bookmarks return, the orphan included.
        click(titles.getChildAt(texts(titles).indexOf("ALL")));
        assertEquals("ALL", b.titleView.getText().toString());
        assertEquals(3, b.recyclerView.getChildCount());
    }

    @Test
    public void addScreenAddsAtThePageAfterTheGivenOneAndEditsTheBookmark() {
        int doc = history("doc.pdf", "u", 1, false, NOW, 1).id;
        BookmarkAddActivity a = start(BookmarkAddActivity.class, addIntent("ADD_NEW", "EXTRA_PDF_ID", doc).putExtra("EXTRA_SELECT_AT_PAGE", 4));
        // Page 4 was passed in and the field shows 5, one past it.
        assertEquals("5", a.pageEditText.getText().toString());
        // Spaces around the title are trimmed on save, as the stored "Intro" shows.
        a.titleEditText.setText(" Intro ");
        click(a.saveButton);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("EXTRA_ADD_BOOKMARK_RESULT", false));
        BookmarkEntity added = marks(doc).get(0);
        assertEquals("Intro", added.bookmarkName);
        assertEquals(5, added.atPage);

        // EDIT loads the bookmark by id, fills both fields and relabels the save button OK.
        a = start(BookmarkAddActivity.class, addIntent("EDIT", "EXTRA_BOOKMARK_ID", added.id));
        assertEquals(List.of("Intro", "5", "OK"), List.of(a.titleEditText.getText().toString(), a.pageEditText.getText().toString(), a.saveButton.getText().toString()));
        a.titleEditText.setText("Chapter");
        a.pageEditText.setText("9");
        click(a.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<BookmarkEntity> stored = marks(doc);
        // Still one row with the same id, so editing updates the row in place.
        assertEquals(1, stored.size());
        assertEquals(added.id, stored.get(0).id);
        assertEquals("Chapter", stored.get(0).bookmarkName);
        assertEquals(9, stored.get(0).atPage);
    }

    @Test
    public void addScreenRefusesAnEmptyTitleAndANonNumericPageAndCancelReturnsNothing() {
        int doc = history("doc.pdf", "u", 1, false, NOW, 1).id;
        BookmarkAddActivity a = start(BookmarkAddActivity.class, addIntent("ADD_NEW", "EXTRA_PDF_ID", doc).putExtra("EXTRA_SELECT_AT_PAGE", 0));
        // A title made only of spaces counts as empty.
        a.titleEditText.setText("   ");
        click(a.saveButton);
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        a.titleEditText.setText("x");
        // A page holding a non-digit is refused, and the screen stays open after both refusals.
        a.pageEditText.setText("5a");
        click(a.saveButton);
        assertEquals("The page must be a number", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        click(a.cancelButton);
        assertTrue(a.isFinishing());
        // Cancel finishes with RESULT_CANCELED and stores nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(List.of(), marks(doc));
    }

    @Test
    public void listScreenPrunesOldBookmarksSwipesToDeleteAndEditAndReturnsThePage() {
        int doc = history("doc.pdf", "u1", 1, false, NOW, 1).id, other = history("other.pdf", "u2", 2, false, NOW, 1).id;
        // These ages sit around the pruning limit: 1826 days is removed, and 1825 days and an hour
        // is kept.
        bookmark(doc, "ancient", 1, NOW - 1826 * DAY);
        bookmark(other, "otherOld", 1, NOW - 1826 * DAY);
        bookmark(doc, "edge", 2, NOW - 1825 * DAY - 3600000L);
        bookmark(doc, "first", 3, NOW - DAY);
        bookmark(doc, "second", 8, NOW);
        bookmark(other, "elsewhere", 4, NOW);
        // setup() takes the activity to the resumed state; idle() lets the loaded list reach the
        // adapter.
        ActivityController<BookmarkListActivity> c = Robolectric.buildActivity(BookmarkListActivity.class, new Intent().putExtra("EXTRA_PDF_ID", doc)).setup();
        idle();
        BookmarkListActivity l = c.get();
        RecyclerView rv = l.recyclerView;
        // Newest first: NOW, then a day ago, then the kept edge row.
        assertEquals(List.of("second", "first", "edge"), names(rv));
        // Opening one document's list also prunes other documents: otherOld is gone and elsewhere
        // stays.
        assertEquals("elsewhere", marks(other).get(0).bookmarkName);
        assertEquals(1, marks(other).size());

        // After a swipe, the callback holds the open row's adapter position, here 0.
        assertEquals(0, swipe(rv, 0).swipedPosition);
        tap(rv, 0, 75);
        AlertDialogWrapper d = dialog();
        // The confirmation is titled Delete and names the bookmark.
        assertEquals(List.of("Delete", "second", "Cancel", "Delete"), texts(d.getWindow().getDecorView()));
        click(d.controller.positiveButton);
        assertEquals(List.of("first", "edge"), names(rv));
        // The row leaves both the list and the store.
        assertEquals(2, marks(doc).size());

        assertEquals(0, swipe(rv, 0).swipedPosition);
        tap(rv, 0, 225);
        // Edit starts the add screen for a result, with the command EDIT and the id of the open
        // row's bookmark.
        ShadowActivity.IntentForResult edit = shadowOf(l).getNextStartedActivityForResult();
        assertEquals("EDIT", edit.intent.getStringExtra("EXTRA_BOOKMARK_COMMAND"));
        assertEquals(marks(doc).get(0).id, edit.intent.getIntExtra("EXTRA_BOOKMARK_ID", -1));
        BookmarkAddActivity a = start(BookmarkAddActivity.class, edit.intent);
        a.titleEditText.setText("renamed");
        click(a.saveButton);
        // The result is delivered between pause and resume, as when the edit screen closes over
        // this activity; the list then shows the new name.
        c.pause();
        shadowOf(l).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        c.resume();
        idle();
        assertEquals(List.of("renamed", "edge"), names(rv));

        // Again after the return: the list keeps its one swipe helper.
        assertEquals(0, swipe(rv, 0).swipedPosition);
        tap(rv, 0, 75);
        assertEquals(List.of("Delete", "renamed", "Cancel", "Delete"), texts(dialog().getWindow().getDecorView()));
        click(dialog().controller.negativeButton);

        // Opening a row finishes the list with a page. Edge was stored at page 2 and comes back as
        // 1, the reverse of the add screen's plus one.
        click(row(rv, "edge").rowLayout);
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        assertEquals(1, shadowOf(l).getResultIntent().getIntExtra("EXTRA_SELECT_AT_PAGE", -1));
    }
}
