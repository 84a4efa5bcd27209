package com.vallenor.library.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.common.SelectableChurchItemFragment;
import com.vallenor.library.model.Entry;

/**
 *
 * TwoPanelChurchFragment displays a list fragment on the left,
 * and then when an item is selected, slides over a Fragment to display details
 * of an item in the right panel.
 *
 * F1 is the list fragment type, F2 the detail fragment type.
 *
 * Supports save/restore state using the Bundle mBundleState, which
 * this instance keeps across its views and its saved state.
 *
 */
public class TwoPanelChurchFragment<F1 extends AbstractFragment, F2 extends AbstractFragment & SelectableChurchItemFragment<I>, I extends Entry> extends AbstractFragment<AbstractFeedArea, ChurchActivity> {

	private final static boolean DEBUG = false;

	private static final String TAG = TwoPanelChurchFragment.class.getSimpleName();	

	private static final String OPEN_STATE = "com.vallenor.library.fragment.TwoPanelChurchFragment.OPEN_STATE";
	private static final String ITEM_ID_STATE = "com.vallenor.library.fragment.TwoPanelChurchFragment.ITEM_ID_STATE";
	private static final String TWO_PANEL_STATE = "com.vallenor.library.fragment.TwoPanelChurchFragment.TWO_PANEL_STATE";
	
	protected F1 listFragment;
	protected F2 detailFragment;
    protected boolean slidingPane; // indicates which type of panel is being used
	protected ViewPager viewPager;
    private boolean hasDetails;
	
	private SlidingPaneLayout pane;

	/**
	 * What this instance last saved; a new instance starts without it.
	 */
	private Bundle mBundleState;
	
	/**
	 * Returns null in sliding-pane mode, because only pager mode records state. The item id is
	 * kept only while the details are showing.
	 */
	private Bundle getState()
	{
		// Save the state of the Fragments
		Bundle bundle = null;
		
		if (this.viewPager != null)
		{
			bundle = new Bundle();

            boolean open = isOpen();

			bundle.putBoolean(OPEN_STATE, open);

            if (!open)
			{
                Entry selectedItem = detailFragment.getSelectedItem();
                if (selectedItem != null)
                    bundle.putString(ITEM_ID_STATE, selectedItem.getId());
			}
		}

		return bundle;
	}

	/**
	 * The saved bundle is used only when this instance kept no state. A saved item id goes into the
	 * detail fragment's arguments so the same entry is shown again.
	 */
	private void restoreState(Bundle savedInstanceState)
	{
		if (area != null)
		{
            if (savedInstanceState != null && mBundleState == null) {
                mBundleState = savedInstanceState.getBundle(TWO_PANEL_STATE +"_"+
                    area.getId());
            }

            if(mBundleState != null && mBundleState.getString(ITEM_ID_STATE) != null )  {
                if(detailFragment instanceof  SelectableChurchItemFragment) {
                    detailFragment.getArguments().putString(LibApplication.XTRA_ENTRY_ID, mBundleState.getString(ITEM_ID_STATE));
                }
            }
		}
	}


	/**
	 * A VERY ugly hack to get back to the last area with an empty back stack.
	 *
	 */
	private int returnToHomeCount = 0;

	/**
	 * Pops entries one at a time until it pops the one named with this area's id, or the stack is
	 * empty. Example: with A, B, this, C from bottom to top, it pops C and then this, leaving B on
	 * top. With an empty stack, the home area is selected instead.
	 */
	private void returnToHome()
	{
		// if popping the back stack would return to an area other
		// than this, do it
		FragmentManager fm = activity.getSupportFragmentManager();

		if (fm.getBackStackEntryCount() > 0) {
			FragmentManager.BackStackEntry next;
			String myAreaId = area.getId();
			// A pop only runs later, so the count does not drop here: the entries are walked by index.
			int index = fm.getBackStackEntryCount();

			do {
				next = fm.getBackStackEntryAt(--index);
				fm.popBackStack();
			} while (!myAreaId.equals(next.getName()) && index > 0);
		}
		else
			activity.selectArea(church.getHomeArea(), null);
	}

	
	protected void showDetails() {
		
		// Don't try to select panes if we are no longer attached to an activity
		if (activity == null) return;
		
		// On a wide layout both panels are visible, so the pane is only closed when it can slide.
		if (slidingPane)
		{
			// Closing the pane will display the details for the selected item
			if (pane.isSlideable())
				pane.closePane();
		}
		else
		{
			// Switch to description pane
			viewPager.setCurrentItem(1);
		}

		if(isAdded()) {
			activity.setupDisplayHomeUp();
		}
	}
	
	/**
	 * "Open" means the list is showing: the sliding pane is open, or the pager is on page 0.
	 */
	public boolean isOpen()
	{
		if (slidingPane)
			return pane != null && pane.isOpen();
		else
			return viewPager != null && viewPager.getCurrentItem() == 0;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		restoreState(savedInstanceState);
	}

	@Override
	public boolean onBackPressed()
	{
		// Let the child fragments handle this first

		if (slidingPane)
		{
			// If at top level, pressing back again goes to the First area
			// that has a back stack, or the home area

			if (returnToHomeCount == 0){
				returnToHome();
				return true;
			}

			// Order matters: the list gets back first, then the detail, then the base class.
			if ((listFragment != null && listFragment.onBackPressed()) ||
				(detailFragment != null && detailFragment.onBackPressed()) ||
				super.onBackPressed())
				return true;
			else
				return false;
		}
		else if (viewPager != null)
		{
			// If at top level, pressing back again goes to the First area
			// that has a back stack
			if (returnToHomeCount == 0) {
				returnToHome();
				return true;
			}
			
			if (viewPager.getCurrentItem() == 0)
			{
				if (listFragment != null && listFragment.onBackPressed())
					return true;
				else
					return false;
			}
			else
			{
				// On the details page, back is always consumed. Either the detail handles it or
				// the pager returns to the list.
				if (detailFragment == null || !detailFragment.onBackPressed())
					openPane();
				return true;
			}
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_two_panel, container, false);

		// The mode follows the layout's root type. Any root other than SlidingPaneLayout is cast
		// to ViewPager.
		slidingPane = view instanceof SlidingPaneLayout;

		Bundle xtras = getArguments();
		hasDetails = xtras.containsKey(LibApplication.XTRA_ENTRY_ID);

		AbstractFeedArea.TwoPanelDisplay tPDArea = (AbstractFeedArea.TwoPanelDisplay) area;

		// Child fragments are created once per instance and kept when the view is recreated. Both
		// get the same arguments, the detail as its own copy.
		if (listFragment == null)
		{
			listFragment = (F1) tPDArea.getListFragment();
			detailFragment = (F2) tPDArea.getDetailFragment();

			listFragment.setArguments(xtras);

            // The detail menu stays hidden until the details are shown. The slide and page
            // listeners switch it on and off after that.
            detailFragment.setMenuVisibility(false);
            detailFragment.setArguments(new Bundle(xtras));
		}

		if (slidingPane)
		{
			pane = (SlidingPaneLayout)view;
			viewPager = null;
			
			// The constructor registers itself on the pane.
			new MyPanelSlideListener(pane);
			
			pane.setShadowResourceLeft(R.drawable.two_panel_shadow);
			
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.replace(R.id.leftpanel, listFragment).replace(R.id.rightpanel, detailFragment);

			ft.commit();
		}
		else
		{
			pane = null;
			viewPager = (ViewPager)view;
			new TabsAdapter(activity, viewPager);

			if (hasDetails)
				viewPager.setCurrentItem(1);
		}
		
		// The two panel fragment will handle its own menu
		setHasOptionsMenu(true);

        // 0 makes back return home; -1 leaves back to the child fragments.
        returnToHomeCount = (xtras.getBoolean(LibApplication.XTRA_ENTRY_RETURN_HOME))?0:-1;

        return view;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Kept when the view is destroyed so a later instance can restore it.
        mBundleState = getState();
    }
	
	/**
	 * Ignored unless both this fragment and the detail fragment are live. The id also goes into
	 * the detail's arguments so a recreated detail shows the same item.
	 */
	public void onItemClick(I item) {
		if (isLiveFragment() && isLiveFragment(detailFragment)) {

		    // Send the item to the Detail fragment
            if (detailFragment instanceof SelectableChurchItemFragment) {
                detailFragment.getArguments().putString(LibApplication.XTRA_ENTRY_ID, item.getId());
                detailFragment.onItemSelected(item);
            }

            // open the pane or swipe to details
            showDetails();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// With no entry to show, the pane opens on the list.
		if (slidingPane && !hasDetails)
			pane.openPane();
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);

		mBundleState = getState();
		outState.putBundle(TWO_PANEL_STATE +"_"+ area.getId(), mBundleState);
	}

	public boolean openPane()
	{
		boolean opened = false;
		
		if (slidingPane)
		{
			// True only when the pane actually moved. A pane that is already open gives false.
			opened = pane != null && !pane.isOpen() && pane.openPane(); 
		}
		else
		{
			if (viewPager != null && viewPager.getCurrentItem() == 1)
			{
				viewPager.setCurrentItem(0, false);
				opened = true;
			}
		}

		if (opened && isAdded()) {
			activity.setupDisplayHomeUp();
		}
		
		return opened;
	}

	/**
	 * Up is shown while the details are visible, or when the list asks for it.
	 */
	@Override
	public boolean shouldDisplayHomeUp()
	{
		return (!isOpen() || listFragment.shouldDisplayHomeUp());
	}

    private class MyPanelSlideListener implements SlidingPaneLayout.PanelSlideListener {

		public MyPanelSlideListener(SlidingPaneLayout pane){
			pane.setPanelSlideListener(this);
		}

		@Override
		public void onPanelClosed(@NonNull View view) {
			if (activity == null) return;
			
			FragmentManager fm = getChildFragmentManager();
			Fragment fragment;
			
			fragment = fm.findFragmentById(R.id.leftpanel);
			if (fragment != null)
				fragment.setMenuVisibility(false);
			
			fragment = fm.findFragmentById(R.id.rightpanel);
			if (fragment != null)
				fragment.setMenuVisibility(true);

			activity.supportInvalidateOptionsMenu();
			activity.setupDisplayHomeUp();
		}

		@Override
		public void onPanelOpened(@NonNull View view) {
			if (activity == null) return;
			
			Fragment list = listFragment;
			
			if (list != null)
				list.setMenuVisibility(true);
			
			FragmentManager fm = getChildFragmentManager();
			Fragment fragment = fm.findFragmentById(R.id.rightpanel);

			if (fragment != null)
				fragment.setMenuVisibility(false);

			activity.supportInvalidateOptionsMenu();
			activity.setupDisplayHomeUp();
		}

		@Override
		public void onPanelSlide(@NonNull View view, float slideOffset) {
		}
	}
	
	private class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener	{

		private final AbstractFragment left;
        private final AbstractFragment right;
		private ViewPager mViewPager;
		
		public TabsAdapter(LibAbstractActivity activity, ViewPager pager) {
			// Only the visible page is resumed; the other page stays at most started.
			super(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			
			mViewPager = pager;
			mViewPager.setAdapter(this);
			mViewPager.addOnPageChangeListener(this);
			
			left = TwoPanelChurchFragment.this.listFragment;
            right = TwoPanelChurchFragment.this.detailFragment;
		}

		public void setViewPager(ViewPager pager)
		{
			mViewPager = pager;
		}
		
		@Override
		public int getCount() {
			// Page 0 is the list and page 1 is the details.
			return 2;
		}

		@Override
		public Fragment getItem(int pos) {
			if (pos == 0)
				return left;
            else
                return right;
		}
		
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			if (activity == null) return;
			
			if (position == 0)
			{
				left.setMenuVisibility(true);
				right.setMenuVisibility(false);

                activity.setTitle(left.getTitle());
			}
			else
			{
                // If there is no item selected, always stay on left
                if (right instanceof SelectableChurchItemFragment &&
                        ((SelectableChurchItemFragment) right).getSelectedItem() == null) {
                    viewPager.setCurrentItem(0);
                    return;
                }

				left.setMenuVisibility(false);
                right.setMenuVisibility(true);

                // The detail area may not be loaded yet. In that case its title is set once the
                // area loads.
                if (right.getArea() == null) {
                    right.setSetTitleOnAreaLoad(true);
                } else {
                    activity.setTitle(right.getTitle());
                }
			}
			
			activity.supportInvalidateOptionsMenu();
            activity.setupDisplayHomeUp();
		}
	
	}

}
