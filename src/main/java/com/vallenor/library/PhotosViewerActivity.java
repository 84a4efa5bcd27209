/*
 * Shows a photo album as a swipeable pager of zoomable images. selectArea sets the area and starts
 * PhotosLoaderAsyncTask, which resolves the album from the intent extras, loads its entries off
 * the UI thread if needed and returns the starting index; onPostExecute then installs
 * PhotosPagerAdapter and jumps to that page. The action bar is hidden 3000 ms after resume or
 * after any tap, through a shared handler and runnable that onPause cancels.
 */
package com.vallenor.library;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.PhotoAlbumArea;
import com.vallenor.library.model.Photo;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.Utils;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.WeakReference;

public class PhotosViewerActivity extends LibAbstractActivity {
	private static final boolean DEBUG = true;
	private static final String TAG = PhotosViewerActivity.class.getSimpleName();

    /**
     * The number of milliseconds to wait after user interaction
     * before hiding the action bar.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    
    /**
     * Created on the thread that builds the activity, so the hiding runnable runs on that thread's
     * looper.
     */
    private final Handler handler = new Handler();
    private final Runnable actionBarHidder = new Runnable() {
		
		@Override
		public void run() {
			actionBar.hide();
			
		}
	};
    
	
	private PhotoAlbumArea mPhotoAlbumArea;
	private ViewPager mViewPager; 
	
    private final OnPhotoTapListener mOnPhotoTapListener = new OnPhotoTapListener() {
		@Override
		public void onPhotoTap(ImageView view, float x, float y) {
			actionBar.show();
			hideActionBarDelayed();
		}
	};
	private final OnOutsidePhotoTapListener mOnOutsidePhotoTapListener = new OnOutsidePhotoTapListener() {
		@Override
		public void onOutsidePhotoTap(ImageView view) {
			actionBar.show();
			hideActionBarDelayed();
		}
	};
    
    
    /**
     * Removing the pending runnable first means repeated taps restart the 3000 ms countdown
     * instead of queuing several hides.
     */
    private void hideActionBarDelayed () {
    	handler.removeCallbacks(actionBarHidder);
		handler.postDelayed(actionBarHidder, AUTO_HIDE_DELAY_MILLIS);
    }

	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passes true to initActivity instead of calling super.onCreate; the pager gets no adapter
		// here, only once the loader finishes.
		super.initActivity(savedInstanceState, true);
		setContentView(R.layout.activity_photos_viewer);
		setUpIndicator ();

		mViewPager =  findViewById(R.id.panelpager);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onPause () {
		handler.removeCallbacks(actionBarHidder);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		hideActionBarDelayed();
	}
	
	@Override
	public void selectArea (String areaId) {
		// The loader takes the album from the intent extras, not from the area set here.
		super.setArea(church.getAreaById(areaId));
		new PhotosLoaderAsyncTask().execute();
	}
	@Override
	public void setArea(AbstractArea area) {
		super.setArea(area);
	}
	@Override
	public boolean shouldDisplayHomeUp () {
		return true;
	}
	
	private class PhotosLoaderAsyncTask extends AsyncTask<Void, Void, Integer > {
		/**
		 * Set in onPreExecute on the UI thread, so the background work never holds the activity
		 * strongly.
		 */
		private WeakReference<PhotosViewerActivity> activityRef;
		
		@Override
		protected Integer doInBackground(Void... params) {

			Utils.dumpBundle(TAG, "doInBackground() arguments", getIntent().getExtras());
			try {
				// If the entry is not a PhotoAlbumArea, or loading fails, the exception is logged
				// and -1 is returned.
				final PhotoAlbumArea areaTmp = (PhotoAlbumArea) app.getEntryFromIntent(church, getIntent().getExtras());
				final PhotosViewerActivity activity = activityRef.get();
				if (activity != null) {
					activity.mPhotoAlbumArea = areaTmp;
					// Defaults to the first page when the intent has no index.
					final int position = getIntent().getIntExtra(LibApplication.XTRA_ENTRY_INDEX, 0);
					if (!activity.mPhotoAlbumArea.isLoaded()) {
						activity.mPhotoAlbumArea.loadEntries();
					}
					return position;
				}
			} catch (Exception e) {
				Log.w(TAG, "Photo album not loaded", e);
			}
			// -1 means failure or a collected activity, and onPostExecute then leaves the pager
			// empty.
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			final PhotosViewerActivity activity;
			if ((activity = activityRef.get()) != null) {
				if (result != -1) {
					activity.setTitle(mPhotoAlbumArea.getTitle());
					final PhotosPagerAdapter photosPagerAdapter = new PhotosPagerAdapter();
					activity.mViewPager.setAdapter(photosPagerAdapter);
					// For example, an index extra of 4 opens the pager on the fifth photo.
					activity.mViewPager.setCurrentItem(result.intValue());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			activityRef = new WeakReference<PhotosViewerActivity>(PhotosViewerActivity.this);
		}
	}

	private class PhotosPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Safe to read the album here because the adapter is only created after the album has
			// loaded.
			return mPhotoAlbumArea.getEntriesCount();
		}

		@SuppressLint("CheckResult")
		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			final RecentEntry entry = (Photo) mPhotoAlbumArea.getEntries().get(position);
			
			final PhotoView photoView = new PhotoView(PhotosViewerActivity.this);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			photoView.setOnPhotoTapListener(mOnPhotoTapListener);
			photoView.setOnOutsidePhotoTapListener(mOnOutsidePhotoTapListener);
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// Inserting at index 0 is harmless, since the pager matches pages by identity through
			// isViewFromObject.
			container.addView(photoView, 0);

			// The custom target puts the drawable straight on the PhotoView; thumbnail(0.5f) first
			// shows a half-size version while the full image loads.
			ImageViewTarget<Drawable> target = new ImageViewTarget<Drawable>(photoView) {
				@Override
				protected void setResource(@Nullable Drawable resource) {
					photoView.setImageDrawable(resource);
				}
			};

			photoView.setTag(target);
			Glide.with(PhotosViewerActivity.this)
					.load(entry.getImageURL())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.thumbnail(0.5f)
					.into(target);
			
			return photoView;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// Each page's key object is its PhotoView itself, as returned by instantiateItem.
			return view == object;
		}
		
		@Override
		public Parcelable saveState () {
			//Return null in order to avoid the unnecessary serializable
			return null;
		}
	}
}
