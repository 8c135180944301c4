package mivavo.lib.awabeapp;

import java.util.ArrayList;

public class DefJalnotiaApp {
    public static final String EXTRA_APP_ENTRY = "EXTRA_APP_ENTRY";
    public static final String URL_STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * The promotion list, once fetched by JalnotiaAppController.
     */
    public static ArrayList<AppEntry> appList;
}
