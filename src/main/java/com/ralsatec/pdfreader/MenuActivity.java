/*
 * Shows the main menu as a two-column grid of four entries and routes taps to opening a PDF
 * through the system document picker, the history screen, a day/night toggle or the bookmark
 * screen. onCreate first reconciles the stored IS_NIGHT_MODE preference with the current UI mode,
 * then builds the layout, action bar and adapter and registers itself as the item click listener.
 * The Open PDF tap starts the picker with request code 1121. onActivityResult receives the chosen
 * URI, tries to keep a persistable grant and forwards the URI string to ReadActivity. Back press
 * clears the task and restarts at SplashActivity.
 */
package com.ralsatec.pdfreader;

import app.consent.ConsentHelper;

import actionbar.ActionBarHelper;

import tracking.ActivityTracker;

import app.history.MenuAdapter;

import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;

import recycler.ListItemAnimator;

import app.util.PermissionUtil;

import logging.AppLog;

import helper.AdHelper;

import model.MenuItem;

public class MenuActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Set to this in onCreate, and onClick and the preference code reach the activity through it,
     * so it is null only before onCreate runs.
     */
    public MenuActivity menuActivity = null;
    public ActionBarHelper actionBarHelper = null;
    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    /**
     * Built in onCreate. The list order must match the positions tested in onClick: 0 Open PDF, 1
     * History, 2 Day Night Mode, 3 Bookmark.
     */
    public ArrayList<MenuItem> menuItems = null;

    @Override
    public final void onResume() {
        AppLog.log("onResume() ");
        super.onResume();
    }

    /**
     * Acts only on a successful result for request 1121, so any other request code or a cancelled
     * picker is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1121 is the request code used by the "Open PDF" branch in onClick, so the two values
        // must stay in step.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1121) {
                Uri documentUri = null;
                if (data != null) {
                    ContentResolver cr = getContentResolver();
                    AppLog.log("takePersistableUriPermission() ");

                    documentUri = data.getData();
                    if (documentUri != null) {
                        AppLog.log("takePersistableUriPermission() check on this file %s", documentUri.toString());
                        // Keeps only the read and write bits the picker granted, because
                        // takePersistableUriPermission accepts only those; for example, flags READ
                        // (0x1) plus PERSISTABLE (0x40) give 0x1.
                        int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        try {
                            cr.takePersistableUriPermission(documentUri, takeFlags);
                            PermissionUtil.persistPermission(cr,documentUri);
                        }
                        catch (SecurityException e) {
                            // A failed grant is only logged, and the document still opens below
                            // with the grant the picker delivered.
                            Log.e("PERMISSION", "Unable to persist permission" ,e);
                        }
                    }
                    // get the uri of the chosen document
                    documentUri = data.getData();
                    if (documentUri != null) {
                        int takeFlags = data.getFlags();
                        // This only warns, and ReadActivity is started even when the read flag is
                        // absent.
                        if ((takeFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) {
                            AppLog.warn( "Read URI permission flag not available" );
                        }

                        AppLog.log("onActivityResult: uriImage.getPath=%s", documentUri.getPath());
                        AppLog.log("onActivityResult: uriImage.toString=%s", documentUri.toString());

                        Intent intent = new Intent(this, ReadActivity.class);
                        // Passes read and write grants on to ReadActivity so it can open the URI
                        // this activity was given.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // ReadActivity gets the URI as a string under EXTRA_URI, with COMMAND
                        // marking it as coming from the file chooser.
                        intent.putExtra("COMMAND", "COMMAND_FILE_CHOOSER_URI");
                        intent.putExtra("EXTRA_URI", documentUri.toString());
                        // Set before startActivity so the value is already in place when
                        // ReadActivity starts.
                        ActivityTracker.setCallingActivity("MenuActivity");
                        startActivity(intent);
                    } else {
                        AppLog.warn("onActivityResult: uriImage==null");
                    }
                } else {
                    AppLog.warn("onActivityResult: data==null");
                }
            }
        }
    }

    /**
     * Day/night handling runs before setContentView and depends on menuActivity being assigned
     * first, since the preference and system-service calls go through it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.log("MenuActivity.onCreate() ");
        menuActivity = this;

        AdHelper.getInstance();
        AppLog.log("manageDayNightMode()");
        // The preference lacks IS_NIGHT_MODE only until it is first written, so this branch seeds
        // it from the system setting and the else branch applies the stored value.
        if (!menuActivity.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE)
                .contains("IS_NIGHT_MODE")) {
            AppLog.log("first time run this app, so set the preference to the system mode");
            int nightMode = ((UiModeManager) menuActivity.getSystemService(Context.UI_MODE_SERVICE)).getNightMode();
            boolean isNightMode;
            // automatic and custom modes follow the current configuration
            if (nightMode == UiModeManager.MODE_NIGHT_AUTO || nightMode == UiModeManager.MODE_NIGHT_CUSTOM) {
                isNightMode = (menuActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
            } else {
                // A fixed system mode maps directly, so MODE_NIGHT_NO stores false and
                // MODE_NIGHT_YES stores true.
                isNightMode = nightMode == UiModeManager.MODE_NIGHT_YES;
            }
            AppLog.log("get the system day/night mode : isNightMode = %s", isNightMode);
            SharedPreferences.Editor editor = menuActivity.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer",
                    MODE_PRIVATE).edit();
            editor.putBoolean("IS_NIGHT_MODE", isNightMode);
            // commit writes synchronously, so the seeded value is stored before the menu is built.
            editor.commit();
        } else {
            AppLog.log("Second time of running. so check the application mode and the preference mode");
            boolean isApplicationNightMode = (menuActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
            boolean isPreferenceNightMode = menuActivity.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE)
                    .getBoolean("IS_NIGHT_MODE", false);
            AppLog.log("isApplicationNightMode = %s", isApplicationNightMode);
            AppLog.log("isPreferenceNightMode = %s", isPreferenceNightMode);
            // Only a mismatch calls setDefaultNightMode; for example, stored true while the
            // configuration is day switches to night, and equal values leave the mode alone.
            if (isApplicationNightMode != isPreferenceNightMode) {
                AppLog.log("Application mode not the same in Preference Mode, need to switch");
                AppLog.log("switch to %s", isPreferenceNightMode ? "Night Mode" : "Day Mode");
                if (isPreferenceNightMode) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            } else {
                AppLog.log("do nothing. System and application in the same mode");
            }
        }
        setContentView(R.layout.activity_menu);

        final ConstraintLayout mainLayout = findViewById(R.id.ll);
        AdHelper.getInstance().setupLayout(menuActivity, mainLayout);

        actionBarHelper = new ActionBarHelper(menuActivity, R.string.app_name);
        // On API 35 and above a different action bar setup is used, which per the log adds a back
        // button at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AppLog.log("onCreate: SDK_INT >= 35, the 3 button are default hide. so add a back button to the top.");
            actionBarHelper.setUp();
        }else{
            actionBarHelper.setupActionBar();
        }

        new ConsentHelper(menuActivity, actionBarHelper);

        String TAG = "SAMPLE_MenuActivity";
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(0,R.drawable.ic_folder,"Open PDF"));
        menuItems.add(new MenuItem(1,R.drawable.ic_history,"History"));
        menuItems.add(new MenuItem(2,R.drawable.ic_night,"Day Night Mode"));
        menuItems.add(new MenuItem(3,R.drawable.ic_bookmark,"Bookmark"));
        recyclerView = findViewById(R.id.rv);
        // Two columns, so the four items form a 2 by 2 grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(2);
        recyclerView.setLayoutManager(layoutManager);

        ListItemAnimator animator = new ListItemAnimator();
        recyclerView.setItemAnimator(animator);

        for (final MenuItem item : menuItems) {

            Log.d(TAG, "Menu item id :" + item.id + " ivIcon :" + item.iconRes + " description :" + item.label);
        }

        MenuAdapter menuAdapter = new MenuAdapter();
        menuAdapter.useBackground = false;
        menuAdapter.items = menuItems;
        menuAdapter.activity = this;
        // AdHelper's answer decides useBackground and replaces the false assigned above.
        menuAdapter.useBackground = AdHelper.getInstance().shouldUseBackground(this);
        adapter = menuAdapter;
        recyclerView.setAdapter(menuAdapter);
        // Registers this activity as the adapter's ItemClickListener, so taps are handled by
        // onClick below.
        adapter.clickListener = menuActivity;
    }

    @Override
    public void onClick(View view) {
        // The tapped item's layout position selects the action. It is -1 when no view holder is
        // found, which matches no branch and does nothing.
        RecyclerView.ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(view);
        int itemPosition = viewHolder != null ? viewHolder.getLayoutPosition() : -1;
        AppLog.log("onClick(View view) click on itemPosition:%s",itemPosition);
        if (itemPosition == 0) {
            AppLog.log("Click on position 0. open PDF by open file chooser then goto ReadActivity");
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            // Asks for read, write and persistable grants so onActivityResult can try to keep
            // access to the chosen file.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select PDF"), 1121);
        } else if (itemPosition == 1) {
            AppLog.log("Click on position 1. view History = HistoryActivity");
            final Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        } else if (itemPosition == 2) {
            AppLog.log("MyDayNightMode.switchMode()");
            AdHelper.getInstance();
            AppLog.log("switchMode()");
            Context baseContext = menuActivity.getBaseContext();
            // Reads the stored flag, defaulting to false (day) when it is unset, and inverts it;
            // for example, stored false sets MODE_NIGHT_YES and saves true.
            boolean isNightMode = baseContext.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE)
                    .getBoolean("IS_NIGHT_MODE", false);
            AppLog.log("Preference isNightMode = %s", isNightMode);
            boolean switchToNightMode = !isNightMode;
            if (!isNightMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            AppLog.log("Preference switch to %s", !isNightMode ? "Night Mode" : "Day Mode");
            SharedPreferences.Editor editor = baseContext.getSharedPreferences("com.sample.preference_file_keyPDF Reader - PDF Viewer",
                    MODE_PRIVATE).edit();
            editor.putBoolean("IS_NIGHT_MODE", switchToNightMode);
            editor.commit();
            // Runs after commit, so the new value is already stored when the activity is refreshed
            // and onCreate compares it with the configuration.
            AdHelper.refreshActivity(menuActivity);

        } else if (itemPosition == 3) {
            AppLog.log("Click on position 3. open Bookmark");
            final Intent intent = new Intent(this, BookmarkActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onBackPressed() {
        AppLog.log(" onBackPressed() clear all task, and go back to start in SplashActivity");
        // super.onBackPressed runs first. finishAffinity then closes this task's activities, and
        // the new-task and clear-task flags start SplashActivity as the only activity of a fresh
        // task.
        super.onBackPressed();

        final Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.finishAffinity();
        startActivity(intent);
    }
}
