/*
 * Creates news feed rows for a RecyclerView and holds state that each row holder can reach through
 * the adapter reference passed to it. That state is a light gray tint filter, a banner helper,
 * three action icons and a cache of image dimensions keyed by URL. The cache is filled through
 * setCachedImageSize and read through getCachedImageSize, and NewsFeedFragment clears it whenever
 * page 0 finishes loading.
 */
package com.vallenor.library.fragment.newsfeed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.vallenor.library.Config;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.HomeArea;
import com.vallenor.library.databinding.NewsFeedItemBinding;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.BannerHelper;

import java.util.HashMap;
import java.util.Map;

public class NewsFeedAdapter extends AbstractAreaItemsAdapter<RecentEntry, HomeArea, NewsFeedFragment,NewsFeedItemHolder, NewsFeedFragment> {
    final Icon eventActionIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf271);
    final Icon shareActionIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf045);
    final Icon prayActionIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf08a);

    private static final String TAG = NewsFeedAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;

    protected BannerHelper bannerHelper;
    /**
     * Returned on every cache miss, with -1 marking both dimensions as unknown. The same array
     * instance is shared across misses, so callers must treat it as read-only.
     */
    private static final int[] NO_SET = {-1, -1 };
    public void flushImageHeightSize() { imagesSizeCache.clear(); }
    public int[] getCachedImageSize(String url) {
        int[] s = imagesSizeCache.get(url);
        if (s != null) return s;
        return NO_SET;
    }

    /**
     * A later call for the same URL replaces the earlier width and height pair.
     */
    public void setCachedImageSize(String url, int w, int h) {
        imagesSizeCache.put(url, new int[] {w, h});
    }
    private Map<String,int[]> imagesSizeCache = new HashMap<>();

    final ColorFilter lightGrayFilter;

    public NewsFeedAdapter(NewsFeedFragment fragment, Church church) {
        super(fragment);
        // SRC_IN keeps the alpha of whatever is drawn and paints it entirely in light gray.
        lightGrayFilter = new PorterDuffColorFilter(ContextCompat.getColor(fragment.getActivity(), R.color.lightGray),
                PorterDuff.Mode.SRC_IN);

        Config.getBannerViewWidth(fragment.getActivity());
        bannerHelper = new BannerHelper((LibAbstractActivity)fragment.getActivity());

        // Stable ids require getItemId to return the same id for the same entry across updates, so
        // RecyclerView can match rows when the data changes.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public NewsFeedItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        NewsFeedItemBinding binding = NewsFeedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new NewsFeedItemHolder(binding, fragment, this);
    }
}
