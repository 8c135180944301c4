package com.jalnotia.learnthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import mivavo.lib.controler.ReferenceControl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the device (free storage, a media player that plays any file), the local
 * static server of stubs/server, waiting for background work, and the screens a tap opens.
 */
public class TestSupport {
    private static HttpServer server;
    public static ActivityController<HomeActivity> home;

    /**
     * The address of stubs/server: the one given with -Dserver, else the JDK's server on it.
     */
    public static synchronized String server() throws IOException {
        if (System.getProperty("server") != null) return System.getProperty("server");
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File("stubs/server", exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The audio files the media player was given, in order.
     */
    public static final List<DataSource> played = new ArrayList<>();

    public static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    public static DataSource audio(Context context, String mp3) {
        return DataSource.toDataSource(new File(context.getExternalFilesDir(null), ".jalnotia.learningthai/data/audio/" + mp3).getPath());
    }

    /**
     * A row of list as the adapter gives it.
     */
    public static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    public static void click(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * HomeActivity started on a device with storage, images from the local server, until its
     * category list shows.
     */
    public static HomeActivity start() throws Exception {
        device();
        ReferenceControl.setStringValue(RuntimeEnvironment.getApplication(), ReferenceControl.KEY_URL_IMAGE_CATEGORY,
                server() + "data/app/general/image/category/");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> {
            ListView list = home.get().findViewById(R.id.listcategory);
            return list != null && list.getAdapter() != null;
        });
        return home.get();
    }

    /**
     * The screen that from started last, opened.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
