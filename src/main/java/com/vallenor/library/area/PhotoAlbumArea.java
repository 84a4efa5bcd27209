package com.vallenor.library.area;

import android.content.Intent;
import android.os.Bundle;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.PhotosViewerActivity;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.Photo;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * A photo album, whose entries are its photos. The photos area of the menu is an album whose
 * entries are albums (type="album", each with its own feed); it opens the photo viewer on the
 * album its extras name.
 */
public class PhotoAlbumArea extends AbstractStylableFeedArea<Entry, AbstractFragment> implements Entry {

    private String imageURL;

    public PhotoAlbumArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        imageURL = StringUtils.isBlank(e.getAttribute("image")) ? null : e.getAttribute("image");
    }

    @Override
    protected Entry createEntry(Element element) throws ParseException {
        if ("album".equals(element.getAttribute("type"))) {
            final PhotoAlbumArea album = new PhotoAlbumArea(church);
            album.decode(element);
            return album;
        }
        return new Photo(church).decode(element);
    }

    public String getImageURL() {
        return imageURL;
    }

    @Override
    public void activate(ChurchActivity activity, Bundle extras) {
        final Intent intent = new Intent(activity, PhotosViewerActivity.class);
        intent.putExtra(LibApplication.XTRA_AREA_ID, getId());
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
