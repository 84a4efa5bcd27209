/*
 * Feeds a horizontal card strip with the first entries of a provider area and redraws whenever the
 * area's view model publishes. The view model is scoped to the activity and keyed by the area id,
 * so strips showing the same area share one instance. It is observed with the fragment's lifecycle
 * when a fragment is given, and otherwise with the activity's.
 */
package com.vallenor.library.fragment.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.viewmodel.AreaViewModel;

public class HorizontalAreaItemsCardAdapter<
        F extends AbstractFragment<AbstractFeedArea, ?>>
        extends AbstractHorizontalCardAdapter<F> {

    private static final boolean DEBUG = false;
    private final static String TAG = "HorizontalAreaItemsCardAdapter";

    private final AbstractFeedArea providerArea;
    private final AreaViewModel<AbstractFeedArea> providerAreaViewModel;

    public HorizontalAreaItemsCardAdapter(ChurchActivity activity,
                                          F fragment,
                                          HorizontalCardListHolder.OnClickListener onClickListener,
                                          int cardWidth,
                                          int cardHeight,
                                          AbstractFeedArea providerArea) {
        super(activity, fragment, onClickListener, cardWidth, cardHeight);
        this.providerArea = providerArea;
        // Ids come from the hash of each entry's id, so two entries whose ids hash alike get the
        // same item id.
        setHasStableIds(true);

        // Keying by area id gives each area its own view model rather than one per activity.
        providerAreaViewModel = new ViewModelProvider(activity).get(providerArea.getId(), AreaViewModel.class);
        LiveData<AbstractFeedArea> areaLive = providerAreaViewModel.getSelectedArea();
        providerAreaViewModel.selectArea(providerArea.getChurch(), providerArea.getId());
        areaLive.observe(fragment != null? fragment: activity, this::setLoadedArea);
    }

    @Override
    public Entry getEntry(int position) {
        return providerArea.getEntry(position);
    }

    @Override
    public int getItemCount() {
        // Capped at ten cards: an area with 25 entries shows 10, and one with 3 shows 3.
        return Math.min(10, providerArea.getEntriesCount());
    }

    @Override
    public long getItemId(int position) {
        return providerArea.getEntry(position).getId().hashCode();
    }

    public void setLoadedArea(AbstractFeedArea area) {
        // The published area is not read; positions and entries still come from providerArea, and
        // this only asks the list to rebind.
        notifyDataSetChanged();
    }
}
