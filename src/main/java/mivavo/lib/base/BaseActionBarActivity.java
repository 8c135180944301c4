/*
 * Closes action-bar screens and, when online, may first open a rating screen or a promotion screen
 * for an app that is not installed. getAppList fills the shared static DefJalnotiaApp.appList in
 * the background. finish reads that list through getAppEntryAdmod, so a promotion can only appear
 * once an earlier fetch has filled the list.
 */
package mivavo.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import mivavo.lib.awabeapp.AdmodJalnotiaAppActivity;
import mivavo.lib.awabeapp.AppEntry;
import mivavo.lib.awabeapp.JalnotiaAppController;
import mivavo.lib.awabeapp.DefJalnotiaApp;
import mivavo.lib.awabeapp.RatingJalnotiaAppActivity;
import mivavo.lib.common.UtilFunction;
import mivavo.lib.common.WebserviceMess;
import mivavo.lib.controler.ReferenceControl;

import java.util.ArrayList;

public class BaseActionBarActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        if (!UtilFunction.isOnline(this)) {
            super.finish();
            return;
        }
        AppEntry appEntry = getAppEntryAdmod(this);
        // Branch order matters: with an ad count of 3 and no rating yet, the rating screen opens
        // even when appEntry is found.
        if (ReferenceControl.getNumAdsApp(this) > 2 && !ReferenceControl.isRatedApp(this)) {
            startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
        } else if (appEntry != null) {
            Intent i = new Intent(this, AdmodJalnotiaAppActivity.class);
            i.putExtra("EXTRA_APP_ENTRY", appEntry);
            startActivity(i);
        } else if (!ReferenceControl.isRatedApp(this)) {
            startActivity(new Intent(this, RatingJalnotiaAppActivity.class));
        }
        // Called last so the startActivity calls above are made while this activity is still
        // alive.
        super.finish();
    }

    protected void getAppList() {
        // Only a non-empty list skips the fetch, so a null or empty list is fetched again on the
        // next call.
        if (DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() > 0) {
            return;
        }
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(0);
        // The Handler is bound to the calling thread's looper and expects msg.obj to be a
        // WebserviceMess; returning false also lets the default message handling run.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                WebserviceMess mess = (WebserviceMess) msg.obj;
                DefJalnotiaApp.appList = (ArrayList<AppEntry>) mess.getData();
                return false;
            }
        });
        JalnotiaAppController controller = new JalnotiaAppController(BaseActionBarActivity.this, handler, mess);
        // THREAD_POOL_EXECUTOR lets the fetch run in parallel instead of queuing on AsyncTask's
        // serial executor.
        controller.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the first app, in list order, that is not installed and whose stored count under its
     * package name is below 2 (0 or 1 qualifies, 2 is skipped).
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
