/*
 * Draws dividers over a RecyclerView's attached children using the custom_divider drawable: a
 * short vertical mark at each child's right edge and a full-width horizontal line under each
 * child. The vertical marks are 20 dp tall, start 40 dp below the child's top and take the
 * drawable's intrinsic width. The horizontal lines span the parent between its paddings and take
 * the drawable's intrinsic height. Both passes skip the last attached child.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldezo.aviation.R;
import com.veldezo.aviation.utils.DensityUtils;

/**
 * 自定义分割线
 *
 */

public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    //分割线的Drawable
    private Drawable mDivider;
    /**
     * Kept for converting dp offsets to pixels while drawing.
     */
    private Context mContext;

    public CustomItemDecoration(Context context) {
        mContext = context;
        //获得自定义的分割线Drawable
        mDivider = ContextCompat.getDrawable(context, R.drawable.custom_divider);
    }

    /**
     * 绘制条目上面的内容
     *
     * @param c      画布
     * @param parent 绘制条目内容的RecyclerView
     * @param state  RecyclerView的状态实体
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //绘制垂直分割线
        drawVertical(c, parent);
        //绘制水平分割线
        drawHorizontal(c, parent);
        // Running in onDrawOver paints the dividers on top of the item views rather than beneath
        // them.
        super.onDrawOver(c, parent, state);
    }

    /**
     * 绘制垂直分割线
     *
     * @param c      画布
     * @param parent 绘制条目内容的RecyclerView
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        //获取绘制总数量
        int childCount = parent.getChildCount();
        // childCount - 1 leaves out the last attached child, so with zero or one child nothing is
        // drawn. Only attached views are counted, so this is the last one on screen, not the
        // adapter's last item.
        for (int i = 0; i < childCount - 1; i++) {
            //获取子条目View
            View child = parent.getChildAt(i);
            //先获取child的布局参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            //设置竖线矩形四个顶点的坐标
            int top = child.getTop() + params.topMargin + DensityUtils.dp2px(mContext, 40);
            // At density 2, top is child top + top margin + 80 px and bottom is 40 px below that.
            int bottom = top + DensityUtils.dp2px(mContext, 20);
            int left = child.getRight() - params.rightMargin;
            int right = left + mDivider.getIntrinsicWidth();
            //设置Drawable的边界
            mDivider.setBounds(left, top, right, bottom);
            //正式开始绘制
            mDivider.draw(c);
        }
    }

    /**
     * 绘制水平分割线
     *
     * @param c      画布
     * @param parent 绘制条目内容的RecyclerView
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //确定X向坐标左边
        int left = parent.getPaddingLeft();
        //确定X向坐标右边
        int right = parent.getWidth() - parent.getPaddingRight();
        //获取绘制的子条目数量
        int childCount = parent.getChildCount();
        // Same bound as the vertical pass, so no line is drawn under the last attached child.
        for (int i = 0; i < childCount - 1; i++) {
            //每一次循环都获取一个条目View进行绘制
            View childView = parent.getChildAt(i);
            //获取子条目内容View的属性参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            //确定Y向的坐标上端，加上下边距
            int top = childView.getBottom() + params.bottomMargin;
            //确定Y向的坐标下端，加上分割线高度
            int bottom = top + mDivider.getIntrinsicHeight();
            //设置Drawable的边界
            mDivider.setBounds(left, top, right, bottom);
            //开始绘制
            mDivider.draw(c);
        }
    }
}
