/*
 * Lets the user pick one of six chat bubble colours and sends the choice back through an event.
 * The starting colour comes from the intent and defaults to "red". Each bubble click calls
 * selectedColor, which stores the name and highlights the matching image with padding. The
 * toolbar's OK button posts the stored name and closes the screen.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.utils.Event;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * @Description: 设置消息气泡颜色
 */
public class SetBubbleColorActivity extends BaseActivity {

    /**
     * Order matters because selectedColor works by list index: bubbles 1 to 6 must stay black,
     * green, blue, yellow, red and white, as onClick maps them.
     */
    @BindViews({R.id.img_bubble_1, R.id.img_bubble_2, R.id.img_bubble_3, R.id.img_bubble_4, R.id.img_bubble_5,R.id.img_bubble_6})
    List<ImageView> imageViews;
    private String colorName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_bubble_color;
    }

    @Override
    protected void toStart() {
        setTitle(R.string.set_bubble_color);
        setToolBarRight(getString(R.string.ok));
        // A missing or empty extra falls back to red, so selectedColor never receives null from
        // here.
        colorName = getIntent().getStringExtra("colorName");
        if (TextUtils.isEmpty(colorName)) {
            colorName = "red";
        }
        selectedColor(colorName);
    }

    @OnClick({R.id.img_bubble_1,R.id.img_bubble_2,R.id.img_bubble_3,R.id.img_bubble_4,R.id.img_bubble_5,R.id.img_bubble_6,R.id.tv_toolbar_right})
    void onClick(View view){

        switch (view.getId()) {
            case R.id.img_bubble_1:
                selectedColor("black");
                break;
            case R.id.img_bubble_2:
                selectedColor("green");
                break;
            case R.id.img_bubble_3:
                selectedColor("blue");
                break;
            case R.id.img_bubble_4:
                selectedColor("yellow");
                break;
            case R.id.img_bubble_5:
                selectedColor("red");
                break;
            case R.id.img_bubble_6:
                selectedColor("white");
                break;
            case R.id.tv_toolbar_right:
                // Posts event 1014 with the last colour clicked, or with the starting colour if
                // none was clicked.
                EventBus.getDefault().post(new Event<>(1014,colorName));
                finish();
                break;
        }
    }

    private void selectedColor(String colorName) {
        this.colorName = colorName;



        // Maps the name to its list index; an unrecognised name leaves -1.
        int type = -1;
        switch (colorName) {
            case "black": {
                type = 0;
                break;
            }
            case "green": {
                type = 1;
                break;
            }
            case "blue": {
                type = 2;
                break;
            }
            case "yellow": {
                type = 3;
                break;
            }
            case "red": {
                type = 4;
                break;
            }
            case "white": {
                type = 5;
                break;
            }
        }

        // Only -1 changes here, becoming 0, so an unknown name highlights the first bubble while
        // colorName still holds that name.
        switch (type) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case -1:
                type = 0;
                break;
        }
        // Padding is in pixels: the chosen image gets 8 on every side and the rest get 0. For
        // example, "blue" gives index 2, so only the third image is padded.
        for (int i = 0; i < 6; i++) {
            if (i == type) {
                imageViews.get(i).setPadding(8, 8, 8, 8);
            } else {
                imageViews.get(i).setPadding(0, 0, 0, 0);
            }
        }

    }


    public static void start(Context context, String colorName) {
        Intent starter = new Intent(context, SetBubbleColorActivity.class);
        starter.putExtra("colorName", colorName);
        context.startActivity(starter);
    }
}
