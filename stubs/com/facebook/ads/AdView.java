package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view: no network, no ads. It is a plain view of the
 * banner's height that shows its placement id, so the screen keeps the room a banner takes.
 */
public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad: " + placementId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.LTGRAY);
        setHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    /**
     * The real banner fetches an ad here; the stand-in has nothing to fetch.
     */
    public void loadAd() {
    }

    /**
     * The real banner releases its ad here; the stand-in holds nothing to release.
     */
    public void destroy() {
    }
}
