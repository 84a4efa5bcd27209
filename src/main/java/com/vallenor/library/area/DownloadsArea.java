/*
 * Supplies the downloads area, whose screen is always a DownloadsFragment made with no arguments.
 * It also works out the file a note's saved notes go to. That path depends only on the note's
 * title and id and on the save URL, so a reader and a writer must pass the same URL to reach the
 * same file.
 */
package com.vallenor.library.area;

import android.net.Uri;
import android.os.Environment;

import com.vallenor.library.downloadManager.DownloadsFragment;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Note;
import com.vallenor.library.util.Utils;

import java.io.File;

/**
 * The downloaded sermons and notes.
 */
public class DownloadsArea extends AbstractArea implements AbstractArea.FragmentProviderArea {

    public DownloadsArea(Church church) {
        super(church);
    }

    /**
     * Where a note's saved notes go, beside the downloaded sermons: appdownloads/notes/TITLE_ID
     * with the extension of the save URL's last path segment, ".md" when it has none.
     */
    public static File getSermonNotesLocalFile(Note note, String url) {
        final String name = Uri.parse(url).getLastPathSegment();
        // Only a dot after the first character counts: "notes.pdf" gives ".pdf", while "notes",
        // ".hidden" or a null segment give ".md".
        final String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".md";
        final File folder = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appdownloads"), "notes");
        // The whole name, extension included, goes through Utils.satinizeFilename, so the title
        // cannot add folders.
        return new File(folder, Utils.satinizeFilename(note.getTitle() + "_" + note.getId() + extension));
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return DownloadsFragment.newInstance(null);
    }
}
