package com.jalnotia.learnthai.fragment.test;

import android.app.Fragment;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.jalnotia.learnthai.ListeningTestActivity;
import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.common.DefMessage;
import com.jalnotia.learnthai.common.Util;
import com.jalnotia.learnthai.entry.GeneralEntry;

/**
 * A card for the phrase its arguments hold under EXTRA_PHRASE_ENTRY. The right and wrong sounds
 * also report the answer to a ListeningTestActivity host.
 */
public class BaseTestFragment extends Fragment {
    private ToneGenerator toneGenerator;

    public void playSound() {
        if (!isAdded()) return;
        GeneralEntry entry = (GeneralEntry) getArguments().getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
        Util.playSound(getActivity(), entry.getMp3());
    }

    public void playCorrect() {
        playTone(ToneGenerator.TONE_PROP_ACK, Def.NUM_SCORE_CORRECT);
    }

    public void playincorrect() {
        playTone(ToneGenerator.TONE_PROP_NACK, Def.NUM_SCORE_INCORRECT);
    }

    private void playTone(int tone, int score) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(tone, 300);
        if (getActivity() instanceof ListeningTestActivity) {
            ((ListeningTestActivity) getActivity()).addScore(score);
        }
    }

    @Override
    public void onDestroy() {
        if (toneGenerator != null) {
            toneGenerator.release();
        }
        super.onDestroy();
    }
}
