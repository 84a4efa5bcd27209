/*
 * Shows one selected video: a media preview in a child fragment, its title, date and summary, and
 * a horizontal row of cards built from the area. onItemSelected rebuilds all of these on each
 * call, and a tapped card calls it again through the click listener. The card adapter, recycled
 * view pool and spacing decoration live in fields, so they are built once and reused across
 * selections. The current preview fragment is tracked so that it can be removed when the next
 * video has no media.
 */
package com.vallenor.library.fragment.videos;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.Config;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.VideosArea;
import com.vallenor.library.databinding.VideoDetailBinding;
import com.vallenor.library.fragment.common.AbstractItemChurchFragment;
import com.vallenor.library.fragment.common.HorizontalAreaItemsCardAdapter;
import com.vallenor.library.fragment.common.HorizontalCardListHolder;
import com.vallenor.library.media.ImageFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.Video;
import com.vallenor.library.util.DateUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;

public class VideoDetailFragment extends AbstractItemChurchFragment<Video, VideosArea, ChurchActivity> {

    private static final boolean DEBUG = false;
    private static final String TAG = VideoDetailFragment.class.getSimpleName();

    private Video mVideo;
    private VideoDetailBinding binding;
    private Fragment mediaFragment;

    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private RecyclerView.LayoutManager     layoutManager;

    private HorizontalAreaItemsCardAdapter adapter;

    private HorizontalItemOffsetDecoration horizontalItemOffsetDecoration;

    /**
     * Built lazily once and reused. The margin is halved twice: a 32 px detail_margin gives 16,
     * then an 8 px offset on each side of every card.
     */
    private HorizontalItemOffsetDecoration getHorizontalItemOffsetDecoration() {
        if (horizontalItemOffsetDecoration == null) {
            int marginSize = getResources().getDimensionPixelSize(R.dimen.detail_margin) / 2;

            horizontalItemOffsetDecoration = new HorizontalItemOffsetDecoration(marginSize / 2);
        }
        return horizontalItemOffsetDecoration;
    }

    /**
     * Cards report a generic Entry, and the cast assumes the adapter lists only Videos.
     */
    HorizontalCardListHolder.OnClickListener cardClickListener = new HorizontalCardListHolder.OnClickListener() {
        @Override
        public void onClick(Entry item) {
            onItemSelected((Video) item);
        }
    };

    public static VideoDetailFragment newInstance(Bundle args) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public Video getSelectedItem() {
        return mVideo;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = VideoDetailBinding.inflate(inflater, container, false);
        if (bundle != null) {
            // After recreation the child fragment manager has already restored the old preview, so
            // a handle to it is kept for onItemSelected to remove or replace.
            mediaFragment = getChildFragmentManager().findFragmentById(R.id.mediaContainer);

        }
        return onCreateView(this.binding.getRoot(), inflater, container, bundle);
    }

    @Override
    public void onItemSelected(Video video) {
        // With no selection, the placeholder pane is shown instead of content.
        if (video == null) {
            showSelectPane();
            return;
        }

        // This is a reference comparison, so reselecting the same object logs no second view.
        if (video != mVideo) {
            Stats.logItem(church, area, video);
        }

        mVideo = video;

        showContent();

        final Fragment _mediaFragment;

        // Preview priority: the video's own preview fragment, else a centre-cropped image, else no
        // media area at all.
        if (mVideo.hasVideoURL()) {
            _mediaFragment = mVideo.getMedia().getPreviewFragment(activity);
        } else if (mVideo.hasImageURL()) {
            _mediaFragment =  ImageFragment.getInstance(mVideo.getImageURL(), false, ImageView.ScaleType.CENTER_CROP);
        } else {
            _mediaFragment = null;
        }

        if (_mediaFragment != null) {
            binding.mediaContainer.setVisibility(View.VISIBLE);

            // commitAllowingStateLoss lets the swap run even after state was saved, but the change
            // is then not kept if the fragment is restored.
            getChildFragmentManager().beginTransaction().replace(R.id.mediaContainer, _mediaFragment).commitAllowingStateLoss();
        } else {
            // The previous preview is detached before the container is hidden, so no stale child
            // fragment remains.
            if (mediaFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mediaFragment).commitAllowingStateLoss();
            }

            binding.mediaContainer.setVisibility(View.GONE);
        }

        mediaFragment = _mediaFragment;

        binding.title.setText(mVideo.getTitle());
        binding.date.setText(DateUtils.formatMediumDate(activity, mVideo.getDate()));

        if (StringUtils.isNotBlank(mVideo.getSummary())) {
            binding.summary.setVisibility(View.VISIBLE);
            binding.summary.setText(mVideo.getSummaryHTML());
        } else {
            binding.summary.setVisibility(View.GONE);
        }

        final RecyclerView rvBottom = binding.horizontalViewPager;

        layoutManager = rvBottom.getLayoutManager();

        // The first call captures the list's own pool, and later calls hand that same pool back so
        // recycled card views carry over.
        if (mRecycledViewPool == null) {
            mRecycledViewPool = rvBottom.getRecycledViewPool();
        } else {
            rvBottom.setRecycledViewPool(mRecycledViewPool);
        }

        rvBottom.scrollToPosition(0);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvBottom.getLayoutParams();

        int margin = getResources().getDimensionPixelSize(R.dimen.detail_margin);
        int marginSize = getResources().getDimensionPixelSize(R.dimen.detail_margin) / 2;

        // This guard stops a new decoration from being stacked on every selection, which would
        // widen the gaps each time.
        if (rvBottom.getItemDecorationCount() == 0) {
            rvBottom.addItemDecoration(getHorizontalItemOffsetDecoration());
        }

        // Example: a banner width of 1000 px and a detail_margin of 32 px give a marginSize of 16,
        // so cards are 550 - 16 = 534 px wide. The image is then 534 * 9 / 16 = 300 px tall before
        // the text size and 10 dp are added, and the sum is truncated to int.
        int bottomWidth = (int) (Config.getBannerViewWidth(activity) * 0.55f - marginSize);
        // should be 16:9
        int imageHeight = (int) ((bottomWidth * 9.0f / 16.0f) +
                getResources().getDimensionPixelSize(R.dimen.pagelayout_featuredcontent_horizontal_text_size) +
                ThemeHelper.dipToPixels(10.0f));

        // The adapter is created once with the sizes from the first selection, and later
        // selections keep those sizes and that area.
        if (adapter == null)
            adapter = new HorizontalAreaItemsCardAdapter(activity, this, cardClickListener, bottomWidth, imageHeight, getArea());

        if (rvBottom.getAdapter() != adapter)
            rvBottom.setAdapter(adapter);

        params.height = imageHeight;

        rvBottom.setLayoutParams(params);
        rvBottom.setClipToPadding(false);
        // The side padding plus the card offset restores the full margin: 32 - 8 = 24 px of
        // padding and an 8 px offset put the first card 32 px from the edge. clipToPadding false
        // lets cards scroll through the padding.
        rvBottom.setPadding(margin - marginSize / 2, 0, margin - marginSize / 2, 0);
        rvBottom.setHasFixedSize(true);
    }

    /**
     * Gives every card the same left and right gap and no vertical gap, so neighbouring cards end
     * up twice the offset apart.
     */
    private static class HorizontalItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private final int mItemOffset;

        public HorizontalItemOffsetDecoration(int mItemOffset) {
            this.mItemOffset = mItemOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(mItemOffset, 0, mItemOffset, 0);
        }
    }
}
