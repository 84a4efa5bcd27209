/*
 * Holds the app-wide video player context; the constructor accepts the application but keeps
 * nothing from it, so an instance carries no state.
 */
package com.vallenor.library.media.exoplayer;

import com.vallenor.library.LibApplication;

/**
 * The app-wide video player context, made on first use by LibApplication.getExoPlayerContext().
 * Nothing reads from it yet.
 */
public class ExoPlayerContext {

    public ExoPlayerContext(LibApplication app) {
    }
}
