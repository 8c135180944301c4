package com.jalnotia.learnthai;

import static com.jalnotia.learnthai.TestSupport.click;
import static com.jalnotia.learnthai.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    private static final int[] ANSWERS = {R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3};

    private static String text(ListeningTestActivity test, int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    private static void answer(ListeningTestActivity test, String title, boolean right) {
        for (int id : ANSWERS) {
            if (text(test, id).equals(title) == right) {
                test.findViewById(id).performClick();
                return;
            }
        }
    }

    private static void question(ListeningTestActivity test, String title) throws InterruptedException {
        TestSupport.waitFor(() -> test.findViewById(R.id.tv_answer1) != null
                && Arrays.asList(text(test, ANSWERS[0]), text(test, ANSWERS[1]), text(test, ANSWERS[2])).contains(title));
    }

    private static GeneralEntry saved(int categoryId) {
        for (GeneralEntry entry : new BookMarkDB(RuntimeEnvironment.getApplication()).getAllCategoryBookMark()) {
            if (entry.getId() == categoryId) return entry;
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aRightAnswerIsRevealedScoredAndTheNextQuestionComes() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 0, R.id.cb_listening);
        TestActivity test = opened(home, TestActivity.class);
        question(test, "สวัสดี");
        idle(500);
        assertEquals(TestSupport.audio(test, "p1_f.ogg"), TestSupport.played.get(0));
        answer(test, "สวัสดี", true);
        assertEquals("Hello", text(test, R.id.tvtranslate));
        assertEquals(Def.NUM_SCORE_CORRECT, saved(1).getScore());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        idle(2000);
        question(test, "ขอบคุณ");

        test.finish();
        TestSupport.home.pause().resume();
        ProgressBar progress = TestSupport.row(home, R.id.listcategory, 0).findViewById(R.id.numberbar);
        assertEquals(Def.NUM_SCORE_CORRECT * 100 / Def.NUMBER_SCORE_MAX, progress.getProgress());
    }

    @Test
    public void theScoreLosesThreeForAWrongAnswerAndStaysInRange() throws Exception {
        TestSupport.start();
        GeneralEntry numbers = new GeneralEntry();
        numbers.setId(2);
        numbers.setScore(198);
        new BookMarkDB(RuntimeEnvironment.getApplication()).addCategoryBookmark(numbers, Def.TYPE_TEST_LISTENING_CHOOSE_KOREAN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListeningTestActivity.class).putExtra("CATEGORY_ID", 2);
        ListeningTestActivity test = Robolectric.buildActivity(ListeningTestActivity.class, intent).setup().get();
        question(test, "หนึ่ง");
        answer(test, "หนึ่ง", false);
        assertEquals(195, saved(2).getScore());
        answer(test, "หนึ่ง", true);
        assertEquals(200, saved(2).getScore());
        assertEquals(5, saved(2).getStar());
        answer(test, "หนึ่ง", true);
        assertEquals(Def.NUMBER_SCORE_MAX, saved(2).getScore());

        for (int i = 0; i < 70; i++) test.addScore(Def.NUM_SCORE_INCORRECT);
        assertEquals(0, saved(2).getScore());
        assertEquals(0, saved(2).getStar());
    }

    @Test
    public void aTimeOutRevealsTheAnswerAndMovesOn() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 2, R.id.cb_listening);
        TestActivity test = opened(home, TestActivity.class);
        question(test, "อร่อยมาก");
        idle(9000);
        assertEquals("", text(test, R.id.tvtranslate));
        idle(1200);
        assertEquals("0", text(test, R.id.tv_time));
        assertEquals("Very delicious", text(test, R.id.tvtranslate));
        idle(2000);
        question(test, "ไม่เผ็ด");
    }

    @Test
    public void theOtherAnswersAreOtherPhrasesOfTheCategory() throws Exception {
        HomeActivity home = TestSupport.start();
        click(home, R.id.listcategory, 1, R.id.cb_listening);
        TestActivity test = opened(home, TestActivity.class);
        List<String> numbers = Arrays.asList("หนึ่ง", "สอง", "สาม", "สี่");
        for (int i = 0; i < 8; i++) {
            question(test, numbers.get(i % 4));
            List<String> shown = Arrays.asList(text(test, ANSWERS[0]), text(test, ANSWERS[1]), text(test, ANSWERS[2]));
            assertEquals(3, new HashSet<>(shown).size());
            assertTrue(numbers.containsAll(shown));
            test.nextQuestion();
        }
    }
}
