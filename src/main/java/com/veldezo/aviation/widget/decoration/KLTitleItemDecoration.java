/*
 * Feeds LetterTitleDecoration from a list of user roles, reading each row's letter straight from
 * the list it was given, so headers follow later changes to that list.
 */
package com.veldezo.aviation.widget.decoration;

import android.content.Context;

import com.veldezo.aviation.model.UserRoleModel;

import java.util.List;

/**
 * Letter headers over a friend list sorted by index letter.
 */
public class KLTitleItemDecoration extends LetterTitleDecoration {

    /**
     * Kept by reference, not copied; it must be the same list the adapter shows so positions line
     * up.
     */
    private final List<UserRoleModel> mData;

    public KLTitleItemDecoration(Context context, List<UserRoleModel> data) {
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
