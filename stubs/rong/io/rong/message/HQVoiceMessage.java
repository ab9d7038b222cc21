/* Stand-in for the IM SDK (io.rong.*): a voice message kept as a file (local file, duration, remote URL). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    public HQVoiceMessage(byte[] data) {
        JSONObject o = parse(data);
        fromJson(o);
        duration = o.optInt("duration");
    }

    private HQVoiceMessage() {
    }

    /** Duration in seconds. */
    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.setLocalPath(localUri);
        m.duration = duration;
        return m;
    }

    public int getDuration() { return duration; }

    @Override
    protected JSONObject toJson() throws JSONException {
        return super.toJson().put("duration", duration);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        public HQVoiceMessage createFromParcel(Parcel in) { return new HQVoiceMessage(in.createByteArray()); }

        public HQVoiceMessage[] newArray(int size) { return new HQVoiceMessage[size]; }
    };
}
