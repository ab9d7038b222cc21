/*
 * Defines a custom RongCloud message content type, registered under the tag RCD:ShareMsg, that
 * carries one string field, content. The same string moves through three forms: encode writes it
 * as a JSON object with a content key in UTF-8 bytes, and the byte[] constructor parses such bytes
 * back. The Parcel constructor and writeToParcel carry it between Android components. The
 * annotation flags mark the message as persisted and counted.
 */
package com.veldezo.aviation.rongcloud.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.orhanobut.logger.Logger;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享聊天记录消息
 */
@MessageTag(value = "RCD:ShareMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ChatRecordShareMessage extends MessageContent {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {

        JSONObject json = new JSONObject();

        try {
            // With a null content, JSONObject.put removes the key, so the encoded bytes are just
            // {}.
            json.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public ChatRecordShareMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(e.getMessage());
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has check means a missing key leaves content null rather than the empty string
            // optString would give.
            if (jsonObject.has("content"))
                setContent(jsonObject.optString("content"));
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    public ChatRecordShareMessage() {
    }

    public static final Parcelable.Creator<ChatRecordShareMessage> CREATOR = new Parcelable.Creator<ChatRecordShareMessage>() {

        @Override
        public ChatRecordShareMessage createFromParcel(Parcel source) {
            return new ChatRecordShareMessage(source);
        }

        @Override

        public ChatRecordShareMessage[] newArray(int size) {
            return new ChatRecordShareMessage[size];
        }

    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the one string; the Parcel constructor must read exactly one string in the
        // same order.
        parcel.writeString(content);
    }

    protected ChatRecordShareMessage(Parcel in) {
        this.content = in.readString();
    }
}
