/* Stand-in for PictureSelector's picker screen (com.luck.picture.lib), started by PictureSelectionModel.forResult.
 * It lists the device's media of the asked kind from the shared storage folders (DCIM, Pictures, Movies, Music,
 * Download), newest first, in imageSpanCount columns (pictures with their thumbnail, video and audio with their
 * length). A tap ticks or unticks one, up to maxSelectNum (in single mode it replaces the tick); the button, once
 * minSelectNum are ticked, returns RESULT_OK with an ArrayList<LocalMedia> under PictureSelector.EXTRA_RESULT_MEDIA:
 * the path, the length (ms) and, for pictures where compression was asked, the compressed path (the picture itself
 * when it is within minimumCompressSize KB and not cropped, else a JPEG copy in the cache). Back cancels. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PictureSelectorActivity extends Activity {
    static final String MIME_TYPE = "mimeType", MAX = "maxSelectNum", MIN = "minSelectNum", SPAN = "imageSpanCount",
            SINGLE = "single", CROP = "enableCrop", COMPRESS = "compress", THUMB = "thumbSize", GIF = "isGif",
            MIN_COMPRESS_KB = "minimumCompressSize";
    private static final String[] FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOWNLOADS};
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "amr", "flac");
    private static final int MAX_SIDE = 1280;

    private final List<File> media = new ArrayList<>();
    private final List<File> ticked = new ArrayList<>();
    private final Map<File, Drawable> thumbs = new HashMap<>();
    private final Map<File, Long> durations = new HashMap<>();
    private boolean pictures;
    private boolean single;
    private int max;
    private int min;
    private ArrayAdapter<File> adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        int type = options.getIntExtra(MIME_TYPE, PictureMimeType.ofImage());
        pictures = type == PictureMimeType.ofImage();
        single = options.getBooleanExtra(SINGLE, false);
        max = single ? 1 : Math.max(1, options.getIntExtra(MAX, 9));
        min = options.getIntExtra(MIN, 0);
        String kind = pictures ? "图片" : type == PictureMimeType.ofVideo() ? "视频" : "音频";
        List<String> endings = new ArrayList<>(pictures ? PICTURES : type == PictureMimeType.ofVideo() ? VIDEOS : AUDIO);
        if (pictures && options.getBooleanExtra(GIF, false)) endings.add("gif");
        // Walks these shared folders on disk, unlike the library, which queries MediaStore, so
        // media stored elsewhere never shows up here.
        for (String folder : FOLDERS) collect(Environment.getExternalStoragePublicDirectory(folder), endings);
        media.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择" + kind);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(12), 0, dp(12));
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(Math.max(1, options.getIntExtra(SPAN, 4)));
        grid.setVerticalSpacing(dp(2));
        grid.setHorizontalSpacing(dp(2));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView empty = new TextView(this);
        empty.setText("没有" + kind);
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        grid.setEmptyView(empty);
        done = new Button(this);
        root.addView(done);
        setContentView(root);

        int thumb = options.getIntExtra(THUMB, dp(80));
        adapter = new ArrayAdapter<File>(this, 0, media) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                File f = getItem(position);
                boolean on = ticked.contains(f);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(dp(4), dp(4), dp(4), dp(4));
                cell.setBackgroundColor(on ? 0xFF9CCBF5 : 0xFFEEEEEE);
                cell.setText((on ? "✓ " : "") + f.getName() + (pictures ? "" : "\n" + clock(duration(f))));
                // Thumbnails are decoded on the UI thread and cached for the activity's life; the
                // library loads them through Glide. Video and audio cells get no picture, only
                // name and length.
                cell.setCompoundDrawablesWithIntrinsicBounds(null, pictures ? thumb(f, thumb) : null, null, null);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> tick(media.get(position)));
        done.setOnClickListener(v -> {
            ArrayList<LocalMedia> out = new ArrayList<>();
            boolean compress = pictures && options.getBooleanExtra(COMPRESS, false);
            for (File f : ticked) {
                out.add(new LocalMedia(f.getAbsolutePath(), compress ? compressed(f, out.size()) : null,
                        pictures ? 0 : duration(f)));
            }
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_MEDIA, out));
            finish();
        });
        refresh();
    }

    private int dp(int n) {
        return (int) (n * getResources().getDisplayMetrics().density);
    }

    private void collect(File dir, List<String> endings) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) continue;
            if (f.isDirectory()) collect(f, endings);
            else if (endings.contains(name.substring(name.lastIndexOf('.') + 1))) media.add(f);
        }
    }

    private void tick(File f) {
        if (!ticked.remove(f)) {
            if (single) ticked.clear();
            if (ticked.size() < max) ticked.add(f);
            else Toast.makeText(this, "你最多可以选择" + max + "个", Toast.LENGTH_SHORT).show();
        }
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        done.setText("完成(" + ticked.size() + "/" + max + ")");
        done.setEnabled(!ticked.isEmpty() && ticked.size() >= min);
    }

    private Drawable thumb(File f, int side) {
        if (!thumbs.containsKey(f)) {
            Bitmap b = decode(f, side);
            int longer = b == null ? 1 : Math.max(b.getWidth(), b.getHeight());
            thumbs.put(f, b == null ? null : new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(b,
                    Math.max(1, side * b.getWidth() / longer), Math.max(1, side * b.getHeight() / longer), true)));
        }
        return thumbs.get(f);
    }

    /** The picture, sampled down by powers of two while its longer side stays at least side. */
    private static Bitmap decode(File f, int side) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), bounds);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (o.inSampleSize * 2) >= side) o.inSampleSize *= 2;
        return BitmapFactory.decodeFile(f.getPath(), o);
    }

    /** Length in ms of a video or audio file, 0 when it can't be read. */
    private long duration(File f) {
        if (!durations.containsKey(f)) {
            long ms = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(f.getPath());
                String s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                ms = s == null ? 0 : Long.parseLong(s);
            } catch (RuntimeException e) {
                ms = 0;
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                    // nothing held
                }
            }
            durations.put(f, ms);
        }
        return durations.get(f);
    }

    private static String clock(long ms) {
        return String.format(Locale.ROOT, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** The picture to send: itself when small enough and not cropped, else a JPEG copy (a centred square when
     * cropping) whose longer side is at most MAX_SIDE. */
    private String compressed(File f, int n) {
        boolean crop = getIntent().getBooleanExtra(CROP, false);
        if (!crop && f.length() <= getIntent().getIntExtra(MIN_COMPRESS_KB, 100) * 1024L) return f.getAbsolutePath();
        // The copy is scaled so its longer side is at most MAX_SIDE and saved as JPEG at quality
        // 80; the library compresses with Luban instead, so sizes and quality differ.
        Bitmap b = decode(f, MAX_SIDE);
        if (b == null) return f.getAbsolutePath();
        if (crop) {
            int side = Math.min(b.getWidth(), b.getHeight());
            b = Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(b.getWidth(), b.getHeight()));
        if (scale < 1f) b = Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + n + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }
}
