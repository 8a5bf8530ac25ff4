// Stand-in for the Google ads SDK, which is not rebuilt here: a banner that only says "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
