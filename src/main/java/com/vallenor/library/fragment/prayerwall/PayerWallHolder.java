/*
 * Binds one prayer request row, showing its date box, title and text, and a commit button.
 * showCommitted sets the button's label and its click listener, both taken from PrayerWallUtils.
 * On a successful commit the callback turns the button into the committed state and shows the new
 * commit count, but only if the row still shows the same request.
 */
package com.vallenor.library.fragment.prayerwall;

import android.view.View;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.databinding.ItemDetailBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.PrayRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A prayer request row: its date, title and text, and a button to commit to pray for it, which
 * shows "committed" once this device has committed.
 */
public class PayerWallHolder extends AreaItemHolder<PrayRequest, ItemDetailBinding, ChurchPrayRequestAdapter, PrayerWallFragment> {

    public PayerWallHolder(ItemDetailBinding binding, PrayerWallFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindViewEntry() {
        binding.itemTitle.setText(entry.getTitle());
        binding.itemDescription1.setText(entry.getContentOrSummaryHTML());
        // Hidden on every bind; only a commit made while this row is shown makes it visible again.
        binding.itemDescription2.setVisibility(View.GONE);
        if (entry.getDate() != null) {
            binding.itemDateBox.setVisibility(View.VISIBLE);
            // Short month name and day number without a leading zero, in the device locale.
            binding.month.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(entry.getDate()));
            binding.day.setText(new SimpleDateFormat("d", Locale.getDefault()).format(entry.getDate()));
        } else {
            binding.itemDateBox.setVisibility(View.GONE);
        }
        binding.itemRegistrationButton.setVisibility(View.VISIBLE);
        showCommitted(entry.isAlreadyCommited());
    }

    private void showCommitted(boolean committed) {
        // A committed button only tells the user they already committed; otherwise a tap starts a
        // commit.
        binding.itemRegistrationButton.setText(committed ? R.string.prayerwall_committed : R.string.prayerwall_commit);
        final PrayerWallUtils utils = LibApplication.getInstance().getPrayerWallUtils();
        // Captured so the callback can tell whether the recycled row still shows this request.
        final PrayRequest request = entry;
        binding.itemRegistrationButton.setOnClickListener(committed ? utils.getAlreadyCommittedOnClickListener(activity)
                : utils.getCommitToPrayClickListener(activity, fragment, request, new PrayerWallUtils.CommitToPrayResult() {
            @Override
            public void sucess(int countVal) {
                // A reused row now showing another request is left alone.
                if (request == entry) {
                    showCommitted(true);
                    // Plural text chosen by the count, with the count as its argument.
                    binding.itemDescription2.setText(binding.getRoot().getResources().getQuantityString(R.plurals.prayerwall_count, countVal, countVal));
                    binding.itemDescription2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error() {
            }
        }));
    }
}
