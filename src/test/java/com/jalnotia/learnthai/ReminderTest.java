package com.jalnotia.learnthai;

import static com.jalnotia.learnthai.TestSupport.click;
import static com.jalnotia.learnthai.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.jalnotia.learnthai.receiver.AlarmDailyReceiver;
import com.jalnotia.learnthai.receiver.AlarmReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The alarm of receiver fired; the notifications posted.
     */
    private static List<Notification> fire(Context context, Class<?> receiver, long interval) throws Exception {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                assertEquals(interval, alarm.getIntervalMs());
                alarm.operation.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void assertOpensHome(Notification notification) {
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theStartSchedulesRemindersOfTheFavouriteAndOfTheDay() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 2, R.id.item_general);
        ListPharseActivity phrases = opened(home, ListPharseActivity.class);
        TestSupport.waitFor(() -> phrases.findViewById(R.id.list_phrase) != null
                && ((android.widget.ListView) phrases.findViewById(R.id.list_phrase)).getAdapter() != null);
        click(phrases, R.id.list_phrase, 2, R.id.img_fav);

        List<Notification> posted = fire(home, AlarmReminderReceiver.class, AlarmManager.INTERVAL_HALF_HOUR * 2);
        assertEquals(1, posted.size());
        assertEquals("น้ำเปล่า", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Plain water", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Notification reminder = posted.get(0);
        assertOpensHome(reminder);

        posted = fire(home, AlarmDailyReceiver.class, AlarmManager.INTERVAL_DAY);
        assertEquals(2, posted.size());
        Notification daily = posted.get(0) == reminder ? posted.get(1) : posted.get(0);
        assertEquals(home.getString(R.string.time_to_learn), daily.extras.getString(Notification.EXTRA_TEXT));
        assertOpensHome(daily);
    }

    @Test
    public void withoutFavouriteTheReminderPostsNothing() throws Exception {
        HomeActivity home = TestSupport.start();
        assertTrue(fire(home, AlarmReminderReceiver.class, AlarmManager.INTERVAL_HALF_HOUR * 2).isEmpty());
    }
}
