/* Stand-in for the cn.addapp pickers SinglePicker: a bottom dialog with a title bar (cancel, title, submit) over
 * one wheel of items; submit reports the selected index and item to the OnItemPickListener. */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private OnItemPickListener<T> listener;
    private boolean canLoop = true;
    private boolean wheelModeEnable = true;
    private int topBackgroundColor = 0xFFFFFFFF;
    private int topHeight = 40;
    private int topLineColor = 0xFFDDDDDD;
    private int topLineHeight = 1;
    private CharSequence titleText = "";
    private int titleTextColor = 0xFF000000;
    private int titleTextSize = 14;
    private int cancelTextColor = 0xFF000000;
    private int cancelTextSize = 14;
    private int submitTextColor = 0xFF000000;
    private int submitTextSize = 14;
    private int selectedTextColor = 0xFF000000;
    private int unSelectedTextColor = 0xFF999999;
    private int backgroundColor = 0xFFFFFFFF;
    private int selectedIndex;
    private int itemWidth;
    private LineConfig lineConfig = new LineConfig();

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = Arrays.asList(items);
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        TextView title = text(titleText, titleTextColor, titleTextSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", submitTextColor, submitTextSize);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(topHeight)));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(topLineHeight)));

        // This stub shows the platform NumberPicker instead of the library's own wheel view, so
        // the divider line settings, item colours and wheel mode that the library's wheel would
        // apply are only stored here.
        final NumberPicker wheel = new NumberPicker(activity);
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        wheel.setWrapSelectorWheel(canLoop);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams wheelLp = new LinearLayout.LayoutParams(
                itemWidth > 0 ? dp(itemWidth) : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wheelLp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(wheel, wheelLp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedIndex = wheel.getValue();
                if (listener != null && selectedIndex < items.size()) {
                    listener.onItemPicked(selectedIndex, items.get(selectedIndex));
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView text(CharSequence s, int color, int sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public boolean getCanLoop() { return canLoop; }

    public void setCanLoop(boolean canLoop) { this.canLoop = canLoop; }

    /** Kept for the caller; this stand-in always shows a flat wheel. */
    public boolean getWheelModeEnable() { return wheelModeEnable; }

    public void setWheelModeEnable(boolean wheelModeEnable) { this.wheelModeEnable = wheelModeEnable; }

    public int getTopBackgroundColor() { return topBackgroundColor; }

    public void setTopBackgroundColor(int color) { topBackgroundColor = color; }

    public int getTopHeight() { return topHeight; }

    public void setTopHeight(int heightDp) { topHeight = heightDp; }

    public void setTopLineColor(int color) { topLineColor = color; }

    public void setTopLineHeight(int heightDp) { topLineHeight = heightDp; }

    public CharSequence getTitleText() { return titleText; }

    public void setTitleText(CharSequence titleText) { this.titleText = titleText; }

    public int getTitleTextColor() { return titleTextColor; }

    public void setTitleTextColor(int color) { titleTextColor = color; }

    public int getTitleTextSize() { return titleTextSize; }

    public void setTitleTextSize(int sizeSp) { titleTextSize = sizeSp; }

    public int getCancelTextColor() { return cancelTextColor; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public int getCancelTextSize() { return cancelTextSize; }

    public void setCancelTextSize(int sizeSp) { cancelTextSize = sizeSp; }

    public int getSubmitTextColor() { return submitTextColor; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public int getSubmitTextSize() { return submitTextSize; }

    public void setSubmitTextSize(int sizeSp) { submitTextSize = sizeSp; }

    /** Kept for the caller; NumberPicker's item colours are the platform's. */
    public int getSelectedTextColor() { return selectedTextColor; }

    public void setSelectedTextColor(int color) { selectedTextColor = color; }

    public int getUnSelectedTextColor() { return unSelectedTextColor; }

    public void setUnSelectedTextColor(int color) { unSelectedTextColor = color; }

    /** Kept for the caller; NumberPicker draws the platform divider. */
    public void setLineConfig(LineConfig lineConfig) { this.lineConfig = lineConfig; }

    public void setItemWidth(int widthDp) { itemWidth = widthDp; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public int getSelectedIndex() { return selectedIndex; }

    public void setSelectedIndex(int index) { selectedIndex = index; }
}
