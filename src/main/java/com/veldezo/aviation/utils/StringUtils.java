/*
 * Small text helpers for display and storage: time formatting, number and size abbreviation, tree
 * levels from experience points, age and birthday parsing, phone grouping, validation, SHA-1
 * hashing, asset reading and the clipboard. The methods are independent of each other.
 * getAgeByBirth relies on the private parseDate, and the two tree-rank methods share treeLevel, so
 * their tiers always agree.
 */
package com.veldezo.aviation.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** A millisecond time in the given pattern, e.g. "yyyy-MM-dd". */
    public static String formatTime(long time, String pattern) {
        // A new formatter is built on each call, because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** True when the text is a whole number (such as a millisecond time). */
    public static boolean isLong(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            // Also false for text with spaces or outside the long range, since parseLong rejects
            // both.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Name under which an upload is stored: the kind of file, the owner's id and the time. */
    public static String getFileName(int type, String id) {
        // Example: type 2 and id "abc" give "2_abc_" followed by the current millisecond time.
        return type + "_" + id + "_" + System.currentTimeMillis();
    }

    /** A count for display: up to 9999 as is, above that in units of 10,000 ("1.2w"). */
    public static String getMySize(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Example: 12345 / 10000 = 1.2345, printed with one decimal as "1.2w"; Locale.US keeps the
        // decimal point a dot. Counts below 10000, negatives included, come back as plain digits.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** A file size for display, e.g. "512B", "1.5KB", "2.3MB". */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Example: 1536 / 1024 = 1.5 gives "1.5KB"; each later tier divides by 1024 once more.
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }

    /** The tree's level for its experience: tiers end at 1000, 4000 and 10000. */
    public static String getTreeRank(int xpValue) {
        return "LV" + treeLevel(xpValue);
    }

    /** The level the tree grows into next (the top level stays the top level). */
    public static String getTreeRank2(int xpValue) {
        // Example: 5000 is LV3 now and LV4 next; at 12000 both methods give LV4.
        return "LV" + Math.min(treeLevel(xpValue) + 1, 4);
    }

    private static int treeLevel(int xpValue) {
        // Bounds are exclusive: 999 is level 1 and 1000 is level 2.
        if (xpValue < 1000) {
            return 1;
        }
        if (xpValue < 4000) {
            return 2;
        }
        if (xpValue < 10000) {
            return 3;
        }
        return 4;
    }

    /** Whole years since a "yyyy-MM-dd" birthday, as text; "0" when it is missing or unreadable. */
    public static String getAgeByBirth(String birthday) {
        Date birth = parseDate(birthday);
        if (birth == null) {
            return "0";
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // When today's day of the year comes before the birth's, this year's birthday is still
        // ahead, so one year is taken off.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return String.valueOf(Math.max(age, 0));
    }

    /** The date part ("yyyy-MM-dd") of a birthday that may also carry a time. */
    public static String getBirthday(String birthday) {
        if (birthday == null) {
            return "";
        }
        // A value shaped like "yyyy-MM-dd HH:mm:ss" keeps its first 10 characters; shorter text is
        // returned whole.
        return birthday.length() > 10 ? birthday.substring(0, 10) : birthday;
    }

    /** An 11-digit mobile number grouped 3-4-4 for reading ("138 1234 5678"). */
    public static String phoneString(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            // Any length but 11 is returned unchanged; only null becomes empty.
            return mobile == null ? "" : mobile;
        }
        // Example: "13812345678" is cut at 3 and 7 into "138 1234 5678".
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** Only letters and digits, with at least one of each. */
    public static boolean isLetterDigit(String text) {
        // The two lookaheads demand at least one digit and one letter anywhere, and the body
        // allows only those characters: "abc1" passes, while "abc" and "abc_1" fail.
        return text != null && text.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$");
    }

    /** SHA-1 of the text as lower-case hex. */
    public static String shaEncrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two hex digits, so -1 becomes
                // "ff"; the 20 digest bytes give 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** The whole text of an asset file; empty when it cannot be read. */
    public static String readFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays whole. The stream is closed by try-with-resources.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, a missing file included, gives an empty string.
            return "";
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Null text is stored as an empty clip; "text" is only the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    private static Date parseDate(String date) {
        if (date == null || date.length() < 10) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            format.setLenient(false);
            // Only the first 10 characters are parsed, so a trailing time part is ignored.
            return format.parse(date.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }
}
