/*
 * Shows the transaction record list: start opens the screen with no extras, and toStart sets the
 * title and attaches a TransactionRecordAdapter built from the context alone, laid out by a
 * default vertical LinearLayoutManager.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.TransactionRecordAdapter;
import com.veldezo.aviation.base.BaseActivity;

public class TransactionRecordActivity extends BaseActivity {


    @BindView(R.id.rly_transaction_list)
    RecyclerView rlyTransactionList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.transaction_record));

        // No data list is passed to the adapter from this activity; only the context is given.
        TransactionRecordAdapter adapter = new TransactionRecordAdapter(this);
        rlyTransactionList.setLayoutManager(new LinearLayoutManager(this));
        rlyTransactionList.setAdapter(adapter);

    }


    /**
     * Adds no extras, so the screen needs nothing from its caller.
     */
    public static void start (Context context){
        Intent starter = new Intent(context, TransactionRecordActivity.class);
        context.startActivity(starter);
    }
}
