/*
 * Supplies the prayer-wall list rows, each inflated from the ItemDetailBinding layout and wrapped
 * in a PayerWallHolder tied to the owning PrayerWallFragment.
 */
package com.vallenor.library.fragment.prayerwall;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.PrayerWallArea;
import com.vallenor.library.databinding.ItemDetailBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.model.PrayRequest;

public class ChurchPrayRequestAdapter
		extends AbstractAreaItemsAdapter<PrayRequest, PrayerWallArea, TwoPanelChurchFragment, PayerWallHolder, PrayerWallFragment> {

	/**
	 * Constructor
	 *
	 * @param areaFragment The fragment this adapter should be bound to.
	 */
	public ChurchPrayRequestAdapter(PrayerWallFragment areaFragment) {
		super(areaFragment);
	}

	@NonNull
	@Override
	public PayerWallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because the list adds the row to parent itself. Here parent only
		// provides the context and layout params.
		ItemDetailBinding binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new PayerWallHolder(binding, fragment);
	}

}
