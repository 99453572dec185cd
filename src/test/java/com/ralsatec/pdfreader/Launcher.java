/*
 * Starts the app the way the device would. It uses a launcher intent, or a VIEW intent for the PDF
 * named by the pdf system property, and follows each activity it starts until no further start is
 * recorded. It prints the visible texts of every screen, then of the last screen, any dialog still
 * showing and the latest toast. It also writes the last window to a PNG.
 */
package com.ralsatec.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.github.barteksc.pdfviewer.PDFView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

// Starts the app as the device would and prints the screen that opens (not part of the test run).
// mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false [-Dpdf=/abs/path.pdf]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device gives the app a process id other than 0 (the splash's stored default).
        ShadowProcess.setPid(4321);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String pdf = System.getProperty("pdf");
        if (pdf != null) {
            // Another app hands the file over: VIEW with a file Uri and a read grant.
            intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(pdf).getAbsoluteFile()), "application/pdf")
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Limiting the query to this package keeps other apps' activities out of the match.
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Fails at once when no activity in the manifest accepts the intent.
        if (found.isEmpty()) throw new AssertionError("no activity in the manifest for " + intent);
        // The first match becomes the explicit target of the intent.
        intent.setClassName(app, found.get(0).activityInfo.name);

        // Start it, then follow each activity it opens until none is left.
        Activity activity = null;
        // The loop stops when nothing further was started, or when the next intent names no
        // component.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started: " + cls.getName());
            // setup() takes the activity through create, start and resume, so its views exist
            // before printing.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            printTexts(activity.getWindow().getDecorView());
            // Settling first lets starts posted by timers, such as the splash countdown, be
            // recorded before the next one is read.
            settle();
            // Taking the next started intent removes it, so each start is followed once.
            intent = shadowOf(app).getNextStartedActivity();
        }

        System.out.println("screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing one is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("picture: " + writePng(decor, activity));
    }

    // Runs the main looper through timers (the splash countdown) and waits for background tasks.
    private static void settle() throws InterruptedException {
        // Five seconds of virtual time fire pending timers. Fifty rounds of idling with a 100 ms
        // real sleep, about five seconds, let worker threads post their results, and the last idle
        // runs what the final sleep let through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof PDFView && ((PDFView) view).pdfFile != null) {
            PDFView pdfView = (PDFView) view;
            // getCurrentPage counts from zero, so one is added for a page number people read.
            System.out.println("  [PDFView] page " + (pdfView.getCurrentPage() + 1) + " of " + pdfView.pdfFile.pageCount);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are not printed.
            if (text != null && text.length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static String writePng(View decor, Activity activity) throws Exception {
        // A decor that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so the decor is measured and laid out at the display size first.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, under target.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
