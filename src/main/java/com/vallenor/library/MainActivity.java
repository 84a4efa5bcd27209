/*
 * Splash screen that waits for a fixed number of init steps before opening the home church. Each
 * step increments an atomic counter: a successful application initialization, a 250 ms delay task,
 * and each call to applyChurch. When the counter reaches getRequiredInitCount, goHomeChurch runs.
 * While not initialized, each resume registers a local broadcast receiver and polls the stored
 * init result, and each pause cancels the delay task and unregisters the receiver.
 */
package com.vallenor.library;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity<A extends LibApplication> extends LibAbstractActivity<A> implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    private GoHomeAfterDelayTask mDelayTask = null;
    // Each resume before init completes looks at these steps again; each counts only once.
    private boolean asyncInitCounted, delayCounted;

    @Override
    void applyChurch(Church church) {
        onInitStepComplete();
    }

    @Override
    public void onClick(View v) {
        // Removing the listener stops a second tap from running goHomeChurch again.
        findViewById(R.id.splash_bg).setOnClickListener(null);

        // The tap skips the remaining wait: the pending delay is cancelled and the home church
        // opens directly.
        if (mDelayTask != null) {
            mDelayTask.cancel(true);
        }

        goHomeChurch();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, true);

        // A launcher start that lands on an existing task finishes at once instead of stacking a
        // second splash over the running screens.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setImmersiveMode(true);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onPause() {
        // Cancelling interrupts the task's sleep, and clearing its reference keeps its
        // onPostExecute from touching this activity.
        if (mDelayTask != null) {
            mDelayTask.cancel(true);
            mDelayTask.clearActivityReference();
        }
        mDelayTask = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isInitialized()) {
            registerInitReceiver();
        }
    }


    private final AtomicInteger initCounter = new AtomicInteger();

    /**
     * Three steps by default; subclasses that add steps raise this count.
     */
    protected int getRequiredInitCount() {
        return 3;
    }

    protected void onInitStepComplete() {
        // Uses equals, not >=, so goHomeChurch fires once: counts 1 and 2 do nothing, 3 opens
        // home, and a later 4th step does nothing.
        int complete = initCounter.incrementAndGet();
        if (complete == getRequiredInitCount()) {
            goHomeChurch();
        }
    }

    public boolean isInitialized() {
        return (initCounter.get() >= getRequiredInitCount());
    }

    protected void registerInitReceiver() {
        final IntentFilter it = new IntentFilter();
        it.addAction(LibApplication.BROADCAST_INITIALIZED_ACTION);

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, it);
        // Retries a failed initialization, then polls the stored result because the broadcast may
        // have been sent while no receiver was registered.
        app.retryFailedInitialization();

        if (app.isAsyncInitializedSucessfully() != null) {
            processAfterAsyncInit(app.isAsyncInitializedSucessfully());
        }

        // A fresh 250 ms delay task starts on each resume until one has been counted.
        if (!delayCounted) {
            mDelayTask = new GoHomeAfterDelayTask(this);
            mDelayTask.execute(250);
        }
    }

    /**
     * Failure counts no step and shows the no-connectivity dialog; success also enables
     * tap-to-skip on the splash.
     */
    private void processAfterAsyncInit(boolean success) {
        if (success) {
            findViewById(R.id.splash_bg).setOnClickListener(this);
            if (!asyncInitCounted) {
                asyncInitCounted = true;
                onInitStepComplete();
            }
        } else {
            showNoConnectivityDialog();
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final boolean hasArgs = intent.getExtras() != null;
            final Bundle xtras = hasArgs ? intent.getExtras() : null;

            if (LibApplication.BROADCAST_INITIALIZED_ACTION.equals(action)) {
                // The application always puts this extra when it sends this action.
                boolean success = xtras.getBoolean(LibApplication.XTRA_INITIALIZED);
                processAfterAsyncInit(success);
            }
        }
    };

    /**
     * Holds the activity weakly so a sleeping task does not keep a finished activity alive.
     */
    protected static class GoHomeAfterDelayTask extends AsyncTask<Integer, Integer, Integer> {

        private WeakReference<MainActivity> activitityRef;
        private boolean mCancelled = false;

        GoHomeAfterDelayTask(MainActivity activity) {
            this.activitityRef = new WeakReference<>(activity);
        }

        void clearActivityReference() {
            this.activitityRef = null;
        }

        @Override
        protected Integer doInBackground(Integer... delay) {
            // An interrupt from cancel(true) ends the sleep early; the task then reports 0 because
            // it was cancelled.
            long delayLong = delay[0].intValue();
            try {
                Thread.sleep(delayLong);
            } catch (InterruptedException ie) {
            }
            if (isCancelled()) {
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            MainActivity a = null;
            if (activitityRef != null) {
                a = activitityRef.get();
            }
            // The step counts only for a live activity and only when onCancelled has not run;
            // delayCounted is set before counting so later resumes do not start another delay.
            if (AbstractFragment.isLiveActivity(a)) {
                if (!mCancelled) {
                    a.delayCounted = true;
                    a.onInitStepComplete();
                }
                a.mDelayTask = null;
            }
        }

        @Override
        protected void onCancelled() {
            mCancelled = true;
        }
    }


}
