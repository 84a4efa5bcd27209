/*
 * Shows one sermon note as a web page and keeps the user's fill-in answers in app settings, keyed
 * by note id, with buttons to email the answers, save them to a file or control audio playback.
 * The entry id in the arguments picks the note, and onItemSelected is the single path that loads
 * it, either at once or after a background load of the area. The page and Java talk both ways: the
 * page calls the "notesInterface" bridge, and Java reads answers back with evaluateJavascript
 * callbacks. Answers are stored when the user switches note, follows a link off the note page, or
 * the fragment stops. The button bar follows page loads and the soft keyboard, and opens and
 * closes through animations.
 */
package com.vallenor.library.fragment.notes;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.MediaPlayerHelper;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.DownloadsArea;
import com.vallenor.library.area.NotesArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.WebBrowserFragment;
import com.vallenor.library.fragment.common.SelectableChurchItemFragment;
import com.vallenor.library.model.Note;
import com.vallenor.library.util.IOUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONObject;

public class NoteDetailFragment extends WebBrowserFragment<Note, NotesArea> implements SelectableChurchItemFragment<Note>, MediaPlayerHelper.MediaPlayerListener
{
    private static final String TAG = NoteDetailFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    private View selectItemPane;
    private View contentPane;
    private View buttonsBar;
    private Button emailNotesButton;
    private ImageButton playerButton;
    private Button saveNotesButton;

    private Animation buttonsBarOpenAnimation;
    private Animation buttonBarCloseAnimation;

    private boolean clearHistory = false;

    private MediaPlayerHelper mediaPlayerHelper;
    private Unregistrar buttonsBarKeyboardUnregistrar;

    /**
     * Loads the area's entries off the main thread, then selects the note with the requested id.
     * The area and fragment are held only weakly, so a pending task does not keep either from
     * being garbage collected.
     */
    private static class NotesAreaLoader extends AsyncTask<Void, Void, Integer>
    {
        final WeakReference<NotesArea> areaRef;
        final WeakReference<NoteDetailFragment> fragmentRef;
        final String noteUrl;

        public NotesAreaLoader(NotesArea area, NoteDetailFragment fragment, String noteUrl)
        {
            this.areaRef = new WeakReference<>(area);
            this.fragmentRef = new WeakReference<>(fragment);
            this.noteUrl = noteUrl;
        }

        /**
         * Returns the count from loadEntries, or 0 when the area was collected or loading threw,
         * so every failure ends up as "nothing loaded".
         */
        @Override
        protected Integer doInBackground(Void... params)
        {
            try
            {
                NotesArea area = areaRef.get();
                if (area != null)
                {
                    return area.loadEntries();
                }
            }
            catch (Exception ignored)
            {
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            final NotesArea area = areaRef.get();
            final NoteDetailFragment fragment = fragmentRef.get();
            // Selects only when something loaded and the fragment is still live. A missing id
            // gives a null note, which loads nothing and clears the current note.
            if (result > 0 && area != null && fragment != null && fragment.isLiveFragment())
            {
                Note note = area.getEntryById(noteUrl);
                fragment.onItemSelected(note);
            }
        }
    }

    /**
     * Methods that page JavaScript reaches through the name "notesInterface". WebView runs them on
     * its bridge thread, not on the UI thread.
     */
    private class WebViewInterface
    {
        @JavascriptInterface
        public String getStoredNotes(String noteId)
        {
            SharedPreferences prefs = application.getSettings();
            // Uses the same key format as doStoreNotes and gives "" when nothing has been stored
            // for the note yet.
            String notesData = prefs.getString(String.format(LibApplication.PREFS_SERMON_NOTES_DATA_FORMAT, noteId), "");
            return notesData;
        }

        @JavascriptInterface
        public void storeNotes(String noteId, String json)
        {
            doStoreNotes(noteId, json);
        }

        @JavascriptInterface
        public void saveNotes(String json)
        {
            doSaveNotes(json);
        }

    }

    /**
     * The note on screen. It is null before any selection and again after onDestroyView.
     */
    private Note note = null;
    /**
     * Hides the bar while the soft keyboard is open and shows it again when the keyboard closes.
     * It is registered in onResume and unregistered in onPause.
     */
    protected final KeyboardVisibilityEventListener keyboardVisibilityListener = new KeyboardVisibilityEventListener()
    {
        @Override
        public void onVisibilityChanged(boolean isOpen)
        {
            if (isOpen)
            {
                hideButtonsBar();
            }
            else
            {
                showButtonsBar();
            }
        }
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_notedetail_webbrowser;
    }

    @Override
    public void addJavaScriptInterfaces()
    {
        super.addJavaScriptInterfaces();
        final NoteDetailFragment.WebViewInterface iface = new NoteDetailFragment.WebViewInterface();
        // This name must match the page script's calls, such as notesInterface.getStoredNotes in
        // onPageFinished.
        webView.addJavascriptInterface(iface, "notesInterface");
    }

    @Override
    public Note getSelectedItem()
    {
        return note;
    }

    @Override
    public String getTitle()
    {
        // An explicit title wins over the note's title, and the base title is used when there is
        // neither.
        if(title!=null) return title;
        if (note != null)
        {
            return note.getTitle();
        }
        return super.getTitle();
    }

    @Override
    public void onConnect()
    {
    }

    /**
     * Asks for an address, prefilled with the last one used. For a valid address it remembers the
     * address, stores the current answers and asks the page to send them.
     */
    private final View.OnClickListener emailNotesClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            if (note == null) return;

            final EditText edittext = new EditText(activity);
            edittext.setText(retrieveNotesEmail());
            edittext.setSingleLine();
            edittext.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            FrameLayout container = new FrameLayout(activity);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = textParams.rightMargin = (int) ThemeHelper.dipToPixels(10);
            edittext.setLayoutParams(textParams);
            container.addView(edittext);
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                    .setView(container)
                    .setTitle(R.string.sermon_notes_email_dialog_title)
                    .setPositiveButton(R.string.sermon_notes_email_dialog_send, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Handled by the click listener set on the button after show().
                        }
                    })
                    .setNegativeButton(R.string.sermon_notes_email_dialog_cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // No email
                        }
                    });
            final AlertDialog dialog = activity.createDialog(dialogBuilder);
            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    Utils.focusEditText(edittext, activity);
                }
            });
            dialog.show();
            activity.themeDialog(dialog);

            // getButton only returns the button after show(). Replacing its listener bypasses the
            // dialog's automatic dismiss, so an invalid address leaves the dialog open and shows
            // the error dialog over it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String value = edittext.getText().toString().trim();
                    if (Utils.isEmailValid(value))
                    {
                        storeNotesEmail(value);
                        // Stores the answers first. The store finishes later, in the
                        // callStoreNotes callback.
                        callStoreNotes(note);
                        callEmailNotes(value);
                        dialog.dismiss();
                    }
                    else
                    {
                        showBadEmailDialog();
                    }
                }
            });
        }
    };

    private final View.OnClickListener saveNotesClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            if (note == null) return;

            callSaveNotesUrl();
        }
    };

    private final View.OnClickListener playerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            if (note == null) return;
            // When play() returns false the click pauses instead, so one button toggles play and
            // pause.
            if (!mediaPlayerHelper.play())
            {
                mediaPlayerHelper.pause();
            }
        }
    };

    private String retrieveNotesEmail()
    {
        SharedPreferences prefs = application.getSettings();
        return prefs.getString(LibApplication.PREFS_SERMON_NOTES_EMAIL, "");
    }

    private void storeNotesEmail(String email)
    {
        SharedPreferences prefs = application.getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LibApplication.PREFS_SERMON_NOTES_EMAIL, email);
        editor.apply();
    }

    private void showBadEmailDialog()
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setTitle(R.string.sermon_notes_email_dialog_error_title)
                .setMessage(R.string.sermon_notes_email_dialog_error_message)
                .setCancelable(true);

        activity.showDialog(dialogBuilder);
    }

    private void callEmailNotes(String email)
    {
        // The address has already passed isEmailValid and goes into the script as a single-quoted
        // literal.
        final String js = String.format("sendUserNotesToEmailFinal('%1$s');", email);
        webView.evaluateJavascript(js, null);
    }

    private void callSaveNotesUrl()
    {
        // Builds an object holding the page's save URL and its answers. evaluateJavascript returns
        // the result serialized as JSON text, so the callback receives text like
        // {"url":...,"json":...}, which NoteDownloaderAsynTask parses.
        final String js = "JSON.parse(JSON.stringify({'url': getSaveMDUserNotesUrl(), 'json': getFillinNotes()}));";
        webView.evaluateJavascript(js, new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String json)
            {
                doSaveNotes(json);
            }
        });
    }

    /**
     * Sets the play icon for the paused state, reapplies the button theme after the icon change
     * and makes the button visible.
     */
    private void setPlayerPaused()
    {
        playerButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        final ThemeHelper themeHelper = activity.getThemeHelper();
        themeHelper.setComplementaryChurchButtonTheme(playerButton);
        playerButton.setVisibility(View.VISIBLE);
    }

    private void setPlayerPlaying()
    {
        playerButton.setImageResource(R.drawable.ic_baseline_pause_24);
        final ThemeHelper themeHelper = activity.getThemeHelper();
        themeHelper.setComplementaryChurchButtonTheme(playerButton);
        playerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        selectItemPane = v.findViewById(R.id.select_item);
        contentPane = v.findViewById(R.id.content);

        buttonsBar = contentPane.findViewById(R.id.notes_button_group);
        // The bar starts hidden. The open animation runs only from GONE and is triggered by
        // onPageStarted for the note page.
        buttonsBar.setVisibility(View.GONE);

        emailNotesButton = buttonsBar.findViewById(R.id.email_notes_button);
        emailNotesButton.setOnClickListener(emailNotesClickListener);
        playerButton = buttonsBar.findViewById(R.id.player_button);
        playerButton.setOnClickListener(playerClickListener);
        saveNotesButton = buttonsBar.findViewById(R.id.save_notes_button);
        saveNotesButton.setOnClickListener(saveNotesClickListener);

        final ThemeHelper themeHelper = activity.getThemeHelper();
        themeHelper.setComplementaryChurchButtonTheme(emailNotesButton, saveNotesButton);

        // The player button stays hidden until updatePlaybackState reports playing or paused.
        playerButton.setVisibility(View.GONE);

        buttonsBarOpenAnimation = AnimationUtils.loadAnimation(activity, R.anim.open_fab);
        buttonBarCloseAnimation = AnimationUtils.loadAnimation(activity, R.anim.close_fab);
        // The bar turns visible and enabled when the open animation starts, and hidden and
        // disabled when the close animation ends, so it stays visible during both animations.
        buttonsBarOpenAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
                buttonsBar.setVisibility(View.VISIBLE);
                enableNoteButtons(true);
            }
        });
        buttonBarCloseAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                buttonsBar.setVisibility(View.GONE);
                enableNoteButtons(false);
            }

            public void onAnimationRepeat(Animation animation)
            {
            }

            public void onAnimationStart(Animation animation)
            {
            }
        });
        // Shows the placeholder pane until a note is selected.
        selectItemPane.setVisibility(View.VISIBLE);
        contentPane.setVisibility(View.GONE);
        // The helper must exist before onItemSelected below, which calls connectToService.
        mediaPlayerHelper = new MediaPlayerHelper(application, this);
        mediaPlayerHelper.setCurrentActivity(activity);

        final Bundle args = getArguments();
        final String noteUrl = args.getString(LibApplication.XTRA_ENTRY_ID);
        // Selects at once when the area is already loaded, and otherwise after NotesAreaLoader
        // finishes.
        if (area.isLoaded())
        {
            onItemSelected(area.getEntryById(noteUrl));
        }
        else
        {
            new NotesAreaLoader(area, this, noteUrl).execute();
        }

        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing the note lets a later selection of the same note instance pass the identity
        // check in onItemSelected and load again.
        note = null;
    }

    @Override
    public void onItemSelected(Note note)
    {
        // Only a different, non-null note with a live WebView starts a load. Selecting the same
        // instance again only repeats the assignment below.
        if (webView != null && note != null && this.note != note)
        {
            Stats.logItem(church, area, note);
            selectItemPane.setVisibility(View.GONE);
            contentPane.setVisibility(View.VISIBLE);
            if (this.note != null)
            {
                // The previous note's answers are requested before stopLoading and loadUrl, while
                // its page is still the one in the WebView.
                callStoreNotes(this.note);
            }

            enableNoteButtons(false);
            webView.stopLoading();
            webView.loadUrl(note.getAlternateURL());
            // onPageFinished clears the back history once the new note's page has loaded, so Back
            // does not lead to the previous note's page.
            clearHistory = true;
            mediaPlayerHelper.connectToService();
        }
        // Assigned even when nothing was loaded, so a null argument clears the current note.
        this.note = note;
    }

    @Override
    public void onStop()
    {
        mediaPlayerHelper.disconnectFromSever();
        // Stores only while the WebView still shows the note page. After following a link, the
        // answers are no longer on screen to read.
        if (note != null && note.getAlternateURL() != null && note.getAlternateURL().equals(webView.getUrl()))
        {
            callStoreNotes(note);
        }
        super.onStop();
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // History is cleared here rather than right after loadUrl, once the new page has finished
        // loading.
        if (clearHistory)
        {
            clearHistory = false;
            webView.clearHistory();
        }
        if (note != null && note.getAlternateURL().equals(url))
        {
            // Hides the page's own button and refills its fields from the stored answers through
            // the bridge, with the note id as a single-quoted literal. It then enables the bar's
            // buttons.
            final String js = String.format("hideButton();populateFillinNotes(notesInterface.getStoredNotes('%1$s'));", note.getId());
            webView.evaluateJavascript(js, null);
            enableNoteButtons(true);
        }
        else
        {
            // Any other page, such as a followed link, hides the bar.
            hideButtonsBar();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url)
    {
        super.onPageStarted(view, url);
        // The bar opens as soon as the note page starts loading, and its buttons are enabled by
        // the open animation.
        if (note != null && note.getAlternateURL().equals(url))
        {
            showButtonsBar();
        }
    }

    @Override
    public void onPause()
    {
        // Errors while unregistering are ignored, and the reference is dropped so the next
        // onResume registers afresh.
        if (buttonsBarKeyboardUnregistrar != null)
        {
            try
            {
                buttonsBarKeyboardUnregistrar.unregister();
            }
            catch (Exception ignored)
            {
            }
            buttonsBarKeyboardUnregistrar = null;
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Paired with the unregistration in onPause.
            buttonsBarKeyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), keyboardVisibilityListener);
        }
        catch (Exception ignored)
        {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Fires when navigating from the note page to another URL, so the answers are saved before
        // that page goes away.
        if (note != null && !note.getAlternateURL().equals(url) && note.getAlternateURL().equals(webView.getUrl()))
        {
            // If we are leaving the notes on the main area...
            callStoreNotes(note);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void updateMetadata(MediaMetadataCompat metadata)
    {
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat state)
    {
        // Playback callbacks can arrive while the fragment is detached, and they are ignored then.
        if (!isAdded()) return;

        // Playing shows the pause icon and paused shows the play icon. Any other state hides the
        // button.
        if (mediaPlayerHelper.isPlaying())
        {
            setPlayerPlaying();
        }
        else if (mediaPlayerHelper.isPaused())
        {
            setPlayerPaused();
        }
        else
        {
            playerButton.setVisibility(View.GONE);
        }
    }

    /**
     * The note comes from the parameter, not the field, so an answer read that finishes after a
     * note switch is still stored under the old note's id. JSON.parse turns the page's answer text
     * into an object, and evaluateJavascript serializes it back to JSON text.
     */
    private void callStoreNotes(Note note)
    {
        final String js = "JSON.parse(getFillinNotes())" + ";";
        webView.evaluateJavascript(js, new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String s)
            {
                doStoreNotes(note.getId(), s);
            }
        });
    }

    private void enableNoteButtons(boolean enabled)
    {
        saveNotesButton.setEnabled(enabled);
        playerButton.setEnabled(enabled);
        emailNotesButton.setEnabled(enabled);
        // Disabled buttons are drawn at half opacity, for example enabled=false gives 0.5f and
        // true gives 1.0f.
        float alpha = enabled ? 1.0f : 0.5f;
        saveNotesButton.setAlpha(alpha);
        playerButton.setAlpha(alpha);
        emailNotesButton.setAlpha(!enabled ? 0.5f : alpha);
    }

    /**
     * Passes the save to checkStoragePermission as a Runnable. The task uses whichever note is
     * current when the Runnable runs.
     */
    private void doSaveNotes(final String json)
    {
        activity.checkStoragePermission(new Runnable()
        {
            @Override
            public void run()
            {
                new NoteDownloaderAsynTask(activity, note, json).execute();
            }
        });
    }

    private void doStoreNotes(String noteId, String json)
    {
        // The settings come from LibApplication.getInstance(), and the key uses the same format
        // that getStoredNotes reads. apply() writes in the background.
        SharedPreferences prefs = LibApplication.getInstance().getSettings();
        SharedPreferences.Editor editor = prefs.edit();
        String key = String.format(LibApplication.PREFS_SERMON_NOTES_DATA_FORMAT, noteId);
        editor.putString(key, json);
        editor.apply();
    }

    private void hideButtonsBar()
    {
        // Closes only from VISIBLE. During the open animation the bar is already VISIBLE, so a
        // hide request then still runs the close animation.
        if (buttonsBar.getVisibility() == View.VISIBLE)
        {
            buttonsBar.startAnimation(buttonBarCloseAnimation);
        }
    }

    private void showButtonsBar()
    {
        // Opens only from GONE, which prevents restarting the open animation while the bar is
        // visible.
        if (buttonsBar.getVisibility() == View.GONE)
        {
            buttonsBar.startAnimation(buttonsBarOpenAnimation);
        }
    }

    /**
     * Posts the answers to the page-supplied URL and writes the server's reply to the note's local
     * file. It returns null on success, or a message that is shown as a warning.
     */
    private static class NoteDownloaderAsynTask extends AsyncTask<Void, String, String>
    {
        private final WeakReference<LibAbstractActivity> activityRef;
        private final Note note;
        private final String data;

        public NoteDownloaderAsynTask(LibAbstractActivity activity, Note note, String data)
        {
            this.activityRef = new WeakReference<>(activity);
            this.note = note;
            this.data = data;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            Application application = LibApplication.getInstance();
            final LibAbstractActivity activity = activityRef.get();
            // When the activity is gone or not live, nothing is done and the generic error message
            // is returned.
            if (AbstractFragment.isLiveActivity(activity))
            {
                try
                {
                    // data is the JSON text from callSaveNotesUrl or from the page's saveNotes
                    // call. optString gives "" for a missing key.
                    JSONObject o = new JSONObject(data);
                    String url = o.optString("url");
                    String json = o.optString("json");
                    File localFile = DownloadsArea.getSermonNotesLocalFile(note, url);
                    File folder = localFile.getParentFile();
                    try
                    {
                        folder.mkdirs();
                    }
                    catch (Exception exc)
                    {
                        exc.printStackTrace();
                        // An exception while creating folders is reported with the folder's path.
                        return application.getString(R.string.podcast_donwload_error_creating_folders, folder.getAbsolutePath());
                    }
                    // Shown as a toast on the UI thread through onProgressUpdate before the
                    // network call.
                    publishProgress(activity.getString(R.string.sermon_notes_download_start_message));
                    // Any exception from the post or the file write falls through to the generic
                    // error message.
                    String responseJSON = IOUtils.postJSON(url, json);

                    // Save the response data
                    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(localFile));
                    try
                    {
                        writer.write(responseJSON);
                    }
                    finally
                    {
                        // Closing in finally releases the file even when the write throws.
                        writer.close();
                    }
                    return null;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return application.getString(R.string.sermon_notes_download_error_message);
        }

        @Override
        protected void onPostExecute(String result)
        {
            final LibAbstractActivity activity = activityRef.get();
            if (AbstractFragment.isLiveActivity(activity))
            {
                // A null result means the save succeeded.
                if (result == null)
                {
                    activity.infoToast(R.string.sermon_notes_download_success_message);
                }
                else
                {
                    activity.warningToast(result);
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... values)
        {
            final LibAbstractActivity activity = activityRef.get();
            if (AbstractFragment.isLiveActivity(activity))
            {
                if (values.length > 0)
                {
                    activity.infoToast(values[0]);
                }
            }
        }

    }
}
