package com.vallenor.library.fragment.pagelayout;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.databinding.PageLayoutFeaturedContentCardsItemBinding;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.MenuItem;
import com.vallenor.library.model.Note;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.viewmodel.AreaViewModel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Backs a row of featured cards, one per child in the MenuItem's group info. It does not extend
 * RecyclerView.Adapter, so the caller creates and binds holders itself.
 */
public class CardsPagerAdapter {
	private static final boolean DEBUG = false;
	private static final String TAG = CardsPagerAdapter.class.getSimpleName();

	/**
	 * The adapter data is a reference to the parent's MenuItem
	 */
	private final MenuItem item;
	/**
	 * Weak references keep the adapter from holding on to a destroyed activity or fragment, so
	 * get() can return null.
	 */
	private final WeakReference<LibAbstractActivity> activityRef;
	private final WeakReference<PageLayoutFragment> fragmentRef;

	/**
	 * @param activity - The {@link LibAbstractActivity} to pass to the {@link CardsPagerAdapter.CardViewHolder}
	 * @param fragment - The {@link PageLayoutFragment} to pass to the {@link CardsPagerAdapter.CardViewHolder}
	 * @param item - The {@link MenuItem} to pass to the {@link CardsPagerAdapter.CardViewHolder} and display
	 *            the items for.
	 */
	public CardsPagerAdapter(LibAbstractActivity activity, PageLayoutFragment fragment, MenuItem item) {
		this.activityRef = new WeakReference<>(activity);
		this.fragmentRef = new WeakReference<>(fragment);
		this.item = item;
	}
	
	public MenuItem getItem(){
		return item;
	}

	/**
	 * Counts only the group's children. bindCard uses this to pick card width and the trailing
	 * gutter.
	 */
	public int getItemCount() {
		return item.getGroupInfo().getChildren().size();
	}
	
	@NonNull
	public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, AbstractFeedArea loadedArea) {
		PageLayoutFeaturedContentCardsItemBinding itemBinding = PageLayoutFeaturedContentCardsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);	

		CardViewHolder ret = null;
		if (loadedArea == null) {
			ret = new CardViewHolder(fragmentRef.get(), this, itemBinding);
		} else {
			ret = new CardViewHolder(fragmentRef.get(), this, itemBinding, loadedArea);
		}

		return ret;
	}

	/**
	 * Binds one featured card. Once a matching entry of a loaded area is found, clicks go to that
	 * entry instead of the MenuItem child.
	 */
	public static class CardViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
		private final PageLayoutFeaturedContentCardsItemBinding binding;
		private final WeakReference<PageLayoutFragment> fragmentRef;
		private 		   CardsPagerAdapter adapter;
		private 		   MenuItem child;

		private AbstractFeedArea targetArea = null;
		/**
		 * Stays null until setLoadedArea finds a matching entry. onClick and setBanner fall back
		 * to the MenuItem child while it is null.
		 */
		private RecentEntry      targetItem = null;
		private AreaViewModel<AbstractFeedArea> targetAreaViewModel;

		/**
		 * ViewHolder for CardsPagerAdapter
		 * @param fragment - The {@link PageLayoutFragment} that contains this ViewHolder
		 * @param adapter - The parent {@link CardsPagerAdapter} for this viewholder.
		 * @param binding - The {@link PageLayoutFeaturedContentCardsItemBinding} that we inflated this ViewHolder from.
		 */
		public CardViewHolder(@NonNull PageLayoutFragment fragment, @NonNull CardsPagerAdapter adapter , @NonNull final PageLayoutFeaturedContentCardsItemBinding binding) {
			super(binding.getRoot());

			this.fragmentRef = new WeakReference<>(fragment);
			this.adapter = adapter;
			this.binding = binding;
			
			targetArea = null;
		}

		public CardViewHolder(@NonNull PageLayoutFragment fragment, @NonNull CardsPagerAdapter adapter , @NonNull final PageLayoutFeaturedContentCardsItemBinding binding, AbstractFeedArea targetArea) {
			// Chains first so binding and fragmentRef are set before the observer below can fire.
			this(fragment, adapter, binding);

			this.targetArea = targetArea;
			// Keyed by area id in the fragment's store, so every holder or adapter asking for the
			// same id shares one view model.
			this.targetAreaViewModel = new ViewModelProvider(fragment).get(targetArea.getId(), AreaViewModel.class);
			
			LiveData<AbstractFeedArea> liveData = targetAreaViewModel.getSelectedArea();
			targetAreaViewModel.selectArea(targetArea.getChurch(), targetArea.getId());
            // LiveData hands its current value to a newly active observer, so a value set by
            // selectArea above still reaches setLoadedArea. The observer goes with the view.
            liveData.observe(fragment.getViewLifecycleOwner(), this::setLoadedArea);
		}
		
		private void setBanner() {
			String bannerURL = null;
			
			if(child.getGotoItemType() == ClickTarget.GOTOITEMTYPE.Area && "LATEST".equals(child.getGotoItemId())) {
				// special case to grab banner from loaded area/item instead of relying on passed in value;
				// the loaded item or area image is used only when no image URL was given
				if(StringUtils.isBlank(child.getImageURL())) {
					if(targetItem != null && StringUtils.isNotBlank(targetItem.getImageURL())) {
						// Writing into child keeps the URL on the MenuItem. Once it is no longer
						// blank, later calls for this child skip this block.
						child.setImageURL(targetItem.getImageURL());
					} else if(targetArea != null && StringUtils.isNotBlank(targetArea.getBannerURL())) {
						child.setImageURL(targetArea.getBannerURL());
					}
				}
				bannerURL = child.getImageURL();
			} else {
				bannerURL = child.getImageURL();
			}
			
			// With no URL nothing is loaded, and the ImageView keeps what it had.
			if(bannerURL == null) {
				return;
			}
			
			// Glide requests are tied to the fragment's lifecycle, so none is started once the
			// fragment is gone.
			final PageLayoutFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			
			Glide
			    .with(fragment)
			    .load(bannerURL) //String url
			    .centerCrop() //center-crop the image
			    .transition(DrawableTransitionOptions.withCrossFade())
			    .placeholder(R.drawable.image_placeholder)
			    .into(binding.banner);
		}
		
		/**
		 * Sizes and fills the card at position. Example: banner width 1000 and gutter 16 with
		 * several items give display 850, cell 834, banner 818. A single item gives 1000, 984 and
		 * 968.
		 */
		public void bindCard(MenuItem item, int position) {
			// calculate cell width: the default behavior is to display full width cell + reveal a little of the item after.
			// In case there is only one item, we want it to be full width
			int cardPadding = this.binding.cardView.getPaddingLeft() + this.binding.cardView.getPaddingRight();
			// Unlike setBanner and onClick, there is no null check here, so this must only run
			// while the fragment is alive.
			final PageLayoutFragment fragment = fragmentRef.get();
			final Resources resources = fragment.getResources();
			int mCardGutter = resources.getDimensionPixelSize(R.dimen.pagelayout_featuredcontent_cards_margin);
			int mDisplayWidth = fragment.getBannerHelper().getBannerWidth();
			if(adapter.getItemCount() != 1) {
				mDisplayWidth = (int)(mDisplayWidth * 0.85f);
			}
			int cellWidth = mDisplayWidth - mCardGutter;

			// set the item width (limited by the banner imageview width):
			ViewGroup.LayoutParams mBannerParams = binding.banner.getLayoutParams();
			mBannerParams.width = cellWidth - mCardGutter;
			binding.banner.setLayoutParams(mBannerParams);
			
			// leading card gutter needs to be adjusted based on the cardPadding:
			int leadingGutter = mCardGutter - (position <= 0 ? 0 : cardPadding);
			// Only the last card gets a trailing gutter, so it does not touch the edge when
			// scrolled to the end.
			if (position == adapter.getItemCount() - 1) {
				
				itemView.setPadding(leadingGutter, 0, mCardGutter, 0);
			} else {
				itemView.setPadding(leadingGutter, 0, 0, 0);
			}
			
			if (adapter.getItemCount() == 1 || position == adapter.getItemCount() - 1) {
            	// content item is the only one... make it full-width
				itemView.getLayoutParams().width = mDisplayWidth;
            } else {
            	// in the case of having more than one item, make the width smaller so that we show a bit of the next item
                itemView.getLayoutParams().width = cellWidth;
            }
			
			// position must lie in [0, getItemCount()).
			child = (MenuItem) item.getGroupInfo().getChildren().get(position);
			boolean hasTitle = StringUtils.isNotBlank(child.getTitle());
			boolean hasDescription = StringUtils.isNotBlank(child.getContentText());
			
			if (hasTitle) {
				binding.title.setVisibility(View.VISIBLE);
				// Alpha is forced to 255 whatever alpha the configured colour carries.
				binding.title.setTextColor(ColorUtils.setAlphaComponent(child.getTextColor(), 255));
				binding.title.setText(child.getTitle());
				//Now set padding. If there is a title and no description, bottom pad by 6. Else if there is a description, top pad by 6. Else no padding in title.
				int paddingTop = hasDescription ? (int)ThemeHelper.dipToPixels(6) : 0;
				int paddingBottom = !hasDescription ? (int)ThemeHelper.dipToPixels(6) : 0;
                binding.title.setPadding(0, paddingTop, 0, paddingBottom);
			} else {
				binding.title.setVisibility(View.GONE);
            }
			
			if (hasDescription) {
				binding.description.setVisibility(View.VISIBLE);
				// Alpha 170 of 255 dims the description under a title. It is fully opaque when the
				// group hides titles.
				binding.description.setTextColor(ColorUtils.setAlphaComponent(child.getTextColor(), item.getGroupInfo().isNoTitles() ? 255 : 170));
				binding.description.setText(child.getContentText());
				//Now set padding. If there is a title & description, top pad by 4. Bottom pad by 10. If there is a description & no title, top pad by 4. Bottom pad by 12.
				int paddingTop = (int)ThemeHelper.dipToPixels(4);
				int paddingBottom = hasTitle ? (int)ThemeHelper.dipToPixels(10) : (int)ThemeHelper.dipToPixels(12);
				binding.description.setPadding(0, paddingTop, 0, paddingBottom);
				// Runs after text and padding are set, so it works on the final content.
				binding.cardView.fixDescriptionTextSize();
			} else {
				binding.description.setVisibility(View.GONE);
			}

			// Pass the on the Base item's tag, so we can later retrieve it to handle the click:
			binding.cardView.setTag(child);
			
			// Holders are reused, so a card without a target must drop the listener left by a
			// previous card.
			if (child.getGotoItemType() != ClickTarget.GOTOITEMTYPE.None) {
				binding.cardView.setOnClickListener(this);
			} else {
				binding.cardView.setOnClickListener(null);
			}
			
			binding.cardContent.setBackgroundColor(ColorUtils.setAlphaComponent(child.getLabelColor(), 255));
			
			setBanner();
		}
		
		@Override
        public void onClick(View view) {
			PageLayoutFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			
	        // The hosting activity must be a ChurchActivity, or this cast throws.
	        LibAbstractActivity activity = (ChurchActivity) fragment.getActivity();
	
	        // A resolved loaded entry takes priority over the MenuItem stored in the tag.
	        if (targetItem != null) {
				activity.handleClick(targetItem, true);
	        } else {
	        	activity.handleClick((MenuItem) view.getTag(), true);
	        }
        }

		public void setLoadedArea(AbstractFeedArea loadedArea) {
			// A null area is ignored, so the card keeps its current target and banner.
			if (loadedArea == null) {
				return;
			}

			this.targetArea = loadedArea;
			// Grab first entry from loadedArea that is either:
			// a) not a note
			// b) a note dated before minEventDate
			List<RecentEntry> entries = targetArea.getEntries();
			// Cutoff is the start of tomorrow in the device's time zone.
			Instant minEventInstant = LocalDate.now().plusDays(1).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant();
			Date minEventDate = new Date(minEventInstant.toEpochMilli());
			for (int i = 0; i < entries.size(); i++) {
				RecentEntry entry = entries.get(i);
				// The first entry that qualifies wins. If none does, targetItem keeps its previous
				// value.
				if (!(entry instanceof Note) || entry.getDate().before(minEventDate)) {
					targetItem = entry;
					break;
				}
			}
			
			// Rerun because the new target may now supply the banner image. An area that answers
			// while the constructor observes comes before bindCard, whose setBanner then shows it.
			if (child != null) setBanner();
		}
	}
}
