/*
 * Builds a plain name-and-address screen in code, then, once the church is applied, hands off to a
 * map app with a geo: URI and closes if one accepts it. With neither position nor address, or with
 * no app for geo URIs, the screen itself stays as the result.
 */
package com.vallenor.library;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenor.library.model.Church;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;

/**
 * Directions to the church: its position, else its address, goes to the device's map app. With
 * no map app the name and address are shown instead.
 */
public class ChurchMapActivity extends LibAbstractActivity<LibApplication> {

    private TextView nameView;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the current screen density.
        final int padding = (int) ThemeHelper.dipToPixels(16);
        layout.setPadding(padding, padding, padding, padding);
        nameView = new TextView(this);
        nameView.setTextSize(20);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        addressView = new TextView(this);
        addressView.setTextSize(16);
        // Selectable, so the address can be copied.
        addressView.setTextIsSelectable(true);
        layout.addView(nameView);
        layout.addView(addressView);
        setContentView(layout);
    }

    /**
     * A geo: URI with the position, labelled with the name, or a search for the address.
     */
    public static Uri getGeoUri(Church church) {
        final double[] latLng = church.getLatLng();
        if (latLng != null) {
            // Joining doubles into a string ignores locale, so the decimal separator is always the
            // dot that geo URIs expect.
            final String position = latLng[0] + "," + latLng[1];
            // Position 51.5,-0.12 and name Hope give geo:51.5,-0.12?q=51.5%2C-0.12(Hope);
            // Uri.encode escapes the comma and leaves the parentheses.
            return Uri.parse("geo:" + position + "?q=" + Uri.encode(position + "(" + church.getName() + ")"));
        }
        // 0,0 with a query asks the map app to search the address; null when there is neither
        // position nor address.
        return StringUtils.isNotBlank(church.getAddress1()) ? Uri.parse("geo:0,0?q=" + Uri.encode(church.getAddress1())) : null;
    }

    @Override
    void applyChurch(Church church) {
        super.applyChurch(church);
        // A null church leaves the views as they are.
        if (church == null) return;
        setTitle(church.getName());
        nameView.setText(church.getName());
        addressView.setText(church.getAddress1());
        final Uri uri = getGeoUri(church);
        if (uri != null) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity gives null when no app handles the URI; starting the intent anyway
            // would throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                // Finishes so that going back from the map app skips this screen.
                finish();
            }
        }
    }
}
