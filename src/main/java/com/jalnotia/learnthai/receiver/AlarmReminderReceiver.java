package com.jalnotia.learnthai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;

/**
 * Reminds of a favourite phrase; posts nothing while there is none.
 */
public class AlarmReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeneralEntry entry = new BookMarkDB(context).getRemindEntry();
        if (entry == null) return;
        Util.showNotification(context, 2, entry.getTitle(), entry.getTranslate());
    }
}
