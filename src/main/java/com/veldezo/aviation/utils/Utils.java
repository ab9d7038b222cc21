/*
 * Device and display helpers plus Chinese-number formatting: manufacturer checks, status bar
 * height and icon tone, phone validation and display. numberToChinese reads the decimal digits
 * left to right against the DIGITS and UNITS tables.
 */
package com.veldezo.aviation.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public class Utils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static boolean isXIAOMI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHUAWEI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name and gives 0 when the resource is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Dark (true) or light status bar icons, where the system supports it. */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        // The light status bar flag exists from API 23 on; on older versions nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The flags are read, one bit is changed and the value is written back, so the other
        // system UI flags already set are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    public static boolean isChinaPhoneLegal(String phone) {
        // Example: "13812345678" passes, while "12812345678" and any 10-digit number fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** Shows a mobile number grouped 3-4-4 in the view. */
    public static void mobileChanged(String mobile, TextView view) {
        view.setText(StringUtils.phoneString(mobile));
    }

    /** 1 to 9999 in Chinese numerals: 1 "一", 10 "十", 21 "二十一", 105 "一百零五". */
    public static String numberToChinese(int number) {
        if (number <= 0 || number > 9999) {
            // Zero, negatives and numbers above 9999 come back as plain digits.
            return String.valueOf(number);
        }
        String digits = String.valueOf(number);
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            // unit is the digit's place: 0 for ones, 1 for tens, 2 for hundreds and 3 for
            // thousands.
            int unit = digits.length() - 1 - i;
            // Zeros are not written at once. A single "零" goes in only when a nonzero digit
            // follows, so 1000 ends as "一千".
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                out.append(DIGITS[0]);
                zero = false;
            }
            // "十二" rather than "一十二" when ten leads.
            if (!(d == 1 && unit == 1 && out.length() == 0)) {
                out.append(DIGITS[d]);
            }
            // Trace for 105: the 1 gives "一百", the 0 only sets the flag, and the 5 adds "零" then
            // "五" with the empty unit, giving "一百零五".
            out.append(UNITS[unit]);
        }
        return out.toString();
    }
}
