/*
 * Displays one phrase card for practice. onCreate takes the entry from the arguments or the saved
 * state. onCreateView fills in the title, pinyin and translation, lights the star rating and sets
 * the remind icon. Its buttons play the sound, toggle the bookmark through BookMarkDB and pass the
 * title to an outside translate helper. The entry is saved under the key it is read from, so a
 * toggled remind flag survives re-creation.
 */
package com.jalnotia.learnthai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.fragment.test.BaseTestFragment;

import mivavo.lib.common.UtilFunction;

public class PracticePhraseFragment extends BaseTestFragment {
    /**
     * Must be non-null by onCreateView, which reads it without checks.
     */
    private GeneralEntry phraseEntry;
    private TextView tvEnglish, tvPinyin,tvTranslate;
    private ImageView imgFav, imgStar1,imgStar2,imgStar3,imgStar4,imgStar5,imgTranslate;
    private CircleButton cbPlaySound;
    private View fragment;

    /**
     * The entry must be Serializable, and its key matches the one onCreate and onSaveInstanceState
     * use.
     */
    public static PracticePhraseFragment newInstance(GeneralEntry entry) {
        PracticePhraseFragment fragment = new PracticePhraseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_PHRASE_ENTRY", entry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phraseEntry = (GeneralEntry) bundle.getSerializable("EXTRA_PHRASE_ENTRY");

        }
        // Read after the arguments, so a saved copy replaces the original entry.
        if (savedInstanceState != null) {
            phraseEntry =(GeneralEntry) savedInstanceState.getSerializable("EXTRA_PHRASE_ENTRY");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("EXTRA_PHRASE_ENTRY",phraseEntry);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = inflater.inflate(R.layout.fragment_practice_phrase, container, false);
        tvEnglish = (TextView) fragment.findViewById(R.id.tvenglish);
        tvPinyin = (TextView) fragment.findViewById(R.id.tvyinpin);
        tvTranslate = (TextView) fragment.findViewById(R.id.tvtranslate);
        cbPlaySound = (CircleButton) fragment.findViewById(R.id.ic_speak);
        imgFav = (ImageView) fragment.findViewById(R.id.img_fav);
        imgTranslate = (ImageView) fragment.findViewById(R.id.img_translate);
        imgStar1 = (ImageView) fragment.findViewById(R.id.img_star1);
        imgStar2 = (ImageView) fragment.findViewById(R.id.img_star2);
        imgStar3 = (ImageView) fragment.findViewById(R.id.img_star3);
        imgStar4 = (ImageView) fragment.findViewById(R.id.img_star4);
        imgStar5 = (ImageView) fragment.findViewById(R.id.img_star5);

        tvEnglish.setText(phraseEntry.getTitle());
        tvPinyin.setText(phraseEntry.getPinyin());
        // An empty translation only skips setting the text. The isShowMean check below runs
        // afterwards and alone decides visibility, so an empty translation with isShowMean true is
        // shown without any text set here.
        if (phraseEntry.getTranslate().equals(""))
            tvTranslate.setVisibility(View.GONE);
        else
            tvTranslate.setText(phraseEntry.getTranslate());
        if (phraseEntry.isShowMean())
            tvTranslate.setVisibility(View.VISIBLE);
        else
            tvTranslate.setVisibility(View.GONE);
        // Both calls write to views bound above, so they must follow the findViewById calls.
        updateStar(phraseEntry.getStar());
        updateRemindUI();

        // playSound comes from BaseTestFragment.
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

        imgTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the phrase title and the language code "th" to UtilFunction.translate.
                UtilFunction.translate(getActivity(), phraseEntry.getTitle(), "th");
            }
        });

        return fragment;
    }

    /**
     * Values 1 to 5 turn on that many stars from the left and switch the rest off, so 3 gives on,
     * on, on, off, off. Any other value, such as 0, a negative number or 6, turns all five off.
     * The star views must already be bound, so calls belong after onCreateView.
     */
    public void updateStar(int star) {
        switch (star) {
            case 1:
                imgStar1.setImageResource(R.drawable.ic_star_on);
                imgStar2.setImageResource(R.drawable.ic_star_off);
                imgStar3.setImageResource(R.drawable.ic_star_off);
                imgStar4.setImageResource(R.drawable.ic_star_off);
                imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 2:
                imgStar1.setImageResource(R.drawable.ic_star_on);
                imgStar2.setImageResource(R.drawable.ic_star_on);
                imgStar3.setImageResource(R.drawable.ic_star_off);
                imgStar4.setImageResource(R.drawable.ic_star_off);
                imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 3:
                imgStar1.setImageResource(R.drawable.ic_star_on);
                imgStar2.setImageResource(R.drawable.ic_star_on);
                imgStar3.setImageResource(R.drawable.ic_star_on);
                imgStar4.setImageResource(R.drawable.ic_star_off);
                imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 4:
                imgStar1.setImageResource(R.drawable.ic_star_on);
                imgStar2.setImageResource(R.drawable.ic_star_on);
                imgStar3.setImageResource(R.drawable.ic_star_on);
                imgStar4.setImageResource(R.drawable.ic_star_on);
                imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 5:
                imgStar1.setImageResource(R.drawable.ic_star_on);
                imgStar2.setImageResource(R.drawable.ic_star_on);
                imgStar3.setImageResource(R.drawable.ic_star_on);
                imgStar4.setImageResource(R.drawable.ic_star_on);
                imgStar5.setImageResource(R.drawable.ic_star_on);
                break;
            default:
                imgStar1.setImageResource(R.drawable.ic_star_off);
                imgStar2.setImageResource(R.drawable.ic_star_off);
                imgStar3.setImageResource(R.drawable.ic_star_off);
                imgStar4.setImageResource(R.drawable.ic_star_off);
                imgStar5.setImageResource(R.drawable.ic_star_off);
        }
    }

    /**
     * Flips the remind flag and mirrors it in BookMarkDB. A set flag removes the remind entry and
     * an unset one adds a bookmark entry; a toast reports which, and then the icon is refreshed.
     */
    private void addFav() {
        BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
        if (phraseEntry.isRemind()) {
            phraseEntry.setRemind(false);
            bookMarkDB.removeRemindEntry(phraseEntry);
            Toast.makeText(getActivity(),R.string.delete_remind,Toast.LENGTH_LONG).show();
        } else {
            phraseEntry.setRemind(true);
            bookMarkDB.addBookmarkEntry(phraseEntry);
            Toast.makeText(getActivity(),R.string.add_remind_sucessful,Toast.LENGTH_LONG).show();
        }
        updateRemindUI();
    }

    /**
     * Picks the on or off favourite icon from the entry's current remind flag. Called at view
     * creation and after every toggle.
     */
    private void updateRemindUI() {
        if (phraseEntry.isRemind()) {
            imgFav.setImageResource(R.drawable.ic_favorate_on);
        } else {
            imgFav.setImageResource(R.drawable.ic_favorate_off);
        }
    }
}
