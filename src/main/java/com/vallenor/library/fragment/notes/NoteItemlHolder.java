/*
 * A row holder for sermon notes; the image, title and date binding is all done by ImageItemHolder.
 */
package com.vallenor.library.fragment.notes;

import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.ImageItemHolder;
import com.vallenor.library.model.Note;

/**
 * A sermon notes row with the note's image, title and date.
 */
public class NoteItemlHolder extends ImageItemHolder<Note, NotesAdapter, NotesFragment> {

    public NoteItemlHolder(ItemImageBinding binding, NotesFragment fragment) {
        super(binding, fragment);
    }
}
