/*
 * Shows chat expression images in a four-column grid and lets the user add more through a
 * multi-picture picker, capped at nine images in total. toStart() builds the grid around mPicList.
 * A tap on the last grid position either opens the picker for the remaining slots or goes to image
 * viewing. Picked results come back through onActivityResult into refreshAdapter, which appends
 * compressed paths to the list handed to the adapter. The toolbar button toggles an edit flag and
 * pushes it to the adapter.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.ExpressionManagementAadpter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.utils.PictureSelectorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @ des 聊天表情包管理
 */
public class ExpressionManagementActivity extends BaseActivity{
    @BindView(R.id.rly_expression)
    RecyclerView rlyExpression;
    /**
     * Tracks whether the grid is in edit mode; it starts false and only onClick() changes it.
     */
    private boolean isEdit;


    @BindView(R.id.tv_tool_bar_right)
    TextView tvToolBarRight;

    private ExpressionManagementAadpter expressionManagementAadpter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expression_management;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.expression_management));

        initGridView();
        setToolBarRight(getString(R.string.edit));
    }

    private void initGridView() {
        // The adapter is handed mPicList, the same list refreshAdapter appends to. mPicList is set
        // by its field initializer, so it already exists here even though it is declared further
        // down.
        expressionManagementAadpter = new ExpressionManagementAadpter(this,mPicList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        rlyExpression.setLayoutManager(gridLayoutManager);
        rlyExpression.setAdapter(expressionManagementAadpter);

        expressionManagementAadpter.setOnItemClickListener(position -> {
            // The last position is treated as the add cell. With 9 images the limit is reached, so
            // the tap is handled like a normal image. Otherwise the picker opens for the free
            // slots; for example, 3 images leave 9 - 3 = 6 selectable.
            if (position == expressionManagementAadpter.getItemCount()-1){
                //加号
                if (mPicList.size() == 9){
                    //查看大图
                    viewPluImg(position);
                }else {
                    //添加
                    selectPic(9-mPicList.size());
                }
            }else {
                viewPluImg(position);
            }
        });
    }
    /**
     * maxSelectNum caps how many images one picker session may return.
     */
    private void selectPic(int maxSelectNum) {
        PictureSelectorConfig.initMultiConfig(ExpressionManagementActivity.this, maxSelectNum);
    }

    private void viewPluImg(int position) {
    }

    @OnClick(R.id.tv_tool_bar_right)
    void onClick(){
        // While not editing the button reads edit; a tap enters edit mode and shows carry_out, and
        // the next tap reverses both.
        if (isEdit){
            isEdit = false;
            tvToolBarRight.setText(getString(R.string.edit));
        }else {
            isEdit = true;
            tvToolBarRight.setText(getString(R.string.carry_out));
        }
        // The adapter is told after every toggle so its items can reflect the new mode.
        expressionManagementAadpter.setEditState(isEdit);
    }

    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Only items the picker marked as compressed are added, by their compressed path; the others
     * in picList are skipped silently. The adapter is refreshed after each added path, and an
     * empty or fully uncompressed list changes nothing.
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            //被压缩后的图片路径
            if (localMedia.isCompressed()){
                String compressPath = localMedia.getCompressPath();
                Log.i("path==>>>",compressPath);
                mPicList.add(compressPath);
                expressionManagementAadpter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only PictureConfig.CHOOSE_REQUEST is handled; other
        // request codes fall through to default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择照片
                case PictureConfig.CHOOSE_REQUEST:
                    //结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(list);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Starts this screen with no extras, so a new instance begins with an empty mPicList.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ExpressionManagementActivity.class);
        context.startActivity(starter);
    }
}
