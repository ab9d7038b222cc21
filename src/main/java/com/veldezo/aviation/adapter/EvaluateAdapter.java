/*
 * Adapts a list of strings to a tag view, inflating one text view per entry. The adapter keeps its
 * own copy, so later changes to the caller's list show only after setItems, which refills the copy
 * and notifies the view.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldezo.aviation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags (hobbies, evaluations) shown in a FlowTagView, one text tag per string.
 */
public class EvaluateAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Private copy that is never shared with callers; getCount and getView read only this list.
     */
    private final List<String> mItems = new ArrayList<>();

    /**
     * items may be null, which starts with no tags.
     */
    public EvaluateAdapter(Context context, List<String> items) {
        mContext = context;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Replaces the tags with a copy of items and redraws the tag view.
     */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and only its text is rebound.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_person_hobby, parent, false);
        ((TextView) view.findViewById(R.id.view_text)).setText(mItems.get(position));
        return view;
    }
}
