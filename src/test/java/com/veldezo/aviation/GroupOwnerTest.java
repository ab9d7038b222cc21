package com.veldezo.aviation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.ManageWareHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The one who starts a group is its owner: the group's screen offers the warehouse, which opens on the owner's role. */
@RunWith(RobolectricTestRunner.class)
public class GroupOwnerTest {

    @Test
    public void aNewGroupsOwnerOpensTheWarehouseOnTheOwnerRole() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800001201", "secret1201");
        UserModel me = AppHarness.logIn("13800001201", "secret1201");
        Map<String, String> chatGroup = new HashMap<>();
        chatGroup.put("groupName", "KL群聊");
        chatGroup.put("userId", me.getId());
        chatGroup.put("roleId", me.getUserRole().getId());
        GroupInfoModel group = AppHarness.result(new ChatPresenter(app).groupAdd(chatGroup, new ArrayList<>()));

        Activity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("groupId", group.getId())).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppHarness.await(() -> AppHarness.text(screen).contains(app.getString(R.string.dissolution_group))));
        detail.findViewById(R.id.layout_management_warehouse).performClick();

        Activity warehouse = AppHarness.nextScreen();
        assertTrue(warehouse instanceof ManageWareHouseActivity);
        // The role list's row (its name is bound even where the row layout hides it)
        assertTrue(AppHarness.await(() -> warehouse.findViewById(R.id.tv_role_name) != null));
        assertEquals("群主", ((TextView) warehouse.findViewById(R.id.tv_role_name)).getText().toString());
    }
}
