/*
 * A chapter picker for one Bible book. newInstance copies the caller's arguments and adds the
 * book's order, its chapter count and the starting chapter, so a BibleChapter can be rebuilt from
 * the arguments alone. onCreateView rebuilds it, preferring a chapter from saved state, and
 * showChapter sets the title, a new ChaptersRecyclerViewAdapter and the scroll position.
 * onChapterClick replaces the chapter and redraws.
 */
package com.vallenor.library.fragment.bible;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.databinding.BibleBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.BibleBook;
import com.vallenor.library.model.BibleChapter;

/**
 * Picks a chapter of a book: a strip of numbered buttons, the current chapter selected.
 */
public class BibleFragment extends AbstractFragment<AbstractArea, ChurchActivity> {
    private static final String ARG_BOOK_ORDER = "com.vallenor.library.fragment.bible.ARG_BOOK_ORDER";
    private static final String ARG_BOOK_CHAPTERS = "com.vallenor.library.fragment.bible.ARG_BOOK_CHAPTERS";
    private static final String ARG_CHAPTER = "com.vallenor.library.fragment.bible.ARG_CHAPTER";

    private BibleBinding binding;
    private BibleChapter chapter;

    public static BibleFragment newInstance(Bundle args, BibleChapter chapter) {
        final BibleFragment fragment = new BibleFragment();
        // The bundle is copied, so the puts below never change the caller's bundle.
        final Bundle arguments = args != null ? new Bundle(args) : new Bundle();
        arguments.putInt(ARG_BOOK_ORDER, chapter.getBook().getOrder());
        arguments.putInt(ARG_BOOK_CHAPTERS, chapter.getBook().getNumberOfChapters());
        arguments.putInt(ARG_CHAPTER, chapter.getId());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BibleBinding.inflate(inflater, container, false);
        // The chapter is kept when only the view is recreated on the same instance, so arguments
        // never overwrite a chapter picked since.
        if (chapter == null) {
            final Bundle args = requireArguments();
            // The book is rebuilt from the two stored ints rather than kept as an object.
            final BibleBook book = new BibleBook(args.getInt(ARG_BOOK_ORDER), args.getInt(ARG_BOOK_CHAPTERS));
            // A saved chapter wins over the argument, and the argument falls back to 1 when the
            // key is missing.
            chapter = new BibleChapter(book, savedInstanceState != null ? savedInstanceState.getInt(ARG_CHAPTER) : args.getInt(ARG_CHAPTER, 1));
        }
        showChapter();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (chapter != null) {
            // Saved under the same key as the argument, which is where onCreateView looks for it
            // in the saved bundle.
            outState.putInt(ARG_CHAPTER, chapter.getId());
        }
    }

    /**
     * chapterNumber is 1-based.
     */
    public void onChapterClick(int chapterNumber) {
        // The book is kept and only the number changes; the number is not checked against the
        // chapter count here.
        chapter = new BibleChapter(chapter.getBook(), chapterNumber);
        showChapter();
    }

    private void showChapter() {
        binding.title.setText(getString(R.string.bible_chapter_title, chapter.getId()));
        // A new adapter on every show, so it is built around the current chapter.
        binding.chapters.setAdapter(new ChaptersRecyclerViewAdapter(activity, this, chapter));
        // Adapter positions start at 0 and chapters at 1, so chapter 5 scrolls to position 4.
        binding.chapters.scrollToPosition(chapter.getId() - 1);
    }
}
