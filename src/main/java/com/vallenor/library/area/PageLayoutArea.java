/*
 * Reads a page-layout area from its XML element. decode turns the element's group children into
 * MenuItem objects and marks the area loaded; PageLayoutFragment is the screen for these groups.
 */
package com.vallenor.library.area;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.pagelayout.PageLayoutFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.MenuItem;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * A page made of groups of items (cards, horizontal or vertical lists), one per &lt;group&gt;
 * child of its &lt;area&gt; element.
 */
public class PageLayoutArea extends AbstractArea implements AbstractArea.FragmentProviderArea {

    private final List<MenuItem> items = new ArrayList<>();
    private boolean loaded;

    public PageLayoutArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        // Clearing first means a second decode replaces the groups rather than appending
        // duplicates.
        items.clear();
        final NodeList children = e.getChildNodes();
        // Only direct children are scanned; text, comments and elements of other names are
        // skipped, and groups nested deeper are not read here.
        for (int i = 0; i < children.getLength(); i++) {
            final Node child = children.item(i);
            if (child instanceof Element && "group".equals(child.getNodeName())) {
                final MenuItem group = new MenuItem();
                group.decode((Element) child);
                items.add(group);
            }
        }
        // Set only after the list is complete, and never reset once true.
        loaded = true;
    }

    /**
     * The groups, in page order; each has its group info.
     */
    public List<MenuItem> getItems() {
        // The live list itself, not a copy, so callers see what a later decode does to it.
        return items;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new PageLayoutFragment();
    }
}
