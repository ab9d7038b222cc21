/* Stand-in for the IM SDK (io.rong.*): the summary message of an ended one-to-one call (media type and the
 * duration text in extra). */
package io.rong.calllib.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCSummary", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CallSTerminateMessage extends MessageContent {
    private RongIMClient.MediaType mediaType = RongIMClient.MediaType.AUDIO;
    private String extra;

    public CallSTerminateMessage() {
    }

    public CallSTerminateMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaType = RongIMClient.MediaType.valueOf(o.optString("mediaType", "AUDIO"));
            extra = o.optString("extra", null);
        } catch (JSONException e) {
            extra = null;
        }
    }

    public RongIMClient.MediaType getMediaType() { return mediaType; }

    public void setMediaType(RongIMClient.MediaType mediaType) { this.mediaType = mediaType; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public byte[] encode() {
        try {
            // Encodes only mediaType, by name, and extra; the SDK's message also carries the end
            // reason and the call direction.
            JSONObject o = new JSONObject().put("mediaType", mediaType.name());
            if (extra != null) o.put("extra", extra);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<CallSTerminateMessage> CREATOR = new Creator<CallSTerminateMessage>() {
        public CallSTerminateMessage createFromParcel(Parcel in) { return new CallSTerminateMessage(in.createByteArray()); }

        public CallSTerminateMessage[] newArray(int size) { return new CallSTerminateMessage[size]; }
    };
}
