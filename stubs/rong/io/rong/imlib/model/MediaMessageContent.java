/* Stand-in for the IM SDK (io.rong.*): a message body with a local file and, once sent, its URL. The stand-in
 * has no cloud of its own: a media message sent without an uploader keeps its local URI as its URL. */
package io.rong.imlib.model;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;

    public Uri getLocalPath() { return localPath; }

    public void setLocalPath(Uri localPath) { this.localPath = localPath; }

    public Uri getMediaUrl() { return mediaUrl; }

    public void setMediaUrl(Uri mediaUrl) { this.mediaUrl = mediaUrl; }

    /** Writes the two URIs and the subclass's own fields. */
    protected JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        if (localPath != null) o.put("localPath", localPath.toString());
        if (mediaUrl != null) o.put("mediaUrl", mediaUrl.toString());
        return o;
    }

    protected void fromJson(JSONObject o) {
        localPath = uri(o.optString("localPath", null));
        mediaUrl = uri(o.optString("mediaUrl", null));
    }

    @Override
    public byte[] encode() {
        try {
            return toJson().toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected static Uri uri(String s) {
        return s == null ? null : Uri.parse(s);
    }
}
