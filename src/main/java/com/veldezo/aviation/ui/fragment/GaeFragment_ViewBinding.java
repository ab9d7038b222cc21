package com.veldezo.aviation.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseFragment_ViewBinding;
import com.veldezo.aviation.widget.GaeViewPager;

public class GaeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GaeFragment target;

  @UiThread
  public GaeFragment_ViewBinding(GaeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.tbMonetary = Utils.findRequiredViewAsType(source, R.id.tb_monetary, "field 'tbMonetary'", SlidingTabLayout.class);
    target.flChild = Utils.findRequiredViewAsType(source, R.id.fl_child, "field 'flChild'", GaeViewPager.class);
    target.ivCreate = Utils.findRequiredViewAsType(source, R.id.iv_create, "field 'ivCreate'", ImageView.class);
    target.ivTxt = Utils.findRequiredViewAsType(source, R.id.iv_type_txt, "field 'ivTxt'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_type_video, "field 'ivVideo'", ImageView.class);
    target.ivGaeMsg = Utils.findRequiredViewAsType(source, R.id.iv_gae_msg, "field 'ivGaeMsg'", ImageView.class);
    target.tvGaeNum = Utils.findRequiredViewAsType(source, R.id.tv_gae_num, "field 'tvGaeNum'", TextView.class);
    target.llAuthorize = Utils.findRequiredViewAsType(source, R.id.ll_authorize, "field 'llAuthorize'", RelativeLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.btnLongin = Utils.findRequiredViewAsType(source, R.id.btn_longin, "field 'btnLongin'", Button.class);
    target.ivAuthLogin = Utils.findRequiredViewAsType(source, R.id.iv_auth_login, "field 'ivAuthLogin'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edt_pass, "field 'edtPass'", EditText.class);
  }

  @Override
  public void unbind() {
    GaeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.ivInfo = null;
    target.tbMonetary = null;
    target.flChild = null;
    target.ivCreate = null;
    target.ivTxt = null;
    target.ivVideo = null;
    target.ivGaeMsg = null;
    target.tvGaeNum = null;
    target.llAuthorize = null;
    target.tvCompanyName = null;
    target.btnLongin = null;
    target.ivAuthLogin = null;
    target.ivState = null;
    target.tvAuthName = null;
    target.edtName = null;
    target.edtPass = null;

    super.unbind();
  }
}
