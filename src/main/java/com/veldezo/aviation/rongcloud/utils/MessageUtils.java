/*
 * Turns RongCloud messages into app models and preview text, decides which message kinds can be
 * collected or shared, and colours chat bubbles by the sender's group role. getMessage first calls
 * getContent(Message) to get a label from the object name. It then checks the real content class
 * to set a numeric type and the media fields. The second getContent overload works from the
 * content class instead and reads localized strings through the App context. setBackground reads
 * the member list held in ConfigStore and uses no other state.
 */
package com.veldezo.aviation.rongcloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.veldezo.aviation.App;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.store.preference.ConfigStore;

import java.util.List;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.calllib.message.MultiCallEndMessage;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 融云 :
 * 封装消息实体类，
 */

public class MessageUtils {

    /**
     * Compared with the integer value of a CallSTerminateMessage media type; any value other than
     * 1 is shown as a video call.
     */
    private static final int AUDIO = 1;


    //消息实体类对象转换
    public static MoreMessageModel getMessage(io.rong.imlib.model.Message message) {
        // Type codes set below: 0 for text and everything else, 1 for a plain file, 2 for an
        // image, 3 for a video or short video, and 4 for voice.
        MoreMessageModel messageModel = new MoreMessageModel();

        messageModel.setRoleId(message.getSenderUserId());
        // A received time of 0 falls back to the sent time, so the model always carries one of the
        // two timestamps.
        if (message.getReceivedTime() == 0)
            messageModel.setCreateTime(message.getSentTime());
        else
            messageModel.setCreateTime(message.getReceivedTime());
        //将消息基本属性提取出来
        String content = getContent(message);
        // The label and the instanceof check must both match before the content is cast; a "[文件]"
        // label on another content class drops to type 0.
        if (content.equals("[文件]") && message.getContent() instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) message.getContent();
            //按文件图标区分图片、视频和普通文件
            if (FileTypeUtils.fileTypeImageId(fileMessage.getName()) == R.drawable.rc_file_icon_picture) {
                messageModel.setType(2);
                content = "[图片]";
            } else if (FileTypeUtils.fileTypeImageId(fileMessage.getName()) == R.drawable.rc_file_icon_video) {
                messageModel.setType(3);
                content = "[视频]";
            } else {
                messageModel.setType(1);
            }
            // Name and size are set for all three file branches, whatever type was chosen above.
            messageModel.setFileName(fileMessage.getName());
            messageModel.setFileSize(fileMessage.getSize());
            // When there is no media URL the url stays unset instead of failing.
            if (fileMessage.getMediaUrl() != null) {
                messageModel.setUrl(fileMessage.getMediaUrl().toString());
            }
        } else if (content.equals("[图片]") && message.getContent() instanceof ImageMessage) {
            messageModel.setType(2);
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            if (imageMessage.getMediaUrl() != null) {
                messageModel.setUrl(imageMessage.getMediaUrl().toString());
            }
        } else if (content.equals("[语音]") && message.getContent() instanceof VoiceMessage) {
            messageModel.setType(4);
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            // The voice duration goes into voiceSize, not duration, and the url is the local path
            // of the URI rather than its full string form.
            messageModel.setVoiceSize(voiceMessage.getDuration());
            if (voiceMessage.getUri() != null) {
                messageModel.setUrl(voiceMessage.getUri().getPath());
            }
        } else if (content.equals("[小视频]") && message.getContent() instanceof SightMessage) {
            SightMessage sightMessage = (SightMessage) message.getContent();
            // Short videos share type 3 with video files but also carry a duration.
            messageModel.setType(3);
            messageModel.setDuration(sightMessage.getDuration());
            messageModel.setFileName(sightMessage.getName());
            messageModel.setFileSize(sightMessage.getSize());
            if (sightMessage.getMediaUrl() != null) {
                messageModel.setUrl(sightMessage.getMediaUrl().toString());
            }
        } else {
            // Text messages and unlisted kinds end here; content then holds the text body or the
            // plain label.
            messageModel.setType(0);
        }
        messageModel.setContent(content);

        return messageModel;
    }

    /**
     * 是否可以收藏 融云的消息是 是否是某一类型
     *
     * @param message
     * @return
     */
    public static boolean isCollect(io.rong.imlib.model.Message message) {
        // Image, file, text and short-video names return true because their empty branches fall
        // through to the final return; voice is not in this list.
        if (TextUtils.equals(message.getObjectName(), "RC:ImgMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:FileMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:TxtMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:SightMsg")) {

        } else {
            return false;
        }
        return true;
    }


    public static boolean isShare(io.rong.imlib.model.Message message) {
        // Same list as isCollect plus RC:VcMsg, so voice messages can be shared but not collected.
        if (TextUtils.equals(message.getObjectName(), "RC:ImgMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:FileMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:TxtMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:VcMsg")) {

        } else if (TextUtils.equals(message.getObjectName(), "RC:SightMsg")) {

        } else {
            return false;
        }
        return true;
    }

    /**
     * 融云的类型消息集合内容，判断，
     *
     * @param message
     * @return
     */
    public static String getContent(io.rong.imlib.model.Message message) {
        String content = null;
        // Matches on the object-name string, so the label comes from the declared message kind and
        // not from the content object.
        if (TextUtils.equals(message.getObjectName(), "RC:ImgMsg")) {
            content = "[图片]";
        } else if (TextUtils.equals(message.getObjectName(), "RC:FileMsg")) {
            content = "[文件]";
        } else if (TextUtils.equals(message.getObjectName(), "RC:VcMsg")) {
            content = "[语音]";
        } else if (TextUtils.equals(message.getObjectName(), "RC:TxtMsg")) {
            // This cast relies on every RC:TxtMsg message holding a TextMessage; the returned text
            // is the message body, not a bracketed label.
            TextMessage textMessage = (TextMessage) message.getContent();
            content = textMessage.getContent();
        } else if (TextUtils.equals(message.getObjectName(), "RCJrmf:RpMsg")) {
            content = "[红包]";
        } else if (TextUtils.equals(message.getObjectName(), "RCJrmf:TrAccountMsg")) {
            content = "[转账]";
        } else if (TextUtils.equals(message.getObjectName(), "RCBQMM:EmojiMsg")) {
            // The two emoji object names both give the same "[动画表情]" label.
            content = "[动画表情]";
        } else if (TextUtils.equals(message.getObjectName(), "RCBQMM:GifMsg")) {
            content = "[动画表情]";
        } else if (TextUtils.equals(message.getObjectName(), "RCD:CardMsg")) {
            content = "[个人名片]";
        } else if (TextUtils.equals(message.getObjectName(), "RCD:ShareMsg")) {
            content = "[消息分享]";
        } else if (TextUtils.equals(message.getObjectName(), "RC:SightMsg")) {
            content = "[小视频]";
        } else {
            // Unknown object names are logged and then get the generic "[其他]" label.
            Logger.i(message.getObjectName());
            content = "[其他]";
        }
        return content;
    }


    public static String getContent(MessageContent messageContent) {
        // Takes the application Context from App.getInstance() so it can be called without an
        // Activity.
        Context c =App.getInstance();

        if (messageContent instanceof TextMessage) {

            return ((TextMessage)messageContent).getContent();
        } else if (messageContent instanceof VoiceMessage) {

            return c.getString(R.string.voice_msg);
        } else if (messageContent instanceof FileMessage) {

            return c.getString(R.string.file_msg);
        } else if (messageContent instanceof ImageMessage) {

            return c.getString(R.string.img_msg);
        }
        //call消息的显示
        else if( messageContent instanceof CallSTerminateMessage){
            // The media type is turned into its integer value and compared with AUDIO; for
            // example, a value of 1 gives voice_chat and any other value gives video_chat.
            int callType = ((CallSTerminateMessage) messageContent).getMediaType().getValue();
            if(callType == AUDIO) {//语音
                return c.getString(R.string.voice_chat);
            }else {//视频
                return c.getString(R.string.video_chat);
            }
        }else if (messageContent instanceof MultiCallEndMessage) {
            // Here the enum itself is compared with RongIMClient.MediaType.AUDIO, and the
            // ended-call strings come from the RongCloud resource set.
            return ((MultiCallEndMessage) messageContent).getMediaType() == RongIMClient.MediaType.AUDIO ? c.getResources().getString(R.string.rc_voip_audio_ended) : c.getResources().getString(R.string.rc_voip_video_ended);
        } else {
            return c.getString(R.string.other_msg);
        }
    }

    /**
     * Searches the stored member list for the sender and sets the view's background from that
     * member's bubble colour; a missing list, an empty list, no match, a null role or an unknown
     * colour all leave the background as it was.
     */
    public static void setBackground(UIMessage message, View v, String direction) {
        if (ConfigStore.INSTANCE.getMGroupMemberColor() != null) {
            if (ConfigStore.INSTANCE.getMGroupMemberColor().size() > 0) {
                List<GroupMemberInfoModel> memberInfoModels = ConfigStore.INSTANCE.getMGroupMemberColor();
                for (int i = 0; i < memberInfoModels.size(); i++) {
                    // The role id becomes a String by concatenation so it can be compared with the
                    // sender user id.
                    if (TextUtils.equals(memberInfoModels.get(i).getRoleId() + "", message.getSenderUserId())) {
                        if (memberInfoModels.get(i).getChatGroupRole() != null) {
                            switch (memberInfoModels.get(i).getChatGroupRole().getBubbleColor()) {
                                case "green":
                                    // 绿色气泡左右两侧都使用左侧样式
                                    v.setBackgroundResource(R.drawable.bubble_green_left);
                                    break;
                                case "blue":
                                    // Only the exact value "left" picks the left drawable; any
                                    // other direction, including null, gets the right one.
                                    if ("left".equals(direction)) {
                                        v.setBackgroundResource(R.drawable.bubble_blue_left);

                                    } else {
                                        v.setBackgroundResource(R.drawable.bubble_blue_right);

                                    }
                                    break;
                                case "yellow":
                                    if ("left".equals(direction)) {
                                        v.setBackgroundResource(R.drawable.bubble_yellow_left);

                                    } else {
                                        v.setBackgroundResource(R.drawable.bubble_yellow_right);

                                    }
                                    break;
                                case "red":
                                    if ("left".equals(direction)) {
                                        v.setBackgroundResource(R.drawable.bubble_red_left);

                                    } else {
                                        v.setBackgroundResource(R.drawable.bubble_red_right);

                                    }
                                    break;
                                case "white":
                                    if ("left".equals(direction)) {
                                        v.setBackgroundResource(R.drawable.bubble_white_left);

                                    } else {
                                        v.setBackgroundResource(R.drawable.bubble_white_right);

                                    }
                                    // There is no break out of the loop, so if several entries
                                    // match, the last one decides the background.
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

}
