package com.jalnotia.learnthai;

import static com.jalnotia.learnthai.TestSupport.click;
import static com.jalnotia.learnthai.TestSupport.opened;
import static com.jalnotia.learnthai.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.learnthai.database.BookMarkDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhraseTest {
    private ListPharseActivity openGreetings() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 0, R.id.item_general);
        ListPharseActivity phrases = opened(home, ListPharseActivity.class);
        TestSupport.waitFor(() -> ((ListView) phrases.findViewById(R.id.list_phrase)).getAdapter() != null);
        return phrases;
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void phraseListPlaysMarksAndOpensPractice() throws Exception {
        ListPharseActivity phrases = openGreetings();
        assertEquals("ทักทาย", text(phrases.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(4, ((ListView) phrases.findViewById(R.id.list_phrase)).getAdapter().getCount());
        assertEquals("สวัสดี", text(row(phrases, R.id.list_phrase, 0), R.id.tvkorean));
        assertEquals("Hello", text(row(phrases, R.id.list_phrase, 0), R.id.tvtranslate));

        click(phrases, R.id.list_phrase, 1, R.id.ic_speak);
        assertEquals(TestSupport.audio(phrases, "p2_f.ogg"), TestSupport.played.get(0));
        assertEquals(phrases.getColor(R.color.main_jalnotia), ((TextView) row(phrases, R.id.list_phrase, 1).findViewById(R.id.tvkorean)).getCurrentTextColor());

        click(phrases, R.id.list_phrase, 1, R.id.img_fav);
        assertEquals(phrases.getString(R.string.add_remind_sucessful), ShadowToast.getTextOfLatestToast());
        assertTrue(new BookMarkDB(phrases).isRemind(2));
        click(phrases, R.id.list_phrase, 1, R.id.img_fav);
        assertFalse(new BookMarkDB(phrases).isRemind(2));

        click(phrases, R.id.list_phrase, 3, R.id.ln_item_phrase);
        PracticePhraseActivity practice = opened(phrases, PracticePhraseActivity.class);
        TestSupport.waitFor(() -> practice.findViewById(R.id.tvenglish) != null);
        assertEquals("ลาก่อน", text(practice.getWindow().getDecorView(), R.id.tvenglish));
    }

    @Test
    public void practiceCardsGoRoundWithSoundFavouriteAndTranslate() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 1, R.id.cb_speaking);
        PracticePhraseActivity practice = opened(home, PracticePhraseActivity.class);
        TestSupport.waitFor(() -> practice.findViewById(R.id.tvenglish) != null);
        assertEquals("หนึ่ง", text(practice.getWindow().getDecorView(), R.id.tvenglish));
        practice.findViewById(R.id.btn_next).performClick();
        TestSupport.waitFor(() -> "สอง".equals(text(practice.getWindow().getDecorView(), R.id.tvenglish)));
        practice.findViewById(R.id.btn_previous).performClick();
        practice.findViewById(R.id.btn_previous).performClick();
        TestSupport.waitFor(() -> "สี่".equals(text(practice.getWindow().getDecorView(), R.id.tvenglish)));
        assertEquals("Four", text(practice.getWindow().getDecorView(), R.id.tvtranslate));

        practice.findViewById(R.id.ic_speak).performClick();
        assertEquals(TestSupport.audio(practice, "p8_f.ogg"), TestSupport.played.get(0));
        practice.findViewById(R.id.img_fav).performClick();
        assertTrue(new BookMarkDB(practice).isRemind(8));
        assertEquals(R.drawable.ic_favorate_on, StartTest.star(practice.getWindow().getDecorView(), R.id.img_fav));
        practice.findViewById(R.id.img_translate).performClick();
        assertTranslation(practice, "สี่");
    }

    static void assertTranslation(Activity from, String thai) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("th", uri.getQueryParameter("sl"));
        assertEquals(thai, uri.getQueryParameter("text"));
    }

    @Test
    public void translateIconsOpenTheThaiText() throws Exception {
        ListPharseActivity phrases = openGreetings();
        click(phrases, R.id.list_phrase, 3, R.id.img_translate);
        assertTranslation(phrases, "ลาก่อน");
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 2, R.id.img_translate);
        assertTranslation(home, "อาหาร");
    }

    @Test
    public void searchFiltersTitleOrTranslationAndClicksFollowTheFilter() throws Exception {
        ListPharseActivity phrases = openGreetings();
        ListView list = phrases.findViewById(R.id.list_phrase);
        EditText search = phrases.findViewById(R.id.et_search);
        search.setText("THANK");
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        search.setText("ลาก");
        TestSupport.waitFor(() -> "ลาก่อน".equals(text(row(phrases, R.id.list_phrase, 0), R.id.tvkorean)));
        search.setText("");
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
        search.setText("hello");
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        click(phrases, R.id.list_phrase, 1, R.id.ln_item_phrase);
        PracticePhraseActivity practice = opened(phrases, PracticePhraseActivity.class);
        TestSupport.waitFor(() -> practice.findViewById(R.id.tvenglish) != null);
        assertEquals("สวัสดีครับ สบายดีไหม", text(practice.getWindow().getDecorView(), R.id.tvenglish));
    }

    @Test
    public void aFavouriteStaysMarkedWhenTheListOpensAgain() throws Exception {
        ListPharseActivity first = openGreetings();
        click(first, R.id.list_phrase, 0, R.id.img_fav);
        ListPharseActivity again = openGreetings();
        assertEquals(R.drawable.ic_favorate_on, StartTest.star(row(again, R.id.list_phrase, 0), R.id.img_fav));
        assertEquals(R.drawable.ic_favorate_off, StartTest.star(row(again, R.id.list_phrase, 1), R.id.img_fav));
        click(again, R.id.list_phrase, 0, R.id.img_fav);
        assertEquals(again.getString(R.string.delete_remind), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorate_off, StartTest.star(row(openGreetings(), R.id.list_phrase, 0), R.id.img_fav));
    }

    @Test
    public void aPhraseWithoutAudioFilePlaysNothing() throws Exception {
        ListPharseActivity phrases = openGreetings();
        assertTrue(new File(phrases.getExternalFilesDir(null), ".jalnotia.learningthai/data/audio/p1_f.ogg").delete());
        click(phrases, R.id.list_phrase, 0, R.id.ic_speak);
        assertTrue(TestSupport.played.isEmpty());
        assertFalse(phrases.isFinishing());
    }
}
