/*
 * Counts down the splash screen, updating the activity's progress bar every 10 ms. When time runs
 * out it starts the next activity unless startClicked shows it was already started, then clears
 * both the flag and the activity's timer reference.
 */
package app.splash;

import android.os.CountDownTimer;

import com.ralsatec.pdfreader.SplashActivity;

import timber.log.Timber;

public final class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashTimer(SplashActivity activity, long timeoutMillis) {
        super(timeoutMillis, 10L); // ticks every 10 ms

        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Timber.tag("CKH_SplashActivity").d("countdown().onFinish() ");
        if (!activity.startClicked) {
            Timber.tag("CKH_SplashActivity").d("countdown() start the GotoActivity");
            activity.startClicked = true;
            activity.startNextActivity();
        } else {
            Timber.tag("CKH_SplashActivity").d("countdown() is started. ignore this request");
        }
        activity.startClicked = false;
        activity.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The elapsed share of activity.timeoutMillis as a percentage: with 3000 ms in total and
        // 750 ms left, (3000 - 750) / 3000 * 100 gives 75.
        int progressValue = (int)( (activity.timeoutMillis - millisUntilFinished) / (float) activity.timeoutMillis * 100.0 );
        activity.progressBar.setProgress(progressValue);
        Timber.tag("CKH_SplashActivity").d("setProgress() total : %s", progressValue);
    }
}
