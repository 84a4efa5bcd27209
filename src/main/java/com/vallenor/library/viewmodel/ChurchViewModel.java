/*
 * Holds the church an activity shows. selectChurch resolves the id and does nothing when that id
 * is already selected. It reuses the application's current church when that one is loaded, and
 * otherwise starts load. load fetches on a new thread, makes a result the current church and posts
 * it only if its id is still the selected one, so a slower earlier load cannot replace a newer
 * selection.
 */
package com.vallenor.library.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenor.library.LibApplication;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.StringUtils;

/**
 * The church an activity shows: the one its intent names, else the home church. It is loaded off
 * the main thread, becomes the application's current church and is emitted once per load.
 */
public class ChurchViewModel extends ViewModel {

    private final MutableLiveData<Church> selectedChurch = new MutableLiveData<>();
    /**
     * Written on the main thread and read by load threads, hence volatile.
     */
    private volatile String churchId;

    public LiveData<Church> getSelectedChurch() {
        return selectedChurch;
    }

    /**
     * The same church again (a re-created activity) keeps what is loaded. The application's
     * current church is taken as it is when it is the one asked for and fully loaded.
     */
    public void selectChurch(Bundle extras) {
        final LibApplication app = LibApplication.getInstance();
        String id = extras != null ? extras.getString(LibApplication.XTRA_CHURCH_ID) : null;
        if (StringUtils.isBlank(id)) {
            id = app.getHomeChurchId();
        }
        if (id.equals(churchId)) {
            return;
        }
        churchId = id;
        final Church current = app.getCurrentChurch();
        if (current != null && id.equals(current.getId()) && current.isLoaded()) {
            // setValue emits at once, unlike the postValue that a load uses.
            selectedChurch.setValue(current);
        } else {
            load(id);
        }
    }

    /**
     * Loads the selected church again from the network; a failed load emits the church shown.
     */
    public void refreshChurch() {
        if (churchId != null) {
            load(churchId);
        }
    }

    private void load(final String id) {
        final LibApplication app = LibApplication.getInstance();
        // The cache age depends on connectivity at the time of the call, not when the thread runs.
        final int cacheAge = DeviceUtil.isOnline(app) ? 0 : -1;
        new Thread(new Runnable() {
            public void run() {
                final Church church = app.loadMainChurch(app.createChurch(id), cacheAge);
                if (church != null) {
                    // A loaded church becomes current even if the selection has since moved on.
                    app.setCurrentChurch(church);
                }
                if (id.equals(churchId)) {
                    selectedChurch.postValue(church != null ? church : selectedChurch.getValue());
                }
            }
        }).start();
    }
}
