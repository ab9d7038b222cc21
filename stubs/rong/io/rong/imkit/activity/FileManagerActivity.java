/* Stand-in for the IM SDK (io.rong.*): picks files from the device storage. Folders open on a tap, files are
 * ticked and unticked; the button returns RESULT_OK with the ticked files as a HashSet<FileInfo> under
 * "sendSelectedFiles". */
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import io.rong.imkit.model.FileInfo;
import io.rong.imkit.utils.FileTypeUtils;

public class FileManagerActivity extends Activity {
    private final HashSet<FileInfo> selected = new HashSet<>();
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Button send;
    private File dir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        send = new Button(this);
        root.addView(send);
        setContentView(root);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        send.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("sendSelectedFiles", selected));
            finish();
        });
        // Opens straight on external storage, whereas the SDK's file manager first offers
        // categories such as documents, video, audio and the SD card.
        show(Environment.getExternalStorageDirectory());
    }

    private void open(File f) {
        if (f.isDirectory()) {
            show(f);
            return;
        }
        FileInfo info = new FileInfo(f);
        if (!selected.remove(info)) selected.add(info);
        show(dir);
    }

    /** Lists the folder: first its parent as "..", then folders and files by name. */
    private void show(File folder) {
        dir = folder;
        entries.clear();
        adapter.clear();
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            adapter.add("..");
        }
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                entries.add(f);
                adapter.add(f.isDirectory() ? f.getName() + "/"
                        : (selected.contains(new FileInfo(f)) ? "✓ " : "") + f.getName() + "  " + FileTypeUtils.formatFileSize(f.length()));
            }
        }
        send.setText("发送(" + selected.size() + ")");
    }
}
