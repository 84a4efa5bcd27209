package com.vallenor.library.util;

import android.os.AsyncTask;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;

/**
 * AsyncTask to load a church.<br/>
 * Sub-classes must create their specific implementation of an {@link ChurchLoaderAsyncTaskHelper}.
 * @see com.vallenor.library.util.LibGoChurchAsyncTask.LibGoChurchAsyncTaskFromFragment
 */
public class LibGoChurchAsyncTask extends AsyncTask<Void, Void, ChurchLoaderAsyncTaskHelper.LOADER_STATUS> {

	private static final String TAG = LibGoChurchAsyncTask.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * The {@link ChurchLoaderAsyncTaskHelper} helper.
	 */
	protected final ChurchLoaderAsyncTaskHelper helper;

	/**
	 * Constructor for LibGoChurchAsyncTask
	 * @param helper - the helper object to use
	 */
	private LibGoChurchAsyncTask(ChurchLoaderAsyncTaskHelper helper) {
		this.helper = helper;
	}

	@Override
	protected ChurchLoaderAsyncTaskHelper.LOADER_STATUS doInBackground(Void... params) {
		// Runs on the background thread. All the loading work is delegated to the helper.
		return helper.doInBackground();
	}

	@Override
	protected void onPostExecute(ChurchLoaderAsyncTaskHelper.LOADER_STATUS result) {
		// Runs on the main thread with the status from doInBackground.
		helper.handleStatus(result);
	}


	/**
	 * An {@link AsyncTask} to load a church from an {@link AbstractFragment}
	 * @param <T> - a subclass of {@link AbstractFragment}
	 */
	public static class LibGoChurchAsyncTaskFromFragment<T extends AbstractFragment> extends LibGoChurchAsyncTask {
		/**
		 * The fragment-specific helper is built from the same activity, fragment and church.
		 */
		public LibGoChurchAsyncTaskFromFragment(ChurchActivity activity, T fragment, Church church) {
			super(new ChurchLoaderAsyncTaskHelper.ChurchAsyncTaskHelperFromFragment<>(activity, fragment, church));
		}

	}
}
