// Stand-in for the ad SDK's AdViewFactory: a plain text view for the placeholder ad.
package com.ad.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

public class AdViewFactory {

    /**
     * Builds the ad's view and registers it, which reports the show; a tap reports a click.
     */
    public static View createAdView(Context context, AdInfo ad) {
        TextView view = new TextView(context);
        view.setText(ad.getTitle() + "\n" + ad.getDescription() + "\n[" + ad.getButtonText() + "]");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        ad.getAd().registerViews(view, Collections.<View>singletonList(view), null, null);
        return view;
    }

    public static View createView(Context context, AdData ad) {
        return createAdView(context, ad);
    }
}
