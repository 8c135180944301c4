package com.jalnotia.learnthai.interfaceobject;

public interface OnClickItemCategory {
    void onClickTest(int position);
}
