/* Stand-in for the IM SDK (io.rong.*): a voice message body (audio URI and duration). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public VoiceMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String u = o.optString("uri", null);
            uri = u == null ? null : Uri.parse(u);
            duration = o.optInt("duration");
        } catch (JSONException e) {
            uri = null;
        }
    }

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    /** Duration in seconds. */
    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() { return uri; }

    public int getDuration() { return duration; }

    /**
     * Writes the URI under uri, while the SDK's VoiceMessage carries the audio itself,
     * Base64-encoded under content, so the SDK's payload would decode here with a null URI.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject().put("duration", duration);
            if (uri != null) o.put("uri", uri.toString());
            return o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        public VoiceMessage createFromParcel(Parcel in) { return new VoiceMessage(in.createByteArray()); }

        public VoiceMessage[] newArray(int size) { return new VoiceMessage[size]; }
    };
}
