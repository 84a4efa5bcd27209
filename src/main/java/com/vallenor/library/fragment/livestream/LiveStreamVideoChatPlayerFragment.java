/*
 * Shows a scheduled live stream beside a chat that runs in a WebView. The area's LiveData delivers
 * a LiveStreamChat, and on each change the observer calls showVideo and then loadChat. showVideo
 * picks the no-video panel, a countdown or the player from the stream's final start and end times.
 * loadChat opens the bundled chat page only from thirty minutes before the start to thirty minutes
 * after the end, and only once a username is stored in the app settings. The countdown drives
 * itself with a Timer whose ticks, posted to the UI thread, call showVideo and loadChat again as
 * thresholds pass, while the chat page reads its ids and name through a JavaScript bridge named
 * app and reports back when its UI is ready.
 */
package com.vallenor.library.fragment.livestream;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.LiveStreamVideoArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.media.ExoPlayerFragment;
import com.vallenor.library.media.HTML5VideoFragment;
import com.vallenor.library.media.Media;
import com.vallenor.library.media.YoutubeFragment;
import com.vallenor.library.model.Icon;
import com.vallenor.library.model.LiveStreamChat;
import com.vallenor.library.util.DateUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as a click listener only for the set-name button. Each show* method below sets the
 * visibility of a fixed group of panels, so the screen state is whatever the last of these calls
 * left.
 */
public class LiveStreamVideoChatPlayerFragment extends AbstractFragment<LiveStreamVideoArea, ChurchActivity> implements View.OnClickListener {
    /**
     * Time units in milliseconds, used both as thresholds and as divisors when the countdown text
     * is built.
     */
    private static final long DAYS = 86400000;
    private static final boolean DEBUG = false;
    private static final long HOURS = 3600000;
    private static final long MINUTES = 60000;
    private static final long SECONDS = 1000;
    private static final String TAG = LiveStreamVideoChatPlayerFragment.class.getSimpleName();
    /**
     * Handed to the chat page through getAppId.
     */
    private static final String TALKJS_API_ID = "YOUR_TALKJS_APP_ID";
    /**
     * Margin around the stream during which the chat stays open, and the lead time at which the
     * countdown opens the chat.
     */
    private static final long THIRTY_MINUTES_IN_MILLIS = 1800000;
    /**
     * When the per-second countdown reaches this, it asks showVideo once to re-evaluate the
     * stream.
     */
    private static final long THIRTY_SECONDS_IN_MILLIS = 30000;
    /**
     * Loaded into the chat WebView when the username is cleared, so the previous chat page is
     * unloaded.
     */
    private static final String WEBVIEW_BLANK_PAGE = "about:blank";

    /**
     * FontAwesome glyph drawn as the profile menu icon in onPrepareOptionsMenu.
     */
    public static final Icon USER_PROFILE_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT,61447);

    private String mChatUsername;
    private EditText mNameEditText;
    private View mNoChatPanel;
    private ImageView mNoVideoLogo;
    private TextView mNoVideoMessage;
    private View mNoVideoPanel;
    private Button mSetnameButton;
    private TextView mSetnameIcon;
    private View mSetnamePanel;
    private TextView mVideoCountDown;
    /**
     * Holds either the one-shot hourly timer or the per-second ticker; stopTimer cancels and
     * clears it.
     */
    private Timer mVideoCountTimeout;
    private ImageView mVideoCountDownLogo;
    private View mVideoCountDownPanel;
    private View mVideoPanel;
    private View mWaitSpinnerProgressBar;

    private WebView talkJSWebView;
    /**
     * Set on the first non-null stream, so WebView settings and the chrome client are applied once
     * per fragment instance.
     */
    private boolean webViewInitialized;
    /**
     * Child fragment currently placed in the video panel; cleared whenever a non-video panel is
     * shown.
     */
    private Fragment player;
    private LiveStreamChat liveStreamChat;
    private LiveData<LiveStreamChat> liveStreamChatLD;
    private WebChromeClient webChromeClient;

    /**
     * The options menu is enabled here, so the profile item appears without the caller having to
     * do so.
     */
    public static LiveStreamVideoChatPlayerFragment newInstance(Bundle args) {
        LiveStreamVideoChatPlayerFragment ret = new LiveStreamVideoChatPlayerFragment();

        ret.setArguments(args);
        ret.setHasOptionsMenu(true);

        return ret;
    }

    /**
     * Falls back to the base title until a stream has been delivered, and again after onStop
     * clears it.
     */
    @Override
    public CharSequence getTitle() {
        if (null != liveStreamChat) {
            return liveStreamChat.getTitle();
        } else {
            return super.getTitle();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_video_chat_player, menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the profile dialog; its callback stores the name and reloads the chat.
        if(item.getItemId() == R.id.menu_user_profile) {
            UserProfileDialog.showDialog(activity, userProfileCallback);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Applies the FontAwesome icon to the profile item each time the menu is prepared.
        MenuItem menuItem = menu.findItem(R.id.menu_user_profile);
        USER_PROFILE_ICON.setAsMenuIcon(church, menuItem);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate( R.layout.fragment_livestream_video_chat_player, container, false);
        mVideoPanel = ret.findViewById(R.id.videoPanel);

        // on recreation, pick up the player fragment that had been in the video panel
        player = savedInstanceState != null
                ? getChildFragmentManager().findFragmentById(R.id.videoPanel)
                : null;

        mNoVideoPanel = ret.findViewById(R.id.noVideoPanel);
        mNoVideoLogo = (ImageView) mNoVideoPanel.findViewById(R.id.noVideoChurchLogo);
        mNoVideoMessage = (TextView) mNoVideoPanel.findViewById(R.id.noVideoDescription);

        mVideoCountDownPanel = ret.findViewById(R.id.videoCountDownPanel);
        mVideoCountDownLogo = (ImageView) mVideoCountDownPanel.findViewById(R.id.videoCountDownChurchLogo);
        mVideoCountDown = (TextView) mVideoCountDownPanel.findViewById(R.id.videoCountDown);

        mNoChatPanel = ret.findViewById(R.id.noChatPanel);

        mSetnamePanel = ret.findViewById(R.id.noUsernamePanel);
        mSetnameButton = (Button) mSetnamePanel.findViewById(R.id.setUsernameButton);
        mNameEditText = (EditText) mSetnamePanel.findViewById(R.id.username);
        mSetnameIcon = (TextView) mSetnamePanel.findViewById(R.id.usernameIcon);
        mSetnameButton.setOnClickListener(this);
        getThemeHelper().setChurchButtonTheme(mSetnameButton);
        getThemeHelper().setChurchThemeColor(mSetnameIcon);
        // Labels the keyboard action key; the listener below sends the name on any editor action.
        mNameEditText.setImeActionLabel("Start Chat", KeyEvent.KEYCODE_ENTER);
        mNameEditText.setOnEditorActionListener((v, actionId, event) -> submitUsername(v, actionId, event));

        mWaitSpinnerProgressBar = ret.findViewById(R.id.waitSpinnerProgressBar);
        talkJSWebView = (WebView) ret.findViewById(R.id.chatPanel);

        // Starts with only the spinner visible; the observer decides which panels to show once a
        // stream arrives.
        mVideoPanel.setVisibility(View.GONE);
        mVideoCountDownPanel.setVisibility(View.GONE);
        mNoVideoPanel.setVisibility(View.GONE);
        mSetnamePanel.setVisibility(View.GONE);
        talkJSWebView.setVisibility(View.GONE);
        mWaitSpinnerProgressBar.setVisibility(View.VISIBLE);
        mNoChatPanel.setVisibility(View.GONE);
        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observing in onStart pairs with onStop clearing state: LiveData redelivers its latest
        // value when the fragment becomes active, so the panels are rebuilt on each return.
        // Failures from the area are printed and leave the spinner showing.
        try {
            liveStreamChatLD = getArea().getLiveStreamChat();
            liveStreamChatLD.observe(this, liveStreamChatObserver);
        } catch(Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Stopping the timer keeps ticks from calling showVideo while the fragment is stopped;
        // clearing the stream makes getTitle fall back until the next delivery.
        stopTimer();

        liveStreamChat = null;
        player = null;

        super.onStop();
    }

    /**
     * Each delivery rebuilds both halves of the screen: showVideo for the video side and loadChat
     * for the chat side. A null stream stops the countdown and shows both empty panels.
     */
    private Observer<LiveStreamChat> liveStreamChatObserver = new Observer<LiveStreamChat>() {
        @Override
        public void onChanged(LiveStreamChat newLiveStreamChat) {
            liveStreamChat = newLiveStreamChat;

            if (null != liveStreamChat) {
                activity.setTitle(liveStreamChat.getTitle());

                showVideo();

                if (false == webViewInitialized) {
                    webViewInitialized = true;

                    // DOM storage and JavaScript are turned on for the bundled chat page.
                    final WebSettings webViewSettings = talkJSWebView.getSettings();
                    webViewSettings.setSupportMultipleWindows(true);
                    webViewSettings.setSupportZoom(false);
                    webViewSettings.setDomStorageEnabled(true);
                    webViewSettings.setJavaScriptEnabled(true);
                    webViewSettings.setDefaultTextEncodingName("utf-8");

                    // Passes console messages on to the default handling.
                    webChromeClient = new WebChromeClient() {
                        @Override
                        public boolean onConsoleMessage(ConsoleMessage cmsg) {
                            String consoleLine = cmsg.message() + " -- From line "
                                    + cmsg.lineNumber() + " of "
                                    + cmsg.sourceId();
                            return super.onConsoleMessage(cmsg);
                        }
                    };
                    talkJSWebView.setWebChromeClient(webChromeClient);
                }

                // loadChat reloads the page only when the stored username differs from the one
                // already loaded, so repeated deliveries keep the current chat.
                loadChat();
            } else {
                // No stream is left to count down to.
                stopTimer();
                showNoVideoPanel();
                showNoChatPanel();
            }
        }
    };

    /**
     * Bridge exposed to the chat page as the JavaScript object app. The page calls its annotated
     * methods from a thread other than the UI thread, so anything that touches views is posted
     * with runOnUiThread.
     */
    private class WebViewInterface {
        /**
         * Watchdog started by startLoading and cancelled by showChatUi or by a later startLoading.
         */
        private Timer loadTimeout;

        @JavascriptInterface
        public String getAppId() {
            return TALKJS_API_ID;
        }

        @JavascriptInterface
        public String getConversationId() {
            return liveStreamChat.getTalkJsChatId();
        }

        @JavascriptInterface
        public String getUserId() {
            // The chat user id is the app's device id hash, independent of the chosen name.
            return app.getDeviceIdHash();
        }

        @JavascriptInterface
        public String getUserName() {
            return getUsername();
        }

        @JavascriptInterface
        public void showChatUi() {
            if (null != loadTimeout) {
                loadTimeout.cancel();
            }

            activity.runOnUiThread(this::showChatPanelOnUiThread);
        }

        @JavascriptInterface
        public void startLoading() {
            if (null != loadTimeout) {
                loadTimeout.cancel();
            }
            final Timer timeout = new Timer();
            loadTimeout = timeout;

            loadTimeout.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeout.cancel();
                    showLoadError();
                }
            }, 10000);
        }

        private void exitAfterLoadError(DialogInterface dialog, int id) {
            onBackPressed();
        }

        /**
         * Retry goes through loadChat, which checks the chat window and the username again.
         */
        private void retryLoad(DialogInterface dialog, int id) {
            loadChat();
        }

        private void showChatPanelOnUiThread() {
            showChatPanel();
        }

        /**
         * Runs on the Timer thread, so the dialog is built on the UI thread.
         */
        private void showLoadError() {
            activity.runOnUiThread(this::showLoadErrorDialog);
        }

        private void showLoadErrorDialog() {
            // Retry reloads the chat; back leaves the screen.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.activity_videochat_load_error_dialog_title)
                    .setMessage(R.string.activity_videochat_load_error_dialog_message)
                    .setPositiveButton(R.string.activity_videochat_load_error_retry, (dialog, id) -> retryLoad(dialog, id))
                    .setNegativeButton(R.string.activity_videochat_load_error_back, (dialog, id) -> exitAfterLoadError(dialog, id))
                    .create().show();
        }
    }

    /**
     * Shared by the profile dialog, the set-name button and the keyboard action. A non-blank name
     * is stored and a blank one removed, then loadChat picks the panel. With the name removed,
     * loadChat shows the set-name panel, which clears mChatUsername, so any later non-blank name
     * counts as new and reloads the page.
     */
    UserProfileDialog.UserProfileResult userProfileCallback = new UserProfileDialog.UserProfileResult() {
        @Override
        public void dialogClosed(String username) {
            SharedPreferences.Editor editor = app.getSettings().edit();

            if(StringUtils.isNotBlank(username))
                editor.putString(LibApplication.PREFS_PROFILE_USER_NAME, username);
            else
                editor.remove(LibApplication.PREFS_PROFILE_USER_NAME);

            editor.apply();

            loadChat();
        }
    };

    /**
     * Returning true consumes the editor action, so the field does not handle it further.
     */
    private boolean submitUsername(TextView v, int actionId, KeyEvent event) {
        Utils.hideSoftKeyboard(mNameEditText, activity);

        userProfileCallback.dialogClosed(mNameEditText.getText().toString());

        return true;
    }

    /**
     * Appends one unit of the countdown and returns what is left for the smaller units. A part is
     * written when it is above zero or when includeLeadingZero is set; under the same flag it is
     * padded to two digits, and it is joined to earlier parts with a colon. For a positive part,
     * the modulo by millisDivisor * timePart equals the remainder below one unit, because
     * timeInMillis is less than twice that product: 5,400,000 ms with HOURS gives part 1 and
     * returns 1,800,000.
     */
    private long appendTimePart(StringBuilder ret, long timeInMillis, long millisDivisor, boolean includeLeadingZero) {
        long timePart = timeInMillis / millisDivisor;

        if (timePart > 0 || includeLeadingZero) {
            if (ret.length() > 0) ret.append(':');

            if (includeLeadingZero && timePart < 10) ret.append('0');
            ret.append(timePart);

            return timePart > 0 ? timeInMillis % (millisDivisor * timePart) : 0;
        }

        // A unit that is not written passes the value through unchanged.
        return timeInMillis;
    }

    /**
     * Empty when no name has been stored, which the callers treat as blank.
     */
    private String getUsername() {
        return app.getSettings().getString(LibApplication.PREFS_PROFILE_USER_NAME, "");
    }

    /**
     * Decides the chat side from the current time and the stored username. Example: with a start
     * at S, a nowInMillis of S minus 1,700,000 is inside the window and S minus 1,900,000 is not.
     * Outside the window, or with no stream or missing times, the no-chat panel shows.
     */
    final void loadChat() {
        final long nowInMillis = System.currentTimeMillis();

        // chat is open from 30 minutes before the start until 30 minutes after the end
        if (null == liveStreamChat || null == liveStreamChat.getFinalStartTime() || null == liveStreamChat.getFinalEndTime() ||
                nowInMillis < liveStreamChat.getFinalStartTime().getTime() - THIRTY_MINUTES_IN_MILLIS ||
                nowInMillis > liveStreamChat.getFinalEndTime().getTime() + THIRTY_MINUTES_IN_MILLIS) {
            showNoChatPanel();
            return;
        }

        final String username = getUsername();

        if (StringUtils.isNotBlank(username)) {
            // Reloads only on a changed name. The name and the bridge are set before loadUrl, so
            // they are in place when the page asks for them through app.
            if (false == username.equals(mChatUsername)) {
                showChatLoadingSpinner();

                mChatUsername = getUsername();

                talkJSWebView.addJavascriptInterface(new WebViewInterface(), "app");

                talkJSWebView.loadUrl("file:///android_asset/video_chat.html");
            }
        } else {
            // No name yet: the set-name panel also unloads any chat page.
            showSetNamePanel();
        }
    }

    /**
     * Shows the WebView with the spinner still visible until the page calls showChatUi.
     */
    private void showChatLoadingSpinner() {
        mSetnamePanel.setVisibility(View.GONE);
        talkJSWebView.setVisibility(View.VISIBLE);
        mWaitSpinnerProgressBar.setVisibility(View.VISIBLE);
        mNoChatPanel.setVisibility(View.GONE);
    }

    private void showChatPanel() {
        mSetnamePanel.setVisibility(View.GONE);
        talkJSWebView.setVisibility(View.VISIBLE);
        mWaitSpinnerProgressBar.setVisibility(View.GONE);
        mNoChatPanel.setVisibility(View.GONE);
    }

    private void showNoChatPanel() {
        mSetnamePanel.setVisibility(View.GONE);
        talkJSWebView.setVisibility(View.GONE);
        mWaitSpinnerProgressBar.setVisibility(View.GONE);
        mNoChatPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Also used when the stream has ended or has no video URL. Dropping player and hiding the
     * countdown panel leaves only the logo and the message.
     */
    final void showNoVideoPanel() {
        Glide.with(this)
                .load(church.getLogoURL())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mNoVideoLogo);

        updateNoVideoMessage();

        mNoVideoPanel.setVisibility(View.VISIBLE);
        mVideoPanel.setVisibility(View.GONE);

        player = null;
        mVideoCountDownPanel.setVisibility(View.GONE);
    }

    /**
     * Clearing mChatUsername and removing the bridge before loading the blank page means the next
     * non-blank name reloads the chat from scratch.
     */
    private void showSetNamePanel() {
        mSetnamePanel.setVisibility(View.VISIBLE);
        mNameEditText.setText(null);
        talkJSWebView.setVisibility(View.GONE);

        mChatUsername = null;

        talkJSWebView.removeJavascriptInterface("app");
        talkJSWebView.loadUrl(WEBVIEW_BLANK_PAGE);
        mWaitSpinnerProgressBar.setVisibility(View.GONE);
        mNoChatPanel.setVisibility(View.GONE);
    }

    /**
     * Picks one of three states: the player between start and end inclusive, the countdown before
     * the start, and the no-video panel otherwise. A missing URL or missing times go straight to
     * the no-video panel.
     */
    private void showVideo() {
        if (null == liveStreamChat || !StringUtils.isNotBlank(liveStreamChat.getVideoURL()) ||
                null == liveStreamChat.getFinalStartTime() || null == liveStreamChat.getFinalEndTime()) {
            showNoVideoPanel();
        } else {
            mVideoPanel.setVisibility(View.GONE);

            final long currentTime = System.currentTimeMillis();

            if (liveStreamChat.getFinalStartTime().getTime() <= currentTime && currentTime <= liveStreamChat.getFinalEndTime().getTime()) {
                showVideoPanel();
            } else if (null != liveStreamChat.getFinalStartTime() && currentTime <= liveStreamChat.getFinalStartTime().getTime()) {
                showVideoCountDown();
            } else {
                showNoVideoPanel();
            }
        }
    }

    // countdown state, checked on each tick of the countdown timer
    boolean refreshCountDown;
    /**
     * True while more than 30 seconds remain; a tick then calls showVideo once at 30 seconds.
     */
    boolean refreshLiveStreamFromCountDown;
    /**
     * True while more than 30 minutes remain; a tick then calls loadChat once at 30 minutes, so
     * the chat opens on time.
     */
    boolean showChatFromCountDown;
    /**
     * Cleared each time the per-second countdown starts; set once the first tick past the start
     * has called showVideo.
     */
    boolean resetedVideoAfterEnd;
    /**
     * Set once the tick at 30 minutes past the start has called loadChat to check the chat window
     * again.
     */
    boolean closedChatAfterEnd;

    /**
     * Calls stopTimer before scheduling, so the previous timer is cancelled whenever a tick or the
     * hourly task calls this method again.
     */
    private void showVideoCountDown() {
        mVideoPanel.setVisibility(View.GONE);
        player = null;

        mNoVideoPanel.setVisibility(View.GONE);
        mVideoCountDownPanel.setVisibility(View.VISIBLE);
        stopTimer();

        Glide.with(this)
                .load(church.getLogoURL())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mVideoCountDownLogo);

        final long startTime = liveStreamChat.getFinalStartTime().getTime();
        final long endTime = liveStreamChat.getFinalEndTime().getTime();
        final long delta = updateVideoCountDown();

        // Example: three hours before the start, the one-shot task fires at start minus one hour
        // and calls this method again, which then takes the per-second branch.
        if (delta > HOURS) {
            // register one timer to call this countdown again one hour before countdown ends

            refreshCountDown = true;

            mVideoCountTimeout = new Timer();
            mVideoCountTimeout.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVideoCountDown();
                        }
                    });
                }
            }, new Date(startTime - HOURS));
        } else {
            // countdown less than an hour so tick down to schedule

            refreshLiveStreamFromCountDown = delta > THIRTY_SECONDS_IN_MILLIS;
            // Each flag is armed only if its threshold is still ahead, so re-entering close to the
            // start does not repeat a step already past. With 20 minutes left, for example,
            // showChatFromCountDown is false, and the observer's loadChat has already opened the
            // chat.
            showChatFromCountDown = delta > THIRTY_MINUTES_IN_MILLIS;
            refreshCountDown = delta > SECONDS;

            resetedVideoAfterEnd = false;
            closedChatAfterEnd = false;

            // Ticks every second after a one-second delay; each tick hops to the UI thread because
            // Timer runs its tasks on its own thread.
            mVideoCountTimeout = new Timer();
            mVideoCountTimeout.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // delta is the time to the start and goes negative after it; the
                            // checks below compare it with fixed thresholds on both sides.
                            final long delta = updateVideoCountDown();

                            if (refreshLiveStreamFromCountDown) {
                                if (delta <= THIRTY_SECONDS_IN_MILLIS) {
                                    showVideo();

                                    // no need to check again whether or not to refresh
                                    refreshLiveStreamFromCountDown = false;
                                }
                            }

                            if (false == resetedVideoAfterEnd) {
                                // The first tick after the start calls showVideo, which shows the
                                // player while the stream is inside its end time.
                                if (delta < 0) {
                                    showVideo();

                                    resetedVideoAfterEnd = true;
                                }
                            }

                            if (false == closedChatAfterEnd) {
                                // delta is measured from the start, so this fires 30 minutes after
                                // the start; loadChat itself decides from the end time whether the
                                // chat closes.
                                if (delta <= -THIRTY_MINUTES_IN_MILLIS) {
                                    // timed out so hide panel
                                    loadChat();

                                    closedChatAfterEnd = true;
                                }
                            }

                            if (showChatFromCountDown) {
                                if (delta <= THIRTY_MINUTES_IN_MILLIS) {
                                    loadChat();

                                    // no need to check again whether or not to refresh
                                    showChatFromCountDown = false;
                                }
                            }

                            if (refreshCountDown) {
                                // If the start is still ahead, showVideo re-enters the countdown
                                // with refreshCountDown false, leaving the switch to the player to
                                // the first tick past the start.
                                if (delta <= SECONDS) {
                                    showVideo();

                                    refreshCountDown = false;
                                }
                            }

                        }
                    });
                }
            }, SECONDS, SECONDS);
        }

        // refreshCountDown is false only in the per-second branch with a second or less left. Once
        // the start has passed, showVideo is asked again at once instead of waiting for a tick;
        // before it, the ticks take over.
        if (false == refreshCountDown && delta < 0) {
            showVideo();
        }
    }

    /**
     * Returns milliseconds until the start, negative after it. More than an hour away, it shows
     * the start date; a second or less leaves the text unchanged; in between it formats minutes
     * and seconds. For example, 1,830,000 ms gives 30:30 and 65,000 ms gives 1:05, because days
     * and hours are zero and skipped and the seconds are padded once the minutes are written.
     */
    final long updateVideoCountDown() {
        final long nowInMillis = System.currentTimeMillis();
        final long countdownInMillis = liveStreamChat.getFinalStartTime().getTime() - nowInMillis;

        if (countdownInMillis > HOURS) {
            mVideoCountDown.setText(DateUtils.formatShortDate(activity, liveStreamChat.getFinalStartTime()));
        } else if (countdownInMillis <= SECONDS) {
            return countdownInMillis;
        } else {
            StringBuilder ret = new StringBuilder();

            long afterDays = appendTimePart(ret, countdownInMillis, DAYS, false);
            long afterHours = appendTimePart(ret, afterDays, HOURS, countdownInMillis > DAYS);
            long afterMinutes = appendTimePart(ret, afterHours, MINUTES, afterDays > HOURS);
            appendTimePart(ret, afterMinutes, SECONDS, afterHours > 10);

            mVideoCountDown.setText(ret.toString());
        }

        return countdownInMillis;
    }

    /**
     * Shows the player for the current stream by replacing the child fragment in the video panel.
     * YouTube and HTML5 players get a start offset in seconds: for a simulated stream that started
     * 90,000 ms ago the offset is 90, otherwise it is 0. Other URLs go to ExoPlayerFragment with
     * no offset.
     */
    final void showVideoPanel() {
        mNoVideoPanel.setVisibility(View.GONE);
        mVideoCountDownPanel.setVisibility(View.GONE);
        mVideoPanel.setVisibility(View.VISIBLE);

        if (!StringUtils.isNotBlank(liveStreamChat.getVideoURL()))
            return;

        int startTime = 0;

        // a simulated stream starts at the offset already elapsed since its scheduled start
        if (liveStreamChat.isSimulated()) {
            final long nowInMillis = System.currentTimeMillis();

            startTime = (int) (nowInMillis - liveStreamChat.getFinalStartTime().getTime()) / 1000;
        }

        if (Media.isYoutubeVideo(liveStreamChat.getVideoURL())) {
            player = YoutubeFragment.getInstance(Media.getYoutubeId(liveStreamChat.getVideoURL()), startTime);
        } else if (Media.isHTML5Video(liveStreamChat.getVideoURL())) {
            String videoToPlay = Media.getHTML5PlayerUrl(liveStreamChat.getVideoURL());

            // An HTML5 URL that yields no player URL falls back to the no-video panel.
            if (null == videoToPlay) {
                showNoVideoPanel();
                return;
            }

            player = HTML5VideoFragment.getInstance(videoToPlay, startTime);
         } else {
            player = ExoPlayerFragment.getInstance(liveStreamChat.getVideoURL(), false);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.videoPanel, player).commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setUsernameButton) {
            String username = mNameEditText.getText().toString();

            SharedPreferences.Editor editor = app.getSettings().edit();

            editor.putString(LibApplication.PREFS_PROFILE_USER_NAME, username);

            editor.apply();

            userProfileCallback.dialogClosed(username);
        }
    }

    /**
     * cancel stops future runs and purge drops them from the queue; nulling the field makes repeat
     * calls do nothing.
     */
    final void stopTimer() {
        if (null != mVideoCountTimeout) {
            mVideoCountTimeout.cancel();
            mVideoCountTimeout.purge();

            mVideoCountTimeout = null;
        }
    }

    /**
     * Shows the chat time left after the end in whole minutes, rounded down: 12.5 minutes after
     * the end gives minutesSinceEnd 12, and the text says 18 minutes. Without an end time, or 30
     * or more minutes after it, the default text stays.
     */
    final void updateNoVideoMessage() {
        String message = "There Are Currently No Upcoming Scheduled Live Streams";

        if (null != liveStreamChat && null != liveStreamChat.getFinalEndTime()) {
            final long currentTime = System.currentTimeMillis();
            final int minutesSinceEnd = (int) ((currentTime - liveStreamChat.getFinalEndTime().getTime()) / MINUTES);

            if (minutesSinceEnd < 30) {
                message = String.format("The Live Stream Has Ended. Chat Will Remain Open For %d Minutes.", 30 - minutesSinceEnd);
            }
        }

        mNoVideoMessage.setText(message);
    }
}
