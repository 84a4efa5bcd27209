/*
 * onAttach pulls the activity, application and church from the host and resolves the area from the
 * arguments, so subclasses can rely on them from onCreateView on. The area stays null when it
 * can't be found. setArea swaps the area later and may retitle the activity. The static isLive
 * helpers let async callbacks check that a fragment and its activity are still usable.
 */
package com.vallenor.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.ThemeHelper;

import java.lang.ref.WeakReference;

/**
 * A screen of an area. Its arguments name the area (XTRA_AREA_ID), which is taken from the
 * activity's church when the fragment is attached.
 */
public abstract class AbstractFragment<A extends AbstractArea, AC extends LibAbstractActivity> extends Fragment {
    /**
     * LogMethod_d logs only while this is true.
     */
    private static final boolean DEBUG = false;

    protected A area;
    protected AC activity;
    protected Church church;
    protected String areaId;
    protected Context context;
    protected LibApplication app;
    protected BannerHelper bannerHelper;
    private boolean setTitleOnAreaLoad = true;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // AC erases to LibAbstractActivity, so this cast fails at attach only for hosts outside
        // that class; a host of the wrong subclass fails later, where it is used.
        this.activity = (AC) context;
        this.app = (LibApplication) activity.getApplication();
        this.church = activity.getChurch();
        final Bundle arguments = getArguments();
        // An areaId already set, by setArea before attach or on a reattach, is kept over the
        // argument.
        if (arguments != null && areaId == null) {
            areaId = arguments.getString(LibApplication.XTRA_AREA_ID);
        }
        // Stays null while the church is missing or has no area with that id.
        if (area == null && church != null && areaId != null) {
            area = (A) church.getAreaById(areaId);
        }
    }

    public static boolean isLiveActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isLiveFragment(Fragment fragment) {
        // True only while added, not detached or being removed, and hosted by an activity that is
        // neither finishing nor destroyed; a null fragment or activity counts as not live.
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && isLiveActivity(fragment.getActivity());
    }

    public static boolean isLiveFragment(Activity activity, Fragment fragment) {
        return isLiveActivity(activity) && isLiveFragment(fragment);
    }

    public static boolean isLiveFragment(WeakReference<? extends Activity> activityRef, Fragment fragment) {
        // A cleared reference yields null, which counts as not live.
        return activityRef != null && isLiveFragment(activityRef.get(), fragment);
    }

    public boolean isLiveFragment() {
        return isLiveFragment(this);
    }

    public A getArea() {
        return area;
    }

    public void setArea(A area) {
        this.area = area;
        // A null area clears areaId too, so the next onAttach falls back to the arguments.
        this.areaId = area != null ? area.getId() : null;
        if (setTitleOnAreaLoad && area != null && activity != null) {
            activity.setTitle(area);
        }
    }

    public LibApplication getApplication() {
        return app;
    }

    public Church getChurch() {
        return church;
    }

    public ThemeHelper getThemeHelper() {
        // activity is null before onAttach, so this throws NullPointerException if called then.
        return activity.getThemeHelper();
    }

    public CharSequence getTitle() {
        return area != null ? area.getTitle() : null;
    }

    /**
     * Back presses go to the fragment first; true means it handled the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setSetTitleOnAreaLoad(boolean setTitleOnAreaLoad) {
        this.setTitleOnAreaLoad = setTitleOnAreaLoad;
    }

    public boolean shouldDisplayHomeUp() {
        return false;
    }

    public void LogMethod_d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, getClass().getSimpleName() + "." + msg);
        }
    }
}
