/*
 * A fragment that is told when an entry is selected and can report the selected entry.
 */
package com.vallenor.library.fragment.common;

import com.vallenor.library.model.Entry;

public interface SelectableChurchItemFragment <I extends Entry> {
    void onItemSelected(I entry);
    I getSelectedItem();
}
