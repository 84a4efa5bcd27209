/*
 * Lists notes with pull to refresh, with rows supplied by NotesAdapter, and newInstance attaches
 * the given arguments.
 */
package com.vallenor.library.fragment.notes;

import android.os.Bundle;

import com.vallenor.library.area.NotesArea;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.Note;

public class NotesFragment extends AbstractPullToRefreshListAreaFragment<Note, NotesArea, NotesFragment, NoteItemlHolder>
{
    private static final String TAG = NotesFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static NotesFragment newInstance(Bundle args)
    {
        NotesFragment f = new NotesFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected NotesAdapter createAdapter(Bundle savedInstanceState)
    {
        // This fragment is passed as both the parent and the owning fragment.
        return new NotesAdapter(this, this);
    }

}
