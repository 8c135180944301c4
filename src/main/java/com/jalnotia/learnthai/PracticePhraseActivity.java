package com.jalnotia.learnthai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.DefMessage;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.fragment.PracticePhraseFragment;

import mivavo.lib.base.BaseActivity;
import mivavo.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * One practice card at a time, for the phrases handed in EXTRA_PHRASE_LIST_DATA or those of the
 * category CATEGORY_ID.
 */
public class PracticePhraseActivity extends BaseActivity {
    private ArrayList<GeneralEntry> phrases;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_phrase);
        initAds(true, true, false, true);
        findViewById(R.id.btn_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
        position = getIntent().getIntExtra(DefMessage.EXTRA_POSITION_PHRASE_ENTRY, 0);
        ArrayList<GeneralEntry> list = (ArrayList<GeneralEntry>) getIntent().getSerializableExtra(DefMessage.EXTRA_PHRASE_LIST_DATA);
        if (list != null) {
            showPhrases(list);
        } else {
            ServerDataController.request(this, handler, Def.MESS_ID_GET_LIST_TOPIC, getIntent().getIntExtra("CATEGORY_ID", 0));
        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showPhrases((ArrayList<GeneralEntry>) ((WebserviceMess) msg.obj).getData());
            return false;
        }
    });

    private void showPhrases(ArrayList<GeneralEntry> list) {
        phrases = list;
        new BookMarkDB(this).setBookmark(phrases);
        move(0);
    }

    /**
     * Shows the card step phrases on, going round at either end.
     */
    private void move(int step) {
        if (phrases == null || phrases.isEmpty()) return;
        position = (position + step + phrases.size()) % phrases.size();
        getFragmentManager().beginTransaction()
                .replace(R.id.container, PracticePhraseFragment.newInstance(phrases.get(position)))
                .commitAllowingStateLoss();
    }
}
