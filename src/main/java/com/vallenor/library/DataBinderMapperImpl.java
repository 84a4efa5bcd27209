/*
 * Maps this module's layout resources to their data binding classes, so androidx data binding can
 * attach a ViewDataBinding to an inflated view. A layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a private constant from 1 to 35, and that constant selects a
 * switch case in getDataBinder. The case then checks the root view's tag string to pick the
 * concrete binding class, so the resource id and the tag must agree. getLayoutId works in the
 * opposite direction, from a tag string to a resource id, through a separate table that is built
 * on first use, and convertBrIdToString names binding variable ids. All tables are static, filled
 * once in static initializers and only read afterward; layouts this class does not know yield null
 * or 0.
 */
package com.vallenor.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.databinding.AboutUsBindingImpl;
import com.vallenor.library.databinding.AlertDetailBindingImpl;
import com.vallenor.library.databinding.AlertItemBindingImpl;
import com.vallenor.library.databinding.BibleBindingImpl;
import com.vallenor.library.databinding.ChurchBindingImpl;
import com.vallenor.library.databinding.DownloadItemBindingImpl;
import com.vallenor.library.databinding.EventDetailBindingImpl;
import com.vallenor.library.databinding.EventDetailItemBindingImpl;
import com.vallenor.library.databinding.EventImageItemBindingImpl;
import com.vallenor.library.databinding.FeaturedContentHorizontalItemTextImpl;
import com.vallenor.library.databinding.HorizontalCardListBindingImpl;
import com.vallenor.library.databinding.HorizontalCardListItemBindingImpl;
import com.vallenor.library.databinding.IncludeShareBarBindingImpl;
import com.vallenor.library.databinding.ItemDetailBindingImpl;
import com.vallenor.library.databinding.ItemImageBindingImpl;
import com.vallenor.library.databinding.ItemImageTitleBindingImpl;
import com.vallenor.library.databinding.NewsFeedItemBindingImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentCardsBindingImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentCardsItemBindingImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentCardsItemBindingSmallImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentHorizontalBindingImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentVerticalBindingImpl;
import com.vallenor.library.databinding.PageLayoutFeaturedContentVerticalItemBindingImpl;
import com.vallenor.library.databinding.PageLayoutListViewBindingImpl;
import com.vallenor.library.databinding.PageLayoutSquareBindingImpl;
import com.vallenor.library.databinding.PageLayoutStackedBindingImpl;
import com.vallenor.library.databinding.PageLayoutThumbnailBindingImpl;
import com.vallenor.library.databinding.PhotosDetailBindingImpl;
import com.vallenor.library.databinding.PodCastDateItemBindingImpl;
import com.vallenor.library.databinding.PodCastDetailBindingImpl;
import com.vallenor.library.databinding.PodcastImageItemBindingImpl;
import com.vallenor.library.databinding.PrayerWallPostDetailBindingImpl;
import com.vallenor.library.databinding.SermonSerieItemBindingImpl;
import com.vallenor.library.databinding.SermonSeriesListLastPlayedBindingImpl;
import com.vallenor.library.databinding.StylableGridItemBindingImpl;
import com.vallenor.library.databinding.VideoDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout listed here must appear consistently in three places: a LAYOUT_ constant with its
 * put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and each of its tag
 * strings in InnerLayoutIdLookup. If a layout is registered in the lookup but has no case,
 * getDataBinder returns null for it. If its tag is missing from InnerLayoutIdLookup, getLayoutId
 * returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private ids start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as an unknown layout. A constant of 0 would make its layout
   * unreachable. The values run without gaps up to 35, in the same order as the puts in the static
   * block, and nothing outside this class sees them.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 1;

  private static final int LAYOUT_FRAGMENTALERTDETAIL = 2;

  private static final int LAYOUT_FRAGMENTBIBLE = 3;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 4;

  /**
   * The constant is named after the fragment_photos_grid layout file, but the switch binds it with
   * PhotosDetailBindingImpl. Constant names follow layout file names, not binding class names.
   */
  private static final int LAYOUT_FRAGMENTPHOTOSGRID = 5;

  private static final int LAYOUT_FRAGMENTPODCASTDETAIL = 6;

  private static final int LAYOUT_FRAGMENTPRAYERWALLPOST = 7;

  private static final int LAYOUT_FRAGMENTVIDEODETAIL = 8;

  /**
   * This layout has two tag variants, a default one and a layout-small one, so its single constant
   * can lead to two different binding classes in getDataBinder.
   */
  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTCARDITEMLAYOUT = 9;

  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTCARDSPAGELAYOUT = 10;

  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALPAGELAYOUT = 11;

  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALTEXTLAYOUT = 12;

  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALITEMLAYOUT = 13;

  private static final int LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALPAGELAYOUT = 14;

  private static final int LAYOUT_GRIDITEMHORIZONTALCARDSLIST = 15;

  private static final int LAYOUT_GRIDITEMHORIZONTALCARDSLISTITEM = 16;

  private static final int LAYOUT_GRIDITEMLISTVIEWPAGELAYOUT = 17;

  private static final int LAYOUT_GRIDITEMSQUAREPAGELAYOUT = 18;

  private static final int LAYOUT_GRIDITEMSTACKEDPAGELAYOUT = 19;

  private static final int LAYOUT_GRIDITEMTHUMBNAILPAGELAYOUT = 20;

  private static final int LAYOUT_INCLUDESHAREBAR = 21;

  private static final int LAYOUT_LISTITEMALERT = 22;

  private static final int LAYOUT_LISTITEMDOWNLOADITEMLAYOUT = 23;

  /**
   * Constants 24 to 35 cover the listitem layouts. Lookups go by key, so the order of these
   * declarations has no effect beyond keeping the numbering contiguous.
   */
  private static final int LAYOUT_LISTITEMEVENTDATE = 24;

  private static final int LAYOUT_LISTITEMEVENTIMAGE = 25;

  private static final int LAYOUT_LISTITEMGENERICDATE = 26;

  private static final int LAYOUT_LISTITEMGENERICGRID = 27;

  private static final int LAYOUT_LISTITEMGENERICIMAGE = 28;

  private static final int LAYOUT_LISTITEMGENERICIMAGETITLE = 29;

  private static final int LAYOUT_LISTITEMNEWSFEED = 30;

  private static final int LAYOUT_LISTITEMPODCASTDATE = 31;

  private static final int LAYOUT_LISTITEMPODCASTIMAGE = 32;

  /**
   * The listitem_search layout is bound by ChurchBindingImpl in the matching switch case, a name
   * unrelated to the layout's.
   */
  private static final int LAYOUT_LISTITEMSEARCH = 33;

  private static final int LAYOUT_LISTITEMSERMONSERIE = 34;

  private static final int LAYOUT_LISTITEMSERMONSERIESLISTLASTPLAYED = 35;

  /**
   * Keyed by R.layout resource id, with the private constants above as values. The initial
   * capacity of 35 matches the 35 puts below, so the array does not have to grow while the static
   * block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Filled in the class's static initializer, so the table is complete before any getDataBinder
    // call can run. Each key is a distinct R.layout id, so no put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_detail, LAYOUT_FRAGMENTALERTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bible, LAYOUT_FRAGMENTBIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photos_grid, LAYOUT_FRAGMENTPHOTOSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_detail, LAYOUT_FRAGMENTPODCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prayerwall_post, LAYOUT_FRAGMENTPRAYERWALLPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_detail, LAYOUT_FRAGMENTVIDEODETAIL);
    // The card item layout is registered once here by its resource id. Its default and small
    // variants share this id and are told apart only by their tag in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_card_item_layout, LAYOUT_GRIDITEMFEATUREDCONTENTCARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_cards_page_layout, LAYOUT_GRIDITEMFEATUREDCONTENTCARDSPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_horizontal_page_layout, LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_horizontal_text_layout, LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_vertical_item_layout, LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_featuredcontent_vertical_page_layout, LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_horizontal_cards_list, LAYOUT_GRIDITEMHORIZONTALCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_horizontal_cards_list_item, LAYOUT_GRIDITEMHORIZONTALCARDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_listview_page_layout, LAYOUT_GRIDITEMLISTVIEWPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_square_page_layout, LAYOUT_GRIDITEMSQUAREPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_stacked_page_layout, LAYOUT_GRIDITEMSTACKEDPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.griditem_thumbnail_page_layout, LAYOUT_GRIDITEMTHUMBNAILPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_bar, LAYOUT_INCLUDESHAREBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_alert, LAYOUT_LISTITEMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_download_item_layout, LAYOUT_LISTITEMDOWNLOADITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_event_date, LAYOUT_LISTITEMEVENTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_event_image, LAYOUT_LISTITEMEVENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_generic_date, LAYOUT_LISTITEMGENERICDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_generic_grid, LAYOUT_LISTITEMGENERICGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_generic_image, LAYOUT_LISTITEMGENERICIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_generic_image_title, LAYOUT_LISTITEMGENERICIMAGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_newsfeed, LAYOUT_LISTITEMNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_podcast_date, LAYOUT_LISTITEMPODCASTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_podcast_image, LAYOUT_LISTITEMPODCASTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_search, LAYOUT_LISTITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_sermon_serie, LAYOUT_LISTITEMSERMONSERIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_sermonserieslist_lastplayed, LAYOUT_LISTITEMSERMONSERIESLISTLASTPLAYED);
  }

  /**
   * Returns a new list on each call, holding one freshly created mapper from the androidx base
   * adapters library. Callers may keep or change the list without affecting this class. Layouts
   * belonging to that library are resolved by that mapper, not by the tables here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single root view and creates a new binding object on every call, with no caching.
   * Worked trace: for layoutId R.layout.fragment_bible, the lookup yields 3. The tag must then
   * equal exactly "layout/fragment_bible_0", and the result is a new BibleBindingImpl built from
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids, including those of other modules, give 0 here. The method then returns
    // null without reading the tag, so a view without a tag is an error only for layouts
    // registered in this class.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with equals against string literals. A tag that is not a
      // String never matches, so it ends in an IllegalArgumentException whose message carries the
      // tag's toString value.
      final Object tag = view.getTag();
      // A missing tag is reported with a RuntimeException before any case runs. This is separate
      // from the IllegalArgumentException thrown later for a tag that is present but does not
      // match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag strings listed for its layout in InnerLayoutIdLookup.
      // Any other tag, including a valid tag from a different layout, throws instead of returning
      // null, so a mismatch between layoutId and the view's actual layout surfaces at once.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUTUS: {
          // Trace: R.layout.fragment_about_us gives 1, and only the tag
          // "layout/fragment_about_us_0" leads to AboutUsBindingImpl. The same string is the key
          // for this layout in InnerLayoutIdLookup.
          if("layout/fragment_about_us_0".equals(tag)) {
            return new AboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTDETAIL: {
          if("layout/fragment_alert_detail_0".equals(tag)) {
            return new AlertDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIBLE: {
          if("layout/fragment_bible_0".equals(tag)) {
            return new BibleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bible is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAIL: {
          if("layout/fragment_event_detail_0".equals(tag)) {
            return new EventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
        }
        // The fragment_photos_grid layout is bound by PhotosDetailBindingImpl. Renaming either the
        // layout or the class requires keeping this pairing and the tag literal in step.
        case  LAYOUT_FRAGMENTPHOTOSGRID: {
          if("layout/fragment_photos_grid_0".equals(tag)) {
            return new PhotosDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photos_grid is invalid. Received: " + tag);
        }
        // Trace: R.layout.fragment_podcast_detail gives 6, and the tag
        // "layout/fragment_podcast_detail_0" yields a PodCastDetailBindingImpl. If this view
        // carries "layout/listitem_podcast_date_0" instead, the call throws an
        // IllegalArgumentException naming fragment_podcast_detail.
        case  LAYOUT_FRAGMENTPODCASTDETAIL: {
          if("layout/fragment_podcast_detail_0".equals(tag)) {
            return new PodCastDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_detail is invalid. Received: " + tag);
        }
        // The fragment_prayerwall_post layout pairs with PrayerWallPostDetailBindingImpl.
        case  LAYOUT_FRAGMENTPRAYERWALLPOST: {
          if("layout/fragment_prayerwall_post_0".equals(tag)) {
            return new PrayerWallPostDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prayerwall_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEODETAIL: {
          if("layout/fragment_video_detail_0".equals(tag)) {
            return new VideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        }
        // The checks run in order: the default tag builds
        // PageLayoutFeaturedContentCardsItemBindingImpl, and the layout-small tag builds
        // PageLayoutFeaturedContentCardsItemBindingSmallImpl. Both arrive with the same layoutId,
        // so the choice depends only on which resource folder the tag names.
        case  LAYOUT_GRIDITEMFEATUREDCONTENTCARDITEMLAYOUT: {
          if("layout/griditem_featuredcontent_card_item_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentCardsItemBindingImpl(component, view);
          }
          // Reached only when the default tag did not match. A tag naming neither folder falls
          // through to the throw below.
          if("layout-small/griditem_featuredcontent_card_item_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentCardsItemBindingSmallImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_card_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMFEATUREDCONTENTCARDSPAGELAYOUT: {
          if("layout/griditem_featuredcontent_cards_page_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_cards_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALPAGELAYOUT: {
          if("layout/griditem_featuredcontent_horizontal_page_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_horizontal_page_layout is invalid. Received: " + tag);
        }
        // The horizontal text layout maps to FeaturedContentHorizontalItemTextImpl, whose name
        // lacks the BindingImpl ending used by the other classes. The pairing is defined by this
        // case alone.
        case  LAYOUT_GRIDITEMFEATUREDCONTENTHORIZONTALTEXTLAYOUT: {
          if("layout/griditem_featuredcontent_horizontal_text_layout_0".equals(tag)) {
            return new FeaturedContentHorizontalItemTextImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_horizontal_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALITEMLAYOUT: {
          if("layout/griditem_featuredcontent_vertical_item_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentVerticalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_vertical_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMFEATUREDCONTENTVERTICALPAGELAYOUT: {
          if("layout/griditem_featuredcontent_vertical_page_layout_0".equals(tag)) {
            return new PageLayoutFeaturedContentVerticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_featuredcontent_vertical_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMHORIZONTALCARDSLIST: {
          if("layout/griditem_horizontal_cards_list_0".equals(tag)) {
            return new HorizontalCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_horizontal_cards_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMHORIZONTALCARDSLISTITEM: {
          if("layout/griditem_horizontal_cards_list_item_0".equals(tag)) {
            return new HorizontalCardListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_horizontal_cards_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMLISTVIEWPAGELAYOUT: {
          if("layout/griditem_listview_page_layout_0".equals(tag)) {
            return new PageLayoutListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_listview_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMSQUAREPAGELAYOUT: {
          if("layout/griditem_square_page_layout_0".equals(tag)) {
            return new PageLayoutSquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_square_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMSTACKEDPAGELAYOUT: {
          if("layout/griditem_stacked_page_layout_0".equals(tag)) {
            return new PageLayoutStackedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_stacked_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDITEMTHUMBNAILPAGELAYOUT: {
          if("layout/griditem_thumbnail_page_layout_0".equals(tag)) {
            return new PageLayoutThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for griditem_thumbnail_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESHAREBAR: {
          if("layout/include_share_bar_0".equals(tag)) {
            return new IncludeShareBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_share_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALERT: {
          if("layout/listitem_alert_0".equals(tag)) {
            return new AlertItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOWNLOADITEMLAYOUT: {
          if("layout/listitem_download_item_layout_0".equals(tag)) {
            return new DownloadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_download_item_layout is invalid. Received: " + tag);
        }
        // The listitem_event_date layout is bound by EventDetailItemBindingImpl, not by the
        // EventDetailBindingImpl used for fragment_event_detail.
        case  LAYOUT_LISTITEMEVENTDATE: {
          if("layout/listitem_event_date_0".equals(tag)) {
            return new EventDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_event_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEVENTIMAGE: {
          if("layout/listitem_event_image_0".equals(tag)) {
            return new EventImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_event_image is invalid. Received: " + tag);
        }
        // The listitem_generic_date layout maps to ItemDetailBindingImpl, and
        // listitem_generic_grid, next, maps to StylableGridItemBindingImpl. Layout and class names
        // do not line up.
        case  LAYOUT_LISTITEMGENERICDATE: {
          if("layout/listitem_generic_date_0".equals(tag)) {
            return new ItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_generic_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGENERICGRID: {
          if("layout/listitem_generic_grid_0".equals(tag)) {
            return new StylableGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_generic_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGENERICIMAGE: {
          if("layout/listitem_generic_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_generic_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGENERICIMAGETITLE: {
          if("layout/listitem_generic_image_title_0".equals(tag)) {
            return new ItemImageTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_generic_image_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNEWSFEED: {
          if("layout/listitem_newsfeed_0".equals(tag)) {
            return new NewsFeedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_newsfeed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPODCASTDATE: {
          if("layout/listitem_podcast_date_0".equals(tag)) {
            return new PodCastDateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_podcast_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPODCASTIMAGE: {
          if("layout/listitem_podcast_image_0".equals(tag)) {
            return new PodcastImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_podcast_image is invalid. Received: " + tag);
        }
        // The listitem_search layout is bound by ChurchBindingImpl.
        case  LAYOUT_LISTITEMSEARCH: {
          if("layout/listitem_search_0".equals(tag)) {
            return new ChurchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSERMONSERIE: {
          if("layout/listitem_sermon_serie_0".equals(tag)) {
            return new SermonSerieItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_sermon_serie is invalid. Received: " + tag);
        }
        // This is the last of the 35 constants. The switch has one case per constant, so every id
        // that passes the greater-than-zero check reaches a case that either returns a binding or
        // throws.
        case  LAYOUT_LISTITEMSERMONSERIESLISTLASTPLAYED: {
          if("layout/listitem_sermonserieslist_lastplayed_0".equals(tag)) {
            return new SermonSeriesListLastPlayedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_sermonserieslist_lastplayed is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for layoutId. It is reached only for ids absent from
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Handles layouts whose root consists of several views. It returns null for a null or empty
   * array before any lookup, and it reads the tag from views[0] only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup and zero check as the single-view method. A registered layout whose
    // first view has no tag throws a RuntimeException here too.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Returned when no binding is built for the given views and no exception was thrown.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by mapping a tag string to its R.layout id. Both
   * "layout/griditem_featuredcontent_card_item_layout_0" and
   * "layout-small/griditem_featuredcontent_card_item_layout_0" return
   * R.layout.griditem_featuredcontent_card_item_layout. Null and unknown tags give 0, the same
   * value that marks absence in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, without touching InnerLayoutIdLookup, so such a call does not
    // trigger that holder's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.layoutIdByTag runs that holder's static initializer.
    // The 36-entry map is therefore built on the first non-null lookup, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    // An absent tag yields null from the map, and unboxing that null would throw a
    // NullPointerException, so the ternary returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable id in InnerBrLookup. Any id without an entry returns null, because
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Holder class, so the tag map is created only when getLayoutId first needs it. It has 36
   * entries, one more than the 35 layouts, because the card item layout is listed under both its
   * default and layout-small tags.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Only the static block below writes to this map, and getLayoutId only reads it. The holder is
     * private, so no code outside this file can reach the map.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(36);

    static {
      // Each key is the exact tag string getDataBinder compares against, so the literals here and
      // in the switch must stay identical character for character.
      layoutIdByTag.put("layout/fragment_about_us_0", com.vallenor.library.R.layout.fragment_about_us);
      layoutIdByTag.put("layout/fragment_alert_detail_0", com.vallenor.library.R.layout.fragment_alert_detail);
      layoutIdByTag.put("layout/fragment_bible_0", com.vallenor.library.R.layout.fragment_bible);
      layoutIdByTag.put("layout/fragment_event_detail_0", com.vallenor.library.R.layout.fragment_event_detail);
      layoutIdByTag.put("layout/fragment_photos_grid_0", com.vallenor.library.R.layout.fragment_photos_grid);
      layoutIdByTag.put("layout/fragment_podcast_detail_0", com.vallenor.library.R.layout.fragment_podcast_detail);
      layoutIdByTag.put("layout/fragment_prayerwall_post_0", com.vallenor.library.R.layout.fragment_prayerwall_post);
      layoutIdByTag.put("layout/fragment_video_detail_0", com.vallenor.library.R.layout.fragment_video_detail);
      // Two tags share one resource id here, matching the two-branch case in getDataBinder. Adding
      // another resource variant of a layout needs an entry here as well as a branch there.
      layoutIdByTag.put("layout/griditem_featuredcontent_card_item_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_card_item_layout);
      layoutIdByTag.put("layout-small/griditem_featuredcontent_card_item_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_card_item_layout);
      layoutIdByTag.put("layout/griditem_featuredcontent_cards_page_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_cards_page_layout);
      layoutIdByTag.put("layout/griditem_featuredcontent_horizontal_page_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_horizontal_page_layout);
      layoutIdByTag.put("layout/griditem_featuredcontent_horizontal_text_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_horizontal_text_layout);
      layoutIdByTag.put("layout/griditem_featuredcontent_vertical_item_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_vertical_item_layout);
      layoutIdByTag.put("layout/griditem_featuredcontent_vertical_page_layout_0", com.vallenor.library.R.layout.griditem_featuredcontent_vertical_page_layout);
      layoutIdByTag.put("layout/griditem_horizontal_cards_list_0", com.vallenor.library.R.layout.griditem_horizontal_cards_list);
      layoutIdByTag.put("layout/griditem_horizontal_cards_list_item_0", com.vallenor.library.R.layout.griditem_horizontal_cards_list_item);
      layoutIdByTag.put("layout/griditem_listview_page_layout_0", com.vallenor.library.R.layout.griditem_listview_page_layout);
      layoutIdByTag.put("layout/griditem_square_page_layout_0", com.vallenor.library.R.layout.griditem_square_page_layout);
      layoutIdByTag.put("layout/griditem_stacked_page_layout_0", com.vallenor.library.R.layout.griditem_stacked_page_layout);
      layoutIdByTag.put("layout/griditem_thumbnail_page_layout_0", com.vallenor.library.R.layout.griditem_thumbnail_page_layout);
      layoutIdByTag.put("layout/include_share_bar_0", com.vallenor.library.R.layout.include_share_bar);
      layoutIdByTag.put("layout/listitem_alert_0", com.vallenor.library.R.layout.listitem_alert);
      layoutIdByTag.put("layout/listitem_download_item_layout_0", com.vallenor.library.R.layout.listitem_download_item_layout);
      layoutIdByTag.put("layout/listitem_event_date_0", com.vallenor.library.R.layout.listitem_event_date);
      layoutIdByTag.put("layout/listitem_event_image_0", com.vallenor.library.R.layout.listitem_event_image);
      layoutIdByTag.put("layout/listitem_generic_date_0", com.vallenor.library.R.layout.listitem_generic_date);
      layoutIdByTag.put("layout/listitem_generic_grid_0", com.vallenor.library.R.layout.listitem_generic_grid);
      layoutIdByTag.put("layout/listitem_generic_image_0", com.vallenor.library.R.layout.listitem_generic_image);
      layoutIdByTag.put("layout/listitem_generic_image_title_0", com.vallenor.library.R.layout.listitem_generic_image_title);
      layoutIdByTag.put("layout/listitem_newsfeed_0", com.vallenor.library.R.layout.listitem_newsfeed);
      layoutIdByTag.put("layout/listitem_podcast_date_0", com.vallenor.library.R.layout.listitem_podcast_date);
      layoutIdByTag.put("layout/listitem_podcast_image_0", com.vallenor.library.R.layout.listitem_podcast_image);
      layoutIdByTag.put("layout/listitem_search_0", com.vallenor.library.R.layout.listitem_search);
      layoutIdByTag.put("layout/listitem_sermon_serie_0", com.vallenor.library.R.layout.listitem_sermon_serie);
      layoutIdByTag.put("layout/listitem_sermonserieslist_lastplayed_0", com.vallenor.library.R.layout.listitem_sermonserieslist_lastplayed);
    }
  }

  /**
   * Holder for the variable-name table, built on the first convertBrIdToString call. Its single
   * entry maps id 0 to "_all", so every other id resolves to null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }
}
