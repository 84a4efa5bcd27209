/*
 * Manages church alerts: it creates the notification channels, decides how an incoming alert
 * reaches the user, and records which alerts were read. newAlertNotification starts
 * NotificationProcessingTask, which loads the church and its bitmaps in the background. On the
 * main thread it drops repeats using the shared last-alert fields, then shows an in-app dialog
 * through showAndResetAlertDialog if an activity is running, or posts a system notification
 * otherwise. That notification's intent carries the alert in extras, which
 * processAlertNotification reads to rebuild the same dialog. Read state lives in the Room table
 * ReadAlert, and every change is followed by a local broadcast.
 */
package com.vallenor.library.fragment.alerts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.fragment.SettingsFragment;
import com.vallenor.library.model.Alert;
import com.vallenor.library.model.BasicClickTarget;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.IOUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Processes alerts
 */
public class AlertsNotificationUtils {
  private static final String TAG = "AlertsNotificationUtils";
  private static final boolean DEBUG = false;

  /**
   * Extra keys that onPostExecute writes into the notification's launch intent and
   * processAlertNotification reads back, so both sides must use the same keys.
   */
  private static final String XTRA_ALERT_CHURCH_ID = "com.vallenor.ALERT_CHURCH_ID";
  private static final String XTRA_ALERT_TITLE = "com.vallenor.ALERT_TITLE";
  private static final String XTRA_ALERT_SUBJECT = "com.vallenor.ALERT_SUBJECT";
  private static final String XTRA_ALERT_MESSAGE = "com.vallenor.ALERT_MESSAGE";
  private static final String XTRA_ALERT_IMAGE_URL = "com.vallenor.ALERT_IMAGE_URL";
  private static final String XTRA_ALERT_WEB_LINK = "com.vallenor.ALERT_WEB_LINK";

  /**
   * ALERTS_CHANNEL is used to create the channel, post alert notifications and open the channel's
   * settings page; ALERTS_GROUP is the notification group and is also looked up as a channel group
   * in isGroupSystemNotificationsEnabled.
   */
  private static final String ALERTS_CHANNEL = "alerts";
  private static final String ALERTS_GROUP = "alerts";

  /**
   * Low-importance channel created here alongside the alerts channel; it is public so other code
   * can post to it.
   */
  public static final String MEDIA_CHANNEL = "media";

  private final LibApplication mApplication;

  /**
   * Key "churchId-message" of the last alert intent turned into a dialog, so a redelivered intent
   * does not open the dialog twice.
   */
  private String mLastAlertNotificationId;
  /**
   * Repeat-check state read and written by NotificationProcessingTask.onPostExecute. With a time
   * of 0 and empty strings, the first alert always passes the check.
   */
  private long lastAlertTime = 0;
  private String lastAlertChurchId = "";
  private String lastAlertMessage = "";

  /**
   * Channels exist only from API 26, so older devices skip their creation.
   */
  public AlertsNotificationUtils(LibApplication libApplication) {
    mApplication = libApplication;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      initChannels(mApplication);
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void initChannels(Context context) {
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // High importance lets alert notifications pop up on screen; both channels are public on the
    // lock screen.
    NotificationChannel alertsChannel =
        new NotificationChannel(ALERTS_CHANNEL,
            context.getString(R.string.notification_channel_alerts_title),
            NotificationManager.IMPORTANCE_HIGH);
    alertsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    notificationManager.createNotificationChannel(alertsChannel);

    NotificationChannel mediaChannel =
        new NotificationChannel(MEDIA_CHANNEL,
            context.getString(R.string.notification_channel_media_title),
            NotificationManager.IMPORTANCE_LOW);
    mediaChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    // Vibration is enabled with a single-zero pattern on the media channel.
    mediaChannel.setVibrationPattern(new long[]{ 0 });
    mediaChannel.enableVibration(true);
    notificationManager.createNotificationChannel(mediaChannel);
  }

  /**
   * Reports only the app-level switch and ignores channels and groups.
   */
  public static boolean isAppNotificationsEnabled(LibApplication libApplication) {
    NotificationManagerCompat notificationManagerCompat =
        NotificationManagerCompat.from(libApplication);
    return notificationManagerCompat.areNotificationsEnabled();
  }

  /**
   * Starts from the app-level switch, but on API 26+ an existing alerts channel decides alone: any
   * importance other than NONE returns true, even if app notifications are off. With no channel
   * found, the app-level value stands.
   */
  public static boolean isChannelNotificationsEnabled(LibApplication libApplication) {
    NotificationManagerCompat notificationManagerCompat =
        NotificationManagerCompat.from(libApplication);

    boolean channelEnabled = notificationManagerCompat.areNotificationsEnabled();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = notificationManagerCompat.getNotificationChannel(ALERTS_CHANNEL);

      if (channel != null) {
        int importance = channel.getImportance();

        if (importance == NotificationManager.IMPORTANCE_NONE) {
          channelEnabled = false;
        } else {
          channelEnabled = true;
        }
      }
    }

    return channelEnabled;
  }

  /**
   * Same pattern for the alerts channel group, checked only on API 28+, where a blocked group
   * returns false; with no such group the app-level switch is returned.
   */
  public static boolean isGroupSystemNotificationsEnabled(LibApplication libApplication) {
    NotificationManagerCompat notificationManagerCompat =
        NotificationManagerCompat.from(libApplication);

    boolean channelEnabled = notificationManagerCompat.areNotificationsEnabled();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      NotificationChannelGroup channelGroup =
          notificationManagerCompat.getNotificationChannelGroup(ALERTS_GROUP);

      if (channelGroup != null) {
        channelEnabled = !channelGroup.isBlocked();
      }
    }

    return channelEnabled;
  }

  private void notifyAlertsChanged() {
    // Receivers must register for this exact action string to refresh their read markers.
    Intent intent = new Intent("com.vallenor.library.fragment.BROADCAST_ALERTS_READ_CHANGED");
    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
  }

  /**
   * church must not be null. Queries run on the calling thread and count rows for this church,
   * then rows stored with the "*" church id.
   */
  public boolean isAlertRead(String alertId, Church church) {
    boolean alertRead = false;

    ReadAlertDao readAlertDao = mApplication.getDatabase().readAlertDao();

    int specificCount = readAlertDao.getReadAlertCount(alertId, church.getId());
    if (specificCount > 0) {
      alertRead = true;
    }

    // The wildcard entry is only checked when there is no church-specific match.
    if (!alertRead) {
      int wildcardCount = readAlertDao.getReadAlertCount(alertId, "*");
      if (wildcardCount > 0) {
        alertRead = true;
      }
    }

    return alertRead;
  }

  /**
   * Moves the read alerts kept in the preferences to the database.
   */
  public void migrateSettingToDb(SupportSQLiteDatabase db, SharedPreferences settings, SharedPreferences.Editor prefsEditor) {
    // The preference holds alert ids separated by newlines.
    String readAlerts = settings.getString("PREFS_READ_ALERTS", "");

    // An empty preference inserts nothing, but the key is still removed below.
    if (readAlerts.length() > 0) {
      String [] readAlertIds = readAlerts.split("\n");

      for (String readAlertId : readAlertIds) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("alert_id", readAlertId);
        // The preference kept no church, so each row gets the "*" church id, which isAlertRead and
        // getReadAlertCount treat as matching every church.
        contentValues.put("church_id", "*");
        // CONFLICT_IGNORE skips ids already in the table or repeated in the list instead of
        // failing the migration.
        db.insert("ReadAlert", SQLiteDatabase.CONFLICT_IGNORE, contentValues);
      }
    }

    // The removal is only queued on the editor; the caller must commit or apply it.
    prefsEditor.remove("PREFS_READ_ALERTS");
  }

  public void newAlertNotification(
      String churchId,
      String subject, String message, String imageUrl, String webLink) {

    // The current church is captured now, while the task runs later and reports back on the main
    // thread.
    NotificationProcessingTask notificationProcessingTask =
        new NotificationProcessingTask(mApplication, churchId,
            mApplication.getCurrentChurch(),
            subject, message, imageUrl, webLink);

    notificationProcessingTask.execute();
  }

  /**
   * Only launch intents that carry the alert church-id extra are treated as alerts; others are
   * left alone.
   */
  public void processAlertNotification(ChurchActivity activity, Intent intent) {
    Bundle extras = intent.getExtras();

    if (extras != null) {
      final String churchId = extras.getString(XTRA_ALERT_CHURCH_ID);

      if (churchId != null) {
        final String title = extras.getString(XTRA_ALERT_TITLE);
        final String subject = extras.getString(XTRA_ALERT_SUBJECT);
        final String message = extras.getString(XTRA_ALERT_MESSAGE);
        final String imageUrl = extras.getString(XTRA_ALERT_IMAGE_URL);
        final String webLink = extras.getString(XTRA_ALERT_WEB_LINK);

        // For church "12" and message "Hello" the key is "12-Hello". Only the last key is kept, so
        // alerts A, B, then A again show the dialog three times.
        String notificationId = churchId + "-" + message;

        if (!notificationId.equals(mLastAlertNotificationId)) {
          mLastAlertNotificationId = notificationId;

          // The logo loads off the main thread; the dialog is built in onPostExecute with whatever
          // bitmap results.
          new LibApplication.ChurchLogoLoadingTask() {
            @Override
            protected void onPostExecute(Bitmap logoBitmap) {
              showAndResetAlertDialog(activity, churchId,
                  title, subject, message, logoBitmap, imageUrl, webLink);
            }
          }.execute(churchId);
        }
      }
    }
  }

  /**
   * Marks an alert as read or unread in the DB.
   *
   * @param alert
   * @param read
   */
  public void setAlertRead(Alert alert, boolean read) {
    // Each call makes its own single-thread executor; shutdown lets the queued task finish and
    // then ends the thread.
    ExecutorService executor = Executors.newSingleThreadExecutor();

    // Threading to avoid DB access in main thread.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        ReadAlertDao readAlertDao = mApplication.getDatabase().readAlertDao();

        // Update the in memory object.
        alert.setRead(read);

        // The row is keyed to the current church, not to any church stored in the alert.
        ReadAlert readAlert = new ReadAlert(alert.getId(),
            mApplication.getCurrentChurch().getId());

        // Save change to DB.
        if (read) {
          readAlertDao.insertAll(readAlert);
        } else {
          // Both the church row and the "*" row are removed, because isAlertRead would still
          // report the alert as read while the wildcard row remained.
          readAlertDao.delete(readAlert);
          readAlertDao.delete(new ReadAlert(alert.getId(), "*"));
        }

        // Sent after the database change so receivers that reload see the new state.
        notifyAlertsChanged();
      }
    });
    // The task still runs; the executor's thread ends after it.
    executor.shutdown();
  }

  /**
   * Marks many alerts as read.
   *
   * @param alerts
   */
  public void setAlertsRead(List<Alert> alerts, Church church) {
    // Every alert gets a row for the given church. REPLACE on insert makes marking an already-read
    // alert harmless, and an empty list still sends the broadcast.
    ExecutorService executor = Executors.newSingleThreadExecutor();

    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Set the in memory object status to read.
        List<ReadAlert> readAlerts = new ArrayList<>();

        for (Alert alert : alerts) {
          alert.setRead(true);

          readAlerts.add(new ReadAlert(alert.getId(), church.getId()));
        }

        // Save to DB.
        mApplication.getDatabase().readAlertDao().insertAll(
            readAlerts.toArray(new ReadAlert[]{}));

        // Broadcast changes.
        notifyAlertsChanged();
      }
    });
    executor.shutdown();
  }

  public void showAndResetAlertDialog(final LibAbstractActivity libActivity,
      final String churchId,
      final String title,
      final String subject,
      final String message,
      final Bitmap logoBitmap,
      final String imageUrl,
      String webLink) {

    // Posted to the UI thread because the task callback and other callers may not be on it.
    libActivity.runOnUiThread(new Runnable() {
      public void run() {
        // Held weakly so the link button's click does nothing once the activity is gone or
        // destroyed.
        final WeakReference<Activity> weakActivity = new WeakReference<>(libActivity);
        Church church = libActivity.getChurch();

        // Clear caches.
        IOUtils io = LibApplication.getInstance().getLoader();
        // Dropping the cached alerts and recent items for the alert's church makes the next load
        // fetch them again.
        io.clearAlertsCache(churchId);
        io.clearRecentCache(churchId);

        // Clear alerts cache so they get reloaded.
        if (church != null && churchId.equals(church.getId())) {
          if (church.getAlertsArea() != null) {
            church.getAlertsArea().clearEntries();
          }
        }

        StringBuilder alertMessage = new StringBuilder();

        // Process and show the dialog.
        if (StringUtils.isNotBlank(subject)) {
          // Subject "Notice" with message "Hi" gives the HTML "<b>Notice</b><br/>Hi".
          alertMessage.append("<b>").append(subject).append("</b><br/>");
        }

        alertMessage.append(message);

        Spanned asHTML = Utils.fromHtml(alertMessage.toString());

        AlertDialog dialog = libActivity.createDialog(title, asHTML);

        if (logoBitmap != null) {
          dialog.setIcon(0);
          dialog.setIcon(new BitmapDrawable(libActivity.getResources(), logoBitmap));
        }

        // Process web link, if any.
        if (StringUtils.isNotBlank(webLink)) {
          // The link becomes a click target whose title labels the neutral button and whose action
          // runs through the activity's click handling.
          final ClickTarget clickTarget =
              BasicClickTarget.buildClickTargetFromURL(libActivity, church, webLink);

          dialog.setButton(AlertDialog.BUTTON_NEUTRAL,
              clickTarget.getTitle(),
              new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Activity curActivity = weakActivity.get();

                  if (curActivity != null && !curActivity.isDestroyed()) {
                    libActivity.handleClick(clickTarget, false);
                  }
                }
              });
        }

        dialog.show();

        // Theming runs after show, once the dialog's views and buttons exist.
        libActivity.themeDialog(dialog);
      }
    });
  }

  /**
   * Inner (non-static) class so it can update the outer class's repeat-check fields.
   * doInBackground returns {notification icon, logo}, with a null logo when loading fails, or null
   * without an app.
   */
  private class NotificationProcessingTask extends AsyncTask<Void,Void,Bitmap[]> {
    private LibApplication app;

    private String churchId;
    private Church church;
    private String subject;
    private String message;
    private String imageUrl;
    private String webLink;

    NotificationProcessingTask(LibApplication app,
                               String churchId,
                               Church church,
                               String subject,
                               String message,
                               String imageUrl,
                               String webLink) {
      this.app = app;
      this.churchId = churchId;
      this.church = church;
      this.subject = subject;
      this.message = message;
      this.imageUrl = imageUrl;
      this.webLink = webLink;
    }

    @Override
    protected Bitmap[] doInBackground(Void... voids) {
      // A null app returns no bitmaps; onPostExecute checks app as well, so the null array is
      // never read.
      if (app == null) {
        return null;
      }

      // If loading the church or its logo throws, the notification icon is loaded again and
      // returned with a null logo.
      try {
        Church myChurch = app.createChurch(churchId);

        if (!myChurch.isLoaded()) {
          app.loadSimpleChurch(myChurch, -1);
        }

        Bitmap churchIconBitmap = app.loadChurchNotificationIconBitmap(churchId);
        Bitmap churchLogoBitmap = app.loadChurchLogoBitmap(churchId);

        return new Bitmap[] {churchIconBitmap, churchLogoBitmap};
      } catch (Exception ex) {
        return new Bitmap[] {app.loadChurchNotificationIconBitmap(churchId), null};
      }
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
      // The repeat check runs on the main thread, where these outer fields are written.
      if (app != null) {
        try {
          String messageTitle = app.getAlertMessageTitle(message);

          Date now = new Date();

          // Display a popup if there is not another recent similar one.
          if (now.getTime() - lastAlertTime < (1000 * 60 * 2) &&
              churchId.equals(lastAlertChurchId) &&
              message.equals(lastAlertMessage)) {
            return;
          }

          lastAlertTime = now.getTime();
          lastAlertChurchId = churchId;
          lastAlertMessage = message;

          // Title and body are both derived from the raw message; the dialog and the intent extras
          // use them, while the system notification below shows subject and raw message.
          String messageBody = Utils.getPreformattedFromXML(app.getAlertMessageBody(message));

          // Check if we have an activity running.
          if (app.getActivityCount() > 0) {
            showAndResetAlertDialog(app.getCurrentActivity(), churchId,
                messageTitle, subject, messageBody, bitmaps[1], imageUrl, webLink);
          } else if (message != null) {
            // The millisecond clock cast to int keeps its low 32 bits; the value serves as both
            // notification id and PendingIntent request code.
            int notificationId = (int) System.currentTimeMillis(); // Next available id.

            // The intent to launch when the user clicks the expanded notification
            Intent intent = new Intent(app, ChurchActivity.class);

            // Put the church in the notification intent.
            intent.putExtra(LibApplication.XTRA_CHURCH_ID, app.getHomeChurchId());
            intent.putExtra(XTRA_ALERT_CHURCH_ID, churchId);
            intent.putExtra(XTRA_ALERT_TITLE, messageTitle);
            intent.putExtra(XTRA_ALERT_SUBJECT, subject);
            intent.putExtra(XTRA_ALERT_MESSAGE, messageBody);
            intent.putExtra(XTRA_ALERT_IMAGE_URL, imageUrl);
            intent.putExtra(XTRA_ALERT_WEB_LINK, webLink);

            // The notification id as request code gives every alert notification its own
            // PendingIntent, so each opens its own alert.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent =
                PendingIntent.getActivity(app, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Handler handler = new Handler(app.getMainLooper());
            int currentapiVersion = Build.VERSION.SDK_INT;

            // From API 23, Icon.createWithBitmap lets the church's icon bitmap serve as the small
            // icon; older devices take the compat path with a fixed drawable.
            if (currentapiVersion >= Build.VERSION_CODES.M) {
              Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle()
                  .setBigContentTitle(subject)
                  .bigText(message);

              android.graphics.drawable.Icon icon =
                  android.graphics.drawable.Icon.createWithBitmap(bitmaps[0]);

              Notification.Builder notificationBuilder =
                  new Notification.Builder(app)
                      .setStyle(bigTextStyle)
                      .setSmallIcon(icon)
                      .setLargeIcon(bitmaps[1])
                      .setTicker(message)
                      .setAutoCancel(true)
                      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                      .setContentTitle(subject)
                      .setContentText(message)
                      .setContentIntent(pendingIntent);

              if (currentapiVersion >= Build.VERSION_CODES.N) {
                notificationBuilder.setGroup(ALERTS_GROUP);
              }

              // On API 26+ a notification without a channel id is not shown, so the alerts channel
              // is set there.
              if (currentapiVersion >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(ALERTS_CHANNEL);
              }

              NotificationManager notificationManager =
                  app.getSystemService(NotificationManager.class);
              notificationManager.notify(notificationId, notificationBuilder.build());
            } else {
              NotificationCompat.BigTextStyle bigTextStyle =
                  new NotificationCompat.BigTextStyle()
                      .setBigContentTitle(subject)
                      .bigText(message);

              // The channel id passed here is ignored by the compat builder below API 26, which is
              // the only case this branch runs.
              NotificationCompat.Builder notificationBuilder =
                  new NotificationCompat.Builder(app, ALERTS_CHANNEL)
                      .setStyle(bigTextStyle)
                      .setSmallIcon(R.drawable.ic_notification_icon)
                      .setLargeIcon(bitmaps[1])
                      .setTicker(message)
                      .setAutoCancel(true)
                      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                      .setContentTitle(subject)
                      .setContentText(message)
                      .setContentIntent(pendingIntent);

              NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(app);
              mNotifyMgr.notify(notificationId, notificationBuilder.build());
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Builds and shows a dialog that says alert notifications are disabled and offers a button that
   * opens the matching system settings page. The menu label comes from the church's tutorial label
   * for "settings", falling back to the menu_settings string.
   */
  public Dialog showSystemNotificationsDisabled(final ChurchActivity currentActivity, Church church) {
    AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
        .setCancelable(true);

    // Inflate and set the listener view.
    LayoutInflater layoutInflater = currentActivity.getLayoutInflater();

    View innerContent = layoutInflater.inflate(
            R.layout.dialog_notification_groups_disabled,
            currentActivity.getRootLayout(), false);

    currentActivity.getThemeHelper().setDialogButtonsColor(
            (TextView) innerContent.findViewById(R.id.title));

    Drawable iconDrawable = SettingsFragment.notificationsIcon.getDrawable(
            com.vallenor.library.model.Icon.SIZE.FLOAT_ACTION_BUTTON
    );

    ImageView icon = innerContent.findViewById(R.id.image);

    icon.setImageDrawable(iconDrawable);
    // The icon gets the theme's shadowed background color, matching the themed title.
    currentActivity.getThemeHelper().setBackgroundShadowedColor(new ImageView[] { icon } );

    String simpleMenuLabel =
        church.getTutorialLabel("settings",
            currentActivity.getString(R.string.menu_settings));

    String description =
        currentActivity.getString(
            R.string.dialog_notifications_groups_device_disabled_description,
            simpleMenuLabel);

    TextView descriptionText = innerContent.findViewById(R.id.description);
    descriptionText.setText(description);

    String yesMessage = currentActivity.getString(R.string.dialog_notifications_groups_disabled_open_settings,
        simpleMenuLabel);

    builder.setView(innerContent)
        .setPositiveButton(yesMessage, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {

            Intent intent = new Intent();

            // Before API 26 the settings screen takes the package and uid through the
            // "app_package" and "app_uid" extras.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
              intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

              //for Android 5-7
              intent.putExtra("app_package", currentActivity.getPackageName());
              intent.putExtra("app_uid", currentActivity.getApplicationInfo().uid);
            } else {
              // for Android 8 and above
              boolean appNotificationsEnable =
                  AlertsNotificationUtils.isAppNotificationsEnabled(mApplication);
              boolean channelNotificationsEnable =
                  AlertsNotificationUtils.isChannelNotificationsEnabled(mApplication);

              // When the app is allowed but the alerts channel is off, the channel's own page
              // opens; otherwise the app's notification page opens. Both checks use the
              // application held by this instance.
              if (appNotificationsEnable && !channelNotificationsEnable) {
                intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.CHANNEL_ID", AlertsNotificationUtils.ALERTS_CHANNEL);
              } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
              }

              intent.putExtra("android.provider.extra.APP_PACKAGE", currentActivity.getPackageName());
            }

            currentActivity.startActivity(intent);
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
          }
        });

    // The cast below assumes showDialog returns the shown AlertDialog, whose buttons exist only
    // after showing.
    Dialog dialog = currentActivity.showDialog(builder);

    // Adjust the font sizes of the buttons.
    Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
    // Sizes are in pixels, so a 40 px button label becomes 48 px.
    b.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.getTextSize() * 1.2f);
    b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
    b.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.getTextSize() * 1.2f);

    // Limit the height to 70% of the screen.
    DisplayMetrics displaymetrics = new DisplayMetrics();

    currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    int screenHeight = displaymetrics.heightPixels;

    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(dialog.getWindow().getAttributes());

    // On a 2000 px tall screen the cap is 1400 px.
    int maxHeight = (int) (screenHeight * 0.7F);

    // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative, so the cap applies only when the
    // window has an explicit pixel height above it.
    if (lp.height > maxHeight) {
      lp.height = maxHeight;
      dialog.getWindow().setAttributes(lp);
    }

    return dialog;
  }
}
