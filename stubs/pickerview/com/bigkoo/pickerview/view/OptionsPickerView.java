/* Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a dialog with a first-level
 * wheel and a second-level wheel that follows it; confirming reports the chosen indexes to the listener. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2 = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2 == null ? Collections.<List<T>>emptyList() : options2;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        final NumberPicker wheel1 = new NumberPicker(context);
        final NumberPicker wheel2 = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(wheel1, lp);
        layout.addView(wheel2, new LinearLayout.LayoutParams(lp));
        fill(wheel1, options1);
        fill(wheel2, second(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, second(newVal));
            }
        });
        // Shows a plain AlertDialog holding two NumberPicker wheels, unlike the library, which
        // draws its own wheel views in a panel at the bottom of the screen.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (options1.isEmpty() || listener == null) return;
                        // The third index is always 0 here, since only two levels exist; the
                        // library also offers a third wheel.
                        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, wheel1);
                    }
                })
                .show();
    }

    private List<T> second(int index) {
        return index < options2.size() && options2.get(index) != null ? options2.get(index) : Collections.<T>emptyList();
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
