/*
 * Shows one button per chapter of a Bible book, labelled from 1, and highlights the button of the
 * current chapter. A tap passes the chapter number to the fragment. The activity and fragment are
 * held only weakly, and the fragment's liveness decides both the row count and whether a tap is
 * passed on. setBook swaps the book and redraws every row, while the highlight keeps following the
 * chapter given to the constructor.
 */
package com.vallenor.library.fragment.bible;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.BibleBook;
import com.vallenor.library.model.BibleChapter;

import java.lang.ref.WeakReference;

public class ChaptersRecyclerViewAdapter extends RecyclerView.Adapter<ChaptersRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = ChaptersRecyclerViewAdapter.class.getSimpleName();
    private final static boolean DEBUG = false;

    /**
     * Supplies the row count through getNumberOfChapters and the order used in item ids.
     */
    private BibleBook book;
    /**
     * Only its id is read, to pick which row is highlighted.
     */
    private BibleChapter chapter;

    private LayoutInflater mInflater;
    /**
     * Weak references do not keep the activity or fragment from being garbage collected while the
     * adapter lives.
     */
    private WeakReference<ChurchActivity> activityRef;
    private WeakReference<BibleFragment> fragmentRef;

    // data is passed into the constructor
    public ChaptersRecyclerViewAdapter(ChurchActivity activity, BibleFragment fragment, BibleChapter chapter) {
        this.activityRef = new WeakReference<ChurchActivity>(activity);
        this.fragmentRef = new WeakReference<BibleFragment>(fragment);
        this.mInflater = LayoutInflater.from(activity);
        // The book comes from the chapter, so the row count and the highlighted row start out from
        // the same book.
        this.book = chapter.getBook();
        this.chapter = chapter;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listitem_bible_chapter, parent, false);
        return new ViewHolder(view);
    }

    // binds the chapter number to the button in each row
    @Override
    public void onBindViewHolder(@NonNull ChaptersRecyclerViewAdapter.ViewHolder holder, int position) {
        // Positions are zero-based and chapter ids one-based, so position 0 shows "1"; with
        // chapter id 3 the row at position 2 is selected.
        holder.myTextView.setText(Integer.toString(position + 1));
        holder.chapterId = position + 1;
        holder.myTextView.setSelected(position == chapter.getId() - 1);
    }

    // total number of chapters
    @Override
    public int getItemCount() {
        // Once the fragment is gone or no longer live the list reports no rows, so none are built
        // or bound.
        if (AbstractFragment.isLiveFragment(fragmentRef.get())) {
            return book.getNumberOfChapters();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        // The book order fills the thousands, so book order 5 and index 12 give 5012; ids stay
        // apart between books while the index is below 1000.
        return book.getOrder() * 1000 + i;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Button myTextView;
        /**
         * Set again on every bind, so a tap reports the chapter now shown in this recycled row.
         */
        private int chapterId;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            myTextView = (Button) itemView;
        }

        @Override
        public void onClick(View v) {
            // The fragment may already be collected or no longer live, and then the tap is
            // dropped.
            BibleFragment fragment = fragmentRef.get();
            if (!AbstractFragment.isLiveFragment(fragment)) {
                return;
            }
            // notify the fragment of the selected chapter
            fragment.onChapterClick(chapterId);
        }
    }

    public void setBook(BibleBook book) {
        this.book = book;
        // Both the count and every label may change with the book, so all rows are redrawn.
        notifyDataSetChanged();
    }
}
