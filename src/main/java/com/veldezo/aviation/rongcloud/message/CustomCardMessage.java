/*
 * RongCloud custom message content serialised as UTF-8 JSON. encode writes the five fields, the
 * byte[] constructor reads them back, and CREATOR rebuilds a message from the bytes held in a
 * parcel. The tag name identifies this type to the SDK on both the sending and receiving ends, and
 * its flags make such messages stored and counted as unread.
 */
package com.veldezo.aviation.rongcloud.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片消息: a card for a user, an article, music or a shared post. extra names the kind (see
 * CardMessageItemProvider); userId, name, imgUrl and articleId describe what the card points to.
 */
@MessageTag(value = "RCD:CardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomCardMessage extends MessageContent {

    private String userId;
    private String name;
    private String imgUrl;
    private String extra;
    private String articleId;

    public CustomCardMessage() {
    }

    /**
     * Reverse of encode: missing keys leave their fields null, and bad JSON is logged, not thrown.
     */
    public CustomCardMessage(byte[] data) {
        // Both the string decoding and the JSON parsing run before any field is set, so bad input
        // leaves all five fields null.
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // optString with a null fallback gives null for a missing key, so an absent field
            // comes back null rather than empty.
            userId = json.optString("userId", null);
            name = json.optString("name", null);
            imgUrl = json.optString("imgUrl", null);
            extra = json.optString("extra", null);
            articleId = json.optString("articleId", null);
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The payload is a JSON object with one key per non-null field.
     */
    @Override
    public byte[] encode() {
        // putOpt skips null values: a card with only name "A" encodes to {"name":"A"}, and
        // decoding that gives name "A" and four nulls.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("userId", userId);
            json.putOpt("name", name);
            json.putOpt("imgUrl", imgUrl);
            json.putOpt("extra", extra);
            json.putOpt("articleId", articleId);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.e(e.getMessage());
        }
        // Reached only if building the JSON or the bytes fails, in which case the caller gets
        // null.
        return null;
    }

    /**
     * The parcel carries the encoded bytes (MessageContent's parcel form).
     */
    public static final Parcelable.Creator<CustomCardMessage> CREATOR = new Parcelable.Creator<CustomCardMessage>() {
        @Override
        public CustomCardMessage createFromParcel(Parcel source) {
            // The parcel's byte array goes straight to the decoding constructor, so a parcel and
            // an encode payload share one format.
            return new CustomCardMessage(source.createByteArray());
        }

        @Override
        public CustomCardMessage[] newArray(int size) {
            return new CustomCardMessage[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    /**
     * Setters change this object only. encode sends whatever is set when it runs, and a field set
     * to null is left out of the JSON.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
