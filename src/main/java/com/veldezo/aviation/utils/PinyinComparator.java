/*
 * Orders three model types by their index letters. lettersOf reads each object's letters, and
 * compareLetters, which NoteComparator also uses, puts missing or "#" letters after all others.
 */
package com.veldezo.aviation.utils;

import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.UserRoleModel;

import java.util.Comparator;

/**
 * Orders contacts, friends and group members by their index letter (A to Z, "#" last), so that
 * entries with the same letter sit together under one section header.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return compareLetters(lettersOf(o1), lettersOf(o2));
    }

    /**
     * Package-private so NoteComparator can reuse the same rule.
     */
    static int compareLetters(String l1, String l2) {
        // null, empty and "#" count alike as other.
        boolean other1 = l1 == null || l1.isEmpty() || "#".equals(l1);
        boolean other2 = l2 == null || l2.isEmpty() || "#".equals(l2);
        if (other1 || other2) {
            // Two "other" entries compare equal, so a stable sort keeps their original order.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Plain String order: characters compare by code value, so uppercase letters sort before
        // lowercase.
        return l1.compareTo(l2);
    }

    /**
     * An object of any other type gives null and therefore sorts with the "#" entries.
     */
    private static String lettersOf(Object o) {
        if (o instanceof UserRoleModel) {
            return ((UserRoleModel) o).getLetters();
        }
        if (o instanceof GroupMemberInfoModel) {
            return ((GroupMemberInfoModel) o).getLetters();
        }
        if (o instanceof ContactModel) {
            return ((ContactModel) o).getLetters();
        }
        return null;
    }
}
