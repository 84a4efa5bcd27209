/*
 * Feeds a horizontal RecyclerView of cards built from the children of one MenuItem, with an extra
 * leading text cell whenever that item has non-blank content text. When the item's area is a feed
 * area, the constructor selects it in an AreaViewModel obtained through the fragment and observes
 * it. Each loaded area replaces the item's children with its first entries and redraws the list.
 * Positions shift by one while the text cell is present, so getItemCount, getItemId and
 * ImageHorizontalViewHolder.bindView all apply that same offset. Every bound row gets the fixed
 * width and height passed to the constructor.
 */
package com.vallenor.library.fragment.pagelayout;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.databinding.FeaturedContentHorizontalItemText;
import com.vallenor.library.databinding.HorizontalCardListItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.common.HorizontalCardHolder;
import com.vallenor.library.fragment.common.HorizontalCardListHolder;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.MenuItem;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.viewmodel.AreaViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class HorizontalPagerAdapter extends RecyclerView.Adapter<HorizontalCardHolder> {
	public static final float CARD_WIDTH = 0.55F;

    private static final boolean DEBUG = false;
	private static final String TAG = HorizontalPagerAdapter.class.getSimpleName();

	/**
	 * The adapter data is a reference to the parent's {@link MenuItem}
	 */
	private final MenuItem item;
	private final WeakReference<LibAbstractActivity> activityRef;
	private final WeakReference<PageLayoutFragment> fragmentRef;

	 /**
	  * Used only by TextHorizontalViewHolder, to pick a text colour that contrasts with the item's
	  * background.
	  */
	 private ThemeHelper themeHelper;

	// the height and width to be applied to this card item
	private final int height;
	private final int width;

	/**
	 * Keyed by the area id, so any other caller using the same fragment and id shares this
	 * instance. It is null when the area is not a feed area; the item's existing children are then
	 * shown unchanged.
	 */
	private final AreaViewModel<AbstractFeedArea> areaViewModel;
	
	public HorizontalPagerAdapter(LibAbstractActivity activity, PageLayoutFragment fragment, MenuItem item, int width, int height) {
		this.activityRef = new WeakReference<>(activity);
		this.fragmentRef = new WeakReference<>(fragment);
		this.item = item;
		this.width = width;
		this.height = height;
		this.themeHelper = new ThemeHelper(activity);
		
		// Stable ids let RecyclerView match rows across notifyDataSetChanged. RecyclerView rejects
		// this call once observers are registered, so it is made here, before the adapter can be
		// attached.
		setHasStableIds(true);
		Church mChurch = activity.getChurch();
		AbstractArea listArea = mChurch.getAreaById(item.getAreaId());
		if(listArea instanceof AbstractFeedArea) {
            this.areaViewModel = new ViewModelProvider(fragment).get(listArea.getId(), AreaViewModel.class);

            LiveData<AbstractFeedArea> liveData = areaViewModel.getSelectedArea();
            areaViewModel.selectArea(mChurch, listArea.getId());
            // The observer receives the current value once the view lifecycle is active, so a
            // value set by selectArea still arrives. The observer is removed when the fragment's
            // view is destroyed.
            liveData.observe(fragment.getViewLifecycleOwner(), this::setLoadedArea);
		} else {
			Log.w(TAG, "Area with id: " + item.getAreaId() + " is not a valid area for church id " + mChurch.getId());
			this.areaViewModel = null;
		}
	}
	
	/**
	 * Overrides whatever size the inflated layout declared, on every bind, including recycled
	 * views.
	 */
	private void setItemHeight(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
		layoutParams.width = width;
        view.setLayoutParams(layoutParams);
	}
	
	public MenuItem getItem(){
		return item;
	}

	public int getItemCount() {
		// Example: three children and non-blank content text give 4; with blank content text the
		// count is 3.
		return item.getGroupInfo().getChildren().size() + (getItemViewType(0) == R.layout.griditem_featuredcontent_horizontal_text_layout ? 1 : 0);
	}
	
	@Override
    public long getItemId(int position) {
		// With the text cell present, position 0 gives childIndex -1, which maps to the fixed id
		// -2, and position 2 reads child 1.
		int childIndex = position - (getItemViewType(0) == R.layout.griditem_featuredcontent_horizontal_text_layout ? 1 : 0);
		if (childIndex == -1) {
    		return -2L;
    	}
    	
        RecentEntry child = (RecentEntry) item.getGroupInfo().getChildren().get(childIndex);
        // Mixes the position with the child's id string; the product is computed in int arithmetic
        // and only then widened to long.
        return position + child.getId().hashCode() * child.getId().length() * 17;
    }

	@Override
	public int getItemViewType(int position) {
		// Only position 0 can be the text cell, and only while the parent item's content text is
		// non-blank.
		if (StringUtils.isNotBlank(item.getContentText()) && position == 0) {
			return R.layout.griditem_featuredcontent_horizontal_text_layout;
		} else {
			return R.layout.griditem_horizontal_cards_list_item;
		}
	}
	
	public void onBindViewHolder(@NonNull HorizontalCardHolder holder, int position) {
        setItemHeight(holder.itemView);
		holder.bindView(item, position);
	}

	// Inflates the appropriate layout according to the ViewType.
	@Override
	@NonNull
	public HorizontalCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated from the list's own context, so the list gets a holder even while the fragment
		// or its activity is going away.
		PageLayoutFragment fragment = fragmentRef.get();

		HorizontalCardHolder ret = null;

		if(viewType == R.layout.griditem_featuredcontent_horizontal_text_layout) {
        	FeaturedContentHorizontalItemText binding = FeaturedContentHorizontalItemText.inflate(LayoutInflater.from(parent.getContext()), parent, false);

			// The fragment may be null if it has been collected. Holders are created with no click
			// listener and no saved state.
			ret = new TextHorizontalViewHolder(fragment, binding, null);
		} else {
            HorizontalCardListItemBinding binding = HorizontalCardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            ret = new ImageHorizontalViewHolder(fragment, null, binding, null);
		}

		return ret;
	}
	
	public void setLoadedArea(AbstractFeedArea loadedArea) {
        // Children are cleared first, so a null area leaves the list empty rather than stale.
        item.getGroupInfo().clearChildren();

		if (loadedArea != null) {
			// Example: maxItemsToDisplay 5 with 8 entries adds the first 5; with 3 entries, all 3
			// are added.
			int entriesToShow = Math.min(item.getGroupInfo().getMaxItemsToDisplay(), loadedArea.getEntriesCount());
			List<RecentEntry> entries = loadedArea.getEntries();
			for (int i = 0; i < entriesToShow; i++) {
				RecentEntry entry = entries.get(i);
				item.getGroupInfo().addChildren(entry);
			}
		}
        notifyDataSetChanged();
	}
	 
	public class ImageHorizontalViewHolder extends HorizontalCardHolder<MenuItem> {
        /**
         * Set by bindView. The overrides below read this field instead of their item and index
         * arguments, so bindView assigns it before calling super.bindView.
         */
        private RecentEntry child;

		public ImageHorizontalViewHolder(AbstractFragment fragment, HorizontalCardListHolder.OnClickListener listener, HorizontalCardListItemBinding binding, Bundle savedState) {
			super(fragment, listener, binding, savedState);
		}

		@Override
		protected String getImageUrl(MenuItem item, int index) {
			// Falls back to the group's placeholder URL when the entry has no image; hasImage
			// applies the same rule.
			return child.hasImageURL() ? child.getImageURL() : HorizontalPagerAdapter.this.item.getGroupInfo().getPlaceholderImgUrl();
		}

		@Override
		protected String getTitle(MenuItem item, int index) {
            return child.getTitle();
		}

		@Override
		protected boolean hasImage(MenuItem item, int index) {
            return child.hasImageURL() || HorizontalPagerAdapter.this.item.getGroupInfo().getPlaceholderImgUrl() != null;
		}
		
		@Override
		public void bindView(MenuItem item, int index) {
			// Get the data model based on position
			int childIndex = index - (HorizontalPagerAdapter.this.getItemViewType(0) == R.layout.griditem_featuredcontent_horizontal_text_layout ? 1 : 0);
			// Removes the text-cell offset, so with the text cell present, index 1 reads child 0.
			child = (RecentEntry) item.getGroupInfo().getChildren().get(childIndex);
			super.bindView(item, index);

			((HorizontalCardListItemBinding) binding).cardContent.setBackgroundColor(ColorUtils.setAlphaComponent(item.getLabelColor(), 255));
			((HorizontalCardListItemBinding) binding).title.setTextColor(ColorUtils.setAlphaComponent(item.getTextColor(), 255));

			// Pass the on the Base item's tag, so we can later retrieve it to handle the click:
			((HorizontalCardListItemBinding) binding).cardView.setTag(child);
			
			// Cards without a click target are also marked non-clickable, because a recycled card
			// may still be clickable from an earlier entry.
			if (child.getGotoItemType() != ClickTarget.GOTOITEMTYPE.None) {
				((HorizontalCardListItemBinding) binding).cardView.setOnClickListener(this);
			} else {
				((HorizontalCardListItemBinding) binding).cardView.setOnClickListener(null);
				((HorizontalCardListItemBinding) binding).cardView.setClickable(false);
			}
		}
		
		@Override
        public void onClick(View view) {
			// The activity is held weakly, so the click is dropped if it has been collected. The
			// bound entry itself, not the card's tag, goes to handleClick.
			LibAbstractActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			activity.handleClick(child, true);
        }
	}

    public class TextHorizontalViewHolder extends HorizontalCardHolder<MenuItem> {
        private final TextView titleView;

        public TextHorizontalViewHolder(AbstractFragment fragment, FeaturedContentHorizontalItemText binding, Bundle savedState) {
            super(fragment, binding.getRoot(), savedState);
            this.titleView = binding.title;
        }

        @Override
        public void bindView(MenuItem item, int position) {
            // Shows the parent item's own content text on its background colour. Position is
            // ignored because only position 0 is ever a text cell.
            titleView.setText(item.getContentText());
            itemView.setBackgroundColor(item.getBackgroundColor());
			themeHelper.setComplementaryTextColor(item.getBackgroundColor(), titleView);
        }
    }

}
