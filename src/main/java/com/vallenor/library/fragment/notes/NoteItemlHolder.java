package com.vallenor.library.fragment.notes;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.Note;
import com.vallenor.library.util.DateUtils;

/**
 * A sermon notes row with the note's image, title and date.
 */
public class NoteItemlHolder extends AreaItemHolder<Note, ItemImageBinding, NotesAdapter, NotesFragment> {

    public NoteItemlHolder(ItemImageBinding binding, NotesFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindViewEntry() {
        binding.itemTitle.setText(entry.getTitle());
        binding.itemDescription1.setText(entry.getDate() != null ? DateUtils.formatMediumDate(activity, entry.getDate()) : "");
        if (entry.hasImageURL()) {
            binding.itemImage.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.itemImage);
        } else {
            Glide.with(fragment).clear(binding.itemImage);
            binding.itemImage.setVisibility(View.GONE);
        }
    }
}
