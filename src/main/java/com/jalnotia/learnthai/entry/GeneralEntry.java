package com.jalnotia.learnthai.entry;

import com.jalnotia.learnthai.common.Def;

import java.io.Serializable;

/**
 * A category or a phrase, with the user's score, stars and favourite flag.
 */
public class GeneralEntry implements Serializable {
    private int id;
    private String title;
    private String translate;
    private String image;
    private int catId;
    private String mp3;
    private String pinyin;
    private int star;
    private int score;
    private boolean remind;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    /**
     * The score as a percentage of Def.NUMBER_SCORE_MAX.
     */
    public int getPercent() {
        return score * 100 / Def.NUMBER_SCORE_MAX;
    }

    /**
     * Translations are always shown.
     */
    public boolean isShowMean() {
        return true;
    }
}
