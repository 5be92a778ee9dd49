/*
 * Shows one partnership unit passed in as an extra: its name, its description rendered as HTML in
 * a WebView, and a map marker at its stored location. AfterViews fills the text through SetData,
 * which also parses the coordinates through InitLocation, and only then asks for the map, so
 * onMapReady reads latitude and longitude after they are set. Without the extra only the progress
 * layout is shown, and the marker is placed at 0.0, 0.0.
 */
package com.norvaro.subjects.modules.PartnershipUnits;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvaro.subjects.R;
import com.norvaro.subjects.model.PartnershipUnits;
import com.norvaro.subjects.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_partnership_units_details)
public class PartnershipUnitsDetailsActivity extends BaseActivity implements OnMapReadyCallback {

    @ViewById(R.id.detailes)
    protected WebView webView;

    /**
     * Filled from the launching intent's extras before AfterViews runs; PartnershipUnitsListRow
     * passes the tapped unit here.
     */
    @Extra
    protected PartnershipUnits partnershipUnits;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        toolbar_title.setText("تفاصيل لجنة الشراكة");
        if (partnershipUnits != null) {
            SetData();
        } else {
            progress_layout.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.VISIBLE);
        }
        // The map fragment comes from the layout and is looked up through the platform
        // FragmentManager, matching the platform MapFragment type.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void SetData() {
        title.setText(partnershipUnits.getCenterName());
        InitLocation();
        // An empty description hides the WebView but keeps its space, because INVISIBLE is used
        // rather than GONE.
        if (TextUtils.isEmpty(partnershipUnits.getCenterDescription())) {
            webView.setVisibility(View.INVISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient());
            // With a transparent view background, only the body colour set in htmlHead paints the
            // text area.
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The wrapper sets right-to-left direction and loads the font from the app's assets
            // folder. The description is inserted raw between htmlHead and htmlTail.
            String htmlHead = "<html dir=\"rtl\"><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/HelveticaNeueW23-Reg.ttf\")}body {font-family: MyFont;font-size: medium;}</style></head><body style=\";margin:0 12px;background:#F1F1F1;color:#9E9E9E\">\n";
            String htmlTail = "</body></html>";
            // The UTF-8 encoding passed here matches the default text encoding set on the settings
            // above.
            webView.loadDataWithBaseURL(null, htmlHead + partnershipUnits.getCenterDescription() + htmlTail, "text/html", "UTF-8", null);
        }
    }

    protected MapFragment mapFragment;
    /**
     * Stay at 0.0 when the location is empty, has fewer than two parts, or cannot be parsed.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    private void InitLocation() {
        try {
            if (!TextUtils.isEmpty(partnershipUnits.getGoogleLocation())) {
                // Expects "latitude,longitude"; for example "12.5, 40.25" splits into 12.5 and
                // 40.25 once each part is trimmed.
                String[] lat_long = partnershipUnits.getGoogleLocation().split(",");
                if (lat_long.length >= 2) {
                    // If this parse succeeds and the next one throws, latitude keeps its new value
                    // while longitude stays at its old one, since the catch ignores the error.
                    latitude = Double.parseDouble(lat_long[0].trim());
                    longitude = Double.parseDouble(lat_long[1].trim());
                }
            }
        } catch (Exception e) {

        }
    }

    private GoogleMap googleMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {
            LatLng unitLocation = new LatLng(latitude, longitude);
            MarkerOptions marker = new MarkerOptions().position(unitLocation);
            googleMap.addMarker(marker);

            // Zooms to level 14 around the marker, animated over 1000 ms, with no completion
            // callback.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(unitLocation, 14), 1000, null);

            // Scroll, tilt, rotate and zoom gestures are all turned off, so the map stays centred
            // on the marker.
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setTiltGesturesEnabled(false);
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);

        } catch (Exception e) {

        }
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

}
