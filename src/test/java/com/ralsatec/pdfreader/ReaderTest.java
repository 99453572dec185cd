/*
 * Drives the PDF reader end to end under Robolectric. Each test makes a small PDF with TestSupport
 * and hands it to the splash as another app would, then starts the reader the splash forwards to.
 * It waits on the reader's load state before checking pages, dialogs, toasts and history rows in
 * the database. Dialogs are reached through AlertDialogWrapper's controller views.
 * TestSupport.click idles the main looper, so posted work has run before the next assertion.
 */
package com.ralsatec.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.history.ItemListQuery;
import handle.PageHandleView;
import model.HistoryEntity;
import ui.AlertDialogWrapper;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Set by follow for the reader started last. A later open replaces it, so controller.pause
     * only reaches the newest reader.
     */
    private ActivityController<ReadActivity> controller;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    // Another app hands the file to the splash (VIEW with a file uri and a read grant); the reader it forwards to is started.
    private ReadActivity open(File file) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return follow(TestSupport.start(SplashActivity.class, view));
    }

    private ReadActivity follow(SplashActivity splash) throws Exception {
        // The splash only records the intent it would start, and building the reader from it is
        // the system's next step. getNextStartedActivity consumes that intent.
        controller = Robolectric.buildActivity(ReadActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ReadActivity read = controller.get();
        // Waits only until the load leaves state 1, not for success. A password prompt, a continue
        // offer or a failure also ends the wait, so callers check the state or call
        // TestSupport.loaded.
        TestSupport.waitFor(() -> read.pdfView.state != 1);
        return read;
    }

    @SuppressWarnings("unchecked")
    private static List<HistoryEntity> rows() {
        // TestSupport.read returns Object, hence the unchecked cast.
        return (List<HistoryEntity>) TestSupport.read(new ItemListQuery(3));
    }

    private static String message(AlertDialogWrapper d) {
        return d.controller.messageView.getText().toString();
    }

    @Test
    public void viewAndSendFromOtherAppsAreForwardedToTheReaderWithoutACountdown() throws Exception {
        Uri viewed = Uri.fromFile(TestSupport.pdf("viewed.pdf", 2, null));
        Uri sent = Uri.fromFile(TestSupport.pdf("sent.pdf", 2, null));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, sent);
        // The same checks run for a VIEW intent carrying the uri as data and for a SEND intent
        // carrying it as the stream extra. Both must become the same command with the uri string.
        for (Intent in : List.of(new Intent(Intent.ACTION_VIEW, viewed), send)) {
            Uri uri = in == send ? sent : viewed;
            SplashActivity splash = TestSupport.start(SplashActivity.class, in);
            Intent next = shadowOf(splash).peekNextStartedActivity();
            assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("COMMAND_OPEN_FILE_FROM_OTHER_APP", next.getStringExtra("COMMAND"));
            assertEquals(uri.toString(), next.getStringExtra("EXTRA_URI"));
            assertNull(splash.countDownTimer);

            ReadActivity read = follow(splash);
            TestSupport.loaded(read);
            assertEquals(2, read.pdfView.pdfFile.pageCount);
            // Five seconds is past both countdowns SplashMenuTest measures (600 and 3000 ms). An
            // empty queue therefore shows the splash scheduled no menu of its own.
            TestSupport.idleFor(5000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void theReaderShowsThePagesRecordsTheDocumentAndWritesThePageBack() throws Exception {
        File file = TestSupport.pdf("five.pdf", 300, null);
        // An older row with order 7 exists first, so the new row's order can be checked against
        // it.
        TestSupport.history("other.pdf", "file:///other.pdf", 7, false, 1000, 1);
        ReadActivity read = open(file);
        TestSupport.loaded(read);
        assertEquals(300, read.pdfView.pdfFile.pageCount);
        assertEquals(0, read.pdfView.getCurrentPage());

        List<HistoryEntity> rows = rows();
        assertEquals(2, rows.size());
        HistoryEntity row = rows.get(1);
        assertEquals("five.pdf", row.filename);
        assertEquals(Uri.fromFile(file).toString(), row.uriPdf);
        // 7 + 1 = 8: the new row's order goes one past the existing one.
        assertEquals(8, row.atOrder);
        assertTrue(row.fileSize > 1);
        // The size is kept in whole thousands of bytes by integer division, so a 2500-byte file
        // gives 2. The check above needs the file to be at least 2000 bytes.
        assertEquals(file.length() / 1000, row.fileSize);
        assertEquals("Title of five.pdf", new JSONObject(row.info).getString("title"));
        assertEquals(row.id, read.historyItem.id);

        // the page label shows the current page and follows a drag to another
        PageHandleView label = (PageHandleView) read.pdfView.scrollHandle;
        // The label is one-based: page 0 shows 1.
        assertEquals("1", label.getText().toString());
        assertTrue(label.isShown());
        TestSupport.drag(read.pdfView, 100, read.pdfView.getHeight() - 10, 10);
        assertTrue(read.pdfView.getCurrentPage() > 0);
        assertEquals(String.valueOf(read.pdfView.getCurrentPage() + 1), label.getText().toString());

        read.pdfView.jumpTo(4);
        // Pausing writes the page back, one-based: jumpTo(4) is stored as atPage 5.
        controller.pause();
        assertEquals(5, rows().get(1).atPage);

        // The same file name again: the row is updated (lastRead, next order), not added.
        TestSupport.history("newest.pdf", "file:///newest.pdf", 20, false, 1000, 1);
        long before = System.currentTimeMillis();
        read = open(file);
        // The row now has atPage 5, so the reader first offers to continue; the negative button
        // declines and the load goes on.
        TestSupport.click(TestSupport.dialog().controller.negativeButton);
        TestSupport.loaded(read);
        rows = rows();
        assertEquals(3, rows.size());
        // Three rows remain, and five.pdf keeps its id and position while taking 20 + 1 = 21 as
        // its order.
        assertEquals(21, rows.get(1).atOrder);
        assertTrue(rows.get(1).lastRead >= before);
        assertEquals(row.id, read.historyItem.id);
    }

    @Test
    public void anEncryptedFileAsksForItsPasswordUntilItIsRight() throws Exception {
        ReadActivity read = open(TestSupport.pdf("locked.pdf", 3, "secret"));
        // State 4 while the password is awaited; a file that is no PDF shows the same value in a
        // later test.
        assertEquals(4, read.pdfView.state);
        AlertDialogWrapper prompt = TestSupport.dialog();
        assertEquals("Password", String.valueOf(shadowOf(prompt).getTitle()));
        assertEquals("This PDF needs a password", message(prompt));
        // No history row is written until the document opens.
        assertTrue(rows().isEmpty());

        ((EditText) prompt.controller.view).setText("wrong");
        TestSupport.click(prompt.controller.positiveButton);
        // The wrong password goes through the load again, so the test idles until a new dialog
        // replaces the prompt.
        TestSupport.waitFor(() -> TestSupport.dialog() != prompt);
        AlertDialogWrapper again = TestSupport.dialog();
        assertEquals("The password is incorrect, try again", message(again));
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());

        ((EditText) again.controller.view).setText("secret");
        TestSupport.click(again.controller.positiveButton);
        // Only after the right password loads is the row written, as the sole row.
        TestSupport.loaded(read);
        assertEquals(3, read.pdfView.pdfFile.pageCount);
        assertEquals("locked.pdf", rows().get(0).filename);
    }

    @Test
    public void cancellingThePasswordSaysItCannotOpenAndLeaves() throws Exception {
        ReadActivity read = open(TestSupport.pdf("locked.pdf", 1, "secret"));
        TestSupport.click(TestSupport.dialog().controller.negativeButton);
        assertEquals("Cannot open this PDF file", ShadowToast.getTextOfLatestToast());
        assertTrue(read.isFinishing());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aDocumentInHistoryOffersToContinueAtItsLastPage() throws Exception {
        File file = TestSupport.pdf("seven.pdf", 6, null);
        // atPage 4 is one-based, so accepting lands on zero-based page 3 and declining on page 0,
        // in the order of expected.
        HistoryEntity row = TestSupport.history("seven.pdf", Uri.fromFile(file).toString(), 1, false, 1000, 4);
        int[] expected = {3, 0};
        for (int i = 0; i < 2; i++) {
            ReadActivity read = open(file);
            assertEquals(0, read.pdfView.state);
            AlertDialogWrapper offer = TestSupport.dialog();
            assertEquals("Continue from page 4?", message(offer));
            TestSupport.click(i == 0 ? offer.controller.positiveButton : offer.controller.negativeButton);
            TestSupport.loaded(read);
            assertEquals(expected[i], read.pdfView.getCurrentPage());
            assertEquals(row.id, read.historyItem.id);
        }
        // Both opens reuse the seeded row, so no second row appears.
        assertEquals(1, rows().size());
    }

    @Test
    public void theFourButtonsDeleteShareBookmarkAndJumpToAListedBookmark() throws Exception {
        File file = TestSupport.pdf("eight.pdf", 5, null);
        ReadActivity read = open(file);
        TestSupport.loaded(read);
        ShadowActivity shadow = shadowOf(read);
        int id = rows().get(0).id;

        TestSupport.click(read.findViewById(R.id.btn_read_share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        read.pdfView.jumpTo(2);
        TestSupport.click(read.findViewById(R.id.btn_read_add_bookmark));
        Intent add = shadow.getNextStartedActivity();
        assertEquals(BookmarkAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("ADD_NEW", add.getStringExtra("EXTRA_BOOKMARK_COMMAND"));
        assertEquals(id, add.getIntExtra("EXTRA_PDF_ID", -1));
        // The bookmark screen gets the zero-based current page as it is, while the history row
        // stores it plus one.
        assertEquals(2, add.getIntExtra("EXTRA_SELECT_AT_PAGE", -1));

        TestSupport.click(read.findViewById(R.id.btn_read_bookmarks));
        Intent list = shadow.getNextStartedActivity();
        assertEquals(BookmarkListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(id, list.getIntExtra("EXTRA_PDF_ID", -1));
        // A cancelled list leaves the page; a chosen bookmark jumps to its page.
        shadow.receiveResult(list, Activity.RESULT_CANCELED, new Intent().putExtra("EXTRA_SELECT_AT_PAGE", 4));
        assertEquals(2, read.pdfView.getCurrentPage());
        shadow.receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SELECT_AT_PAGE", 4));
        assertEquals(4, read.pdfView.getCurrentPage());

        TestSupport.click(read.findViewById(R.id.btn_read_delete));
        assertTrue(rows().isEmpty());

        // With the file gone, share starts nothing and shows a toast instead.
        assertTrue(file.delete());
        TestSupport.click(read.findViewById(R.id.btn_read_share));
        assertNull(shadow.getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail to share"));
    }

    @Test
    public void aFileThatIsNoPdfHasNoHistoryRowToBookmark() throws Exception {
        File file = TestSupport.pdf("broken.pdf", 1, null);
        // Plain text over the generated PDF gives a file the reader cannot parse.
        Files.writeString(file.toPath(), "not a pdf");
        ReadActivity read = open(file);
        assertEquals(4, read.pdfView.state);
        for (int button : new int[]{R.id.btn_read_add_bookmark, R.id.btn_read_bookmarks}) {
            // Reset each round so the second button must raise the toast itself.
            ShadowToast.reset();
            TestSupport.click(read.findViewById(button));
            assertEquals("Open the document from history first", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(read).getNextStartedActivity());
        }
        assertTrue(rows().isEmpty());
    }

    @Test
    public void aUriThatCannotBeOpenedOffersToGoBackOrToDropItsHistoryRow() throws Exception {
        File gone = TestSupport.pdf("gone.pdf", 1, null);
        // A deleted file's uri cannot be opened; with no history row the dialog offers only a way
        // back.
        assertTrue(gone.delete());
        ReadActivity read = open(gone);
        AlertDialogWrapper d = TestSupport.dialog();
        assertEquals("Cannot open this PDF file", message(d));
        assertNull(d.controller.positiveButton);
        TestSupport.click(d.controller.negativeButton);
        assertTrue(read.isFinishing());

        // Continuing a history row whose file is gone: the dialog can also remove the row.
        TestSupport.history("gone.pdf", Uri.fromFile(gone).toString(), 1, false, 1000, 2);
        read = open(gone);
        // With a row present, the continue offer comes first, and accepting it reaches the failure
        // dialog, now with a remove button.
        TestSupport.click(TestSupport.dialog().controller.positiveButton);
        AlertDialogWrapper remove = TestSupport.dialog();
        assertNotSame(d, remove);
        assertEquals("Remove from history", remove.controller.positiveButton.getText().toString());
        TestSupport.click(remove.controller.positiveButton);
        assertTrue(rows().isEmpty());
        assertTrue(read.isFinishing());
    }
}
