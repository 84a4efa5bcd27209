/*
 * Binds one row of an area list as a horizontally scrolling RecyclerView of cards that come from a
 * provider area. Each bind sizes the cards from the banner width and sets the row's height and
 * padding. It creates the card adapter only once per holder, reuses it on every later bind, and
 * adds the spacing decoration only once. The setters change margins and background, and they take
 * effect at the next bindView.
 */
package com.vallenor.library.fragment.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.Config;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.databinding.HorizontalCardListBinding;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.ThemeHelper;

public class HorizontalCardListHolder<I extends Entry, AD extends AbstractAreaItemsAdapter, F extends AbstractPullToRefreshListAreaFragment> extends AreaItemHolder<I, HorizontalCardListBinding, AD, F> {

    public interface OnClickListener {
        void onClick(Entry entry);
    }

    private final static String TAG = HorizontalCardListHolder.class.getSimpleName();
    private final static boolean DEBUG = false;

    /**
     * -1 as a colour int is opaque white, which is used until setBackgroundColor is called.
     */
    private int backgroundColor = -1;
    private int pageMargin;
    private int topMargin;
    private final AbstractFeedArea providerArea;
    private final OnClickListener onClickListener;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private HorizontalAreaItemsCardAdapter adapter;
    private HorizontalItemOffsetDecoration horizontalItemOffsetDecoration;

    private HorizontalItemOffsetDecoration getHorizontalItemOffsetDecoration() {
        if(horizontalItemOffsetDecoration == null) {
            // Example: a detail_margin of 16px gives 8 here and an offset of 4px on each side of a
            // card, so 8px lies between neighbouring cards.
            int itemOffsetSpacingPx = fragment.getResources().getDimensionPixelSize(R.dimen.detail_margin) / 2;
            horizontalItemOffsetDecoration = new HorizontalItemOffsetDecoration(itemOffsetSpacingPx / 2);
        }
        return horizontalItemOffsetDecoration;
    }

    public HorizontalCardListHolder(HorizontalCardListBinding binding,
                                    F fragment,
                                    AbstractFeedArea providerArea,
                                    OnClickListener onClickListener) {
        super(binding, fragment);
        this.providerArea = providerArea;
        this.onClickListener = onClickListener;

        topMargin = 0;
        // Defaults to detail_margin; setPageMargin overrides it and applies from the next bind.
        pageMargin = fragment.getResources().getDimensionPixelSize(R.dimen.detail_margin);
    }

    protected HorizontalAreaItemsCardAdapter createAdapter(ChurchActivity activity,
                                                           AbstractPullToRefreshListAreaFragment fragment,
                                                           AbstractFeedArea providerArea,
                                                           HorizontalCardListHolder.OnClickListener onClickListener,
                                                           int cardWidth,
                                                           int cardHeight) {
        return new HorizontalAreaItemsCardAdapter(activity, fragment, onClickListener, cardWidth, cardHeight, providerArea);
    }

    @Override
    public void bindView(I item, int position) {
        RecyclerView horizontalViewPager = binding.horizontalViewPager;
        horizontalViewPager.setBackgroundColor(backgroundColor);

        this.layoutManager = horizontalViewPager.getLayoutManager();

        // The first bind remembers the view's own pool, and later binds set that same pool back on
        // the view.
        if (mRecycledViewPool == null)
        {
            mRecycledViewPool = horizontalViewPager.getRecycledViewPool();
        }
        else
        {
            horizontalViewPager.setRecycledViewPool(mRecycledViewPool);
        }


        // Cards take 55% of the banner width, so a card is narrower than the row.
        final float pageOverlap = 0.55f;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)horizontalViewPager.getLayoutParams();
        final int margin = pageMargin / 2;

        // Adding the decoration again on every rebind would stack the offsets.
        if(horizontalViewPager.getItemDecorationCount() == 0) {
            horizontalViewPager.addItemDecoration(getHorizontalItemOffsetDecoration());
        }

        // Example: a banner 1000px wide and a pageMargin of 32 give 1000 * 0.55 - 16 = 534px.
        int cardWidth = (int) (Config.getBannerViewWidth(fragment.getActivity()) * pageOverlap - pageMargin/2);
        // A 16:9 image area plus room for the text and 10dp: a 534px card gets about 300px, plus
        // the text dimension and 10dp.
        int cardHeight = (int) (cardWidth * 9.0f/16.0f + fragment.getResources().getDimensionPixelSize(R.dimen.pagelayout_featuredcontent_horizontal_text_size) + ThemeHelper.dipToPixels(10.0f));

        // The sizes are fixed when the adapter is first made; a later change to banner width or
        // margin does not resize existing cards.
        if( adapter == null ) {
            adapter = createAdapter((ChurchActivity)fragment.getActivity(), fragment, providerArea, onClickListener, cardWidth, cardHeight);
        }
        // The adapter is set only when it differs, so a rebind does not reset the strip.
        if( horizontalViewPager.getAdapter() != adapter ) {
            horizontalViewPager.setAdapter(adapter);
        }

        // The row is the card height plus the top margin above and below.
        params.height = cardHeight + topMargin * 2;
        horizontalViewPager.setLayoutParams(params);
        horizontalViewPager.setClipToPadding(false);
        // Example: a pageMargin of 32 gives margin 16 and side padding of 32 - 8 = 24px; with
        // clipToPadding off, cards scroll into that padding.
        horizontalViewPager.setPadding(pageMargin - margin/2, topMargin, pageMargin - margin/2, topMargin);
        horizontalViewPager.setHasFixedSize(true);
    }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }
    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }

    private static class HorizontalItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private final int mItemOffset;

        public HorizontalItemOffsetDecoration(int itemOffset) {
            this.mItemOffset = itemOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same offset goes on the left and right of every card, with none above or below.
            outRect.set(mItemOffset, 0, mItemOffset, 0);
        }
    }
}
