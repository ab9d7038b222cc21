/*
 * Binds TransactionRecordAdapter.TransactionRecordHolder to its single month-label view and
 * releases it. The constructor finds tv_month_record in the row and stores it in the holder.
 * unbind clears the field and the target, and throws if called a second time.
 */
package com.veldezo.aviation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldezo.aviation.R;

public class TransactionRecordAdapter$TransactionRecordHolder_ViewBinding implements Unbinder {
  private TransactionRecordAdapter.TransactionRecordHolder target;

  @UiThread
  public TransactionRecordAdapter$TransactionRecordHolder_ViewBinding(
      TransactionRecordAdapter.TransactionRecordHolder target, View source) {
    this.target = target;

    // Throws if the row has no tv_month_record or that view is not a TextView.
    target.tvMonthRecord = Utils.findRequiredViewAsType(source, R.id.tv_month_record, "field 'tvMonthRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordAdapter.TransactionRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvMonthRecord = null;
  }
}
