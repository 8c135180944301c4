// Stand-in for Google Mobile Ads (not served by any registry): the key of AdMob's extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
