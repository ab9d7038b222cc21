/*
 * Shows the signed-in user's QR code and nickname. When the content is set, a QRCodeModel is built
 * from the literal "1" and the user role id. It is serialized to JSON with Gson and rendered as a
 * 480 by 480 bitmap into the image view.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.QRCodeModel;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.QRCodeUtils;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class QRCodeActivity extends BaseActivity {
    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @Inject
    UserStore mUserStore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android calls onContentChanged whenever the content view is set, so injection runs
        // before super.onCreate to have mUserStore ready for that callback.
        component().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        // This runs again on every later content change, which rebuilds the code and resets the
        // texts each time.
        super.onContentChanged();
        setTitle(R.string.qr_code);
        QRCodeModel model = new QRCodeModel("1",mUserStore.getUserRole().getId());
        // The whole JSON text is what gets encoded, so any field added to QRCodeModel changes the
        // scanned content.
        Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(new Gson().toJson(model), 480, 480);
        img_qr_code.setImageBitmap(bitmap);
        tv_name.setText(mUserStore.getUserRole().getUserNickname());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, QRCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

}
