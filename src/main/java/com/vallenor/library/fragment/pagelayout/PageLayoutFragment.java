/*
 * Builds a page layout area's screen as a vertical scroll of rows, one per group item of the area,
 * in the order the area returns them. createRow picks the row kind from the group's type. Cards
 * groups get a paging CardsAdapter that wraps a CardsPagerAdapter, and horizontal groups get a
 * HorizontalPagerAdapter sized from the BannerHelper. Any other type gets a vertical list through
 * VerticalAdapter. The BannerHelper is created anew on each onCreateView, and getBannerHelper
 * hands it to the pager adapters. Taps on vertical items go to the activity's handleClick.
 */
package com.vallenor.library.fragment.pagelayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.area.PageLayoutArea;
import com.vallenor.library.databinding.PageLayoutFeaturedContentCardsBinding;
import com.vallenor.library.databinding.PageLayoutFeaturedContentHorizontalBinding;
import com.vallenor.library.databinding.PageLayoutFeaturedContentVerticalBinding;
import com.vallenor.library.databinding.PageLayoutFeaturedContentVerticalItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.MenuItem;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;

/**
 * A page of rows, one per group of the page layout, in the church's order: a row of featured
 * cards, a horizontal list of an area's latest entries, or a vertical list of items.
 */
public class PageLayoutFragment extends AbstractFragment<PageLayoutArea, ChurchActivity> {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Made before the rows because the horizontal row size reads the banner width from it.
        bannerHelper = new BannerHelper(activity);
        final ScrollView scrollView = new ScrollView(inflater.getContext());
        final LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // The rows wrap their content inside the scroll view, so the page grows with the number of
        // groups.
        scrollView.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With no area the page is an empty scroll view.
        if (area != null) {
            for (MenuItem item : area.getItems()) {
                rows.addView(createRow(inflater, rows, item));
            }
        }
        return scrollView;
    }

    private View createRow(LayoutInflater inflater, ViewGroup parent, MenuItem item) {
        // Any group type other than Cards or Horizontal falls to the vertical list.
        switch (item.getGroupInfo().getGroupType()) {
            case Cards: {
                final PageLayoutFeaturedContentCardsBinding binding = PageLayoutFeaturedContentCardsBinding.inflate(inflater, parent, false);
                setRowTitle(binding.title, item);
                binding.horizontalViewPager.setAdapter(new CardsAdapter(new CardsPagerAdapter(activity, this, item)));
                return binding.getRoot();
            }
            case Horizontal: {
                final PageLayoutFeaturedContentHorizontalBinding binding = PageLayoutFeaturedContentHorizontalBinding.inflate(inflater, parent, false);
                setRowTitle(binding.title, item);
                // Card width is the banner width scaled by the adapter's CARD_WIDTH factor; the
                // cast drops any fraction.
                final int width = (int) (bannerHelper.getBannerWidth() * HorizontalPagerAdapter.CARD_WIDTH);
                // Height is a 16:9 image plus one line of title text plus 10 dp of spacing; for a
                // width of 320 px the image part is 180 px, and the text size and the 10 dp in
                // pixels are added to that.
                final int height = (int) (width * 9.0f / 16.0f + getResources().getDimensionPixelSize(R.dimen.pagelayout_featuredcontent_horizontal_text_size) + ThemeHelper.dipToPixels(10.0f));
                binding.horizontalViewPager.setAdapter(new HorizontalPagerAdapter(activity, this, item, width, height));
                return binding.getRoot();
            }
            default: {
                final PageLayoutFeaturedContentVerticalBinding binding = PageLayoutFeaturedContentVerticalBinding.inflate(inflater, parent, false);
                setRowTitle(binding.title, item);
                // Lets the outer ScrollView do all the scrolling, so the vertical list doesn't try
                // to scroll within the page.
                binding.verticalList.setNestedScrollingEnabled(false);
                binding.verticalList.setAdapter(new VerticalAdapter(item));
                return binding.getRoot();
            }
        }
    }

    private static void setRowTitle(TextView title, MenuItem item) {
        // A title is shown only when the group asks for it and the title has non-blank text.
        final boolean show = item.getGroupInfo().isShowTitle() && StringUtils.isNotBlank(item.getTitle());
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden.
        title.setText(item.getTitle());
    }

    /**
     * Null until onCreateView has run.
     */
    public BannerHelper getBannerHelper() {
        return bannerHelper;
    }

    /**
     * One holder per card, so a card showing the latest entry of an area keeps watching that area.
     */
    private class CardsAdapter extends RecyclerView.Adapter<CardsPagerAdapter.CardViewHolder> {
        private final CardsPagerAdapter cards;

        CardsAdapter(CardsPagerAdapter cards) {
            this.cards = cards;
        }

        @Override
        public int getItemCount() {
            return cards.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a card's holder at
            // another position; the viewType passed to onCreateViewHolder is therefore the
            // position.
            return position;
        }

        @NonNull
        @Override
        public CardsPagerAdapter.CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            // The position argument is the view type from getItemViewType, which equals the card's
            // index among the group's children.
            final ClickTarget child = cards.getItem().getGroupInfo().getChildren().get(position);
            AbstractFeedArea loadedArea = null;
            // Only a card that goes to an area's latest entry gets an area; it stays null if the
            // target isn't an AbstractFeedArea or the card points anywhere else.
            if (child.getGotoItemType() == ClickTarget.GOTOITEMTYPE.Area && "LATEST".equals(child.getGotoItemId())) {
                final AbstractArea target = church.getAreaById(child.getAreaId());
                loadedArea = target instanceof AbstractFeedArea ? (AbstractFeedArea) target : null;
            }
            return cards.onCreateViewHolder(parent, loadedArea);
        }

        @Override
        public void onBindViewHolder(@NonNull CardsPagerAdapter.CardViewHolder holder, int position) {
            // Binding gets the whole group item plus the index, so the holder picks its own child.
            holder.bindCard(cards.getItem(), position);
        }
    }

    /**
     * The items of a vertical group, each an image beside its title and text.
     */
    private class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.ItemHolder> {
        private final MenuItem group;

        VerticalAdapter(MenuItem group) {
            this.group = group;
        }

        @Override
        public int getItemCount() {
            // One row per child of the group; a group without children gives an empty list.
            return group.getGroupInfo().getChildrenCount();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(PageLayoutFeaturedContentVerticalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The cast needs every child of a vertical group to be a MenuItem.
            final MenuItem child = (MenuItem) group.getGroupInfo().getChildren().get(position);
            // Kept on the holder so a tap acts on the item this recycled holder shows right now.
            holder.child = child;
            holder.binding.title.setText(child.getTitle());
            holder.binding.title.setTextColor(child.getTextColor());
            holder.binding.description.setText(child.getContentText());
            // Blank text hides the description line instead of leaving empty space.
            holder.binding.description.setVisibility(StringUtils.isNotBlank(child.getContentText()) ? View.VISIBLE : View.GONE);
            holder.binding.cardContent.setBackgroundColor(child.getLabelColor());
            if (StringUtils.isNotBlank(child.getImageURL())) {
                holder.binding.image.setVisibility(View.VISIBLE);
                // Loading through this fragment ties the request to the fragment's lifecycle.
                Glide.with(PageLayoutFragment.this).load(child.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(holder.binding.image);
            } else {
                // Hiding the image also stops a reused holder from showing the previous item's
                // image area.
                holder.binding.image.setVisibility(View.GONE);
            }
            // Items with no goto target get a null listener, which drops any listener left from an
            // earlier binding, so a tap does nothing.
            holder.binding.cardView.setOnClickListener(child.getGotoItemType() != ClickTarget.GOTOITEMTYPE.None ? holder : null);
        }

        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final PageLayoutFeaturedContentVerticalItemBinding binding;
            MenuItem child;

            ItemHolder(PageLayoutFeaturedContentVerticalItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void onClick(View v) {
                activity.handleClick(child, true);
            }
        }
    }
}
