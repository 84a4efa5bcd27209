/*
 * Shared helpers for the Robolectric tests: app casts the running application, church builds and
 * installs the test church, xml parses a string with the app's parser, and idle runs the main
 * looper's pending tasks.
 */
package com.vallenor.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallenor.library.model.Church;
import com.vallenor.library.util.IOUtils;

import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * A loaded church "1" (the home church) made by the app's own builder, with three link areas: in
 * app "home" and "events", external "shop". It becomes the app's current church.
 */
final class ChurchFixture {

    static LibApplication app() {
        return (LibApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The audio service is left out: binding it fails, as for a service the device lacks.
     */
    static Church church(String infoAttributes) throws Exception {
        // Marking the media browser action unbindable makes any bind to that action fail in the
        // shadow application.
        shadowOf(app()).declareActionUnbindable("android.media.browse.MediaBrowserService");
        final Church church = app().createChurch("1");
        // The caller's attributes are appended inside the same tag, after the fixed ones;
        // repeating name, email or website gives a duplicate attribute, which XML parsing rejects.
        church.decodeInfo(xml("<church name='Grace Chapel' email='office@grace.test' website='https://grace.test/' " + infoAttributes + "/>"));
        for (String area : new String[]{
                "<area id='home' type='link' title='Home' url='https://grace.test/'/>",
                "<area id='events' type='link' title='Events' url='https://grace.test/events'/>",
                "<area id='shop' type='link' title='Shop' url='https://shop.grace.test/' external='true'/>"}) {
            // Areas go through the app's area builder in the order home, events, shop, so "home"
            // is the first area.
            church.addArea(app().getChurchAreaBuilder().createArea(church, xml(area)), -1);
        }
        // The load level is set by hand, since no server load happens for this church.
        church.setLoadLevel(Church.LOAD_LEVEL.FULL_LOADED);
        app().setCurrentChurch(church);
        return church;
    }

    static Element xml(String xml) throws Exception {
        // The string is encoded as UTF-8 bytes, parsed by IOUtils, and its root element is
        // returned.
        return IOUtils.getXMLFromStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
