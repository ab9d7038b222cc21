/*
 * Sorts notes by index letter, using the shared letter rule and flipping the order when mSort is
 * odd.
 */
package com.veldezo.aviation.utils;

import com.veldezo.aviation.model.NoteModel;

import java.util.Comparator;

/**
 * Orders notes by index letter, "#" last. The sort value is the number of times the user tapped
 * sort: even counts give A to Z, odd counts Z to A.
 */
public class NoteComparator implements Comparator<NoteModel> {

    private final int mSort;

    /**
     * sort counts the user's taps; only its parity matters.
     */
    public NoteComparator(int sort) {
        mSort = sort;
    }

    @Override
    public int compare(NoteModel o1, NoteModel o2) {
        int result = PinyinComparator.compareLetters(o1.getLetters(), o2.getLetters());
        // Negating the result also flips the "#" rule, so on odd counts the "#" notes come first.
        // Negative counts work too, because -3 % 2 is -1, which is not 0.
        return mSort % 2 == 0 ? result : -result;
    }
}
