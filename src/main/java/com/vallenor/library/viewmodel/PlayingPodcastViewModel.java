/*
 * An AndroidViewModel bound to the LibApplication passed in, with no fields or methods of its own.
 */
package com.vallenor.library.viewmodel;

import androidx.lifecycle.AndroidViewModel;

import com.vallenor.library.LibApplication;

/**
 * App-wide state of the podcast playback, made once by LibApplication.
 */
public class PlayingPodcastViewModel extends AndroidViewModel {

    public PlayingPodcastViewModel(LibApplication app) {
        super(app);
    }
}
