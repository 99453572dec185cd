/*
 * Exercises the history screen on rows seeded through TestSupport. It covers display order,
 * expanding, pinning, deleting with and without confirmation, scrolling to a row and opening it,
 * pruning old rows on open, and how pinning changes the stored order value. Rows are found by
 * visible file name and checked again in the store by id. The expected lists sort rows by the
 * third history argument, largest first, and pinning raises that value past every unpinned one.
 */
package com.ralsatec.pdfreader;

import static com.ralsatec.pdfreader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.history.HistoryViewHolder;
import app.history.ItemByIdQuery;
import dates.DateUtils;
import model.HistoryEntity;
import ui.AlertDialogWrapper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    static final long NOW = System.currentTimeMillis(), DAY = 86400000L;

    @Before
    public void setUp() {
        reset();
    }

    static List<String> names(HistoryActivity h) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < h.recyclerView.getChildCount(); i++) {
            names.add(row(h, i).tvName.getText().toString());
        }
        return names;
    }

    static HistoryViewHolder row(HistoryActivity h, int i) {
        return (HistoryViewHolder) RecyclerView.getChildViewHolderInt(h.recyclerView.getChildAt(i));
    }

    static HistoryViewHolder row(HistoryActivity h, String name) {
        return row(h, names(h).indexOf(name));
    }

    /**
     * Gives the resource id the drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads one row back from the store by id.
     */
    static HistoryEntity stored(int id) {
        return (HistoryEntity) read(new ItemByIdQuery(id, 1));
    }

    @Test
    public void fromTheMenuShowsExpandsPinsDeletesAndOpensRows() throws Exception {
        HistoryEntity e = history("a.pdf", "file:///a.pdf", 1, false, NOW, 3);
        history("b.pdf", "file:///b.pdf", 2, false, NOW - DAY, 5);
        // p is pinned with order 10005 and points at a real PDF file, so the reader can open it
        // later.
        HistoryEntity p = history("p.pdf", Uri.fromFile(pdf("p.pdf", 8, null)).toString(), 10005, true, NOW, 7);
        Activity menu = start(MenuActivity.class, new Intent());
        click(tile(menu, "History"));
        HistoryActivity h = (HistoryActivity) follow(menu);

        assertEquals(View.GONE, h.emptyView.getVisibility());
        String today = DateUtils.format(NOW);
        // p comes first with order 10005, then b with 2 and a with 1, although a was read more
        // recently than b.
        assertEquals(List.of("p.pdf", "Page 7 ", today, "b.pdf", "Page 5 ", DateUtils.format(NOW - DAY),
                "a.pdf", "Page 3 ", today), texts(h.recyclerView));
        assertEquals(R.drawable.ic_pin_circle2, icon(row(h, 0).pinImage));

        HistoryViewHolder a = row(h, "a.pdf");
        // The arrow toggles the bottom panel and flips its own icon each time.
        click(a.imgExpand);
        assertEquals(View.VISIBLE, a.layoutBottom.getVisibility());
        assertEquals(R.drawable.ic_round_arrow_drop_up_24, icon(a.imgExpand));
        click(a.imgExpand);
        assertEquals(View.GONE, a.layoutBottom.getVisibility());
        assertEquals(R.drawable.ic_round_arrow_drop_down_24, icon(a.imgExpand));

        // pin a: it joins the pinned group, stored
        click(a.pinButton);
        // a's order goes from 1 to 10001, which places it below p's 10005 but above b's 2.
        assertEquals(List.of("p.pdf", "a.pdf", "b.pdf"), names(h));
        assertEquals(R.drawable.ic_pin_circle2, icon(row(h, 1).pinImage));
        assertTrue(stored(e.id).isPin);

        // delete b with confirmation
        click(row(h, "b.pdf").askDeleteButton);
        AlertDialogWrapper d = dialog();
        assertEquals(R.drawable.ic_dialog_delete, d.controller.iconId);
        // Dialog title, question and both buttons, in view order.
        assertEquals(List.of("Delete", "Remove this document from history?", "Cancel", "Delete"), texts(d.getWindow().getDecorView()));
        click(d.controller.positiveButton);
        assertFalse(d.isShowing());
        assertEquals(List.of("p.pdf", "a.pdf"), names(h));

        // delete a directly
        click(row(h, "a.pdf").imgDelete);
        assertEquals(List.of("p.pdf"), names(h));
        // The activity's backing list shrinks along with the shown rows.
        assertEquals(1, h.histories.size());

        // with eight rows the list scrolls: drags up bring p, the last, into view
        for (int i = 1; i <= 7; i++) {
            // Orders 10006 to 10012 all exceed p's 10005, so p sorts to the end at index 7.
            history("n" + i + ".pdf", "file:///n" + i + ".pdf", 10005 + i, true, NOW, 1);
        }
        h = start(HistoryActivity.class, new Intent());
        View last = row(h, 7).itemView;
        // All eight rows are children, and p starts below the visible area.
        assertEquals(List.of(8, "p.pdf"), List.of(h.recyclerView.getChildCount(), row(h, 7).tvName.getText().toString()));
        assertTrue(last.getTop() >= h.recyclerView.getHeight());
        // drags up until the list can go no further: it stops with p's bottom at its own
        for (int i = 0; i < 3; i++) {
            drag(h.recyclerView, 100, h.recyclerView.getHeight() - 10, 10);
        }
        // Scrolling stops with p's bottom on the list's bottom edge.
        assertEquals(h.recyclerView.getHeight(), last.getBottom());

        // a tap on it: the reader finds the row by its id and continues at its page
        tap(row(h, 7).tvName);
        ReadActivity read = (ReadActivity) follow(h);
        // Accepting the continue dialog makes the reader go to the stored page.
        click(dialog().controller.positiveButton);
        loaded(read);
        // Stored page 7 shows as PDFView page 6, since PDFView counts pages from zero; the loaded
        // item is p, matched by id.
        assertEquals(List.of(6, p.id), List.of(read.pdfView.getCurrentPage(), read.historyItem.id));
    }

    @Test
    public void openingPrunesUnpinnedRowsUnreadForMoreThan730Days() {
        // At 731 days and an hour the row is over the limit and pruned, while at 730 days and an
        // hour it is kept.
        history("old.pdf", "u1", 1, false, NOW - 731 * DAY - 3600000L, 1);
        history("edge.pdf", "u2", 2, false, NOW - 730 * DAY - 3600000L, 1);
        // Pinned rows are kept at any age.
        history("pinned.pdf", "u3", 10003, true, NOW - 900 * DAY, 1);
        history("new.pdf", "u4", 4, false, NOW, 1);
        HistoryActivity h = start(HistoryActivity.class, new Intent());
        // Order values 10003, 4 and 2 give this sequence, and old.pdf is gone.
        assertEquals(List.of("pinned.pdf", "new.pdf", "edge.pdf"), names(h));
    }

    @Test
    public void pinAddsTheOffsetBelow10000AndUnpinRemovesItAbove() {
        HistoryEntity low = history("low", "u1", 250, false, NOW, 1);
        HistoryEntity high = history("high", "u2", 12000, false, NOW, 1);
        HistoryEntity pinned = history("pinned", "u3", 10250, true, NOW, 1);
        HistoryEntity edge = history("edge", "u4", 10000, true, NOW, 1);
        HistoryActivity h = start(HistoryActivity.class, new Intent());
        // Each click toggles the pin: the two unpinned rows get pinned and the two pinned rows get
        // unpinned.
        for (String name : List.of("low", "high", "pinned", "edge")) {
            click(row(h, name).pinButton);
        }
        // 250 is below 10000, so pinning adds 10000 to give 10250; 12000 is already above and
        // stays.
        assertEquals(10250, stored(low.id).atOrder);
        assertEquals(12000, stored(high.id).atOrder);
        // Unpinning 10250 takes 10000 off to give 250; 10000 itself is not above the limit and is
        // kept as it is.
        assertEquals(250, stored(pinned.id).atOrder);
        assertEquals(10000, stored(edge.id).atOrder);
        assertFalse(stored(pinned.id).isPin);
        assertTrue(stored(high.id).isPin);
    }
}
