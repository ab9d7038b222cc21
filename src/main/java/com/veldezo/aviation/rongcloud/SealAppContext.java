/*
 * Sets up the RongIM chat SDK for the app and reacts to incoming messages. init builds a single
 * instance. Its constructor registers message types and templates, user and group info providers,
 * click and long-click handlers, the receive listener and the unread observer, then subscribes to
 * activity lifecycle callbacks. Those callbacks keep a count of started activities that sets
 * isRunBackground. onReceived reads that flag to either raise the launcher badge count mCount or
 * reset it. It also broadcasts through ReceiverManager for private and group chats, and posts a
 * local notification and EventBus events for system messages.
 */
package com.veldezo.aviation.rongcloud;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.App;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.adapter.message.CardMessageItemProvider;
import com.veldezo.aviation.adapter.message.ChatRecordShareMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomCallEndMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomFileMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomImageMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomTextMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomVoiceMessageItemProvider;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.receiver.ReceiverManager;
import com.veldezo.aviation.rongcloud.message.ChatRecordShareMessage;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.rongcloud.module.CustomExtensionModule;
import com.veldezo.aviation.rongcloud.utils.MessageUtils;
import com.veldezo.aviation.service.BadgeIntentService;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.MyCollectionConfirmActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;
import com.veldezo.aviation.utils.CustomConnectionStatusListener;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Utils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * One object serves as the SDK's receive listener, its unread-count observer and the app's
 * lifecycle callback, so all three share the same mCount and background flag.
 */
public class SealAppContext implements RongIMClient.OnReceiveMessageListener, IUnReadMessageObserver, Application.ActivityLifecycleCallbacks {

    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    /**
     * Number of private, group and system messages received while the app was in the background.
     * It is used as the badge value and set back to 0 by the first such message that arrives in
     * the foreground.
     */
    private int mCount;

    private UserPresenter mUserPresenter;
    private ChatPresenter mChatPresenter;


    /**
     * The presenters are built before initListener because the info providers registered there
     * capture them. The cast to App means the Context must be the application object.
     */
    private SealAppContext(Context mContext) {
        this.mContext = mContext;
        this.mUserPresenter = new UserPresenter(mContext);
        this.mChatPresenter = new ChatPresenter(mContext);
        initListener();
        // 注册回调 监听应用前后台
        ((App) mContext).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Double-checked creation. After the first call the context argument is ignored.
     */
    public static void init(Context context) {

        if (mRongCloudInstance == null) {

            synchronized (SealAppContext.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    //设置用户信息提供者
    private void initAvatar() {
        // Each provider returns null at once and starts a fetch whose result goes into RongIM's
        // cache: the user and group fetches refresh it in their presenter chains, the group-member
        // provider below in its subscriber.
        RongIM.setUserInfoProvider(userId -> {
            mUserPresenter.getSimpleUserInfo(userId).subscribe(
                    model -> {
                    }, e -> {
                    });
            return null;
        }, true);
        RongIM.setGroupInfoProvider(groupId -> {
            mChatPresenter.getSimpleGroupInfo(groupId).subscribe(
                    model -> {
                    }, e -> {
                    });
            return null;
        }, true);
        // Builds a group member entry from the fetched user. If the user is a friend and has a
        // non-empty note name, the note is used. For example, a friend noted "Li" with nickname
        // "pilot7" shows as "Li", and a non-friend shows as "pilot7".
        RongIM.setGroupUserInfoProvider((groupId, userId) -> {
            mUserPresenter.getSimpleUserInfo(userId).subscribe(
                    model -> {
                        String userID = model.getId();
                        String name = (model.isFriend() && !TextUtils.isEmpty(model.getFriendNotename())) ? model.getFriendNotename() : model.getUserNickname();
                        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userID, name);
                        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                    }, e -> {
                    });
            return null;
        }, true);
    }

    private void initListener() {
        // The custom message classes are registered before the templates that render them.
        RongIM.registerMessageType(CustomCardMessage.class);
        RongIM.registerMessageType(ChatRecordShareMessage.class);
        RongIM.registerMessageTemplate(new CardMessageItemProvider());
        RongIM.registerMessageTemplate(new ChatRecordShareMessageItemProvider());

        RongIM.registerMessageTemplate(new CustomTextMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomImageMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomFileMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomVoiceMessageItemProvider(mContext));
        RongIM.registerMessageTemplate(new CustomCallEndMessageItemProvider());

        RongIM.registerMessageTemplate(new CustomCallEndMessageItemProvider());

        // The order of the next calls matters: setInputProvider sets the receive listener and
        // swaps the extension module, and initAvatar installs the info providers before any
        // conversation asks for them.
        RongIM.setConnectionStatusListener(new CustomConnectionStatusListener());
        //消息监听器
        setInputProvider();
        //用户头像
        initAvatar();

        // The unread observer below listens only to these five types, and its onCountChanged does
        // nothing.
        Conversation.ConversationType mSupportedConversation[] = new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,           //单聊
                Conversation.ConversationType.GROUP,             //群组
                Conversation.ConversationType.SYSTEM,            //系统
                Conversation.ConversationType.PUBLIC_SERVICE,    //公共服务号
                Conversation.ConversationType.APP_PUBLIC_SERVICE //应用公众服务
        };

        // 未读消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, mSupportedConversation);
        // The "collect" action wraps the long-pressed message in a one-element list serialized as
        // JSON. It then opens the confirmation screen with that content.
        MessageItemLongClickAction clickAction = new MessageItemLongClickAction.Builder().
                title("收藏").actionListener((context, message) -> {
                    MoreMessageModel messageModel = MessageUtils.getMessage(message.mMessage);
                    // collectFrom is the sender id plus "_2" for a group conversation or "_1"
                    // otherwise, for example "u42_2".
                    String collectFrom = message.getSenderUserId() + "_" + (message.getConversationType() == Conversation.ConversationType.GROUP ? 2 : 1);
                    List<MoreMessageModel> models = new ArrayList<>();
                    models.add(messageModel);
                    String content = new Gson().toJson(models);
                    CollectModel model = new CollectModel();
                    model.setContent(content);
                    model.setCollectFrom(collectFrom);
                    model.setUserId(new UserStore(mContext).getUser().getId());
                    model.setRoleId(new UserStore(mContext).getUserRole().getId());
                    model.setDuration(messageModel.getDuration() + "");
                    model.setCreateTime(messageModel.getCreateTime());
                    // A message model of type 0 is stored with type 7, and every other type is
                    // stored with 1.
                    if (messageModel.getType() == 0) {
                        model.setType(7);
                    } else {
                        model.setType(1);
                    }
                    model.setConfirm(true);
                    MyCollectionConfirmActivity.Companion.start(context, model);
                    return true;
                }).build();
        // The "forward" action sends the same one-element JSON and the original message as event
        // 1022 on the Rong EventBus, so whoever subscribes to that event carries out the
        // forwarding.
        MessageItemLongClickAction ctionForward = new MessageItemLongClickAction.Builder().
                title("转发").actionListener((context, message) -> {
                    MoreMessageModel messageModel = MessageUtils.getMessage(message.mMessage);
                    List<MoreMessageModel> models = new ArrayList<>();
                    models.add(messageModel);
                    String content = new Gson().toJson(models);
                    EventBus.getDefault().post(new Event(1022, content, message.mMessage));
                    return true;
                }).build();

        //会话点击监听
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                UserDetailActivity.Companion.start(context, userInfo.getUserId());
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            // The long-click menu is global, so it is reshaped on each long press before the SDK
            // shows it, and the entries stay until the next press changes them. Returning false
            // keeps the SDK's own long-click handling.
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                // Card messages get neither action. Voice messages get only forward at position 0.
                // Every other message gets collect at 0 and forward at 1.
                if (TextUtils.equals(message.getObjectName(), "RCD:CardMsg")) {
                    RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(clickAction);
                    RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(ctionForward);
                } else if (TextUtils.equals(message.getObjectName(), "RC:VcMsg")) {
                    RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(ctionForward, 0);
                    RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(clickAction);
                } else {
                    RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(clickAction, 0);
                    RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(ctionForward, 1);
                }
                return false;
            }
        });
    }

    private void setInputProvider() {
        // 消息监听
        RongIM.setOnReceiveMessageListener(this);
        // A null module list leaves the receive listener set but the extension modules unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList == null) {
            return;
        }
        IExtensionModule iExtensionModule = null;
        for (IExtensionModule extensionModule : moduleList) {
            if (extensionModule instanceof DefaultExtensionModule) {
                RongExtensionManager.getInstance().unregisterExtensionModule(iExtensionModule);
                iExtensionModule = extensionModule;
            }
        }
        // The last DefaultExtensionModule found is removed and replaced by a
        // CustomExtensionModule. If there is none, no custom module is registered.
        if (iExtensionModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(iExtensionModule);
            RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
        }
    }

    /**
     * Returns null until init has run.
     */
    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    @Override
    public boolean onReceived(Message message, int i) {

        try {
            // The sound and the vibration run for every conversation type, before the switch.
            // Either one is skipped if no settings model is loaded, and a failure in either is
            // only printed so that message handling goes on.
            if (ConfigStore.INSTANCE.getMSettingModel() != null && ConfigStore.INSTANCE.getMSettingModel().getMuteMode() == 0) {
                // 提示音
                defaultMediaPlayer();
            }
            if (ConfigStore.INSTANCE.getMSettingModel() != null && ConfigStore.INSTANCE.getMSettingModel().getShakeMode() == 0) {
                // 震动
                startVibrate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (message.getConversationType()) {
            case PRIVATE:
            case GROUP:
                // isRunBackground starts false, so messages that arrive before any activity has
                // stopped count as foreground. In both cases the list-refresh broadcast after this
                // block is still sent to ReceiverManager listeners. Example: three messages in the
                // background give badges 1, 2 and 3, and the next message in the foreground resets
                // mCount to 0.
                if (isRunBackground) {
                    mCount++;
                    // 判断小米
                    if (Utils.isXIAOMI()) {
                        JSONObject object = JSONObject.parseObject(JSON.toJSONString(message.getContent()));
                        Intent intent = new Intent(mContext, BadgeIntentService.class);
                        intent.putExtra("badgeCount", mCount); // Badger 小米系统角标
                        intent.putExtra("content", object.getString("content")); // 消息内容
                        mContext.startService(intent);
                    } else {
                        // Banner 角标
                        ShortcutBadger.applyCount(mContext, mCount);
                    }
                } else {
                    mCount = 0;
                }

                // 未读消息监听 刷新消息列表
                ReceiverManager.getInstance().sendBroadcast(mContext, "com.veldezo.aviation.ACTION_PRIVATE_MESSAGE");
                break;
            case DISCUSSION:
                Logger.i("--讨论组");
                break;
            case CHATROOM:
                Logger.i("--聊天室");
                break;
            case CUSTOMER_SERVICE:
                Logger.i("--客服");
                break;
            // System messages share the badge count with chats. Only in the foreground do they
            // raise a local notification, with the SOS text when the extra field is "K05".
            case SYSTEM:
                if (isRunBackground) {
                    mCount++;
                    // 判断小米
                    if (Utils.isXIAOMI()) {
                        JSONObject object = JSONObject.parseObject(JSON.toJSONString(message.getContent()));
                        Intent intent = new Intent(mContext, BadgeIntentService.class);
                        intent.putExtra("badgeCount", mCount); // Badger 小米系统角标
                        intent.putExtra("content", object.getString("content")); // 消息内容
                        mContext.startService(intent);
                    } else {
                        // Banner 角标
                        ShortcutBadger.applyCount(mContext, mCount);
                    }
                } else {
                    mCount = 0;
                    JSONObject object = JSONObject.parseObject(JSON.toJSONString(message.getContent()));
                    if ("K05".equals(object.getString("extra"))){
                        notice("收到一条SOS消息");
                    }else {
                        notice("收到一条新系统消息");
                    }
                }
                // This check runs in both background and foreground. A system message whose extra
                // is "K01" is posted unchanged as event 18888.
                JSONObject object = JSONObject.parseObject(JSON.toJSONString(message.getContent()));
                if ("K01".equals(object.getString("extra"))) {
                    EventBus.getDefault().post(new Event(18888, message));
                }
                else if ("K05".equals(object.getString("extra"))){
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Posts a high-importance notification that opens MainActivity when tapped.
     */
    private void notice(String body) {

        Intent intent = new Intent(mContext, MainActivity.class);
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, a notification needs a channel. The channel id "ID" used here must
        // match the one given to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("ID", "NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "ID");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setContentTitle("航空IM");
        builder.setContentText(body);
        builder.setContentIntent(pendingIntent);
        builder.setNumber(1);

        Notification notification = builder.build();
        // 创建消息Id
        int notificationId = (int) (Math.random() * 1000 + 1000);

        // The id is a random int from 1000 to 1999, so successive notices usually get separate
        // entries instead of replacing each other.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public void onCountChanged(int i) {
    }

    /**
     * 播放提示音
     */
    private void defaultMediaPlayer() {
        // Plays the device's default notification ringtone once.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, uri);
        ringtone.play();
    }

    /**
     * 开启震动
     */
    private void startVibrate(boolean shock) {
        if (shock) {
            Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // Read as off/on pairs in milliseconds: two 200 ms buzzes. A repeat index of -1
                // plays the pattern only once.
                long[] pattern = {0, 200, 0, 200};
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * Cleared when any activity starts and set once no started activity remains.
     * onReceived reads it to choose between badging and resetting mCount.
     */
    private boolean isRunBackground;

    /**
     * Activities between onStart and onStop. The app counts as in the background when this reaches
     * 0.
     */
    private int mStartedActivityCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // Any started activity marks the app as in the foreground, whatever the count was before.
        mStartedActivityCount++;
        // 将当前状态置为 false
        isRunBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0 if a stop arrives without a matching start.
        // For example, with two activities started, one stop leaves 1 and the app stays in the
        // foreground.
        if (mStartedActivityCount > 0) {
            mStartedActivityCount--;
        }
        isRunBackground = mStartedActivityCount == 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // 无可见页面时将当前状态置为 true
        isRunBackground = mStartedActivityCount == 0;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
