/*
 * Robolectric tests of the start screen and the data layer behind it. Most tests begin with
 * TestSupport.start(), which prepares the device and waits for the category list. They then check
 * list rows, replies from ServerDataController and ReadDB queries against fixed content of the
 * bundled data. Other tests cover no storage, no database, the device language and saved scores.
 */
package com.jalnotia.learnthai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.database.ReadDB;
import com.jalnotia.learnthai.entry.GeneralEntry;

import mivavo.lib.common.WebserviceMess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLaysOutDataAndListsCategories() throws Exception {
        HomeActivity home = TestSupport.start();
        assertTrue(new File(Util.getDatabasePath(home)).isFile());
        ListView list = home.findViewById(R.id.listcategory);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ทักทาย", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Greetings", ((TextView) row.findViewById(R.id.tv_translate)).getText().toString());
        ImageView image = row.findViewById(R.id.img_video);
        // Reads a pixel straight from the served file, so the wait below ends only once the row's
        // bitmap has that same colour at the point it samples.
        int served = BitmapFactory.decodeFile("stubs/server/data/app/general/image/category/Greetings").getPixel(64, 64);
        TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(32, 32) == served);
    }

    @Test
    public void eachDataMessageGivesWhatReadDbComputes() throws Exception {
        HomeActivity home = TestSupport.start();
        // The startup check must succeed before the other message ids are sent, since they read
        // the database it prepares.
        assertEquals(Def.RST_CODE_OK, call(Def.MESS_ID_CHECK_DB_ON_START_UP, null).getErrorCode());
        ReadDB db = new ReadDB(home);
        assertEquals(titles(db.getListCategory()), titles(call(Def.MESS_ID_GET_LIST_CATEGORY, null).getData()));
        ArrayList<GeneralEntry> phrases = (ArrayList<GeneralEntry>) call(Def.MESS_ID_GET_LIST_TOPIC, 1).getData();
        assertEquals(titles(db.getListPharse(1)), titles(phrases));
        assertEquals("สวัสดีครับ สบายดีไหม", phrases.get(2).getTitle());
        assertEquals("p3_f.ogg", phrases.get(2).getMp3());
        // The total phrase count across all categories in the bundled data.
        assertEquals(12, ((ArrayList<?>) call(Def.MESS_ID_GET_ALL_LIST_PHRASE, null).getData()).size());
        assertEquals("ตัวเลข", ((GeneralEntry) call(Def.MESS_ID_GET_CATEGORY, 2).getData()).getTitle());
    }

    private WebserviceMess call(int messId, Object data) throws Exception {
        // A one-element array lets the handler lambda write the reply, because a captured local
        // variable must be effectively final.
        WebserviceMess[] result = new WebserviceMess[1];
        // The handler runs on the main looper, which waitFor idles on each pass, so the reply
        // message is delivered while the loop polls.
        ServerDataController.request(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper(), msg -> {
            result[0] = (WebserviceMess) msg.obj;
            return true;
        }), messId, data);
        TestSupport.waitFor(() -> result[0] != null);
        // Checks that the reply belongs to this request and not to another message id.
        assertEquals(messId, result[0].getMessId());
        return result[0];
    }

    private static String titles(Object entries) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by '|', so two lists match only with the same titles in the same
        // order; an empty list gives "".
        for (GeneralEntry entry : (ArrayList<GeneralEntry>) entries) titles.append(entry.getTitle()).append('|');
        return titles.toString();
    }

    @Test
    public void withoutStorageTheStartSaysSo() throws Exception {
        // Skips TestSupport.device(), so no free space is registered with ShadowStatFs and the
        // category list is never inflated.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestSupport.waitFor(() -> home.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        assertNull(home.findViewById(R.id.listcategory));
    }

    @Test
    public void withoutDatabaseListsAreEmptyAndEntriesBlank() {
        // Prepares the device without starting HomeActivity, so no database file is laid out;
        // queries then give empty lists and an entry with a null title instead of failing.
        TestSupport.device();
        ReadDB db = new ReadDB(RuntimeEnvironment.getApplication());
        assertTrue(db.getListCategory().isEmpty());
        assertTrue(db.getAllListPharse().isEmpty());
        assertNull(db.getCategory(1).getTitle());
    }

    @Test
    @Config(qualifiers = "vi")
    public void translationsFollowTheDeviceLanguage() throws Exception {
        TestSupport.start();
        assertEquals("Chào hỏi", new ReadDB(RuntimeEnvironment.getApplication()).getCategory(1).getTranslate());
    }

    /**
     * The "fr" qualifier selects a language the data has no column for, so the English translation
     * is expected.
     */
    @Test
    @Config(qualifiers = "fr")
    public void aLanguageWithoutColumnFallsBackToEnglish() throws Exception {
        TestSupport.start();
        assertEquals("Hello", new ReadDB(RuntimeEnvironment.getApplication()).getListPharse(1).get(0).getTranslate());
    }

    @Test
    public void aSavedScoreShowsAsStarsAndProgress() throws Exception {
        GeneralEntry numbers = new GeneralEntry();
        numbers.setId(2);
        numbers.setScore(120);
        numbers.setStar(3);
        // The bookmark is saved before start() so that the list reads it when its rows are first
        // built.
        new BookMarkDB(RuntimeEnvironment.getApplication()).addCategoryBookmark(numbers, Def.TYPE_TEST_LISTENING_CHOOSE_KOREAN);
        ListView list = TestSupport.start().findViewById(R.id.listcategory);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(60, ((ProgressBar) row.findViewById(R.id.numberbar)).getProgress());
        assertEquals(R.drawable.ic_star_on, star(row, R.id.img_star3));
        assertEquals(R.drawable.ic_star_off, star(row, R.id.img_star4));
    }

    /**
     * Returns the resource id the Robolectric shadow recorded for the ImageView's drawable, which
     * tells the on and off star images apart.
     */
    static int star(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
