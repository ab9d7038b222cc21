/*
 * Assigns TransactionRecordActivity.rlyTransactionList from the required view rly_transaction_list
 * under a source view, which defaults to the window's decor view, and throws if that view is
 * missing or is not a RecyclerView. unbind nulls the field and then calls the base unbind; a
 * second call throws because target is already null.
 */
package com.veldezo.aviation.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity_ViewBinding;

public class TransactionRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TransactionRecordActivity target;

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlyTransactionList = Utils.findRequiredViewAsType(source, R.id.rly_transaction_list, "field 'rlyTransactionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TransactionRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyTransactionList = null;

    super.unbind();
  }
}
