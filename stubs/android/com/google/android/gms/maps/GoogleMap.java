/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry
 * serves: a plain view that names the marker position and camera zoom instead of a map.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng marker;
    private LatLng camera;
    private float zoom;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        marker = options.getPosition();
        show();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.target;
        zoom = update.zoom;
        show();
        if (callback != null)
            callback.onFinish();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void show() {
        view.setText("📍 " + (marker == null ? "-" : marker) + "\nzoom " + zoom
                + (camera == null ? "" : " @ " + camera));
    }
}
