/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry
 * serves: a plain view that names the marker position and camera zoom instead of a map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
