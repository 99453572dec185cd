package com.ralsatec.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import androidx.room.util.DBUtil;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatec.pdfreader.database.AppDatabase;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.jvm.functions.Function1;
import app.history.BookmarkDao;
import app.history.BookmarkInsertOperation;
import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import model.BookmarkEntity;
import model.HistoryEntity;
import ui.AlertDialogWrapper;

/** Shared steps of the tests: a fresh app state, the main looper, small PDFs and rows made through the app's own classes. */
public final class TestSupport {

    // Statics outlive a test in Robolectric's sandbox: start each test from a new database and the default mode.
    public static void reset() {
        AppDatabase.instance = null;
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(0);
        ReadActivity.fileName = null;
        // A real process id: the splash compares it with the one it stored.
        ShadowProcess.setPid(4321);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Idles the main looper until the condition holds (background loads post back to it).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    // A PDF with the given number of pages, encrypted when a password is given.
    public static File pdf(String name, int pages, String password) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.getDocumentInformation().setTitle("Title of " + name);
            if (password != null) {
                document.protect(new StandardProtectionPolicy("owner-" + password, password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    // Starts the activity and follows it to its resumed state.
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    // The next activity the app asked to start, started as the system would.
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // The reader has loaded its document (state 2).
    public static void loaded(ReadActivity read) throws InterruptedException {
        waitFor(() -> read.pdfView.state != 1);
        assertEquals(2, read.pdfView.state);
    }

    public static AlertDialogWrapper dialog() {
        return (AlertDialogWrapper) ShadowDialog.getLatestDialog();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    // A finger going down on the view at (x, fromY), moving in steps to toY, then up.
    public static void drag(View view, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    // A tap on the target's middle, given to the screen's root as the user's finger would be.
    public static void tap(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        drag(target.getRootView(), at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f, at[1] + target.getHeight() / 2f);
    }

    // Texts of the shown TextViews (buttons included) under the view.
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // The shown view with this text (a Start button, a tile's label).
    public static View view(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    public static View tile(Activity menu, String label) {
        return (View) view(menu.findViewById(R.id.rv), label).getParent();
    }

    // Runs a query as the app runs its reads.
    public static Object read(Function1 query) {
        return DBUtil.performBlocking(AppDatabase.getInstance(RuntimeEnvironment.getApplication()), true, false, query);
    }

    public static HistoryDao historyDao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).historyDao();
    }

    public static BookmarkDao bookmarkDao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).bookmarkDao();
    }

    // A history row as the reader writes it; returns it with its new id.
    public static HistoryEntity history(String filename, String uri, long atOrder, boolean pinned, long lastRead, int atPage) {
        HistoryEntity entity = new HistoryEntity(0, filename, "", uri, atOrder, pinned, false, atPage, lastRead, lastRead, false, 1, "{}");
        entity.viewType = 1;
        entity.id = (int) (long) (Long) DBUtil.performBlocking(historyDao().database, false, true, new HistoryInsertAction(historyDao(), entity, 1));
        return entity;
    }

    // A bookmark row as the add screen writes it.
    public static void bookmark(int pdfId, String name, int atPage, long create) {
        BookmarkEntity entity = new BookmarkEntity(0, pdfId, name, false, atPage, create);
        entity.viewType = 1;
        DBUtil.performBlocking(bookmarkDao().database, false, true, new BookmarkInsertOperation(bookmarkDao(), new BookmarkEntity[]{entity}, 1));
    }
}
