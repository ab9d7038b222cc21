/*
 * Shows two lists of shortcut options, built from the on and off groups of one server response,
 * and lets the user toggle each item. toStart creates the presenter and starts the first load,
 * which fills the shared onModels and offModels lists, builds an adapter over each and attaches
 * click listeners. Each toggle sends an update with status "on" or "off" and then calls getData,
 * which refills the same two lists in place and notifies both adapters. A click on the telescopic
 * image shows or hides the liHideList container.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.ShortcutOptionAdapter;
import com.veldezo.aviation.adapter.ShortcutOptionOnAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.OffModel;
import com.veldezo.aviation.model.OnModel;
import com.veldezo.aviation.presenter.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShortcutOptionActivity extends BaseActivity {


    @BindView(R.id.img_telescopic_control)
    ImageView imgTelescopicControl;
    @BindView(R.id.rly_option_list)
    RecyclerView rlyOptionList;
    private ShortcutOptionAdapter adapterOff;
    private ShortcutOptionOnAdapter adapterOn;
    /**
     * Tracks whether liHideList is currently shown; it starts false, so the first click shows the
     * container and swaps in the telescopic_off image.
     */
    private boolean isOff = false;
    @BindView(R.id.li_hide_list)
    LinearLayout liHideList;
    @BindView(2131296995)
    ProgressBar progressBar;
    private UserPresenter mUserPresenter;
    @BindView(R.id.rly_option_on)
    RecyclerView rlyOptionOn;

    /**
     * Both lists belong to the activity and are handed to the adapters by reference; getData
     * refills these same objects, which is why it needs only notifyDataSetChanged and no new
     * adapters.
     */
    private List<OnModel> onModels = new ArrayList<>();
    private List<OffModel> offModels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shortcut_option;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.shortcut_title));
        rlyOptionList.setFocusable(false);
        // The presenter must exist before getConfigShortCut runs, since the first load is started
        // through it.
        mUserPresenter = new UserPresenter(this);
        getConfigShortCut();

    }


    public static void start(Context context) {
        Intent starter = new Intent(context, ShortcutOptionActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.img_telescopic_control)
    public void onClick(View view) {
        // The state and the image always change together, so isOff true means the container is
        // VISIBLE and the image is telescopic_off.
        if (isOff) {
            isOff = false;
            liHideList.setVisibility(View.GONE);
            imgTelescopicControl.setImageResource(R.drawable.telescopic_on);
        } else {
            isOff = true;
            liHideList.setVisibility(View.VISIBLE);
            imgTelescopicControl.setImageResource(R.drawable.telescopic_off);
        }
    }

    /**
     * 快捷栏设置列表
     */
    private void getConfigShortCut() {
        // Shown before the request; doOnTerminate hides it on success and on error alike.
        progressBar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.getConfigShortCut()
                .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                .subscribe(response -> {
                    // Clearing first keeps a repeated load from appending duplicates; a response
                    // with 3 on and 5 off items leaves exactly 3 and 5 entries.
                    onModels.clear();
                    offModels.clear();
                    onModels.addAll(response.getOn());
                    offModels.addAll(response.getOff());

                    // The adapters are created only here, after the first response succeeds;
                    // getData calls notifyDataSetChanged on them, so it must not run before this
                    // point.
                    adapterOff = new ShortcutOptionAdapter(ShortcutOptionActivity.this, offModels);
                    rlyOptionList.setLayoutManager(new LinearLayoutManager(ShortcutOptionActivity.this));
                    rlyOptionList.setAdapter(adapterOff);

                    adapterOn = new ShortcutOptionOnAdapter(ShortcutOptionActivity.this, onModels);
                    rlyOptionOn.setLayoutManager(new LinearLayoutManager(ShortcutOptionActivity.this));
                    rlyOptionOn.setAdapter(adapterOn);

                    // A toggle maps isChecked to a status string, so isChecked true for an item
                    // sends upDateConfigShortCut(id, "on") and false sends "off".
                    adapterOn.setOnItemClickListener((position, isChecked, id) -> {
                        progressBar.setVisibility(View.VISIBLE);
                        String status;
                        if (isChecked){
                            status = "on";
                        }else {
                            status = "off";
                        }

                        // After a successful update the whole configuration is fetched again
                        // through getData, so both lists show what the server returns after the
                        // change; a failure goes to ExceptionHandler.capture and leaves the lists
                        // unchanged.
                        addSubscribe(mUserPresenter.upDateConfigShortCut(id,status)
                                        .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                                .subscribe(result -> {
                                    getData();
                                },ExceptionHandler::capture));
                    });

                    // The off list follows the same flow: its adapter reports toggles with the
                    // same (position, isChecked, id) shape and triggers the same update and
                    // refresh.
                    adapterOff.setOnItemClickListener((position, isChecked, id) -> {
                        progressBar.setVisibility(View.VISIBLE);
                        String status;
                        if (isChecked){
                            status = "on";
                        }else {
                            status = "off";
                        }

                        addSubscribe(mUserPresenter.upDateConfigShortCut(id,status)
                                .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                                .subscribe(result -> {
                                    getData();
                                },ExceptionHandler::capture));
                    });

                },ExceptionHandler::capture));
    }


    /**
     * Refresh path that reuses the adapters made by getConfigShortCut and only replaces list
     * contents. It never shows the progress bar itself; the toggle handler has already shown it,
     * and doOnTerminate here hides it when this load ends.
     */
    private void getData() {
        addSubscribe(mUserPresenter.getConfigShortCut()
                .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                .subscribe(response -> {
                    onModels.clear();
                    offModels.clear();
                    onModels.addAll(response.getOn());
                    offModels.addAll(response.getOff());

                    // Both adapters hold onModels and offModels by reference, so notifying them is
                    // enough to redraw the new contents.
                    adapterOff.notifyDataSetChanged();
                    adapterOn.notifyDataSetChanged();

                },ExceptionHandler::capture));
    }



}
