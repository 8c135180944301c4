package com.jalnotia.learnthai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.fragment.ListeningPhraseFragment;

import mivavo.lib.base.BaseActivity;
import mivavo.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * Listening test over the phrases of the category CATEGORY_ID. Each answer changes the category's
 * saved score.
 */
public class ListeningTestActivity extends BaseActivity {
    protected GeneralEntry category;
    private ArrayList<GeneralEntry> phrases;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_test);
        initAds(true, true, false, true);
        loadCategory();
    }

    protected void loadCategory() {
        ServerDataController.request(this, handler, Def.MESS_ID_GET_CATEGORY, getIntent().getIntExtra("CATEGORY_ID", 0));
    }

    protected void loadPhrases() {
        ServerDataController.request(this, handler, Def.MESS_ID_GET_LIST_TOPIC, category.getId());
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            WebserviceMess mess = (WebserviceMess) msg.obj;
            BookMarkDB bookMarkDB = new BookMarkDB(ListeningTestActivity.this);
            if (mess.getMessId() == Def.MESS_ID_GET_CATEGORY) {
                category = (GeneralEntry) mess.getData();
                ArrayList<GeneralEntry> categories = new ArrayList<GeneralEntry>();
                categories.add(category);
                bookMarkDB.setCategoryBookMark(categories);
                loadPhrases();
            } else {
                phrases = (ArrayList<GeneralEntry>) mess.getData();
                bookMarkDB.setBookmark(phrases);
                showQuestion();
            }
            return false;
        }
    });

    public void nextQuestion() {
        position = (position + 1) % phrases.size();
        showQuestion();
    }

    /**
     * Asks for the current phrase among two other phrases of the category.
     */
    private void showQuestion() {
        if (phrases.size() < 3) return;
        int max = phrases.size() - 1;
        int ran2 = Util.getRandomIndex(position, 0, max);
        int ran3;
        do {
            ran3 = Util.getRandomIndex(position, 0, max);
        } while (ran3 == ran2);
        getFragmentManager().beginTransaction().replace(R.id.container, ListeningPhraseFragment.newInstance(
                phrases.get(position), phrases.get(ran2), phrases.get(ran3))).commitAllowingStateLoss();
    }

    /**
     * Adds score to the category's score, kept within 0..Def.NUMBER_SCORE_MAX, and saves it with
     * its stars.
     */
    public void addScore(int score) {
        int total = Math.max(0, Math.min(Def.NUMBER_SCORE_MAX, category.getScore() + score));
        category.setScore(total);
        category.setStar(total * 5 / Def.NUMBER_SCORE_MAX);
        new BookMarkDB(this).addCategoryBookmark(category, Def.TYPE_TEST_LISTENING_CHOOSE_KOREAN);
    }
}
