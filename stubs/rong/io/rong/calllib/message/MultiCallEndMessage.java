/* Stand-in for the IM SDK (io.rong.*): the message that ends a group call (its media type). */
package io.rong.calllib.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCMultiEnd", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MultiCallEndMessage extends MessageContent {
    private RongIMClient.MediaType mediaType = RongIMClient.MediaType.AUDIO;

    public MultiCallEndMessage() {
    }

    public MultiCallEndMessage(byte[] data) {
        mediaType = RongIMClient.MediaType.valueOf(new String(data, StandardCharsets.UTF_8));
    }

    public RongIMClient.MediaType getMediaType() { return mediaType; }

    public void setMediaType(RongIMClient.MediaType mediaType) { this.mediaType = mediaType; }

    @Override
    public byte[] encode() {
        // Encodes the bare type name rather than a JSON object like the SDK's messages, and
        // carries no end reason.
        return mediaType.name().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<MultiCallEndMessage> CREATOR = new Creator<MultiCallEndMessage>() {
        public MultiCallEndMessage createFromParcel(Parcel in) { return new MultiCallEndMessage(in.createByteArray()); }

        public MultiCallEndMessage[] newArray(int size) { return new MultiCallEndMessage[size]; }
    };
}
