/*
 * Lets the user tick files across any folders under external storage and return them to the
 * caller. show() fills mEntries for one folder and refreshes the adapter, bind() wires each row, a
 * tap on a folder calls show() again, and back calls show() on the parent until it reaches mRoot.
 * mSelected is never cleared when folders change, so ticks made in several folders are all
 * returned together when confirm is pressed.
 */
package com.veldezo.aviation.rongcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.widget.SwipeItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.rong.imkit.model.FileInfo;
import io.rong.imkit.utils.FileTypeUtils;

/**
 * Picks files from the device storage: folders open on a tap (back goes up again), files are
 * ticked and unticked. The toolbar's confirm returns RESULT_OK with the ticked files as a
 * HashSet<FileInfo> under "selectedFiles".
 */
public class CustomFileListActivity extends BaseActivity {

    /**
     * Ticked files from every folder visited; a row's check box is set from whether an equal
     * FileInfo is in here.
     */
    private final HashSet<FileInfo> mSelected = new HashSet<>();
    /**
     * The adapter's backing list; show() replaces its contents in place and then notifies.
     */
    private final List<File> mEntries = new ArrayList<>();
    /**
     * The top folder: back leaves the screen instead of going higher than this.
     */
    private final File mRoot = Environment.getExternalStorageDirectory();
    /**
     * The folder now listed; null only before the first show().
     */
    private File mDir;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomFileListActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void toStart() {
        setTitle("选择文件");
        // Pull-to-refresh is switched off because the listing is read straight from storage.
        findViewById(R.id.layout_swipe_refresh).setEnabled(false);
        mTvToolbarRight.setOnClickListener(v -> {
            // Returns the set even when it is empty, so the caller gets RESULT_OK with no files.
            setResult(RESULT_OK, new Intent().putExtra("selectedFiles", mSelected));
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_file, parent, false);
                ((SwipeItemLayout) view.findViewById(R.id.rl_swipe_Item)).isOff(true);
                view.findViewById(R.id.img_delete_option).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Rows are recycled, so bind() sets every view and listener again for the file at
                // this position.
                bind(holder, mEntries.get(position));
            }

            @Override
            public int getItemCount() {
                return mEntries.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        show(mRoot);
    }

    private void bind(RecyclerView.ViewHolder holder, File file) {
        View v = holder.itemView;
        CheckBox checkBox = v.findViewById(R.id.check_box);
        ImageView icon = v.findViewById(R.id.iv_avatar);
        ((TextView) v.findViewById(R.id.tv_title)).setText(file.getName());
        ((TextView) v.findViewById(R.id.tv_time)).setText(StringUtils.formatTime(file.lastModified(), "yyyy-MM-dd HH:mm"));
        // Folders show no check box and cannot be ticked; files show their type icon and size.
        if (file.isDirectory()) {
            icon.setImageResource(android.R.drawable.ic_menu_more);
            ((TextView) v.findViewById(R.id.tv_data)).setText("文件夹");
            checkBox.setVisibility(View.GONE);
        } else {
            icon.setImageResource(FileTypeUtils.fileTypeImageId(file.getName()));
            ((TextView) v.findViewById(R.id.tv_data)).setText("大小：" + StringUtils.getFileSize(file.length()));
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(mSelected.contains(new FileInfo(file)));
        }
        // Taps go to the row's listener only, so the box and the set change together in one place.
        checkBox.setClickable(false);
        v.findViewById(R.id.main).setOnClickListener(view -> {
            if (file.isDirectory()) {
                show(file);
                return;
            }
            FileInfo info = new FileInfo(file);
            // Toggles: remove() returns false when the file was not ticked, and only then is it
            // added.
            if (!mSelected.remove(info)) mSelected.add(info);
            checkBox.setChecked(mSelected.contains(info));
            updateConfirm();
        });
    }

    /** Lists a folder: folders first, then files, each by name. */
    private void show(File dir) {
        mDir = dir;
        mEntries.clear();
        // listFiles() returns null for a folder that cannot be read, which leaves an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders sort before files, then names compare ignoring case: [b.txt, Docs/, a.png]
            // becomes [Docs/, a.png, b.txt].
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            mEntries.addAll(Arrays.asList(files));
        }
        mAdapter.notifyDataSetChanged();
        // The confirm label keeps the running count, which includes ticks made in other folders.
        updateConfirm();
    }

    private void updateConfirm() {
        setToolBarRight("确定(" + mSelected.size() + ")");
    }

    @Override
    public void onBackPressed() {
        // Back goes up one folder until the storage root.
        if (mDir != null && !mDir.equals(mRoot) && mDir.getParentFile() != null) {
            show(mDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
