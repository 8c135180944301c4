package mivavo.lib.common;

import android.content.Context;

public class UtilLanguage {
    /**
     * The device language, e.g. "en" or "vi".
     */
    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static boolean isVietnamese(Context context) {
        return "vi".equals(getLanguageCode(context));
    }
}
