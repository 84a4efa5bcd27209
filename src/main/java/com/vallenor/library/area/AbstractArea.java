/*
 * Base for every church-app section, filled from its XML element by decode. Subclasses call
 * super.decode first and then read their own attributes. The area's id is also kept in a Bundle of
 * fragment arguments, which decode and setId keep up to date. The marker interfaces tell callers
 * what extra behavior an area offers.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

/**
 * A section of the church app, read from an &lt;area&gt; element of the church's menu document.
 */
public abstract class AbstractArea {

    /**
     * An area whose screen has a floating action button.
     */
    public interface FabAwareArea {
    }

    /**
     * An area (or fragment) whose list loads more entries at its end.
     */
    public interface SupportsLoadMore {
    }

    /**
     * Something that makes the fragment an area is shown with.
     */
    public interface FragmentProviderArea {
        AbstractFragment<?, ?> createFragment();
    }

    public interface OptionalFragmentProviderArea extends FragmentProviderArea {
        boolean hasFragment();
    }

    protected final Church church;
    /**
     * Holds the area id under XTRA_AREA_ID. decode and setId both write it, so the bundle always
     * matches getId.
     */
    private final Bundle arguments = new Bundle();
    private String id;
    private String type;
    private String title;
    private String longTitle;
    private Icon icon;
    protected String feedPath;
    private String bannerURL;
    private String navBarLogoURL;
    /**
     * These four flags start true, and decode turns one off only when its attribute is exactly
     * "false".
     */
    private boolean firstLevelMenu = true;
    private boolean showAreaTitle = true;
    private boolean showInMoreList = true;
    private boolean showInMoreMenu = true;

    public AbstractArea(Church church) {
        this.church = church;
    }

    public AbstractArea(Church church, String feedPath) {
        this(church);
        this.feedPath = feedPath;
    }

    /**
     * Reads the attributes every area has; subclasses read their own after calling this.
     */
    public void decode(Element e) {
        id = e.getAttribute("id");
        type = e.getAttribute("type");
        title = e.getAttribute("title");
        // Stays null when the attribute is missing, so getLongTitle can fall back to the title.
        longTitle = e.hasAttribute("longTitle") ? e.getAttribute("longTitle") : null;
        icon = Icon.decode(e.getAttribute("icon"));
        // The feed attribute replaces a path given to the constructor only when the attribute is
        // present.
        if (e.hasAttribute("feed")) {
            feedPath = e.getAttribute("feed");
        }
        // A blank banner or logo attribute becomes null, so callers need to test only for null.
        bannerURL = StringUtils.isBlank(e.getAttribute("banner")) ? null : e.getAttribute("banner");
        navBarLogoURL = StringUtils.isBlank(e.getAttribute("navLogo")) ? null : e.getAttribute("navLogo");
        // The test is case-sensitive: firstLevel="FALSE" leaves the flag true.
        firstLevelMenu = !"false".equals(e.getAttribute("firstLevel"));
        showAreaTitle = !"false".equals(e.getAttribute("showTitle"));
        showInMoreList = !"false".equals(e.getAttribute("showInMoreList"));
        showInMoreMenu = !"false".equals(e.getAttribute("showInMoreMenu"));
        arguments.putString(LibApplication.XTRA_AREA_ID, id);
    }

    /**
     * What a tap on an area without a fragment of its own does; by default nothing.
     */
    public void activate(ChurchActivity activity, Bundle extras) {
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getBannerURL() {
        return bannerURL;
    }

    public Church getChurch() {
        return church;
    }

    public String getFeedPath() {
        return feedPath;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public CharSequence getLongTitle() {
        return longTitle != null ? longTitle : title;
    }

    public String getNavBarLogoURL() {
        return navBarLogoURL;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isFirstLevelMenu() {
        return firstLevelMenu;
    }

    public boolean isHomeArea() {
        // This is an identity test, so it is true only for the very object the church holds as its
        // home area.
        return church.getHomeArea() == this;
    }

    public boolean isShowInMoreList() {
        return showInMoreList;
    }

    public boolean isShowInMoreMenu() {
        return showInMoreMenu;
    }

    public void setFirstLevelMenu(boolean firstLevelMenu) {
        this.firstLevelMenu = firstLevelMenu;
    }

    public void setId(String id) {
        this.id = id;
        // The arguments bundle is updated too, so fragments receive the new id.
        arguments.putString(LibApplication.XTRA_AREA_ID, id);
    }

    public void setShowInMoreList(boolean showInMoreList) {
        this.showInMoreList = showInMoreList;
    }

    public void setShowInMoreMenu(boolean showInMoreMenu) {
        this.showInMoreMenu = showInMoreMenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean showAreaTitle() {
        return showAreaTitle;
    }
}
