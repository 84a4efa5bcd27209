/*
 * Decodes the sermon notes feed into Note entries and supplies a two-panel list and detail screen,
 * acting as its own detail provider. getNoteByUrl lets other screens map a page URL back to a note
 * loaded in this area.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.notes.NoteDetailFragment;
import com.vallenor.library.fragment.notes.NotesFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Note;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * Sermon notes: a list beside the selected note's page.
 */
public class NotesArea extends AbstractFeedArea<Note, NotesFragment>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay {

    public NotesArea(Church church) {
        super(church);
    }

    @Override
    protected Note createEntry(Element element) throws ParseException {
        return (Note) new Note(church).decode(element);
    }

    /**
     * The note whose page is at the URL, or null.
     */
    public Note getNoteByUrl(String url) {
        // Scans the entries while holding the list's lock, so code that changes the list under the
        // same lock cannot run during the scan.
        synchronized (getEntries()) {
            for (Note note : getEntries()) {
                // An exact string match on the alternate URL, where the first match wins; a null
                // url never matches.
                if (url != null && url.equals(note.getAlternateURL())) {
                    return note;
                }
            }
        }
        return null;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return NotesFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return new NoteDetailFragment();
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        return this;
    }
}
