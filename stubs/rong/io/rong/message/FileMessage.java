/* Stand-in for the IM SDK (io.rong.*): a file message body (name, size, type, local file, remote URL). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MediaMessageContent {
    private String name;
    private long size;
    private String type;

    public FileMessage(byte[] data) {
        JSONObject o = parse(data);
        fromJson(o);
        name = o.optString("name", null);
        size = o.optLong("size");
        type = o.optString("type", null);
    }

    private FileMessage() {
    }

    /** A message for a local file; null when the URI names no readable file. */
    public static FileMessage obtain(Uri localUri) {
        if (localUri == null || localUri.getPath() == null) return null;
        File f = new File(localUri.getPath());
        if (!f.isFile()) return null;
        FileMessage m = new FileMessage();
        m.setLocalPath(Uri.fromFile(f));
        m.name = f.getName();
        m.size = f.length();
        int dot = m.name.lastIndexOf('.');
        m.type = dot < 0 ? "" : m.name.substring(dot + 1);
        return m;
    }

    public String getName() { return name; }

    public long getSize() { return size; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject o = super.toJson();
        o.put("name", name);
        o.put("size", size);
        o.put("type", type);
        return o;
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        public FileMessage createFromParcel(Parcel in) { return new FileMessage(in.createByteArray()); }

        public FileMessage[] newArray(int size) { return new FileMessage[size]; }
    };
}
