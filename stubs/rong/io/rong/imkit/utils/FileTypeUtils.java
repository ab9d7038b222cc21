/* Stand-in for the IM SDK (io.rong.*): file type icons, size text and an intent to open a file. The icons are the
 * app's drawables rc_file_icon_{picture,video,audio,word,excel,ppt,pdf,file}, looked up by name in the context
 * given to RongIM.init. */
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;

public class FileTypeUtils {
    private static final String[][] KINDS = {
            {"picture", "jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"video", "mp4", "3gp", "avi", "mkv", "mov", "rmvb", "wmv", "flv"},
            {"audio", "mp3", "wav", "amr", "aac", "m4a", "ogg", "flac"},
            {"word", "doc", "docx"},
            {"excel", "xls", "xlsx"},
            {"ppt", "ppt", "pptx"},
            {"pdf", "pdf"}};

    private static String extension(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) return "";
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    public static int fileTypeImageId(String fileName) {
        String ext = extension(fileName);
        String kind = "file";
        for (String[] k : KINDS) {
            List<String> exts = Arrays.asList(k).subList(1, k.length);
            if (exts.contains(ext)) kind = k[0];
        }
        Context c = RongIM.getApplicationContext();
        int id = c == null ? 0 : c.getResources().getIdentifier("rc_file_icon_" + kind, "drawable", c.getPackageName());
        return id != 0 ? id : android.R.drawable.ic_menu_save;
    }

    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    /** ACTION_VIEW of the file with its MIME type; null when the type is unknown. */
    public static Intent getOpenFileIntent(String fileName, String filePath) {
        if (fileName == null || filePath == null) return null;
        String mime = URLConnection.guessContentTypeFromName(fileName);
        if (mime == null) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        if (mime == null) return null;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(new File(filePath)), mime);
        return i;
    }
}
