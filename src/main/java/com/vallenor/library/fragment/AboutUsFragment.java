/*
 * Fills the about layout once in onCreateView from the church and area that
 * AbstractFragment.onAttach set, so both must be non-null by then. Each button gets its
 * visibility, area icon and church theme through one helper.
 */
package com.vallenor.library.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AboutUsArea;
import com.vallenor.library.databinding.AboutUsBinding;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;

/**
 * The church's logo, name and about text. The email, website and directions buttons call the
 * activity's handlers from the layout, and show only when the church has what they need, as in
 * the home menu.
 */
public class AboutUsFragment extends AbstractFragment<AboutUsArea, ChurchActivity> {

    private AboutUsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutUsBinding.inflate(inflater, container, false);
        // Glide ties the load to this fragment's lifecycle; the placeholder shows until the logo
        // arrives.
        Glide.with(this).load(church.getLogoURL()).placeholder(R.drawable.image_placeholder).into(binding.image);
        binding.title.setText(church.getName());
        // Blank or null content clears the text rather than going through Utils.fromHtml.
        binding.summary.setText(StringUtils.isNotBlank(area.getContent()) ? Utils.fromHtml(area.getContent()) : null);
        setupButton(binding.emailButton, AboutUsArea.EMAIL_US_AREA_ICON, StringUtils.isNotBlank(church.getEmail()));
        setupButton(binding.webButton, AboutUsArea.VISIT_WEBSITE_AREA_ICON, StringUtils.isNotBlank(church.getWebsite()));
        // Coordinates alone are not enough: a church marked as having no physical address hides
        // the button.
        setupButton(binding.directionsButton, AboutUsArea.DIRECTION_AREA_ICON, church.getLatLng() != null && !church.isNoPhysicalAddress());
        return binding.getRoot();
    }

    /**
     * Hidden buttons still get their icon and theme, so a button shown later is already styled.
     */
    private void setupButton(Button button, Icon icon, boolean shown) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setCompoundDrawablesWithIntrinsicBounds(icon.getDrawable(Icon.SIZE.ABOUT_US_BUTTON), null, null, null);
        getThemeHelper().setChurchButtonTheme(button);
    }
}
