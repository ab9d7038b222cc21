/* Stand-in for the IM SDK (io.rong.*): an image message body (thumbnail, local file, remote URL). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    public ImageMessage(byte[] data) {
        JSONObject o = parse(data);
        fromJson(o);
        thumUri = uri(o.optString("thumUri", null));
    }

    private ImageMessage() {
    }

    /**
     * The IM SDK's ImageMessage also has an obtain overload with an isFull flag for sending the
     * original image, but this stub offers only this two-URI form and keeps no such flag.
     */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.setLocalPath(localUri);
        return m;
    }

    public Uri getThumUri() { return thumUri; }

    public Uri getLocalUri() { return getLocalPath(); }

    public Uri getRemoteUri() { return getMediaUrl(); }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject o = super.toJson();
        if (thumUri != null) o.put("thumUri", thumUri.toString());
        return o;
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        public ImageMessage createFromParcel(Parcel in) { return new ImageMessage(in.createByteArray()); }

        public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };
}
