/*
 * Feeds LetterTitleDecoration from a list of phone contacts, reading each row's letter straight
 * from the list it was given, so headers follow later changes to that list.
 */
package com.veldezo.aviation.widget.decoration;

import android.content.Context;

import com.veldezo.aviation.model.ContactModel;

import java.util.List;

/**
 * Letter headers over a phone-contact list sorted by index letter.
 */
public class TitleItemDecoration extends LetterTitleDecoration {

    /**
     * Kept by reference, not copied; it must be the same list the adapter shows so positions line
     * up.
     */
    private final List<ContactModel> mData;

    public TitleItemDecoration(Context context, List<ContactModel> data) {
        super(context);
        mData = data;
    }

    @Override
    int size() {
        return mData.size();
    }

    @Override
    String letterAt(int position) {
        return mData.get(position).getLetters();
    }
}
