/*
 * A menu area whose screen is always a new SettingsFragment.
 */
package com.vallenor.library.area;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.SettingsFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;

/**
 * The app's settings and information screen.
 */
public class SettingsArea extends AbstractArea implements AbstractArea.FragmentProviderArea {

    /**
     * A shared static icon built from the FontAwesome font and a glyph code; it is public and not
     * final, so any code can reassign it.
     */
    public static Icon contactSupportIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf1cd);

    public SettingsArea(Church church) {
        super(church);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new SettingsFragment();
    }
}
