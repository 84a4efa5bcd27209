/*
 * Shows an area's podcasts as a pull-to-refresh list, with an options-menu item that flips the
 * list order. A tap on the sort item toggles sortByDate, asks the activity to rebuild the menu,
 * and passes the new flag to the adapter. The rebuild then runs onPrepareOptionsMenu, which picks
 * the item's icon and title from the same flag, so the menu and the adapter never disagree.
 */
package com.vallenor.library.fragment.podcasts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;
import com.vallenor.library.area.PodCastsArea;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.PodCast;

public class PodCastsFragment extends StylableAbstractPullToRefreshListAreaFragment<PodCast, PodCastsArea, TwoPanelChurchFragment<PodCastsFragment, PodCastDetailFragment, PodCast>, AreaItemHolder<PodCast, ? extends ViewDataBinding, PodCastAdapter, PodCastsFragment>> {
	
	private static final String TAG = PodCastsFragment.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Starts true and is changed only by the sort menu item. The same flag drives both the adapter
	 * order and the menu icon.
	 */
	private boolean sortByDate = true;
	
	/**
	 * setHasOptionsMenu is required here: without it onCreateOptionsMenu is never called and the
	 * sort item never appears.
	 */
	public static PodCastsFragment newInstance(final Bundle arguments) {
		PodCastsFragment instance = new PodCastsFragment();
		
		instance.setArguments(arguments);
		instance.setHasOptionsMenu(true); 
		
		return instance;
	}
	
	@Override
	protected PodCastAdapter createItemsAdapter(final Bundle savedInstanceState) {

		final PodCastAdapter adapter = new PodCastAdapter(this);
		
		return adapter;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {		
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		
		return view;
	}

	/**
	 * Creates the menu items 
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_podcasts, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_podcasts_sort) {
			// The flag is flipped first so that both the menu refresh and the adapter see the new
			// value. For example, true becomes false and changeSorting(false) is called.
			sortByDate = !this.sortByDate;
			this.activity.supportInvalidateOptionsMenu();
			((PodCastAdapter) adapter).changeSorting(this.sortByDate);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem sortByDateMenuItem = menu.findItem(R.id.menu_podcasts_sort);
		if(sortByDateMenuItem!=null) {
			int title;
			// While the flag is true the item gets the alphabetical icon and title; while it is
			// false it gets the calendar ones.
			if(this.sortByDate) {
				sortByDateMenuItem.setIcon(R.drawable.ic_sort_by_alpha_black_24dp);
				title = R.string.menu_sort_alpha;
			} else {
				sortByDateMenuItem.setIcon(R.drawable.ic_sort_by_calendar_black_24dp);
				title = R.string.menu_sort_date;
			}
			sortByDateMenuItem.setTitle(title);
			// The chosen icon is tinted with the church's filter, so church must be set before the
			// menu is prepared.
			sortByDateMenuItem.getIcon().setColorFilter(this.church.getNavBarComplementaryColorFilter());			
		}
		super.onPrepareOptionsMenu(menu);
	}
}
