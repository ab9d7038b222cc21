/*
 * Publishes one SOS as the second registered user through SosPresenter. It then checks that the
 * SOS heads that user's own list and, after the other user logs in, that it appears in the list
 * for a point near where it was published. The SOS is published at 120.15, 30.25 and searched for
 * at 120.151, 30.251, a shift of 0.001 degree on each axis, or roughly 100 m.
 */
package com.veldezo.aviation;

import android.content.Context;

import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.SosPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An SOS published from the add-SOS screen, in the publisher's own list and in a nearby user's list. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void aPublishedSosShowsInMySosAndToUsersNearby() throws Exception {
        AppHarness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.register("13800000142", "secret142");
        AppHarness.register("13800000141", "secret141");
        UserModel me = AppHarness.logIn("13800000141", "secret141");
        // The publisher's own number is given as the contact phone.
        AppHarness.result(new SosPresenter(app).publish(1, "无人机走失", "白色四旋翼", new ArrayList<>(), "2024-05-01 10:00",
                "西湖边", "杭州市西湖区", 120.15, 30.25, "小李", "13800000141", null, 0, "", "", "", ""));

        SosPresenter sos = new SosPresenter(app);
        // On a fresh server this user has published only this SOS, so the first item is that SOS.
        assertEquals("无人机走失", AppHarness.result(sos.selfPublishList(true, me.getId(), me.getUserRole().getId())).data.get(0).getTitle());

        AppHarness.logIn("13800000142", "secret142");
        assertTrue(AppHarness.result(new SosPresenter(app).getSosNearbyList(120.151, 30.251)).stream()
                .anyMatch(s -> "无人机走失".equals(s.getTitle())));
    }
}
