/* Stand-in for the IM SDK (io.rong.*): a short-video message body (local file, duration, remote URL). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SightMessage extends MediaMessageContent {
    private int duration;
    private String name;
    private long size;

    public SightMessage(byte[] data) {
        JSONObject o = parse(data);
        fromJson(o);
        duration = o.optInt("duration");
        name = o.optString("name", null);
        size = o.optLong("size");
    }

    private SightMessage() {
    }

    /** Duration in seconds; name and size come from the local file. */
    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage m = new SightMessage();
        m.setLocalPath(localUri);
        m.duration = duration;
        if (localUri != null && localUri.getPath() != null) {
            File f = new File(localUri.getPath());
            m.name = f.getName();
            m.size = f.length();
        }
        return m;
    }

    public int getDuration() { return duration; }

    public String getName() { return name; }

    public long getSize() { return size; }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject o = super.toJson();
        o.put("duration", duration);
        o.put("name", name);
        o.put("size", size);
        return o;
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        public SightMessage createFromParcel(Parcel in) { return new SightMessage(in.createByteArray()); }

        public SightMessage[] newArray(int size) { return new SightMessage[size]; }
    };
}
