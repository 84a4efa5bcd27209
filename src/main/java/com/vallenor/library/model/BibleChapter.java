/*
 * Ties a chapter number, 1-based and set at construction with no range check, to the book it
 * belongs to.
 */
package com.vallenor.library.model;

/**
 * A chapter of a book; its id is its 1-based number in the book.
 */
public class BibleChapter {

    private final BibleBook book;
    private final int id;

    public BibleChapter(BibleBook book, int id) {
        this.book = book;
        this.id = id;
    }

    public BibleBook getBook() {
        return book;
    }

    public int getId() {
        return id;
    }
}
