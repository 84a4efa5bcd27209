/*
 * Binds one news feed entry into a list row: the timeline line, the themed area icon and title,
 * date, title, optional text, an optional banner image and an action button that depends on the
 * entry type. bindViewEntry drives everything, reading the entry with its church and area, then
 * handing the action button to bindEvent, bindSharable or bindPrayerWallPost, which set
 * actionDrawable and a click listener that the end of bindViewEntry tints and shows. Banner sizing
 * relies on per-URL image sizes cached in the adapter and on two static fields, shared by every
 * holder, that hold the on-screen size of the first banner loaded. unbindViewEntry cancels the
 * pending banner request and restores the banner defaults before the holder is reused.
 */
package com.vallenor.library.fragment.newsfeed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.PrayerWallArea;
import com.vallenor.library.databinding.NewsFeedItemBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.prayerwall.PrayerWallUtils;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Event;
import com.vallenor.library.model.FacebookPost;
import com.vallenor.library.model.Icon;
import com.vallenor.library.model.InstagramPost;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.model.PrayRequest;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.model.Tweet;
import com.vallenor.library.model.Video;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.DateUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.util.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Per-bind state lives in actionDrawable and actionColorFilter; bindViewEntry resets both before
 * the type-specific binders run, so values from the previously shown entry do not carry into the
 * new bind.
 */
public class NewsFeedItemHolder extends AreaItemHolder<RecentEntry, NewsFeedItemBinding, NewsFeedAdapter, NewsFeedFragment> {

    private static final String TAG = NewsFeedItemHolder.class.getSimpleName();

    private static final boolean DEBUG = false;
    /**
     * Shared by all holders: the on-screen width and height of the first banner that finished
     * loading through the banner helper, or -1 until then. They size banners whose image size is
     * not cached yet, and unbindViewEntry writes them back into the banner layout params, where -1
     * is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private static int initialImageWidth = -1;
    private static int initialImageHeight = -1;

    /**
     * Icon chosen by the type-specific binder for the current entry; null means the entry type has
     * no action and the button is hidden.
     */
    @Nullable
    private Drawable actionDrawable = null;

    /**
     * Tint applied to actionDrawable when binding ends; light gray by default, switched to the
     * church theme filter for prayer requests already committed to.
     */
    @NonNull
    private ColorFilter actionColorFilter;

    @NonNull
    private final LibApplication mApplication;

    /**
     * Glide transformation that rescales a bitmap to a fixed width of 851 pixels with the same
     * aspect ratio, ignoring the requested output size. Glide keys its memory and disk caches with
     * equals, hashCode and updateDiskCacheKey, so all instances count as the same transformation.
     */
    private static class VerticalImageTransformation extends BitmapTransformation {

        private static final String ID = "com.vallenor.library.fragment.newsfeed.NewsFeedItemHolder.VerticalImageTransformation";
        /**
         * Disk cache key bytes come from the canonical class name, while hashCode uses the ID
         * string.
         */
        private static final byte[] ID_BYTES = VerticalImageTransformation.class.getCanonicalName().getBytes(Charset.forName("UTF-8"));

        @Override
        public boolean equals(Object obj) {
            return (obj instanceof VerticalImageTransformation);
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int targetWidth = 851;
            int sourceHeight = toTransform.getHeight();
            //Only images of a minimum height are scaled to the target width, keeping their aspect ratio
            if (sourceHeight >= 106) {
                // Example: a 1200 by 600 source gives 851 * (600 / 1200.0) = 425.5, truncated to
                // 425.
                int targetHeight = (int) (targetWidth * ((double) sourceHeight / toTransform.getWidth()));
                // Truncation can reach zero for very wide images: a 100000 by 110 source gives 851
                // * 0.0011 = 0.94, truncated to 0, so the bitmap is returned unscaled.
                if (targetHeight > 0) {
                    return Bitmap.createScaledBitmap(toTransform, targetWidth, targetHeight, false);
                }
                Log.w(TAG, "ImageView has no size! targetWidth: " + targetWidth + ", targetHeight: " + targetHeight);
            } else {
                Log.w(TAG, "Image too small! targetWidth: " + targetWidth + ", sourceWidth: " + sourceHeight);
            }
            // Both fallbacks hand back the input bitmap unchanged.
            return toTransform;
        }

    };

    /**
     * One stateless instance reused by every Glide request built in bindViewEntry.
     */
    private static VerticalImageTransformation verticalImageTransformation = new VerticalImageTransformation();

    /**
     * The adapter supplies the shared icons, filters, the image-size cache and the banner helper;
     * its light gray filter is the default action tint.
     */
    public NewsFeedItemHolder(NewsFeedItemBinding binding, NewsFeedFragment fragment, NewsFeedAdapter adapter) {
        super(binding, fragment, adapter);
        mApplication = LibApplication.getInstance();
        actionColorFilter = adapter.lightGrayFilter;
    }

    /**
     * The button adds the event to the calendar through the hosting activity, which must be a
     * ChurchActivity for the cast to succeed. The click reads the entry bound at click time, not
     * at the time the listener was set.
     */
    private void bindEvent() {
        actionDrawable = adapter.eventActionIcon.getDrawable(Icon.SIZE.NEWSFEED_ACTION_MENU);
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChurchActivity) activity).addEventToCalendar((Event) entry);
            }
        });
    }

    /**
     * Share action for Instagram, Facebook, tweet, podcast and blog entries; like bindEvent, the
     * click shares whichever entry is bound when it is clicked.
     */
    private void bindSharable() {
        actionDrawable = adapter.shareActionIcon.getDrawable(Icon.SIZE.NEWSFEED_ACTION_MENU);
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChurchActivity) activity).shareEntry(entry);
            }
        });
    }

    /**
     * The drawable and tint depend on whether the user has already committed to this request. The
     * tint is applied by bindViewEntry after this returns, and only the listener built here is
     * installed.
     */
    private void bindPrayerWallPost(final AbstractArea area, final Church church) {
        actionDrawable = adapter.prayActionIcon.getDrawable(Icon.SIZE.NEWSFEED_ACTION_MENU);
        PrayerWallArea prayerWallArea = (PrayerWallArea) area;
        View.OnClickListener onClickListener;

        if (((PrayRequest)entry).isAlreadyCommited()) {
            //If this already committed - treat like we are already committed
            actionColorFilter = church.getThemeColorFilter();
            onClickListener = mApplication.getPrayerWallUtils().getAlreadyCommittedOnClickListener(activity);
        } else {
            onClickListener = mApplication.getPrayerWallUtils().getCommitToPrayClickListener(activity, fragment, (PrayRequest) entry, new PrayerWallUtils.CommitToPrayResult() {

                // Holds the entry bound when the listener was built, because the holder may be
                // rebound to another entry before the commit result arrives.
                final RecentEntry committedEntry = entry;

                @Override
                public void sucess(int countVal) {
                    //Make sure the item that is showing is the same item that we are committing for!
                    if (committedEntry == entry) {
                        // On success the button switches in place to the committed state: theme
                        // tint, committed icon and the already-committed listener, then the
                        // adapter is asked to redraw this row.
                        actionDrawable.setColorFilter(church.getThemeColorFilter());
                        binding.action.setImageDrawable(actionDrawable);
                        binding.action.setOnClickListener(mApplication.getPrayerWallUtils().getAlreadyCommittedOnClickListener(activity));
                        adapter.notifyItemChanged(getAdapterPosition());
                    }
                }

                @Override
                public void error() {
                }
            });
        }

        binding.action.setOnClickListener(onClickListener);
    }

    @Override
    public void bindViewEntry() {
        Church church = entry.getChurch();
        AbstractArea area = entry != null ? church.getAreaById(entry.getAreaId()) : null;

        // Only the first row gets a 30dp top margin on the timeline line; the else branch is
        // needed because a recycled holder keeps the margin from its earlier position.
        int position = getBindingAdapterPosition();
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) binding.verticalLine.getLayoutParams();
        if (position == 0) {
            p.topMargin = (int) ThemeHelper.dipToPixels(30);
        } else {
            p.topMargin = 0;
        }
        binding.verticalLine.setLayoutParams(p);

        // A 50 by 50 dp circle in the church theme color sits behind the area icon, which is
        // tinted with the complementary theme color.
        binding.icon.setBackground(Utils.drawCircle(binding.getRoot().getContext(), (int)(ThemeHelper.dipToPixels(50)), (int)(ThemeHelper.dipToPixels(50)), church.getThemeColor()));
        Drawable areaDrawable = area.getIcon().getDrawable(Icon.SIZE.ACTIVITY_ICON, ContextCompat.getColor(binding.getRoot().getContext(), R.color.lightGray));
        binding.icon.setColorFilter( church.getThemeComplementaryColorFilter());
        binding.icon.setImageDrawable(areaDrawable);

        binding.area.setText(area.getTitle());

        //Check event first because events show their display date instead of the entry date
        String date = entry instanceof Event ? ((Event) entry).getDisplayDate() : entry.getDate() != null ?
                DateUtils.formatMediumDateTime(binding.getRoot().getContext(), entry.getDate()) : "";
        binding.date.setText(date);

        binding.title.setText(entry.getTitle());

        //Check if we have something to show, show the content
        if (StringUtils.isNotBlank(entry.getContentOrSummary())) {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setText(entry.getContentOrSummaryHTML());

        } else {
            //If there is no text
            binding.content.setVisibility(View.GONE);
        }

        int[] wh = null;
        if (entry.hasImageURL()) {
            // The adapter's cached size for this URL drives the branches below: a positive width
            // is a known image size, 0 marks an earlier failed load and hides the banner, and -1
            // is treated as not loaded yet.
            wh = adapter.getCachedImageSize(entry.getImageURL());
            if (wh[0] != 0) {
                // Comparing with the URL tag skips all banner work when the view already shows
                // this URL, so rebinding the same entry neither restarts the load nor flashes the
                // placeholder.
                if (!entry.getImageURL().equals(binding.banner.getTag())) {

                    binding.bannerContainer.setVisibility(View.VISIBLE);

                    binding.banner.setTag(entry.getImageURL());

                    binding.banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    binding.banner.setImageResource(R.drawable.image_placeholder);

                    ViewGroup.LayoutParams bannerParams = binding.banner.getLayoutParams();

                    // Example: a cached 720 by 405 size is applied directly; an unknown size falls
                    // back to the first banner's size, and while that is still -1 the current
                    // layout params are left as they are.
                    if (wh[0] > 0) {
                        //We have previously loaded this image - set it's width/height
                        bannerParams.width = wh[0];
                        bannerParams.height = wh[1];
                        binding.banner.setLayoutParams(bannerParams);
                    } else {
                        //Otherwise use the size of the first loaded banner, if known
                        if (initialImageHeight != -1) {
                            bannerParams.width = initialImageWidth;
                            bannerParams.height = initialImageHeight;
                            binding.banner.setLayoutParams(bannerParams);
                        }
                    }

                    // Known images go straight through Glide with a center crop followed by the
                    // fixed-width rescale.
                    if (wh[0] > 0) {
                        Glide.with(fragment).load(entry.getImageURL())
                                .centerCrop()
                                .placeholder(R.drawable.image_placeholder)
                                .transform(ThemeHelper.getCenterCropTransformation(), verticalImageTransformation)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(binding.banner);
                    } else if (wh[0] == -1) {
                        //We have not loaded this image previously, so do so...
                        adapter.bannerHelper.setBanner(fragment, binding.cardView, entry.getImageURL(), new BannerHelper.BannerListener() {

                            @Override
                            public void onImageReceived(ImageView imageView, Bitmap originalBitmap, int originalBitmapWidth, int originalBitmapHeight) {
                                // Recording the original size makes later binds of this URL take
                                // the Glide branch above instead of the banner helper.
                                adapter.setCachedImageSize(entry.getImageURL(), originalBitmapWidth, originalBitmapHeight);
                                // The first success also fixes the shared fallback size from the
                                // banner view as it is laid out at that moment.
                                if (initialImageWidth == -1) {
                                    initialImageWidth = binding.banner.getWidth();
                                    initialImageHeight = binding.banner.getHeight();
                                }
                            }

                            @Override
                            public void onError(ImageView imageView, String url) {
                                //We will set this to 0 so we know we did try to load banner
                                adapter.setCachedImageSize(url, 0, 0);
                            }

                        });
                    }
                }
            } else {
                //This is an image we already tried to load but we didn't get one so we are set and done.
                binding.bannerContainer.setVisibility(View.GONE);
            }
        }  else {
            //If we don't have an image url to download, then just gone
            binding.bannerContainer.setVisibility(View.GONE);
        }

        // Action state is cleared before the type checks, so types without an action, such as
        // Video, leave the button with no listener and no icon.
        binding.action.setOnClickListener(null);
        actionDrawable = null; actionColorFilter = adapter.lightGrayFilter;
        if (entry instanceof Video) {
            if (entry.hasImageURL()) {
                // Videos show the play overlay only when the entry has an image URL.
                binding.playAction.setVisibility(View.VISIBLE);
            } else {
                binding.playAction.setVisibility(View.GONE);
            }

        } else {
            binding.playAction.setVisibility(View.GONE);
            if (entry instanceof Event) {
                bindEvent();
            } else if ((entry instanceof InstagramPost)
                    || (entry instanceof FacebookPost)
                    || (entry instanceof Tweet)
                    || (entry instanceof PodCast)
                    || (entry instanceof BlogEntry)) {
                bindSharable();
            } else if (entry instanceof PrayRequest) {
                bindPrayerWallPost(area, church);
            }
        }

        // Applies the tint chosen for this bind; for a committed prayer request that is the theme
        // filter set in bindPrayerWallPost.
        if (actionDrawable != null) {
            actionDrawable.setColorFilter(actionColorFilter);
            binding.action.setImageDrawable(actionDrawable);
            binding.action.setVisibility(View.VISIBLE);
        } else {
            binding.action.setVisibility(View.GONE);
        }

    }

    @Override
    public void unbindViewEntry() {

        // Stops the pending banner request for this view, so a late result is not delivered after
        // the holder is bound to another entry. The URL tag goes with it, so a rebind loads again.
        adapter.bannerHelper.cancelBanner(binding.banner);
        binding.banner.setTag(null);

        // Restores the banner to visible and to the shared first-banner size, so the next bind
        // starts from the same defaults whatever the previous entry hid or resized.
        binding.bannerContainer.setVisibility(View.VISIBLE);
        binding.banner.getLayoutParams().width = initialImageWidth;
        binding.banner.getLayoutParams().height = initialImageHeight;

        super.unbindViewEntry();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are ignored until an entry is bound; otherwise the activity handles the bound
        // entry with the flag set to true.
        if (entry != null) {
            activity.handleClick(entry, true);
        }
    }

}
