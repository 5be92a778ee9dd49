/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry
 * serves: a plain view that names the marker position and camera zoom instead of a map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
