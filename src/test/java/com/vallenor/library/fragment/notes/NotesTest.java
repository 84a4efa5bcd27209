/*
 * Robolectric test that a sermon note page opens and that notes saved from it reach disk. Note n1
 * is opened through the notes area with an entry id, and the test waits for the web view to load
 * its page. It then calls saveNotes on the page's notesInterface JavaScript bridge by reflection,
 * with the payload the page's save button would send. Finally it reads the file that DownloadsArea
 * maps to that note and URL.
 */
package com.vallenor.library.fragment.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.webkit.WebView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.DownloadsArea;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class NotesTest extends ChurchAppTest {

    @Test
    public void aNoteOpensAndItsSavedNotesAreWrittenToItsFile() throws Exception {
        openChurch();
        // Write permission is granted before the area opens, since the save ends in a file write.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Bundle extras = new Bundle();
        extras.putString(LibApplication.XTRA_ENTRY_ID, "n1");
        final NoteDetailFragment detail = openArea("notes", extras, NoteDetailFragment.class);
        final WebView web = detail.getView().findViewById(R.id.webview);
        final String page = "http://localhost:" + server.port() + "/church/1/pages/notes/n1.html";
        waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));

        // What the page's save button hands the app: its save URL and the filled-in notes.
        final String url = "http://localhost:" + server.port() + "/store/notes/n1.md";
        final String notes = "{\"b1\":\"trust\",\"b2\":\"see\"}";
        final Object notesInterface = shadowOf(web).getJavascriptInterface("notesInterface");
        // The method is looked up on the bridge object's own class and made accessible, so the
        // call works whatever that class's visibility.
        final Method saveNotes = notesInterface.getClass().getDeclaredMethod("saveNotes", String.class);
        saveNotes.setAccessible(true);
        // The payload is one JSON string: the save URL under url, and the notes (themselves a JSON
        // string) under json.
        saveNotes.invoke(notesInterface, new JSONObject().put("url", url).put("json", notes).toString());

        final File file = DownloadsArea.getSermonNotesLocalFile(detail.getSelectedItem(), url);
        waitFor(file::exists);
        // exists() alone may see a file still being written. Waiting for the full length makes the
        // read below see all of it; the notes are ASCII, so their 25 characters are 25 bytes.
        waitFor(() -> file.length() == notes.length());
        assertEquals(notes, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
