/*
 * Shows the launch screen, applies the stored language and theme, and then either hands a document
 * from another app to ReadActivity or runs a SplashTimer countdown. attachBaseContext runs before
 * onCreate and sets the locale from the SELECTED_LANGUAGE preference. onCreate logs device
 * details, sets up the views and full screen, and forwards ACTION_VIEW or ACTION_SEND content.
 * onResume picks the countdown length by comparing the stored process id with the current one, and
 * starts a timer unless a forward already happened. The timer lives in countDownTimer, which
 * onPause, onBackPressed and startNextActivity all cancel and clear, so each resume starts at most
 * one.
 */
package com.ralsatec.pdfreader;

import helper.AdHelper;
import app.config.ConfigReader;
import app.consent.ErrorLogTree;
import app.consent.ThemeHelper;
import app.settings.AppFlags;
import app.splash.SplashTimer;
import app.util.PermissionUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {

	private static final String TAG = "ACME_SplashActivity";

	public final AdHelper helper = new AdHelper();;
	/**
	 * Set to this in onCreate, and later calls go through it, so it stays null until onCreate
	 * runs.
	 */
	public SplashActivity activity = null;
	/**
	 * Set before a document is forwarded to ReadActivity and reset if forwarding throws; while
	 * true, onResume starts no countdown.
	 */
	public boolean forwardedToReader = false;

	public View decorView;
	/**
	 * Countdown length in milliseconds; the default is 600.
	 */
	public long timeoutMillis = 600;
	public ProgressBar progressBar = null;
	public boolean startClicked = false;
	public TextView statusText;
	/**
	 * Set in attachBaseContext from the stored preference, which defaults to "en"; being static,
	 * it is shared by every instance.
	 */
	public static String selectedLanguage;
	public static Locale currentLocale;

	public static final int defaultValue = 0;

	/**
	 * Null whenever no countdown is running; onResume only starts a new one when this is null.
	 */
	public CountDownTimer countDownTimer = null;

	public Class nextActivity = AppFlags.enabled ? MenuActivity.class : MenuActivity.class;

	/**
	 * Cancels and clears any running countdown before starting nextActivity, so it cannot fire
	 * after this call. The splash is not finished here.
	 */
	public final void startNextActivity() {                    // Call when user Press "start" button OR CountDown finish
		Timber.tag(TAG).d("startGotoActivity() ");
		if (countDownTimer != null) {
			countDownTimer.cancel();
			Timber.tag(TAG).d("cancel countDownTimer ");
		}
		countDownTimer = null;

		Timber.tag(TAG).d("startGotoActivity() start the GotoActivity");
		startActivity(new Intent(this, nextActivity));
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Reads the preference file used throughout this class; this runs before onCreate, so the
		// locale is fixed before any resources load.
		SharedPreferences prefs = newBase.getSharedPreferences("com.acme.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE);
		selectedLanguage = prefs.getString("SELECTED_LANGUAGE", "en");

		int dashIndex = selectedLanguage.indexOf("-");

		// A value like "zh-rTW" splits into "zh" and "rTW", and every lowercase r is removed from
		// the second part, giving Locale("zh", "TW"). A value with no dash, or with a dash at
		// index 0, is used whole as the language.
		if (dashIndex > 0) {
			String[] parts = selectedLanguage.split("-");
			parts[0] = parts[0].trim();
			parts[1] = parts[1].replace("r", "").trim();
			Timber.d(parts[0] + "  " + parts[1]);

			currentLocale = new Locale(parts[0], parts[1]);
		} else {
			currentLocale = new Locale(selectedLanguage);
		}

		// The locale becomes the JVM default as well as the wrapped context's locale, so
		// formatting without an explicit locale follows it too.
		Locale.setDefault(currentLocale);
		Configuration configuration = new Configuration();

		configuration.setLocale(currentLocale);

		super.attachBaseContext(newBase.createConfigurationContext(configuration));
	}

	@Override
	public final void onBackPressed() {
		Timber.tag(TAG).d(" onBackPressed() exit application. by call super()");
		super.onBackPressed();

		// Cancels the countdown so it cannot act after the user leaves; finish() then closes the
		// splash.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			Timber.tag(TAG).d("cancel countDownTimer ");
		}
		countDownTimer = null;

		finish();
	}

	public void onClickStart(View v) {
		Timber.tag(TAG).d("onClickStart() ");
		Timber.tag(TAG).d("startGotoActivity() form onClickStart()");
		// Marks a user-started transition; onCreate resets it to false.
		startClicked	= true;

		startNextActivity(); // user click start button
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		activity = this;

		System.out.println("SplashActivity.onCreate()");

		// Remove all planted trees, then plant the error log tree
		Timber.uprootAll();
		// Removing every planted tree first means repeated onCreate calls leave exactly one
		// ErrorLogTree, so log lines are not duplicated.
		Timber.plant(new ErrorLogTree());

		// All diagnostic logging sits in one try block. Any exception, such as a null telephony
		// service, is logged and skipped so that startup continues.
		try {
			Timber.d("---------- APP -------------------");

			int versionCode;
			try {
				versionCode = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Timber.e(e.toString());
				e.printStackTrace();
				// Falls back to 0 when the package lookup fails, so the log line still prints.
				versionCode = 0;
			}

			Timber.d("showInfo: BuildConfig.VERSION_CODE = %s", versionCode);
			Timber.d("showInfo: BuildConfig.VERSION_NAME = %s", PermissionUtil.versionName(activity.getApplicationContext()));
			Timber.d("---------- OS -------------------");
			Timber.d("showInfo: Build.VERSION.SDK_INT = %s",	Build.VERSION.SDK_INT);
			Timber.d("showInfo: Build.VERSION.CODENAME = %s", Build.VERSION.CODENAME);
			Timber.d("showInfo: Build.VERSION.RELEASE = %s",	Build.VERSION.RELEASE);
			Timber.d("showInfo: Build.VERSION.INCREMENTAL = %s",	Build.VERSION.INCREMENTAL);
			Timber.d("---------- LANGUAGE -------------------");

			// Get the system's locale
			Locale systemLocale = activity.getApplicationContext().getResources().getConfiguration().getLocales().get(0);

			// Get the language code (zh for Chinese)
			String languageCode = systemLocale.getLanguage();
			Timber.d("Language = %s", languageCode);

			// Get the country code (TW, TH for Thailand)
			String countryCode = systemLocale.getCountry();
			Timber.d("Country = %s", countryCode);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				Timber.d("showInfo: Build.VERSION.RELEASE_OR_CODENAME = %s", Build.VERSION.RELEASE_OR_CODENAME);
			}
			Timber.d("showInfo: Locale Country code = %s", activity.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getCountry());
			Timber.d("showInfo: Network Country code = %s", ((TelephonyManager)activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso());
			Timber.d("---------- ADMOB DEVICE ID -------------------");
			Timber.d("showInfo: Admob Test Device ID = %s", ThemeHelper.admobTestDeviceId(activity.getApplicationContext()));
			Timber.d("---------- My Process ID -------------------");
			Timber.d("showInfo: My current Process ID = %s", android.os.Process.myPid());
		} catch (Exception exception)  {
			Timber.e(exception.toString());
			exception.printStackTrace();
		}
		// Runs after the diagnostics block, so theme setup happens even if logging threw.
		ThemeHelper.applyTheme(activity);

		Timber.d("** Changing the default to pre selected");
		getResources();

		SharedPreferences sharedPreferences = getSharedPreferences("com.acme.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE);

		// Check if the user has launched the app before
		boolean isFirstTimeLaunch = sharedPreferences.getBoolean("IsFirstTimeLaunch", true);

		// Only the first launch writes the flag; commit() writes synchronously, so the next launch
		// reads false.
		if (isFirstTimeLaunch) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("com.acme.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE).edit();
			editor.putBoolean("IsFirstTimeLaunch", false);
			editor.commit();

			nextActivity = AppFlags.enabled ? MenuActivity.class : MenuActivity.class;
		}

		decorView =  getWindow().getDecorView();

		progressBar =  findViewById(R.id.progressBar);

		// Show on screen
		TextView textViewVersion = findViewById(R.id.textViewVersion);
		textViewVersion.setText(PermissionUtil.versionName(activity.getApplicationContext()));

		statusText = findViewById(R.id.textStatus);
		statusText.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();

		// The extra falls back to the current timeoutMillis (600). onResume overwrites the value
		// with 3000 or 600 before any countdown starts, so this value is not what the timer uses.
		if (intent != null) {
			timeoutMillis = intent.getLongExtra("EXTRA_SET_TIME_OUT", timeoutMillis);
			Timber.tag(TAG).d("call back from other activity, Set time out to " + timeoutMillis);
		} else {
			Timber.tag(TAG).d("onCreate: initial call, so set time out to : " + timeoutMillis);
		}

		// API 30 and later hide the status and navigation bars through WindowInsetsController;
		// older versions use the system UI flags for the same immersive full screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			final WindowInsetsController insetsController = getWindow().getInsetsController();
			if (insetsController != null) {
				insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
				ConfigReader.configureInsets(insetsController);
			}
		} else {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE
			);
		}

		startClicked = false;

		Intent launchIntent = getIntent();
		if (launchIntent != null) {
			Timber.d("Handle to open PDF from other app");
			try {
				// ACTION_VIEW carries the document in getData() and ACTION_SEND carries it in the
				// EXTRA_STREAM extra; both are forwarded to ReadActivity the same way.
				if (Intent.ACTION_VIEW.equals(launchIntent.getAction())) {
					Timber.d("onCreate: Intent.ACTION_VIEW ");
					Uri uriPdf = launchIntent.getData();

					int	flags = launchIntent.getFlags();
					boolean hasReaderFlag			= (flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0;
					boolean hasWriteFlag			= (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0;
					boolean hasPersistableFlag	= (flags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0;
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_READ_URI_PERMISSION: %s",  hasReaderFlag);
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_WRITE_URI_PERMISSION: %s",  hasWriteFlag);
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_PERSISTABLE_URI_PERMISSION: %s",  hasPersistableFlag);

					// Only the read and write grant bits are passed on, and the persistable bit is
					// logged but dropped. Example: incoming flags with read and persistable set
					// yield only FLAG_GRANT_READ_URI_PERMISSION.
					final int takeFlags = launchIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					// Set before startActivity, so onResume skips the countdown while ReadActivity
					// opens.
					forwardedToReader = true;

					Intent readerIntent = new Intent(SplashActivity.this, ReadActivity.class);
					readerIntent.putExtra("COMMAND", "COMMAND_OPEN_FILE_FROM_OTHER_APP");
					readerIntent.putExtra("EXTRA_URI", uriPdf.toString());
					readerIntent.setData(uriPdf);
					readerIntent.addFlags(takeFlags);
					startActivity(readerIntent);

				} else if (Intent.ACTION_SEND.equals(launchIntent.getAction())) {
					Timber.d("onCreate: Intent.ACTION_SEND ");
					Uri uri = launchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
					int flags = launchIntent.getFlags();
					boolean hasReaderFlag			= (flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0;
					boolean hasWriteFlag			= (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0;
					boolean hasPersistableFlag	= (flags & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0;
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_READ_URI_PERMISSION: %s",  hasReaderFlag);
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_WRITE_URI_PERMISSION: %s",  hasWriteFlag);
					Timber.d("PermissionCheck have the Flag in Intent  FLAG_GRANT_PERSISTABLE_URI_PERMISSION: %s",  hasPersistableFlag);

					final int takeFlags = launchIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					forwardedToReader = true;

					Intent readerIntent = new Intent(SplashActivity.this, ReadActivity.class);
					readerIntent.putExtra("COMMAND", "COMMAND_OPEN_FILE_FROM_OTHER_APP");
					readerIntent.putExtra("EXTRA_URI", uri.toString());
					readerIntent.setData(uri);
					readerIntent.addFlags(takeFlags);
					startActivity(readerIntent);
				}
			} catch (Exception exception) {
				// A null URI makes toString() throw above; resetting the flag lets onResume run
				// the normal countdown instead.
				Timber.d("uriPdf is null");
				forwardedToReader = false;
			}
		} else {
			Timber.d("onCreate: intent is null");
		}

	}



	@Override
	public final void onResume() {
		super.onResume();
		Timber.tag(TAG).d(" onResume() ");

		// After a forward the splash only waits, so no countdown runs on top of the reader.
		if (forwardedToReader) {
			Timber.d("onResume(): isForwordReadActivity = true");
			return;
		}

		int currentProcessId = android.os.Process.myPid();
		Timber.tag(TAG).d("showInfo: My current Process ID = %s", currentProcessId);

		// The stored id defaults to 0 when none is saved. Example: the first resume in process
		// 4321 finds 0, stores 4321 and waits 600 ms. A later resume in the same process finds
		// 4321 and waits 3000 ms with the status text shown. A new process gets a new id and is
		// treated as a first launch again.
		int savedProcessId = activity.getSharedPreferences("com.acme.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE).getInt("PREFERENCE_MY_CURRENT_PROCESS_ID", 0);
		if ( currentProcessId ==  savedProcessId ) {
			// Reopened within the same process: wait longer and show the status text
			timeoutMillis = 3000;

			statusText.setVisibility(View.VISIBLE);

		} else {
			// firs time launch
			timeoutMillis = 600;
			SharedPreferences.Editor editor = activity.getSharedPreferences("com.acme.preference_file_keyPDF Reader - PDF Viewer", MODE_PRIVATE).edit();
			editor.putInt("PREFERENCE_MY_CURRENT_PROCESS_ID", currentProcessId);
			editor.commit();
		}

		Timber.tag(TAG).d("showInfo: time out = %s", timeoutMillis);
		// onPause clears the timer, so each resume starts a new one; a timer still running here
		// would keep its original length even if timeoutMillis changed above.
		if (countDownTimer != null) {
			Timber.tag(TAG).d("countDownTimer not null, not create a new countDownTimer, so just return");
			return;
		}
		// Start the splash countdown
		countDownTimer = new SplashTimer(this, timeoutMillis).start();

	}

	// The countdown stops with the screen, so it never starts the next screen from a screen that
	// is gone; onResume starts a new one.
	@Override
	public final void onPause() {
		super.onPause();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			Timber.tag(TAG).d("cancel countDownTimer ");
		}
		countDownTimer = null;
	}
}
