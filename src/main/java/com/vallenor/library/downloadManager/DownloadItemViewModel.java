/*
 * Gives screens download rows as LiveData read straight from the DAO and sends deletions to the
 * app's DownloadManager, keeping no state besides the application.
 */
package com.vallenor.library.downloadManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.vallenor.library.LibApplication;
import com.vallenor.library.model.Church;

import java.util.List;

public class DownloadItemViewModel extends AndroidViewModel {

    private final LibApplication app;

    public DownloadItemViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the Application to be a LibApplication; any other type fails with
        // ClassCastException when the view model is created.
        this.app = (LibApplication) application;
    }

    public LiveData<List<DownloadItem>> getAllDownloadItems() {
        return app.getDatabase().downloadableItemDao().getAll();
    }

    public LiveData<List<DownloadItem>> getLastPlayedDownloadItems(String churchId) {
        return app.getDatabase().downloadableItemDao().loadLastPlayedItems(churchId);
    }

    /**
     * Deletes the given items, or every item of the area when none are given.
     */
    public void deleteDownloadItemsFromArea(Church church, String areaId, DownloadItem... items) {
        // Returns at once; the delete runs later on the manager's database thread.
        app.getDownloadManager().delete(church.getId(), areaId, items);
    }
}
