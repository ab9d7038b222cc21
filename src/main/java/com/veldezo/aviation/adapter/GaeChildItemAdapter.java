/*
 * Fills a RecyclerView from a list of GaeListModle rows, picking the layout section by getType.
 * Type 2 shows a header carousel of GaeAdModle images with indicator dots, type 1 a post card,
 * type 3 a "more" row, and any other type shows none of the three. Binding a header copies its
 * heads into the shared img list, rebuilds the dots with initPoint, then runs initViewPager, which
 * attaches the one shared pager adapter and a 3 s auto-scroll Handler. img,
 * previousSelectedPosition, startTime, mHandler and mVp are shared by the whole adapter, so the
 * most recently bound header drives the auto-scroll. onViewAttachedToWindow restarts that loop
 * when the row comes back on screen.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeAdModle;
import com.veldezo.aviation.model.GaeListItemBean;
import com.veldezo.aviation.model.GaeListModle;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.utils.DensityUtils;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.widget.InfiniteShufflingViewPager;

import java.util.ArrayList;

public class GaeChildItemAdapter extends RecyclerView.Adapter<GaeChildItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public row list: getItemCount reads its size and onBindViewHolder indexes it by adapter
     * position.
     */
    public ArrayList<GaeListModle> models;

    public GaeChildItemAdapter(Context mContext, ArrayList<GaeListModle> models) {
        this.mContext = mContext;
        this.models = models;
        // picW and picH hold 138 dp and 90 dp converted to pixels for this context's density.
        picW = DensityUtils.dp2px(mContext, 138.0F);
        picH = DensityUtils.dp2px(mContext, 90.0F);
    }

    @NonNull
    @Override
    public GaeChildItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GaeChildItemAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_child_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GaeChildItemAdapter.ViewHolder holderParent, int position) {
        // Every branch below sets all three section visibilities, because a recycled holder may
        // still show the sections of the row type it had before.
        GaeListModle model = models.get(position);
        if (model.getType() == 2) {
            holderParent.llHead.setVisibility(View.VISIBLE);
            holderParent.llItem.setVisibility(View.GONE);
            holderParent.llMore.setVisibility(View.GONE);

            //数据
            img = new ArrayList<>();
            // The shared pager adapter and the dot code read this field. Any header bind therefore
            // replaces the images for every carousel that uses the adapter.
            img.addAll(model.getHeads());

            //初始化ViewPager的指示点
            initPoint(holderParent.llPointContainer);
            //初始化ViewPager
            initViewPager(holderParent.vp, holderParent.llPointContainer);
        } else if (model.getType() == 1) {
            // Post card. Its avatar, texts, media and listeners are all reset on each bind, so a
            // recycled holder shows none of the previous item's data.
            holderParent.llHead.setVisibility(View.GONE);
            holderParent.llItem.setVisibility(View.VISIBLE);
            holderParent.llMore.setVisibility(View.GONE);

            //数据设置
            GaeListItemBean itemBean = model.getItemBean();
            holderParent.tvName.setText(itemBean.getUserNickname());
            holderParent.tvContent.setText(itemBean.getTitle());
            holderParent.tvComment.setText(itemBean.getPlCount());
            holderParent.tvVote.setText(itemBean.getDzCount());
            GlideApp.with(mContext)
                    .load(itemBean.getUserProfileImg())
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(holderParent.ivAvatar);
            // Only a non-empty file shows ivImg. An empty or null file hides both the image and
            // the video marker.
            String file = itemBean.getFile();
            if (!TextUtils.isEmpty(file)) {
                holderParent.ivImg.setVisibility(View.VISIBLE);
                //判断是否为视频，如果是视频就增加文件参数取第一帧
                String type = itemBean.getType();
                // Type "2" marks a video. The marker ivType is shown, and unless the URL already
                // ends in .png an x-oss-process snapshot query is appended, so that the loaded
                // image is the frame at time 0. For example "a.mp4" becomes
                // "a.mp4?x-oss-process=video/snapshot,t_0,m_fast".
                if ("2".equals(type)) {
                    holderParent.ivType.setVisibility(View.VISIBLE);
                    if (!file.endsWith(".png")) {
                        file += "?x-oss-process=video/snapshot,t_0,m_fast";
                    }
                } else {
                    holderParent.ivType.setVisibility(View.GONE);
                }
                GlideApp.with(mContext)
                        .load(file)
                        .placeholder(R.drawable.ic_gae_pic_default)
                        .centerCrop()
                        .into(holderParent.ivImg);
            } else {
                holderParent.ivImg.setVisibility(View.GONE);
                holderParent.ivType.setVisibility(View.GONE);
            }
            holderParent.tvTime.setText(TimeUtils.timeStamp2Date(itemBean.getCreateTime(), 9));
            // The avatar and name listeners capture this bind's itemBean and replace any listener
            // from an earlier bind, so a recycled row always opens the current author's profile.
            holderParent.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                            .putExtra("userId", itemBean.getUserId()));
                }
            });
            holderParent.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                            .putExtra("userId", itemBean.getUserId()));
                }
            });
            // Tapping the card opens the detail screen, passing the item id as noteId and its
            // author as noticedUserId.
            holderParent.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeDetailActivity.class)
                            .putExtra("noteId", itemBean.getId())
                            .putExtra("noticedUserId", itemBean.getUserId()));
                }
            });
        } else if (model.getType() == 3) {
            holderParent.llHead.setVisibility(View.GONE);
            holderParent.llItem.setVisibility(View.GONE);
            holderParent.llMore.setVisibility(View.VISIBLE);
        } else {
            // An unknown type hides every section, leaving an empty row.
            holderParent.llHead.setVisibility(View.GONE);
            holderParent.llItem.setVisibility(View.GONE);
            holderParent.llMore.setVisibility(View.GONE);
        }
    }

    private int picW;
    private int picH;

    /**
     * Removing the old dots first stops a rebind from stacking a second set. One 5 dp dot is added
     * per image, and every dot except the first gets a 10 dp left margin, so with 3 images the
     * dots start at 0, 15 and 30 dp. All dots start disabled, and initViewPager enables the
     * current one.
     */
    private void initPoint(LinearLayout llPointContainer) {
        llPointContainer.removeAllViews();
        // A null or empty img leaves the container empty, and initViewPager returns early in the
        // same case.
        if (img == null || img.size() <= 0) {
            return;
        }
        for (int i = 0; i < img.size(); i++) {

            //添加指示点
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.shape_point);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 5.0F), DensityUtils.dp2px(mContext, 5.0F));

            if (i != 0) {
                layoutParams.leftMargin = DensityUtils.dp2px(mContext, 10.0F);
            }
            llPointContainer.addView(point, layoutParams);
            //默认未选中
            point.setEnabled(false);
        }
    }

    /**
     * Index of the dot that is currently enabled, in the range 0 to img.size()-1. onPageSelected
     * disables this dot before storing the new index.
     */
    private int previousSelectedPosition;

    /**
     * Must run after initPoint, because the starting page is derived from the number of dots. With
     * a single image the pager is only made unscrollable. With more images it is positioned,
     * listened to and auto-scrolled.
     */
    private void initViewPager(final InfiniteShufflingViewPager vp, final LinearLayout llPointContainer) {
        if (img == null || img.size() <= 0) {
            return;
        }
        vp.setAdapter(infiniteShufflingViewPagerAdapter);
        if (img.size() > 1) {
            //将轮播图定位到一个较大的位置且同时也是相对第0位，
            // 这样是为了确保图片能加载，只要这个位置始终定位到与图片数据的第一个位置相同
            if (llPointContainer.getChildCount() > 0) {
                // count + 50000 - 50000 % count is always a multiple of count, so the first page
                // is image 0 with plenty of pages to swipe back through. With 3 dots: 3 + 50000 -
                // 2 = 50001, and 50001 % 3 = 0.
                vp.setCurrentItem(llPointContainer.getChildCount() + 50000
                        - 50000 % llPointContainer.getChildCount());
                //选中轮播图指示点的第0位
                llPointContainer.getChildAt(0).setEnabled(true);
                //记录上一次选中的位置
                previousSelectedPosition = 0;
            }

            //设置页面切换监听器
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Maps the raw page to an image index, for example page 50002 with 3 images gives
                // index 2. It then swaps the enabled dot and records the time of the change.
                @Override
                public void onPageSelected(int position) {
                    //将当前滚动位置定位到真实数值
                    position = position % img.size();
                    //设置当前选中的位置为true;选中状态
                    llPointContainer.getChildAt(position).setEnabled(true);
                    //取消上一次选中位置，false:默认--未选中状态
                    llPointContainer.getChildAt(previousSelectedPosition).setEnabled(false);
                    //记录当前滚动的位置
                    previousSelectedPosition = position;
                    // Stamped on every page change, including user swipes and the handler's own
                    // advance. An advance therefore resets it, and the next tick 3 s later passes
                    // the 2 s check.
                    startTime = System.currentTimeMillis();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The handler always scrolls the pager bound last.
            mVp = vp;
            // The Handler is created once per adapter, on the first multi-image header bind.
            // Handler() attaches to the binding thread's Looper, so handleMessage runs on the UI
            // thread. Later binds only reset its queue, so one loop keeps running.
            if (mHandler == null) {
                // 创建Handler
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Stops the loop once the pager has left the window. A later bind or reattach restarts it.
                        if (mVp == null || mVp.getWindowToken() == null) {
                            return;
                        }
                        // When the last page change was less than 2 s ago, no new message is
                        // posted. The loop then stays idle until a touch-up, a reattach or a
                        // rebind posts one again.
                        endTime = System.currentTimeMillis();
                        // 距上次切换超过2秒才自动切换到下一页
                        if (endTime - startTime >= 2000) {
                            // Advancing by one calls onPageSelected, which moves the dot and
                            // resets startTime.
                            mVp.setCurrentItem(mVp.getCurrentItem() + 1);
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                };
                // 开启线程
                new Thread() {
                    @Override
                    public void run() {
                        // The message is only queued from this thread. It is delivered on the
                        // Handler's own Looper, not on this thread.
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }.start();
            } else {
                // Dropping pending ticks before posting keeps a rebind from starting a second loop
                // that runs alongside the first.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
            //设置touch监听--按下时不交给Handler去自动滚动轮播图
            vp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //判断点击事件  如果是按下点击则移除handler消息
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On a finger press all pending ticks are removed, so the pager does
                            // not jump while being dragged. Lifting the finger or cancelling
                            // queues one tick 3 s later.
                            mHandler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    // Returning false leaves the event to the pager, so swiping still works.
                    return false;
                }
            });
        } else {
            // With one image there is nothing to rotate, so swiping is switched off and no loop is
            // started for this pager.
            vp.setCanScroll(false);
        }
    }

    private long startTime;
    private long endTime;
    private Handler mHandler;
    private InfiniteShufflingViewPager mVp;
    /**
     * Shared by every header pager. It reports Integer.MAX_VALUE pages so scrolling practically
     * never ends, and it builds each page on demand from img.
     */
    PagerAdapter infiniteShufflingViewPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by the ImageView that instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取真实的position
            position = position % img.size();
            // The raw position was reduced modulo img.size() just above. initViewPager checks that
            // img is non-empty before attaching this adapter.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(mContext)
                    .load(img.get(position).getImg())
                    .placeholder(R.drawable.ic_gae_pic_default)
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }
    };

    /**
     * Heads of the most recently bound header row, read by the dots, the page listener and the
     * pager adapter.
     */
    private ArrayList<GaeAdModle> img;


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Only the holder whose pager the Handler currently drives restarts the loop. Other rows
     * coming back on screen leave it alone.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull GaeChildItemAdapter.ViewHolder holder) {
        // A cached row comes back without a bind, so its stopped loop is started again here.
        if (mHandler != null && holder.vp == mVp) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Inner class holding the section containers and the post-card views that onBindViewHolder
     * shows, hides and fills.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_head)
        LinearLayout llHead;
        @BindView(R.id.vp)
        InfiniteShufflingViewPager vp;
        @BindView(R.id.ll_point_container)
        LinearLayout llPointContainer;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_type)
        RelativeLayout ivType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_vote)
        TextView tvVote;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_more)
        LinearLayout llMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field, and throws if the inflated row lacks one of the ids.
            // The returned Unbinder is not kept, so the fields stay set for the holder's whole
            // life.
            ButterKnife.bind(this, itemView);
        }
    }
}
