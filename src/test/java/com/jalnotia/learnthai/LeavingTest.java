package com.jalnotia.learnthai;

import static com.jalnotia.learnthai.TestSupport.click;
import static com.jalnotia.learnthai.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mivavo.lib.awabeapp.AdmodJalnotiaAppActivity;
import mivavo.lib.awabeapp.DefJalnotiaApp;
import mivavo.lib.awabeapp.RatingJalnotiaAppActivity;
import mivavo.lib.controler.ReferenceControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    @Before
    public void noListYet() {
        DefJalnotiaApp.appList = null;
    }

    private static String store(Activity from) {
        return shadowOf(from).getNextStartedActivity().getData().toString();
    }

    private static void leaveForPromotion(HomeActivity home, String name) {
        home.finish();
        AdmodJalnotiaAppActivity promotion = opened(home, AdmodJalnotiaAppActivity.class);
        assertEquals(name, ((TextView) promotion.findViewById(R.id.tv_app_name)).getText().toString());
    }

    @Test
    public void leavingUnratedAsksForARatingUntilRated() throws Exception {
        HomeActivity home = TestSupport.start();
        home.finish();
        RatingJalnotiaAppActivity rating = opened(home, RatingJalnotiaAppActivity.class);
        rating.findViewById(R.id.btn_rate).performClick();
        assertEquals(DefJalnotiaApp.URL_STORE + "com.jalnotia.learnthai", store(rating));
        home.finish();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void leavingPromotesTheFirstAppNotInstalledAtMostTwice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReferenceControl.setStringValue(context, ReferenceControl.KEY_URL_APP_LIST, TestSupport.server() + "data/app/list.json");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.wordcards";
        shadowOf(context.getPackageManager()).installPackage(installed);
        HomeActivity home = TestSupport.start();
        TestSupport.waitFor(() -> DefJalnotiaApp.appList != null);

        leaveForPromotion(home, "Grammar Quiz");
        leaveForPromotion(home, "Grammar Quiz");
        home.finish();
        AdmodJalnotiaAppActivity promotion = opened(home, AdmodJalnotiaAppActivity.class);
        assertEquals("Count and read numbers aloud.",
                ((TextView) promotion.findViewById(R.id.tv_app_description)).getText().toString());
        promotion.findViewById(R.id.btn_install).performClick();
        assertEquals(DefJalnotiaApp.URL_STORE + "org.example.numbers", store(promotion));

        home.finish();
        opened(home, RatingJalnotiaAppActivity.class).findViewById(R.id.btn_later).performClick();
        assertEquals(3, ReferenceControl.getNumAdsApp(context));
        assertEquals(2, ReferenceControl.getIntValue(context, "org.example.grammarquiz"));
    }

    @Test
    public void aScreenShowsABannerAndItsLeavingAsksForARating() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 0, R.id.item_general);
        ListPharseActivity phrases = opened(home, ListPharseActivity.class);
        assertEquals(1, ((ViewGroup) phrases.findViewById(R.id.lnAdmob)).getChildCount());
        phrases.finish();
        opened(phrases, RatingJalnotiaAppActivity.class);
    }

    @Test
    @Config(qualifiers = "vi")
    public void leavingRatedWithNoAdLoadedSaysTryAgain() throws Exception {
        ReferenceControl.setRatedApp(RuntimeEnvironment.getApplication());
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 0, R.id.item_general);
        ListPharseActivity phrases = opened(home, ListPharseActivity.class);
        phrases.finish();
        assertEquals("TRY AGAIN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheBannerIsHiddenAndLeavingOpensNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = TestSupport.start();
        assertEquals(View.GONE, ((View) home.findViewById(R.id.lnAdmob).getParent()).getVisibility());
        home.finish();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
