/*
 * Gives every entry a feed area lists an id and a title.
 */
package com.vallenor.library.model;

/**
 * Anything a feed area lists: feed entries, and areas that stand as entries of another area.
 */
public interface Entry {
    String getId();

    String getTitle();
}
