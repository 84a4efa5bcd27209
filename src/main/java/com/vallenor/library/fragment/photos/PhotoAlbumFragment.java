package com.vallenor.library.fragment.photos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.PhotosViewerActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.PhotoAlbumArea;
import com.vallenor.library.databinding.PhotosDetailBinding;
import com.vallenor.library.databinding.StylableGridItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.RecentEntry;

/**
 * The photos area: a grid of its albums; a tap on an album shows its photos, and a tap on a
 * photo opens it in PhotosViewerActivity, where the album's photos can be swiped through.
 */
public class PhotoAlbumFragment extends AbstractFragment<PhotoAlbumArea, ChurchActivity> {
    private static final String TAG = PhotoAlbumFragment.class.getSimpleName();

    private PhotosDetailBinding binding;
    private final PhotosAdapter adapter = new PhotosAdapter();
    /**
     * The album shown: the area itself, or one of its albums.
     */
    private PhotoAlbumArea album;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhotosDetailBinding.inflate(inflater, container, false);
        binding.photosGrid.setAdapter(adapter);
        if (area != null) {
            showAlbum(album != null ? album : area);
        }
        return binding.getRoot();
    }

    private void showAlbum(final PhotoAlbumArea shown) {
        album = shown;
        adapter.notifyDataSetChanged();
        if (shown.isLoaded()) {
            return;
        }
        binding.waitSpinnerProgressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                try {
                    shown.loadEntries();
                } catch (Exception e) {
                    Log.w(TAG, "loading album " + shown.getId(), e);
                }
                binding.getRoot().post(new Runnable() {
                    public void run() {
                        if (isLiveFragment() && album == shown) {
                            binding.waitSpinnerProgressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Back from an album's photos goes to the albums.
     */
    @Override
    public boolean onBackPressed() {
        if (album != null && album != area) {
            showAlbum(area);
            return true;
        }
        return false;
    }

    private void onEntryClick(int position) {
        final Entry entry = album.getEntry(position);
        if (entry instanceof PhotoAlbumArea) {
            showAlbum((PhotoAlbumArea) entry);
        } else {
            final Intent intent = new Intent(activity, PhotosViewerActivity.class);
            intent.putExtra(LibApplication.XTRA_AREA_ID, area.getId());
            intent.putExtra(LibApplication.XTRA_ENTRY_ID, album.getId());
            intent.putExtra(LibApplication.XTRA_ENTRY_INDEX, position);
            startActivity(intent);
        }
    }

    private class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.CellHolder> {

        @Override
        public int getItemCount() {
            return album != null && album.isLoaded() ? album.getEntriesCount() : 0;
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CellHolder(StylableGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            final Entry entry = album.getEntry(position);
            final String imageURL = entry instanceof PhotoAlbumArea ? ((PhotoAlbumArea) entry).getImageURL() : ((RecentEntry) entry).getImageURL();
            holder.binding.title.setText(entry.getTitle());
            Glide.with(PhotoAlbumFragment.this).load(imageURL).centerCrop().placeholder(R.drawable.image_placeholder).into(holder.binding.image);
        }

        class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final StylableGridItemBinding binding;

            CellHolder(StylableGridItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                onEntryClick(getBindingAdapterPosition());
            }
        }
    }
}
