/*
 * Loads a church in the background and decides whether it has changed since a snapshot of its
 * update time. The activity then reacts by reopening ChurchActivity with the church, showing a
 * not-updated notice or showing a connectivity dialog. doInBackground produces a LOADER_STATUS and
 * handleStatus consumes it; both read lastUpdate, which is taken from the church at construction.
 * The activity, and in the fragment variant the fragment, are held weakly, and handleStatus does
 * nothing once they are gone or finishing.
 */
package com.vallenor.library.util;

import android.content.Intent;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;

import java.lang.ref.WeakReference;
import java.util.Date;

public class ChurchLoaderAsyncTaskHelper {
  private final static String TAG = ChurchLoaderAsyncTaskHelper.class.getSimpleName();
  private final static boolean DEBUG = false;

  public enum LOADER_STATUS {
    NOT_UPDATED,
    CHURCH_UPDATED,
    AREA_UPDATED,
    ERROR_NO_CONNECTIVITY,
    ERROR_GENERIC
  };

  /**
   * Variant for loads started from a fragment: nothing opens unless the fragment is still live,
   * and an unchanged church shows a notice instead of reopening the screen.
   */
  public static class ChurchAsyncTaskHelperFromFragment<T extends AbstractFragment> extends ChurchLoaderAsyncTaskHelper {
    protected final WeakReference<T> fragmentRef;

    public ChurchAsyncTaskHelperFromFragment(ChurchActivity activity, T fragment, Church church) {
      super(activity, church);
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected Intent addChurchExtras(Intent intent) {
      super.addChurchExtras(intent);
      return intent;
    }


    @Override
    protected boolean openChurch(ChurchActivity activity) {
      T fragment = getLiveFragment();
      if (fragment == null) {
        return false;
      }
      // A church whose update time is not after lastUpdate is not reopened; the user is shown a
      // notice instead.
      if (lastUpdate != null && !lastUpdate.before(church.getUpdated())) {
        activity.showChurchNotUpdated();
        return false;
      }
      return super.openChurch(activity);
    }

    @Override
    public void handleStatus(LOADER_STATUS status) {
      T fragment = getLiveFragment();
      if (AbstractFragment.isLiveFragment(activityRef, fragment)) {
        if (status == LOADER_STATUS.NOT_UPDATED) {
          ChurchActivity activity = getActivity();
          activity.showChurchNotUpdated();
        } else {
          super.handleStatus(status);
        }
      }
    }

    public T getLiveFragment() {
      ChurchActivity activity = activityRef.get();
      T fragment = fragmentRef.get();

      if (AbstractFragment.isLiveFragment(activity, fragment)) {
        return fragment;
      }
      return null;
    }
  }

  protected final WeakReference<ChurchActivity> activityRef;
  protected final LibApplication app;
  protected Church church;
  /**
   * Update time of the church as first passed in. doInBackground sets it to null when the home
   * church changes, so the church counts as updated.
   */
  public Date lastUpdate;

  public ChurchLoaderAsyncTaskHelper(ChurchActivity activity, Church church) {
    this.app = (LibApplication) activity.getApplication();
    this.activityRef = new WeakReference<>(activity);

    this.church = church;
    this.lastUpdate = church.getUpdated();
  }

  protected Intent addChurchExtras(Intent intent) {
    // CLEAR_TOP with NEW_TASK reuses an existing ChurchActivity or clears the activities above it.
    // The extras carry the church id and its update time in epoch milliseconds.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra(LibApplication.XTRA_CHURCH_ID, church.getId());
    intent.putExtra(LibApplication.XTRA_CHURCH_LAST_UPDATED, church.getUpdated().getTime());
    return intent;
  }

  protected boolean openChurch(ChurchActivity activity) {
    // change the current church when we are opening it to display
    app.setCurrentChurch(church);

    Intent intent = new Intent(activity, ChurchActivity.class);
    addChurchExtras(intent);
    activity.startActivity(intent);
    // The current activity finishes once the new one has started, so it is removed rather than
    // left on the stack.
    activity.finish();
    return true;
  }

  protected void handleStatus(LOADER_STATUS status) {
    ChurchActivity activity = activityRef.get();

    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
      return;
    }

    // AREA_UPDATED has no branch, so it is ignored here.
    if (status == LOADER_STATUS.CHURCH_UPDATED) {
      openChurch(activity);
    } else if (status == LOADER_STATUS.NOT_UPDATED) {
      // reopen unless the activity already shows another church
      if (!(activity instanceof ChurchActivity && activity.getChurch() != null
          && !church.getId().equals(activity.getChurch().getId()))) {
        openChurch(activity);
      }

    } else if (status == LOADER_STATUS.ERROR_NO_CONNECTIVITY || status == LOADER_STATUS.ERROR_GENERIC) {
      activity.showNoConnectivityDialog();
    }
  }

  /**
   * Runs the load, passing cache age 0 when online and -1 otherwise. Returns ERROR_GENERIC if
   * loading gives null; otherwise church is replaced with the loaded one.
   */
  public LOADER_STATUS doInBackground() {
    LOADER_STATUS status;

    int cacheAge = DeviceUtil.isOnline(app) ? 0 : -1;
    if ((church = app.loadMainChurch(church, cacheAge)) != null) {
      String current_home_id = app.getHomeChurchId();
      if (!church.getId().equals(current_home_id)) {
        // When home church is changed then save it and set last_updated to null
        // so the church is treated as updated
        app.saveHomeChurch(church);

        lastUpdate = null;
      }

      app.getStats().init(church.getFlurryAPIKey());

      if (isChurchUpdated()) {
        // The church's photos are invalidated only when a stored photo update time exists and is
        // older than the church's; the church's time is then stored. Example: a stored 1000 ms
        // against a church value of 2000 ms invalidates, while no stored time just records 2000
        // ms.
        if (church.getLastPhotosUpdate() != null) {
          Date lastPhotosUpdate = app.getSettingsUtils().getChurchLastPhotosUpdate(church.getId());
          if (lastPhotosUpdate != null && lastPhotosUpdate.getTime() < church.getLastPhotosUpdate().getTime()) {
            church.invalidateImages();
          }
          app.getSettingsUtils().setChurchLastPhotosUpdate(church, church.getLastPhotosUpdate());
        }

        return LOADER_STATUS.CHURCH_UPDATED;
      }
      status = LOADER_STATUS.NOT_UPDATED;
    } else {
      status = LOADER_STATUS.ERROR_GENERIC;
    }
    return status;
  }

  public ChurchActivity getActivity() {
    return activityRef.get();
  }

  public Church getChurch() {
    return church;
  }

  /**
   * True when there is no snapshot or the loaded church's update time is strictly later. Example:
   * lastUpdate at 10:00 and church updated at 11:00 gives true; equal times give false.
   */
  public boolean isChurchUpdated() {
    return lastUpdate == null || lastUpdate.before(church.getUpdated());
  }

}
