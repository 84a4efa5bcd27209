/*
 * Shows the church's blog as a stylable feed that loads more entries as the user reaches the end
 * of the list. Thumbnails are on unless the element says thumbnails="false", and each entry
 * element is decoded into a BlogEntry tied to the church.
 */
package com.vallenor.library.area;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.blogs.BlogFragment;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.model.Church;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The church's blog. Its rows show the entries' images unless thumbnails="false".
 */
public class BlogsArea extends AbstractStylableFeedArea<BlogEntry, BlogFragment>
        implements AbstractArea.FragmentProviderArea, AbstractArea.SupportsLoadMore {

    private boolean showThumbnails = true;

    public BlogsArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        // Only the exact value "false" hides thumbnails; a missing or different value leaves them
        // on.
        showThumbnails = !"false".equals(e.getAttribute("thumbnails"));
    }

    @Override
    protected BlogEntry createEntry(Element element) throws ParseException {
        // The result of decode is cast back to BlogEntry.
        return (BlogEntry) new BlogEntry(church).decode(element);
    }

    public boolean showThumbnails() {
        return showThumbnails;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new BlogFragment();
    }
}
