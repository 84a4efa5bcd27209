/*
 * Checks the data-binding classes: each layout's inflate returns its Impl class, the root is
 * registered with DataBindingUtil, and typed fields point at views in the tree. It runs under a
 * plain Application, so LibApplication's start-up does not take part, and wraps it in AppTheme so
 * the layouts' theme attributes resolve. A reflection pass over the generated mapper's tag table
 * then inflates every known layout.
 */
package com.vallenor.library.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import com.vallenor.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);
    /**
     * The parent only supplies layout params; attachToRoot is false in every inflate call.
     */
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void inflateBuildsTheImplOfEachLayout() throws Exception {
        NewsFeedItemBinding news = NewsFeedItemBinding.inflate(inflater, parent, false);
        assertEquals(NewsFeedItemBindingImpl.class, news.getClass());
        assertSame(news, DataBindingUtil.getBinding(news.getRoot()));
        assertSame(news.banner, news.cardView.findViewById(R.id.banner_container).findViewById(R.id.banner));
        // CoordinatorLayout params on the vertical line show that its parent in this layout is a
        // CoordinatorLayout.
        assertEquals(CoordinatorLayout.LayoutParams.class, news.verticalLine.getLayoutParams().getClass());

        StylableGridItemBinding grid = StylableGridItemBinding.inflate(inflater, parent, false);
        assertEquals(StylableGridItemBindingImpl.class, grid.getClass());
        assertNotNull(grid.titleImage);

        DownloadItemBinding download = DownloadItemBinding.inflate(inflater, parent, false);
        assertEquals(DownloadItemBindingImpl.class, download.getClass());
        assertNotNull(download.progressBar.getProgressDrawable());
        assertNotNull(download.checkbox);

        PageLayoutFeaturedContentCardsItemBinding card = PageLayoutFeaturedContentCardsItemBinding.inflate(inflater, parent, false);
        assertEquals(PageLayoutFeaturedContentCardsItemBindingImpl.class, card.getClass());

        // every layout the mapper knows inflates into its binding, with the views its Impl casts
        Field tags = Class.forName("com.vallenor.library.DataBinderMapperImpl$InnerLayoutIdLookup").getDeclaredField("layoutIdByTag");
        tags.setAccessible(true);
        // Only the map's values, the layout ids, are used; a null binding or an exception on any
        // one layout fails the test.
        for (Integer layoutId : ((Map<String, Integer>) tags.get(null)).values()) {
            assertNotNull(DataBindingUtil.inflate(inflater, layoutId, parent, false));
        }
    }

    @Test
    @Config(qualifiers = "small")
    public void smallScreensGetTheSmallCard() {
        PageLayoutFeaturedContentCardsItemBinding card = PageLayoutFeaturedContentCardsItemBinding.inflate(inflater, parent, false);
        assertEquals(PageLayoutFeaturedContentCardsItemBindingSmallImpl.class, card.getClass());
        assertSame(card.description, card.cardView.findViewById(R.id.description));
    }
}
