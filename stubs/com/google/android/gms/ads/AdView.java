// Stand-in for the ad service's banner view (no ad library is served here): it is inflated from
// the layout, takes the request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /**
     * Passes the attributes only to View, so an ad size or ad unit set in the layout is ignored
     * here, while the real AdView reads them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
