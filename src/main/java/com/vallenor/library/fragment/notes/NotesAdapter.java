/*
 * Builds the list rows for notes: each row is inflated from ItemImageBinding and wrapped in a
 * NoteItemlHolder that gets the fragment.
 */
package com.vallenor.library.fragment.notes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.NotesArea;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.model.Note;

public class NotesAdapter extends AbstractAreaItemsAdapter<Note, NotesArea, NotesFragment, NoteItemlHolder, NotesFragment>
{
    private static final String TAG = "NotesAdapter";
    private static final boolean DEBUG = false;

    public NotesAdapter(NotesFragment parentFragment, NotesFragment fragment)
    {
        // Only the second fragment argument is passed to the base class, and the first is not
        // kept.
        super(fragment);
    }

    @NonNull
    @Override
    public NoteItemlHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final ItemImageBinding itemBinding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // fragment is the one held by the base class.
        return new NoteItemlHolder(itemBinding, fragment);
    }
}
