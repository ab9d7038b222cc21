/*
 * A text view that shows one of two text colors and one of two backgrounds, chosen by a single
 * flag. The two-argument constructor reads both colors and both drawables from styled attributes,
 * falling back to the white and gray color resources. The other constructors leave the colors at 0
 * and the drawables null. setCheckable stores the flag and calls refreshDrawableState, which
 * reaches drawableStateChanged and then initUi, where the matching pair is applied.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.veldezo.aviation.R;

public class ChangeColorTxt extends AppCompatTextView {
    private int CHECKABLE_TRUE_TXT = getResources().getColor(R.color.white);
    private int CHECKABLE_TRUE_DEFAULT = getResources().getColor(R.color.gray);
    private boolean checkable;
    private int unCheckedColor;
    private int checkedColor;
    private Drawable checkedBg;
    private Drawable unCheckedBg;

    public ChangeColorTxt(Context context) {
        super(context);
    }

    public ChangeColorTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index within the styleable: 0 is the checked background, 1
        // the checked text color, 2 the unchecked text color and 3 the unchecked background.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.changeColorTxt);
        unCheckedColor = attributes.getColor(2, CHECKABLE_TRUE_DEFAULT);
        checkedColor = attributes.getColor(1, CHECKABLE_TRUE_TXT);
        checkedBg = attributes.getDrawable(0);
        unCheckedBg = attributes.getDrawable(3);
    }

    public ChangeColorTxt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only swaps the stored drawable; it shows once the next drawable state change runs initUi.
     */
    public void setUnCheckedBg(@DrawableRes int id) {
        unCheckedBg = ContextCompat.getDrawable(getContext(), id);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        initUi();
    }

    private void initUi() {
        if (checkable) {
            setTextColor(checkedColor);
            setBackgroundDrawable(checkedBg);
        } else {
            setTextColor(unCheckedColor);
            setBackgroundDrawable(unCheckedBg);
        }
    }
}
