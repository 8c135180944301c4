/*
 * Adds banner and interstitial ads to screens and, on finish, chooses between a rating screen, a
 * promotion screen for an uninstalled app, or an interstitial ad. onStart starts a background
 * fetch of the shared DefJalnotiaApp.appList while it is empty, and finish reads that list.
 * initAds must run first for any interstitial to show, because it creates the ad and sets the
 * flags the display methods check. Subclasses can override onAdShowed to react when an ad shown by
 * the no-argument displayInterstitial is closed.
 */
package mivavo.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalnotia.learnthai.common.Util;
import com.jalnotia.library.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mivavo.lib.awabeapp.AdmodJalnotiaAppActivity;
import mivavo.lib.awabeapp.AppEntry;
import mivavo.lib.awabeapp.JalnotiaAppController;
import mivavo.lib.awabeapp.DefJalnotiaApp;
import mivavo.lib.awabeapp.RatingJalnotiaAppActivity;
import mivavo.lib.common.AdsUtil;
import mivavo.lib.common.UtilFunction;
import mivavo.lib.common.UtilLanguage;
import mivavo.lib.common.WebserviceMess;
import mivavo.lib.controler.ReferenceControl;

import java.util.ArrayList;

public class BaseActivity extends Activity {
    /**
     * Stays null unless initAds runs with interstitials enabled; both display methods check for
     * null.
     */
    protected InterstitialAd interstitial;
    /**
     * Gates only displayInterstitial(int); the no-argument version ignores it.
     */
    protected boolean isShowFullAds = false;
    /**
     * When false, finish skips the rating and promotion screens and always falls through to the
     * random interstitial.
     */
    protected boolean isShowAdsAppOrMainAc = false;
    /**
     * When true, every finish path applies the open_main/close_next transition.
     */
    protected boolean isAnimationBack = false;

    @Override
    protected void onStart() {
        // Runs on every start until the shared list has entries.
        getAppList();
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        if (!UtilFunction.isOnline(this)) {
            super.finish();
            if (isAnimationBack) {
                // Called right after super.finish so the transition applies to this activity's
                // exit.
                overridePendingTransition(R.animator.open_main, R.animator.close_next);
            }
            return;
        }
        AppEntry appEntry = getAppEntryAdmod(this);
        // With an ad count of 3, no rating yet and the flag set, the rating screen wins even when
        // appEntry is found.
        if (ReferenceControl.getNumAdsApp(this) > 2 && !ReferenceControl.isRatedApp(this) && isShowAdsAppOrMainAc) {
            startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
        } else if (appEntry != null && isShowAdsAppOrMainAc) {
            Intent i = new Intent(this, AdmodJalnotiaAppActivity.class);
            i.putExtra("EXTRA_APP_ENTRY", appEntry);
            startActivity(i);
        } else if (!ReferenceControl.isRatedApp(this) && isShowAdsAppOrMainAc) {
            startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
        } else {
            // Only Vietnamese-language devices with the flag set use the no-argument show; all
            // other cases go through the random gate.
            if (isShowAdsAppOrMainAc && UtilLanguage.isVietnamese(this)) {
                displayInterstitial();
            } else {
                displayInterstitial(Util.random(0, 9));
            }
        }
        super.finish();
        if (isAnimationBack) {
            overridePendingTransition(R.animator.open_main, R.animator.close_next);
        }
    }

    private void getAppList() {
        if (DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0) {
            return;
        }
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(0);
        // Uses the handler field, which is created when the activity is constructed, so its
        // callback runs on that thread's looper.
        JalnotiaAppController controller = new JalnotiaAppController(BaseActivity.this, handler, mess);
        controller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            WebserviceMess mess = (WebserviceMess) msg.obj;
            DefJalnotiaApp.appList = (ArrayList<AppEntry>) mess.getData();
            return false;
        }
    });

    /**
     * When a banner is requested, the layout must already contain R.id.lnAdmob; if it does not,
     * addAdMod receives null and adds nothing.
     */
    protected void initAds(boolean isHasAdsView, boolean isShowAdsIntersitial, boolean isShowAdsAppOrMainAc, boolean isAnimationBack) {
        isShowFullAds = isShowAdsIntersitial;
        this.isShowAdsAppOrMainAc = isShowAdsAppOrMainAc;
        this.isAnimationBack = isAnimationBack;
        if (isHasAdsView) {
            AdsUtil.addAdMod(this, (ViewGroup) findViewById(R.id.lnAdmob));
        }
        if (!isShowAdsIntersitial) {
            return;
        }
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admod_id_full));
        Bundle extras = new Bundle();
        // Same "PG" content-rating extra that AdsUtil passes to the AdMob adapter for banners.
        extras.putString("max_ad_content_rating", "PG");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras)
                .build();
        // This listener is replaced by the one set in the no-argument displayInterstitial.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial(int random) {
        // Clearing the flag stops a listener left by an earlier no-argument call from firing
        // onAdShowed after this show closes.
        isCallOnAdsShowed = false;
        try {
            // Needs interstitials enabled, a loaded ad and random of at least 3 (e.g. 2 shows
            // nothing); exceptions are swallowed so finish continues.
            if (isShowFullAds && interstitial != null && interstitial.isLoaded() && random >= 3) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set only by the no-argument display, so onAdShowed runs only for ads shown that way.
     */
    boolean isCallOnAdsShowed = false;

    public void displayInterstitial() {
        isCallOnAdsShowed = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        // A loaded ad is kept for the show below; a new load would drop it.
        if (interstitial != null && !interstitial.isLoaded()) {
            interstitial.loadAd(adRequest);
        }
        try {
            if (interstitial != null && interstitial.isLoaded()) {
                // A fresh listener is set before each show; on close it starts loading the next ad
                // so later calls can find one ready.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        if (interstitial != null) {
                            interstitial.loadAd(adRequest);
                        }
                        if (isCallOnAdsShowed) {
                            onAdShowed();
                        }
                    }
                });
                interstitial.show();
            } else {
                // Shown when no ad is ready yet, such as right after the load above has only just
                // started.
                Toast.makeText(this, "TRY AGAIN", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    protected void onAdShowed() {
    }

    /**
     * Picks the first list app that is not installed and whose stored count under its package name
     * is below 2.
     */
    private AppEntry getAppEntryAdmod(Context context) {
        if (DefJalnotiaApp.appList == null || DefJalnotiaApp.appList.size() == 0) {
            return null;
        }
        for (AppEntry appEntry : DefJalnotiaApp.appList) {
            if (!UtilFunction.isAppInstall(context, appEntry.getStrpackage()) && ReferenceControl.getIntValue(context, appEntry.getStrpackage()) < 2)
                return appEntry;
        }
        return null;
    }
}
