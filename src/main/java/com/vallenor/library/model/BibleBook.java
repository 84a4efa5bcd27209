/*
 * Holds a Bible book's 1-based place in the canon and its chapter count; both are fixed once the
 * book is built.
 */
package com.vallenor.library.model;

/**
 * A book of the Bible: its place in the canon (1-based) and how many chapters it has.
 */
public class BibleBook {

    private final int order;
    /**
     * The constructor checks no range, so a caller can pass any count, zero included.
     */
    private final int numberOfChapters;

    public BibleBook(int order, int numberOfChapters) {
        this.order = order;
        this.numberOfChapters = numberOfChapters;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }

    public int getOrder() {
        return order;
    }
}
