/*
 * Puts an AdMob SMART_BANNER into a given container and starts loading it, returning the AdView,
 * or null when nothing is added. A null container is ignored; when offline, the container's parent
 * is hidden instead.
 */
package mivavo.lib.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotia.library.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsUtil {
    public static AdView addAdMod(Activity context, ViewGroup adsLayout) {
        if (adsLayout == null) {
            return null;
        }
        if (!UtilFunction.isOnline(context)) {
            ((ViewGroup) adsLayout.getParent()).setVisibility(View.GONE);
            return null;
        }
        // Clears earlier content so repeated calls do not stack banners in the same container.
        adsLayout.removeAllViews();
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(context.getString(R.string.admod_id_banner));
        // Fills the container's width and takes only the banner's own height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(lp);
        adsLayout.addView(adView);
        Bundle extras = new Bundle();
        // Passes a "PG" maximum content rating to the AdMob adapter through the network extras
        // bundle.
        extras.putString("max_ad_content_rating", "PG");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        return adView;

    }
}
