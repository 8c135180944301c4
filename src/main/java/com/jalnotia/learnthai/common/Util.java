package com.jalnotia.learnthai.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.jalnotia.learnthai.HomeActivity;
import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.receiver.AlarmDailyReceiver;
import com.jalnotia.learnthai.receiver.AlarmReminderReceiver;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import mivavo.lib.common.UtilStorage;
import mivavo.lib.controler.ReferenceControl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {
    private static final String NOTIFICATION_CHANNEL = "learn";

    /**
     * Get path of database file on SDCard.
     *
     * @param context context
     * @return path of database file
     */
    public static String getDatabasePath(Context context) {
        File folder;
        int minMemorySize = 5 * 1024 * 1024;
        folder = UtilStorage.getStorageDirByMinFreeSpace(context,
                Def.SDCARD_FOLDER, minMemorySize, true);
        if (folder == null) {
            return null;
        }
        folder = new File(folder, Def.SDCARD_DATA_FOLDER + File.separator
                + getDatabaseName());
        if (!folder.exists()) {
            return null;
        }
        return folder.getAbsolutePath();
    }

    /**
     * Name of database file(new name).
     *
     * @return Name of database file.
     */
    public static String getDatabaseName() {
        return Def.SDCARD_DB_NEW;
    }

    /**
     * Tint the status bar on devices older than Lollipop.
     *
     * @param statusColor color of status bar.
     * @param activity    activity
     */
    public static void changeSystemStatusBar(int statusColor, Activity activity) {
        // On Lollipop and later the method does nothing. Below KitKat the tint is applied without
        // the translucent flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        SystemBarTintManager mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(statusColor);
    }

    /**
     * Decrypt a string by shifting each character back by an offset.
     *
     * @param data  input string.
     * @param index index used to compute the offset.
     * @return string after decrypt
     */
    public static String decryption(String data, int index) {
        String dataRet = "";
        if (data == null || data.equals("")) {
            return dataRet;
        }
        index = (index % 10) + 49;
        for (char c : data.toCharArray()) {
            int after = (int) c - index;
            // A shifted result of exactly 64 is replaced by 32.
            if (after == 64) {
                after = 32;
            }
            dataRet += Character.toString((char) after);
        }
        return dataRet;
    }

    /**
     * Copy file.
     *
     * @param sourceFile      : get path file.
     * @param destinationFile : create path file.
     * @throws IOException : throw exception if can not copy file.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        if (destinationFile == null || sourceFile == null
                || !sourceFile.exists()) {
            throw new IOException("Old location does not exist when transferring "
                    + (sourceFile == null ? null : sourceFile.getPath()) + " to "
                    + (destinationFile == null ? null : destinationFile.getPath()));
        }
        if (!destinationFile.exists()) {
            destinationFile.createNewFile();
        }
        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(sourceFile));
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(destinationFile, false));
        } catch (IOException e) {
            bis.close();
            throw e;
        }

        int DEFAULT_BUFFER_SIZE = 8192;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int numBytesRead = 0;

        try {
            while ((numBytesRead = bis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, numBytesRead);
            }
        } catch (IOException e) {
            throw new IOException("IOException when transferring " + sourceFile.getPath()
                    + " to " + destinationFile.getPath());
        } finally {
            // bis is closed first; a failure of bos.close() means the last bytes were not written.
            try {
                bis.close();
            } catch (IOException e) {
                // Do nothing
            }
            bos.close();
        }
    }

    /**
     * Convert second to string mini : second
     *
     * @param second second need convert
     * @return string with format : mini : second
     */
    public static String toMinuteString(int second) {
        return String.format("%02d", second / 60) + ":" + String.format("%02d", second % 60);
    }

    /**
     * Get image id by its name.
     *
     * @param context  context
     * @param resource name of resource
     * @return id of resource.
     */
    public static int getImageId(Context context, String resource) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(resource, "drawable",
                context.getPackageName());
    }

    /**
     * Replaces any existing daily alarm, then repeats every day × INTERVAL_DAY. The first firing
     * is one full interval from now; for example, day 1 gives 86,400,000 ms.
     */
    public static void setAlarmLearnDaily(Context context, int day) {

        Intent daily = new Intent(context,
                AlarmDailyReceiver.class);
        // Request code 0 is shared with the reminder alarm. The different receiver class keeps the
        // two PendingIntents distinct, so each cancel only removes its own alarm.
        PendingIntent recurringDaily = PendingIntent.getBroadcast(context, 0,
                daily, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // if alarm exist, cancel it
        alarms.cancel(recurringDaily);

        long interval = AlarmManager.INTERVAL_DAY * day;
        long startTime = System.currentTimeMillis() + interval;
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, recurringDaily);
    }

    /**
     * Set the repeating alarm that reminds about favourite words.
     *
     * @param context context
     */
    public static void setAlarmLearnWordFav(Context context) {
        Intent reminderAlarm = new Intent(context,
                AlarmReminderReceiver.class);
        PendingIntent recurringReminderDaily = PendingIntent.getBroadcast(context, 0,
                reminderAlarm, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // if alarm exist, cancel it
        alarms.cancel(recurringReminderDaily);

        int remindTime = ReferenceControl.getIntervalHaftHourReminder(context);
        // For example, a stored value of 2 gives 3,600,000 ms between reminders.
        long interval = AlarmManager.INTERVAL_HALF_HOUR * remindTime;
        long startTime = System.currentTimeMillis() + interval;
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, recurringReminderDaily);
    }

    /**
     * Returns an int in [min, max] inclusive. For example, min 1 and max 4 scales Math.random()
     * into [1, 5), which truncates to 1–4. The final clamps keep the result inside the range.
     */
    public static int random(final int min, final int max) {
        // discard a time-dependent number of values before drawing
        for (int i = 0; i < System.currentTimeMillis() % 100; i++) {
            Math.random();
        }
        int result;
        result = (int) (Math.random() * (max - min + 1) + min);
        if (result > max) {
            result = max;
        }
        return result < min ? min : result;
    }

    /**
     * Draws until the value differs from index. The range must hold at least one other value, or
     * this never returns.
     */
    public static int getRandomIndex(int index, final int min, final int max) {
        while (true) {
            int randomNumber = Util.random(min, max);
            if (randomNumber != index) {
                return randomNumber;
            }
        }
    }

    /**
     * Plays the phrase audio file mp3 laid out under <storage>/.jalnotia.learningthai/data/audio;
     * nothing when the file is missing.
     */
    public static void playSound(Context context, String mp3) {
        File file = UtilStorage.getCacheFile(context, Def.SDCARD_FOLDER + File.separator + Def.SDCARD_DATA_FOLDER
                + File.separator + Def.SDCARD_AUDIO_FOLDER, mp3);
        if (file != null) {
            playFile(file);
        }
    }

    /**
     * Plays file; nothing when it can't be played.
     */
    public static void playFile(File file) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
        }
    }

    /**
     * Posts a notification that opens HomeActivity when tapped.
     */
    public static void showNotification(Context context, int id, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, HomeActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.ic_jalnotia).setContentTitle(title).setContentText(text)
                .setContentIntent(open).setAutoCancel(true).build());
    }
}
