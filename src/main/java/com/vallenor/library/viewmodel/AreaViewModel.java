/*
 * Turns a church and an area id into a LiveData emission of the area. selectArea looks the area up
 * and records it as the requested one. For a feed area without its first page, it loads that page
 * on a new thread under the area's monitor before posting. The volatile requested field lets that
 * thread drop its result when a later selection has replaced it.
 */
package com.vallenor.library.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.model.Church;

/**
 * The area a screen shows. A feed area is emitted once its first page is loaded, which happens
 * off the main thread; any other area on the next turn of the main loop, as screens built while
 * they observe (a card of a page layout) expect.
 */
public class AreaViewModel<A extends AbstractArea> extends ViewModel {

    private static final String TAG = AreaViewModel.class.getSimpleName();

    private final MutableLiveData<A> selectedArea = new MutableLiveData<>();
    private Church church;
    private String areaId;
    private volatile A requested;

    public LiveData<A> getSelectedArea() {
        return selectedArea;
    }

    /**
     * Returns true when the selection changed, false when this area of this church is already
     * the selected one. Must be called on the main thread.
     */
    @SuppressWarnings("unchecked")
    public boolean selectArea(Church church, String areaId) {
        // The church is compared by identity, and a null id never counts as the same, so selecting
        // a null id again emits again.
        if (church == this.church && areaId != null && areaId.equals(this.areaId)) {
            return false;
        }
        this.church = church;
        this.areaId = areaId;
        // Without a church, null is emitted as the area.
        final A area = church != null ? (A) church.getAreaById(areaId) : null;
        requested = area;
        if (area instanceof AbstractFeedArea && !((AbstractFeedArea<?, ?>) area).isLoaded()) {
            new Thread(new Runnable() {
                public void run() {
                    // one load per area, however many screens ask for it at once
                    synchronized (area) {
                        try {
                            if (!((AbstractFeedArea<?, ?>) area).isLoaded()) {
                                ((AbstractFeedArea<?, ?>) area).loadEntries(0);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, "loading " + area.getId(), e);
                        }
                    }
                    // E.g. selecting A, then B before A's page arrives: requested is then B, so
                    // A's thread posts nothing.
                    if (requested == area) {
                        selectedArea.postValue(area);
                    }
                }
            }).start();
        } else {
            selectedArea.postValue(area);
        }
        return true;
    }
}
