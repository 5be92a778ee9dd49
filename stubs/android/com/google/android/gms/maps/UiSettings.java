/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry
 * serves: a plain view that names the marker position and camera zoom instead of a map.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean scroll = true, tilt = true, rotate = true, zoom = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tilt = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }
}
