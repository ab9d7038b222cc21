/* Stand-in for the sakura bottom menu library's BottomMenuFragment: a dialog at the bottom of the screen listing
 * the menu items and a cancel entry; tapping an item closes it and reports the item to OnItemClickListener. */
package sakura.bottommenulibrary.bottompopfragmentmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment {
    public interface OnItemClickListener {
        void onItemClick(TextView menu_item, int position);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment addMenuItems(MenuItem item) {
        items.add(item);
        return this;
    }

    public BottomMenuFragment setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The library's menu is a DialogFragment added through the activity's fragment manager. This
     * stub opens a plain Dialog on the activity instead, so the menu does not survive the activity
     * being recreated.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i <= items.size(); i++) {
            final int position = i;
            final TextView entry = new TextView(activity);
            entry.setText(i < items.size() ? items.get(i).getText() : "取消");
            entry.setGravity(Gravity.CENTER);
            int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
            entry.setPadding(pad, pad, pad, pad);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (position < items.size() && listener != null) listener.onItemClick(entry, position);
                }
            });
            list.addView(entry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
