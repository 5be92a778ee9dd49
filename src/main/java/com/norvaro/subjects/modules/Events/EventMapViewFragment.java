/*
 * Shows one marker at an event's location on a map. AfterViews takes a "latitude,longitude"
 * string, from the event when one is given or otherwise from the plain argument, parses it into
 * the shared latitude and longitude fields, and then asks the map fragment for its map
 * asynchronously. onMapReady reads those fields to place the marker and zoom to it, so the parsing
 * must finish before the map request is made.
 */
package com.norvaro.subjects.modules.Events;

import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norvaro.subjects.R;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.modules.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

//map vieww.
@EFragment(R.layout.fragment_event_mapview)
public class EventMapViewFragment extends BaseFragment implements OnMapReadyCallback {
    @FragmentArg
    protected Event event;
    @FragmentArg
    protected String GoogleLocation;

    protected MapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Both stay 0 when the string is empty, has no comma or fails to parse, and the marker is then
     * placed at 0,0.
     */
    double latitude = 0, longitude = 0;


    @AfterViews
    protected void AfterViews() {
        // An Event argument takes precedence over the plain location string.
        String GoogleLocation = this.GoogleLocation;
        if (event != null)
            GoogleLocation = event.getGoogleLocation();
        try {

            if (!TextUtils.isEmpty(GoogleLocation)) {
                // For example, "24.7, 46.6" splits into "24.7" and " 46.6", which trim and parse
                // to 24.7 and 46.6. If the second part fails to parse, the latitude has already
                // been set and the longitude stays 0.
                String[] lat_long = GoogleLocation.split(",");
                if (lat_long.length >= 2) {
                    latitude = Double.parseDouble(lat_long[0].trim());
                    longitude = Double.parseDouble(lat_long[1].trim());
                }
            }
        } catch (Exception e) {
        }

        // The map is found through the activity's platform fragment manager by the id R.id.map and
        // cast to MapFragment, and this fragment is its ready callback.
        mapFragment = (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        try {

            LatLng location = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            googleMap.addMarker(markerOptions);
            // Zoom level 15, animated over 1000 ms with no completion callback. Scrolling is then
            // turned off so the map stays centred on the marker.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15), 1000, null);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
        } catch (Exception e) {
        }
    }
}
