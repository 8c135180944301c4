package com.jalnotia.learnthai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.learnthai.adapter.PhraseAdapter;
import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.controller.ServerDataController;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.interfaceobject.OnClickPhrase;

import mivavo.lib.base.BaseActivity;
import mivavo.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * The phrases of the category handed in EXTRA_CATEFORY_ENTRY, with a search field.
 */
public class ListPharseActivity extends BaseActivity implements OnClickPhrase {
    private PhraseAdapter adapter;
    private ListView listView;
    private GeneralEntry category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_phrase);
        initAds(true, true, true, true);
        category = (GeneralEntry) getIntent().getSerializableExtra(Def.EXTRA_CATEFORY_ENTRY);
        ((TextView) findViewById(R.id.tv_title)).setText(category.getTitle());
        listView = (ListView) findViewById(R.id.list_phrase);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }
        });
        ServerDataController.request(this, handler, Def.MESS_ID_GET_LIST_TOPIC, category.getId());
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ArrayList<GeneralEntry> phrases = (ArrayList<GeneralEntry>) ((WebserviceMess) msg.obj).getData();
            new BookMarkDB(ListPharseActivity.this).setBookmark(phrases);
            adapter = new PhraseAdapter(ListPharseActivity.this, category.getId(), phrases, ListPharseActivity.this);
            listView.setAdapter(adapter);
            return false;
        }
    });

    @Override
    public void playSoundSd(int position) {
        Util.playSound(this, adapter.getData().get(position).getMp3());
        adapter.setIndexCurrent(position);
        adapter.notifyDataSetChanged();
    }
}
