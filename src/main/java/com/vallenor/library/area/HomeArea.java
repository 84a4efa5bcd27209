/*
 * Builds the news feed. Every entry element of the recent feed becomes the model class that its
 * type attribute names, so one list mixes blogs, videos, podcasts, notes, events and the rest.
 * decodeEntry is static so other code can decode a single mixed entry given only a church, and
 * createEntry just calls it. The feed URL is formatted from the church id alone.
 */
package com.vallenor.library.area;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.newsfeed.NewsFeedFragment;
import com.vallenor.library.model.Alert;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Event;
import com.vallenor.library.model.FacebookPost;
import com.vallenor.library.model.InstagramPost;
import com.vallenor.library.model.LiveStreamChat;
import com.vallenor.library.model.Note;
import com.vallenor.library.model.Photo;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.model.PrayRequest;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.model.Tweet;
import com.vallenor.library.model.Video;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The news feed: the church's recent entries of every area (R.string.default_church_recent_url).
 */
public class HomeArea extends AbstractFeedArea<RecentEntry, NewsFeedFragment>
        implements AbstractArea.FragmentProviderArea {

    public HomeArea(Church church) {
        super(church);
    }

    /**
     * The entry of an &lt;entry&gt; element, by its type attribute.
     */
    public static RecentEntry decodeEntry(Church church, Element element) throws ParseException {
        final String type = element.getAttribute("type");
        // Names are matched exactly and case-sensitively, so a value such as "Blog" reaches the
        // default case and throws, and that element is not decoded.
        switch (type) {
            case "blog": return new BlogEntry(church).decode(element);
            case "video": return new Video(church).decode(element);
            case "podcast": return new PodCast(church).decode(element);
            case "note": return new Note(church).decode(element);
            case "event": return new Event(church).decode(element);
            case "prayer": return new PrayRequest(church).decode(element);
            case "tweet": return new Tweet(church).decode(element);
            case "facebook": return new FacebookPost(church).decode(element);
            case "instagram": return new InstagramPost(church).decode(element);
            case "photo": return new Photo(church).decode(element);
            case "alert": return new Alert(church).decode(element);
            // A live stream entry needs two passes, the generic decode and then decodeFromXML on
            // the same element. LiveStreamVideoArea uses the same steps, so chats from the news
            // feed and from the live stream feed are filled alike.
            case "livestream": return ((LiveStreamChat) new LiveStreamChat(church).decode(element)).decodeFromXML(element);
            // The error offset is always 0 because there is no position within the element to
            // report.
            default: throw new ParseException("Unknown entry type " + type, 0);
        }
    }

    @Override
    protected RecentEntry createEntry(Element element) throws ParseException {
        return decodeEntry(church, element);
    }

    @Override
    protected String getFeedURL(int page) {
        // Every page number gives the same URL: the string resource formatted with the church id.
        return LibApplication.getInstance().getString(R.string.default_church_recent_url, church.getId());
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return NewsFeedFragment.newInstance(null);
    }
}
