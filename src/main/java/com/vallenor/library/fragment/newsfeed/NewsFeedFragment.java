/*
 * Shows the home news feed as a pull-to-refresh list and adds an overflow menu built from the
 * church's about-us and services areas and its email, website and location. Each time page 0
 * finishes loading, onItemsLoadComplete clears the adapter's image-size cache, re-reads both areas
 * into fields and invalidates the menu. onCreateOptionsMenu then uses those fields to set titles,
 * icons and visibility. onOptionsItemSelected routes each pick either to a stored area or to an
 * activity action. As a result, the menu reflects the areas only after the first page has loaded.
 */
package com.vallenor.library.fragment.newsfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import com.vallenor.library.R;
import com.vallenor.library.area.AboutUsArea;
import com.vallenor.library.area.HomeArea;
import com.vallenor.library.area.ServicesArea;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.StringUtils;

public class NewsFeedFragment extends AbstractPullToRefreshListAreaFragment<RecentEntry, HomeArea, NewsFeedFragment, NewsFeedItemHolder>  {
    private static final String TAG = NewsFeedFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * The options menu is requested here, but onItemsLoadComplete may turn it off later if the
     * church has neither area.
     */
    public static NewsFeedFragment newInstance(Bundle params) {
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(params);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }


    @Override
    protected NewsFeedAdapter createAdapter(Bundle savedInstanceState) {
        return new NewsFeedAdapter(this, getChurch());
    }

    private AboutUsArea aboutUsArea;
    private ServicesArea servicesArea;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Leaves the menu empty when no church is set or when the church turns the popup options
        // off.
        if (church == null) return;
        if (!church.isRecentActShowPopupOptions()) return;
        inflater.inflate(R.menu.menu_home, menu);

        // setup icons and visibility
        SubMenu submenu = menu.findItem(R.id.mainMenu).getSubMenu();

        MenuItem about_us = submenu.findItem(R.id.menu_home_about_us);
        MenuItem services = submenu.findItem(R.id.menu_home_services);
        MenuItem contact_us = submenu.findItem(R.id.menu_home_email_us);
        MenuItem visit_website = submenu.findItem(R.id.menu_home_web);
        MenuItem directions = submenu.findItem(R.id.menu_home_direction);

        // Both areas stay null until onItemsLoadComplete runs for the first page, so these items
        // are hidden before that.
        if (aboutUsArea != null) {
            about_us.setTitle(aboutUsArea.getTitle());
            aboutUsArea.getIcon().setAsSubMenuIcon(church, about_us);
        } else {
            about_us.setVisible(false);
        }
        // Services also needs the church's display flag, so an existing area with the flag off
        // still hides the item.
        if (servicesArea != null && church.isDisplayServices() ){
            services.setTitle(servicesArea.getTitle());
            servicesArea.getIcon().setAsSubMenuIcon(church, services);
        } else {
            services.setVisible(false);
        }

        // The contact, website and directions entries are configured only once the about-us area
        // exists. Each is hidden when its data is missing, for example when the email is blank or
        // when the location is null or marked as having no physical address.
        if (aboutUsArea != null) {
            if (StringUtils.isNotBlank(church.getEmail()))
                AboutUsArea.EMAIL_US_AREA_ICON.setAsSubMenuIcon(church, contact_us);
            else
                contact_us.setVisible(false);
            if (StringUtils.isNotBlank(church.getWebsite()))
                AboutUsArea.VISIT_WEBSITE_AREA_ICON.setAsSubMenuIcon(church, visit_website);
            else
                visit_website.setVisible(false);

            if (church.getLatLng() != null && !church.isNoPhysicalAddress() )
                AboutUsArea.DIRECTION_AREA_ICON.setAsSubMenuIcon(church, directions);
            else
                directions.setVisible(false);

        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Fixed size is off, so RecyclerView re-measures itself when items change. The view cache
        // keeps 16 off-screen rows bound, so scrolling back to them skips rebinding.
        this.mRecyclerView.setHasFixedSize(false);
        this.mRecyclerView.setItemViewCacheSize(16);

        return view;
    };


    @Override
    public void onItemsLoadComplete(boolean success, int page) {
        super.onItemsLoadComplete(success, page);

       if (church != null) {
            // The second argument is the page loaded, so this runs on each first-page load. It
            // drops cached image sizes, re-reads the areas, and invalidates the menu so
            // onCreateOptionsMenu rebuilds it with them.
            if (page == 0) {
                ((NewsFeedAdapter)adapter).flushImageHeightSize();
                aboutUsArea = (AboutUsArea) church.getAreaByType("aboutus");
                servicesArea = (ServicesArea) church.getAreaByType("services");
                // Example: a church with an aboutus area but no services area gives true, so the
                // menu is kept and rebuilt with about us shown and services hidden.
                boolean shouldHasOptionsMenu = aboutUsArea != null || servicesArea != null;
                setHasOptionsMenu(shouldHasOptionsMenu);
                activity.supportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // About us and services pass the stored areas. Their items are hidden while those fields
        // are null, so these entries are only shown when an area backs them.
        if (item.getItemId() == R.id.menu_home_about_us) {
            activity.selectArea(aboutUsArea, null);
           return true;
        }else if (item.getItemId() == R.id.menu_home_services) {
            activity.selectArea(servicesArea, null);
            return true;
        }else if (item.getItemId() == R.id.menu_home_email_us) {
            // The remaining entries delegate to the activity with a null argument, and any other
            // id falls through to the superclass.
            activity.sendChurchEmail(null);
            return true;
        }
        else if (item.getItemId() == R.id.menu_home_web) {
            activity.visitChurchWebsite(null);
            return true;
        }
        else if (item.getItemId() == R.id.menu_home_direction) {
            activity.openChurchDirectionMap(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
