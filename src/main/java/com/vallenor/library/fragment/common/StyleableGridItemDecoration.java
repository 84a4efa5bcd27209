/*
 * Computes each grid card's offsets from its adapter position, the total item count and the area's
 * margin converted from dp to pixels.
 */
package com.vallenor.library.fragment.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.area.AbstractStylableFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.ThemeHelper;

/**
 * Spaces the cards of a two-column grid by the area's margin: the full margin at the grid's edges
 * and between cards, half of it on each side of a card.
 */
public class StyleableGridItemDecoration<I extends Entry, A extends AbstractStylableFeedArea<I, F>, F extends AbstractFragment, VH, LF> extends RecyclerView.ItemDecoration {
    /**
     * Offsets assume two columns, so this must match the span count of the grid's layout manager.
     */
    private static final int SPAN_COUNT = 2;

    protected final A area;

    public StyleableGridItemDecoration(A area) {
        this.area = area;
    }

    /**
     * An overridable hook; by default the count comes from the RecyclerView state.
     */
    protected int getChildCount(View view, RecyclerView parent, RecyclerView.State state) {
        return state.getItemCount();
    }

    /**
     * An overridable hook; by default it is the adapter position.
     */
    protected int getChildIndex(View view, RecyclerView parent, RecyclerView.State state) {
        return parent.getChildAdapterPosition(view);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int index = getChildIndex(view, parent, state);
        // A negative position, such as RecyclerView.NO_POSITION for a view being removed, gets no
        // offset at all.
        if (index < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final int count = getChildCount(view, parent, state);
        final int margin = (int) ThemeHelper.dipToPixels(area.getMargin());
        final int half = margin / 2;
        final int column = index % SPAN_COUNT;
        // Start index of the last row. With 5 items this is 4 - 4 % 2 = 4, so only item 4 is in
        // it. With 4 items it is 3 - 3 % 2 = 2, so items 2 and 3 are.
        final int lastRowStart = count - 1 - (count - 1) % SPAN_COUNT;
        // With a 16 px margin and a half of 8, item 0 gets left 16, top 16, right 8 and bottom 8.
        // Item 1 gets left 8, top 16, right 16 and bottom 8. Two neighbouring halves add up to the
        // full margin between cards.
        outRect.set(column == 0 ? margin : half,
                index < SPAN_COUNT ? margin : half,
                column == SPAN_COUNT - 1 ? margin : half,
                index >= lastRowStart ? margin : half);
    }
}
