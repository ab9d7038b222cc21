/* Stand-in for the IM SDK (io.rong.*): the screen of io.rong.imkit.intent.action.openfile, for the FileMessage given
 * under "FileMessage". It shows the file's type icon, name and size. A file that is on the device (its local path,
 * or an earlier download in the Download folder) opens in the app for its type; otherwise the button downloads its
 * URL into the Download folder on a worker thread, showing the progress, and then offers to open it. */
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.message.FileMessage;

public class FilePreviewActivity extends Activity {
    private FileMessage file;
    private TextView progress;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = getIntent().getParcelableExtra("FileMessage");
        if (file == null) {
            finish();
            return;
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("文件预览");
        title.setTextSize(18);
        root.addView(title);
        ImageView icon = new ImageView(this);
        icon.setImageResource(FileTypeUtils.fileTypeImageId(file.getName()));
        root.addView(icon, new LinearLayout.LayoutParams(4 * pad, 4 * pad));
        TextView name = new TextView(this);
        name.setText(file.getName() + "\n" + FileTypeUtils.formatFileSize(file.getSize()));
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        progress = new TextView(this);
        root.addView(progress);
        button = new Button(this);
        root.addView(button);
        setContentView(root);
        button.setOnClickListener(v -> {
            if (local() != null) open(local());
            else download();
        });
        button.setText(local() != null ? "打开文件" : "开始下载");
    }

    private File saved() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getName());
    }

    /** The file on the device: its own local copy, else an earlier download; null when there is none. */
    private File local() {
        File own = file.getLocalPath() == null || file.getLocalPath().getPath() == null ? null : new File(file.getLocalPath().getPath());
        return own != null && own.isFile() ? own : saved().isFile() ? saved() : null;
    }

    private void open(File f) {
        Intent i = FileTypeUtils.getOpenFileIntent(file.getName(), f.getAbsolutePath());
        try {
            if (i == null) throw new ActivityNotFoundException();
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开此文件", Toast.LENGTH_SHORT).show();
        }
    }

    private void download() {
        // This stub downloads with a plain URLConnection into the public Download folder, while
        // the SDK's preview screen downloads the media message through the SDK's own download
        // call.
        if (file.getMediaUrl() == null) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        button.setEnabled(false);
        String url = file.getMediaUrl().toString();
        File target = saved(), part = new File(target.getPath() + ".part");
        new Thread(() -> {
            boolean ok;
            try {
                URLConnection c = new URL(url).openConnection();
                long total = c.getContentLengthLong() > 0 ? c.getContentLengthLong() : file.getSize();
                target.getParentFile().mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        runOnUiThread(() -> progress.setText("下载中 " + percent + "%"));
                    }
                }
                ok = part.renameTo(target);
            } catch (IOException e) {
                ok = false;
            }
            boolean finished = ok;
            runOnUiThread(() -> {
                button.setEnabled(true);
                progress.setText(finished ? "下载完成" : "下载失败");
                button.setText(finished ? "打开文件" : "重新下载");
            });
        }).start();
    }
}
