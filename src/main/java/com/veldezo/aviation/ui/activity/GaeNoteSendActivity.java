/*
 * Publish screen for a square post. toStart turns the type extra into two parallel label lists for
 * a two-column picker, or finishes at once when the extra is missing or empty; pickType stores the
 * chosen typeId and channelId; send validates the form, uploads the single picture if one was
 * picked and passes its URL to addNote, which closes the screen on success. onActivityResult is
 * how a picked picture reaches mPics.
 */
package com.veldezo.aviation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SelectImageAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeTypeItemBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.Toasts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a text post on the aviation square: title, content, a two-level type from the "type"
 * extra (ArrayList<GaeTypeModle>) and at most one picture, which is uploaded before the post.
 */
public class GaeNoteSendActivity extends BaseActivity {

    private ArrayList<GaeTypeModle> typeModleList;
    /**
     * levelOne.get(i) and levelTwo.get(i) both describe typeModleList.get(i), so picker indices
     * map straight back to the models.
     */
    private final List<String> levelOne = new ArrayList<>();
    private final List<List<String>> levelTwo = new ArrayList<>();
    /**
     * Both stay null until a type is picked; send checks only channelId, which pickType always
     * sets together with typeId.
     */
    private String typeId;
    private String channelId;

    /**
     * Holds at most one local path: a new pick replaces it, and only element 0 is uploaded.
     */
    private final List<String> mPics = new ArrayList<>();
    private SelectImageAdapter mImageAdapter;
    private GaePresenter mGaePresenter;
    private FilePresenter mFilePresenter;

    private EditText editTitle;
    private EditText editContent;
    private TextView tvType;
    private ProgressBar progressbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_notify;
    }

    @Override
    protected void toStart() {
        typeModleList = getIntent().getParcelableArrayListExtra("type");
        // Without a type nothing can be published.
        if (typeModleList == null || typeModleList.isEmpty()) {
            finish();
            return;
        }
        // A type without children offers itself as its only second level.
        for (GaeTypeModle type : typeModleList) {
            levelOne.add(type.getName());
            List<String> children = new ArrayList<>();
            if (type.getList() != null && !type.getList().isEmpty()) {
                // Children keep their model order, so options2 indexes type.getList() directly in
                // pickType.
                for (GaeTypeItemBean child : type.getList()) children.add(child.getName());
            } else {
                children.add(type.getName());
            }
            levelTwo.add(children);
        }
        setTitle("发布文章");
        mGaePresenter = new GaePresenter(this);
        mFilePresenter = new FilePresenter(this);
        editTitle = findViewById(R.id.edit_title);
        editContent = findViewById(R.id.edit_content);
        editContent.setHint("内容");
        progressbar = findViewById(R.id.progressbar);
        // The layout's file button chooses the type here; the picture comes from the grid's add tile.
        findViewById(R.id.btn_image).setVisibility(View.GONE);
        tvType = findViewById(R.id.btn_file);
        tvType.setText("选择分类");
        tvType.setOnClickListener(v -> pickType());

        mImageAdapter = new SelectImageAdapter(this, mPics);
        mImageAdapter.setOnItemClickListener(new SelectImageAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the tile after the last picture opens the selector: with one picture
                // chosen, position 1 does and position 0 does nothing.
                if (position == mPics.size()) PictureSelectorConfig.initSingleConfig(GaeNoteSendActivity.this);
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view_picture);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mImageAdapter);
        findViewById(R.id.btn_submit).setOnClickListener(v -> send());
    }

    private void pickType() {
        closeKeyboard();
        // options1 picks the type and options2 its child; options3 is not used because only two
        // levels are set.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            GaeTypeModle type = typeModleList.get(options1);
            tvType.setText(levelOne.get(options1) + "-" + levelTwo.get(options1).get(options2));
            typeId = type.getId();
            // For a type with children channelId is the chosen child's id; for one without, the
            // single entry is the type itself, so channelId equals typeId.
            channelId = type.getList() != null && !type.getList().isEmpty()
                    ? type.getList().get(options2).getId() : type.getId();
        }).build();
        picker.setPicker(levelOne, levelTwo);
        picker.show();
    }

    /**
     * Checks title, content and type in that order; only the first one missing is reported.
     */
    private void send() {
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toasts.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toasts.show("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            Toasts.show("请选择文章类型");
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        if (mPics.isEmpty()) {
            addNote(title, content, null);
        } else {
            // The upload comes first so the post can carry the URL; if it fails, the error handler
            // hides the spinner itself, since this chain has no doOnTerminate, and no post is
            // sent.
            addSubscribe(mFilePresenter.upload(new File(mPics.get(0)), null)
                    .subscribe(url -> addNote(title, content, url), throwable -> {
                        progressbar.setVisibility(View.GONE);
                        ExceptionHandler.capture(throwable);
                    }));
        }
    }

    private void addNote(String title, String content, String pic) {
        // The spinner shown in send is hidden here whether publishing succeeds or fails; on
        // failure the screen stays open with the form intact.
        addSubscribe(mGaePresenter.addNote(channelId, content, title, typeId, pic)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(o -> {
                    Toasts.show("发布成功");
                    finish();
                }, ExceptionHandler::capture));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful selector result is used; a cancelled pick leaves any earlier picture
        // in place.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (!media.isEmpty()) {
                LocalMedia picked = media.get(0);
                mPics.clear();
                // The compressed file is preferred when the selector produced one, otherwise the
                // original path.
                mPics.add(picked.isCompressed() ? picked.getCompressPath() : picked.getPath());
                mImageAdapter.notifyDataSetChanged();
            }
        }
    }
}
