/*
 * Stand-in for Google Play services maps (com.google.android.gms.maps), which no registry
 * serves: a plain view that names the marker position and camera zoom instead of a map.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE0F2F1);
        view.setTextColor(0xFF004D40);
        view.setMinHeight(200);
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (view == null && getActivity() != null)
            view = new TextView(getActivity());
        final GoogleMap map = new GoogleMap(view);
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onMapReady(map);
                }
            });
    }
}
