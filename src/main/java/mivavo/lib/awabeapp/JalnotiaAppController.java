package mivavo.lib.awabeapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import mivavo.lib.common.WebserviceMess;
import mivavo.lib.controler.ReferenceControl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Background task that fetches the promotion list (a JSON array of {package, name, description})
 * and posts a WebserviceMess holding the ArrayList of AppEntry to the handler. The data is null
 * when no address is set or the fetch fails.
 */
public class JalnotiaAppController extends AsyncTask<Void, Void, Object> {
    private final Context context;
    private final Handler handler;
    private final WebserviceMess reqMessage;

    public JalnotiaAppController(final Context context, final Handler handler, final WebserviceMess reqMess) {
        this.context = context;
        this.handler = handler;
        this.reqMessage = reqMess;
    }

    @Override
    protected Object doInBackground(final Void... params) {
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(reqMessage.getMessId());
        String address = ReferenceControl.getStringValue(context, ReferenceControl.KEY_URL_APP_LIST, null);
        if (address == null) {
            return mess;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                apps.add(new AppEntry(app.getString("package"), app.optString("name"), app.optString("description")));
            }
            mess.setData(apps);
        } catch (Exception e) {
        }
        return mess;
    }

    @Override
    protected void onPostExecute(final Object result) {
        if (handler != null) {
            Message mess = handler.obtainMessage(reqMessage.getMessId());
            mess.obj = result;
            mess.sendToTarget();
        }
    }
}
