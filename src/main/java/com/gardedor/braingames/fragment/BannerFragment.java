/*
 * Builds a banner ad area: onCreateView inflates the layout, creates an AdView of height
 * BANNER_HEIGHT_50, adds it to the banner container and asks it to load an ad right away.
 * finDeJuego later recolors the background layout to the end-of-game color, so onCreateView must
 * have run first, since layoutFondo is only set there.
 */
package com.gardedor.braingames.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.gardedor.braingames.espanol.R;

public class BannerFragment extends Fragment {

    private AdView adView;
    RelativeLayout layoutFondo;
    LinearLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_banner, container, false);

        adView = new AdView(rootView.getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        layoutFondo = rootView.findViewById(R.id.layout_fondo_banner);

        // Find the Ad Container
        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        return rootView;
    }

    public void finJuego(boolean perfect) {

    }

    public void finDeJuego() {
        // getActivity() must be non-null here, so call this only while the fragment is attached.
        layoutFondo.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.fin_fondo));
    }
}
