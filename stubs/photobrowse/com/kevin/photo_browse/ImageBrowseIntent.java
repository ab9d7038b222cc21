/* Stand-in for the photo_browse library's ImageBrowseIntent (com.kevin.photo_browse): shows a list of image URLs
 * full screen, one per swipeable page, starting at the given position, with an "n/total" counter; a tap closes it. */
package com.kevin.photo_browse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ImageBrowseIntent {
    private ImageBrowseIntent() {
    }

    public static void showUrlImageBrowse(Context context, ArrayList<String> urls, int position) {
        final List<String> images = urls == null ? new ArrayList<String>() : urls;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        final TextView counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(container.getContext()).load(images.get(index)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                counter.setText((index + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(position, images.size() - 1));
        pager.setCurrentItem(start);
        counter.setText(images.isEmpty() ? "" : (start + 1) + "/" + images.size());
        root.addView(pager);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(counter, lp);
        dialog.setContentView(root);
        dialog.show();
    }
}
