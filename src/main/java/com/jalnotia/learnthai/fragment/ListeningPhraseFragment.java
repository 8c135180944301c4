/*
 * Runs one timed listening question: the phrase audio plays, and the user picks which of three
 * titles they heard. onCreate reads the entries from the arguments or the saved state.
 * onCreateView binds the views and calls initQuestion, which starts a countdown, plays the sound
 * and places the correct title in one of three slots. A tap or the end of the countdown goes
 * through next. A right answer or a timeout reaches initNewQuestion, which reveals the answer and,
 * two seconds later, asks the host ListeningTestActivity for the next question.
 */
package com.jalnotia.learnthai.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.learnthai.ListeningTestActivity;
import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.fragment.test.BaseTestFragment;

import com.jalnotia.learnthai.common.Util;

public class ListeningPhraseFragment extends BaseTestFragment  implements View.OnClickListener{
    /**
     * The tested entry plus two distractors. All three must be non-null once the view exists,
     * because onCreateView and initQuestion read their titles and remind flag without checks.
     */
    private GeneralEntry currenPhraseEntry,ran2Entry,ran3Entry;
    private TextView tvAnswer1, tvAnswer2, tvAnswer3,tvTime,tvPinyin,tvTranslate;
    private ImageView imgFav;
    private CircleButton cbPlaySound;
    private View fragment;
    /**
     * Kept so that a correct answer and onDestroyView can stop the countdown. initQuestion
     * replaces it each time it runs.
     */
    private CountDownTimer countDownTimer;

    /**
     * Uses the same keys that onCreate and onSaveInstanceState read and write. The entries must be
     * Serializable to go into the Bundle.
     */
    public static ListeningPhraseFragment newInstance(GeneralEntry entry,GeneralEntry ran2,GeneralEntry ran3) {
        ListeningPhraseFragment fragment = new ListeningPhraseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_PHRASE_ENTRY", entry);
        bundle.putSerializable("EXTRA_PHRASE_RAN2_ENTRY", ran2);
        bundle.putSerializable("EXTRA_PHRASE_RAN3_ENTRY", ran3);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currenPhraseEntry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_ENTRY");
            ran2Entry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_RAN2_ENTRY");
            ran3Entry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_RAN3_ENTRY");
        }
        // Saved state is read after the arguments, so the saved copies win on re-creation, and a
        // remind flag toggled by addFav carries over.
        if (savedInstanceState != null) {
            currenPhraseEntry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_ENTRY");
            ran2Entry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_RAN2_ENTRY");
            ran3Entry = (GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_RAN3_ENTRY");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("EXTRA_PHRASE_ENTRY", currenPhraseEntry);
        outState.putSerializable("EXTRA_PHRASE_RAN2_ENTRY", ran2Entry);
        outState.putSerializable("EXTRA_PHRASE_RAN3_ENTRY", ran3Entry);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(R.layout.fragment_listening_phrase, container, false);
        cbPlaySound = (CircleButton) fragment.findViewById(R.id.ic_speak);
        imgFav = (ImageView) fragment.findViewById(R.id.img_fav);
        tvAnswer1 = (TextView) fragment.findViewById(R.id.tv_answer1);
        tvAnswer2 = (TextView) fragment.findViewById(R.id.tv_answer2);
        tvAnswer3 = (TextView) fragment.findViewById(R.id.tv_answer3);
        tvTime = (TextView) fragment.findViewById(R.id.tv_time);
        tvPinyin = (TextView) fragment.findViewById(R.id.tvyinpin);
        tvTranslate = (TextView) fragment.findViewById(R.id.tvtranslate);
        // Needs both imgFav and the entry from onCreate, so it must follow the bindings above.
        updateRemindUI();
        cbPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              playSound();
            }
        });

        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             addFav();
            }
        });
        tvAnswer1.setOnClickListener(this);
        tvAnswer2.setOnClickListener(this);
        tvAnswer3.setOnClickListener(this);
        // Runs last because it writes to every view bound above. Each new view restarts the
        // question and its timer.
        initQuestion();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // A new view starts its own countdown in initQuestion.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Resets the three slots to the neutral answer background and clears the time, pinyin and
     * translation before the new round. Does nothing when the fragment is not attached.
     */
    public void initQuestion()
    {
        //init question
        if(!isAdded())
            return;
        tvTime.setText("");
        tvPinyin.setText("");
        tvTranslate.setText("");
        tvAnswer1.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        tvAnswer2.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        tvAnswer3.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
        // The extra 100 ms makes the immediate first tick read 10100 / 1000 = 10 rather than 9.
        // Later ticks show 9 down to 1, and onFinish writes 0 about ten seconds in.
        countDownTimer = new CountDownTimer(10100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished / 1000 +"");
            }

            @Override
            public void onFinish() {
                tvTime.setText("0");
                // time is up: count as unanswered
                next(null);
            }
        }.start();
        //play sound
        Handler handler = new Handler();
        // The phrase audio plays 500 ms after setup, on the looper of the thread that called
        // initQuestion.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound();
            }
        },500);
        //random 3 word and show
        int randomEntry = Util.random(0,2);
        switch (randomEntry){
            case 0:
                tvAnswer1.setText(currenPhraseEntry.getTitle());
                tvAnswer2.setText(ran2Entry.getTitle());
                tvAnswer3.setText(ran3Entry.getTitle());
                break;
            case 1:
                tvAnswer1.setText(ran2Entry.getTitle());
                tvAnswer2.setText(currenPhraseEntry.getTitle());
                tvAnswer3.setText(ran3Entry.getTitle());
                break;
            case 2:
                tvAnswer1.setText(ran2Entry.getTitle());
                tvAnswer2.setText(ran3Entry.getTitle());
                tvAnswer3.setText(currenPhraseEntry.getTitle());
                break;
        }
    }

    /**
     * Flips the remind flag and mirrors it in BookMarkDB. A set flag removes the remind entry and
     * an unset one adds a bookmark; a toast reports which, and then the icon is refreshed.
     */
    private void addFav() {
        BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
        if (currenPhraseEntry.isRemind()) {
            currenPhraseEntry.setRemind(false);
            bookMarkDB.removeRemindEntry(currenPhraseEntry);
            Toast.makeText(getActivity(),R.string.delete_remind,Toast.LENGTH_LONG).show();
        } else {
            currenPhraseEntry.setRemind(true);
            bookMarkDB.addBookmarkEntry(currenPhraseEntry);
            Toast.makeText(getActivity(),R.string.add_remind_sucessful,Toast.LENGTH_LONG).show();
        }
        updateRemindUI();
    }

    private void updateRemindUI() {
        if (currenPhraseEntry.isRemind()) {
            imgFav.setImageResource(R.drawable.ic_favorate_on);
        } else {
            imgFav.setImageResource(R.drawable.ic_favorate_off);
        }
    }

    /**
     * Passes the tapped slot's text to next. Grading compares titles, so a distractor whose title
     * equals the correct one also counts as right.
     */
    @Override
    public void onClick(View view) {
        if(!isAdded())
            return;
        switch (view.getId()){
            case R.id.tv_answer1:
                next(tvAnswer1.getText().toString());
                break;
            case R.id.tv_answer2:
                next(tvAnswer2.getText().toString());
                break;
            case R.id.tv_answer3:
                next(tvAnswer3.getText().toString());
                break;
        }
    }

    /**
     * Grades a choice. Null means time ran out: it plays the incorrect sound and reveals the
     * answer. A wrong title plays the incorrect sound but leaves the question and countdown
     * running, so another slot can still be tapped. The right title plays the correct sound, stops
     * the countdown and reveals the answer. Returns whether the choice was correct.
     */
    private boolean next(String strSelect)
    {
        if(!isAdded())
            return false;
        if(strSelect==null) {
            playincorrect();
            initNewQuestion();
            return false;
        }else if(!strSelect.equals(currenPhraseEntry.getTitle())) {
            playincorrect();
            return false;
        }else {
            playCorrect();
            countDownTimer.cancel();
            initNewQuestion();
            return true;
        }

    }

    /**
     * Shows pinyin and translation and marks the slot whose text equals the correct title. When
     * neither of the first two matches, the third slot is marked.
     */
    private void initNewQuestion()
    {

        tvPinyin.setText(currenPhraseEntry.getPinyin());
        tvTranslate.setText(currenPhraseEntry.getTranslate());
        if(tvAnswer1.getText().equals(currenPhraseEntry.getTitle()))
            tvAnswer1.setBackgroundResource(R.drawable.background_answer_correct);
        else if(tvAnswer2.getText().equals(currenPhraseEntry.getTitle()))
            tvAnswer2.setBackgroundResource(R.drawable.background_answer_correct);
        else tvAnswer3.setBackgroundResource(R.drawable.background_answer_correct);
        Handler handler = new Handler();
        // After two seconds the host moves on. The cast requires the host to be
        // ListeningTestActivity, and the isAdded check skips the call if the fragment was detached
        // in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //next view
                if(!isAdded())
                    return;
                ((ListeningTestActivity)getActivity()).nextQuestion();
            }
        },2000);
    }
}
