package com.jalnotia.learnthai;

import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.entry.GeneralEntry;

/**
 * The listening test for the category entry handed in EXTRA_CATEFORY_ENTRY.
 */
public class TestActivity extends ListeningTestActivity {
    @Override
    protected void loadCategory() {
        category = (GeneralEntry) getIntent().getSerializableExtra(Def.EXTRA_CATEFORY_ENTRY);
        loadPhrases();
    }
}
