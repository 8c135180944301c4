package com.jalnotia.learnthai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.common.Util;

/**
 * Posts the daily "time to learn" notification.
 */
public class AlarmDailyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Util.showNotification(context, 1, context.getString(R.string.app_name), context.getString(R.string.time_to_learn));
    }
}
