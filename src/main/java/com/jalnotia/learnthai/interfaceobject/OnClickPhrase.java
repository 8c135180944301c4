package com.jalnotia.learnthai.interfaceobject;

public interface OnClickPhrase {
    void playSoundSd(int position);
}
