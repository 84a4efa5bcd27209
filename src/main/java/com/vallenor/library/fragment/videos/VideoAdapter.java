/*
 * Creates the view holders for a list of Video items: each row inflates the shared image-item
 * layout and wraps it in a VideoHolder tied to the owning fragment that the superclass keeps.
 */
package com.vallenor.library.fragment.videos;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.VideosArea;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.StylableAreaItemsAdapter;
import com.vallenor.library.model.Video;

public class VideoAdapter extends StylableAreaItemsAdapter<Video, VideosArea, TwoPanelChurchFragment, VideoHolder, VideosFragment> {

    public VideoAdapter(VideosFragment parentFragment, VideosFragment fragment) {
        super(fragment);
    }

    @Override
    @NonNull
    public VideoHolder onCreateListViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves the inflated row detached, because the RecyclerView attaches it
        // itself.
        ItemImageBinding itemVideoBinding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoHolder(itemVideoBinding, fragment);
    }

}
