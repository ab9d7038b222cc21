/*
 * A dialog that shows a group's editable name and its conversations split across ViewPager pages
 * of nine, with an indicator that follows the current page. setGroupData has to be called before
 * the dialog is shown, because onCreate reads the group and the list. Renaming goes through a
 * second edit dialog, saves the group and posts event 1007 with the stored position. A drag avatar
 * appears after a page adapter reports a hold lasting one second. From then on, each page's touch
 * listener moves the avatar under the finger and consumes events until release.
 */
package com.veldezo.aviation.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.CagegoryViewPagerAdapter;
import com.veldezo.aviation.adapter.EntranceAdapter;
import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.greendao.entity.PacketBean;
import com.veldezo.aviation.greendao.manager.PacketManager;
import com.veldezo.aviation.manager.CustomLinearLayoutManager;
import com.veldezo.aviation.utils.DensityUtils;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;

import io.reactivex.annotations.NonNull;
import io.rong.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Dialog
 */

public class CustomDialog extends Dialog {
    private Context mContext;
    private List<ConversationBean> conversation;

    //常量
    public static final int HOME_ENTRANCE_PAGE_SIZE = 9;
    private EntranceAdapter groupMemberAdapter;
    /**
     * What-code of the delayed message that starts a drag.
     */
    private final int MESSAGE_START = 1002;
    private RoundedImageView dragAvatar;
    /**
     * Set by mHandler and read and cleared by the page touch listeners; both run on the main
     * thread.
     */
    private boolean move = false;

    PacketBean packet;
    int pos;


    //重写构造器
    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    //设置数据的方法
    public void setGroupData(List<ConversationBean> conversation, PacketBean packet, int pos) {
        // Must run before show(), since onCreate calls packet.getName() and conversation.size()
        // without null checks.
        this.conversation = conversation;
        this.packet = packet;
        this.pos = pos;
    }

    //初始化布局以及数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog的布局
        setContentView(R.layout.custom_dialog);
        //获取窗体属性
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //宽高自己定义
        attributes.width = ScreenUtil.getScreenWidth() - 100;
        // Height also uses the screen width, so the window is square; a 1080-pixel-wide screen
        // gives 980 by 980.
        attributes.height = ScreenUtil.getScreenWidth() - 100;
        //重新设置属性
        getWindow().setAttributes(attributes);
        ViewPager pager = findViewById(R.id.pager);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger.e(event.getX() + "pager");
                // Returning false only logs and leaves paging gestures to the ViewPager.
                return false;
            }
        });

        //一些信息的设定
        TextView view = findViewById(R.id.tv_group_name);
        dragAvatar = findViewById(R.id.drag_avatar);
        view.setText(packet.getName());
        view.setOnClickListener(v -> new DialogUtils(mContext).showDialog(new DialogUtils.OnEditListener() {
            @Override
            public void confirm(@NotNull String content) {
                view.setText(content);
                packet.setName(content);
                PacketManager.INSTANCE.update(packet);
                EventBus.getDefault().post(new Event<>(1007, pos));
            }

            @Override
            public void cancel() {

            }
        }, "修改名字", "确认", "取消", null));
        IndicatorView entranceIndicatorView = findViewById(R.id.ll_group_container_tip);


        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Pages needed at nine items each: 20 conversations give ceil(2.22) = 3 pages, and an
        // empty list gives 0 pages and an indicator count of 0.
        int pageSize = (int) Math.ceil(conversation.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> pagers = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_main_detailed_classification, pager, false);
            recyclerView.setOnTouchListener((v, event) -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragAvatar.getLayoutParams();
                // Half of 60 dp is subtracted so a 60 dp avatar centers on the touch point; at
                // density 3, x = 500 gives leftMargin 500 - 90 = 410.
                layoutParams.leftMargin = (int) event.getX() - DensityUtils.dp2px(mContext, 60) / 2;
                layoutParams.topMargin = (int) event.getY() - DensityUtils.dp2px(mContext, 60) / 2;
                dragAvatar.setLayoutParams(layoutParams);
                // Captured before the reset so the up or cancel event that ends a drag is still
                // consumed.
                boolean consumed = move;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    move = false;
                    dragAvatar.setVisibility(View.GONE);
                }
                return consumed;
            });
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext, 3));
            // Each page's adapter gets the whole list along with its page index and the page size;
            // the field keeps only the last page's adapter.
            groupMemberAdapter = new EntranceAdapter(mContext, conversation, i, HOME_ENTRANCE_PAGE_SIZE);
            recyclerView.setAdapter(groupMemberAdapter);
            pagers.add(recyclerView);
            groupMemberAdapter.setOnDialogMoveListener((interceptEvent, x, y) -> {
                if (interceptEvent) {
                    // Holding for 1000 ms lets the message fire; a false report before then
                    // removes it, so the avatar never shows.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_START, 1000);
                } else {
                    mHandler.removeMessages(MESSAGE_START);
                }
            });
        }

        pager.setAdapter(new CagegoryViewPagerAdapter(pagers));
        // The indicator count matches the page count computed above.
        entranceIndicatorView.setIndicatorCount(pager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        Logger.e(event.getX() + "dialog");
        return super.onTouchEvent(event);
    }

    /**
     * Bound to the main looper so handleMessage can touch dragAvatar directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_START) {
                move = true;
                dragAvatar.setVisibility(View.VISIBLE);
            }
        }
    };


}
