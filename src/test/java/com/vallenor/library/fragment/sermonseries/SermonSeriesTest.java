package com.vallenor.library.fragment.sermonseries;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;

import org.junit.Test;

public class SermonSeriesTest extends ChurchAppTest {

    @Test
    public void theSeriesListOpensASeriesWithItsSermons() {
        openChurch();
        final SermonSeriesListFragment list = openArea("sermonseries", null, SermonSeriesListFragment.class);
        waitFor(() -> list.mRecyclerView.getChildCount() == 2);
        list.selectEntry(list.getAdapter().getItem(0));

        final SermonSerieFragment series = waitFor(() -> find(activity.getSupportFragmentManager(), SermonSerieFragment.class));
        waitFor(() -> series.mRecyclerView.getChildCount() == 2);
        assertEquals("Foundations 1: Grace", ((TextView) series.mRecyclerView.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
    }
}
