/*
 * Walks a music share from the host's side. A song is uploaded and added through the presenters, a
 * room is created with the code 7777, and a joiner enters by that code. The host then ticks the
 * joiner and picks the song, which opens the download screen. The joiner's progress reports are
 * sent with 100 first and 50 after it, and the host must still see 100% and be allowed to tick the
 * joiner and go on to MusicSharePlayActivity. row finds a member's list row by the name it shows.
 */
package com.veldezo.aviation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.ui.activity.ConfrontBuildMusicActivity;
import com.veldezo.aviation.ui.activity.MusicSharePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A music share: the host picks a joiner and a song, and ticks the joiner once its download is done. */
@RunWith(RobolectricTestRunner.class)
public class MusicShareTest {

    /** The row of the member list that shows this name. */
    private static View row(Activity screen, String name) {
        // The view that shows the name is found first, then the RecyclerView item that contains
        // it; null means the name is not shown yet, which the awaits below rely on.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View shown = AppHarness.shown(list, name);
        return shown == null ? null : list.findContainingItemView(shown);
    }

    @Test
    public void theHostTicksAJoinerWhoseDownloadReportsArrivedOutOfOrder() throws Exception {
        AppHarness.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        UserModel joiner = AppHarness.register("13800003912", "secret3912");
        AppHarness.register("13800003911", "secret3911");
        AppHarness.logIn("13800003911", "secret3911");
        // A 64 KB file of zero bytes is uploaded, and the returned url becomes the audio's
        // address; its size label is 64 × 1024 bytes = 64.00KB.
        File song = File.createTempFile("song", ".mp3");
        Files.write(song.toPath(), new byte[64 * 1024]);
        String url = AppHarness.result(new FilePresenter(app).uploadFile(song, "晴空.mp3"));
        AppHarness.result(new MusicPresenter(app).addAudio("晴空.mp3", "64.00KB", url));

        Activity code = Robolectric.buildActivity(ConfrontBuildMusicActivity.class,
                new Intent(app, ConfrontBuildMusicActivity.class).putExtra("type", ConfrontBuildMusicActivity.MUSIC_SHARE)).setup().get();
        // Each of the four digit fields gets 7, which makes the room code 7777 that addByVcode
        // uses below.
        for (int id : new int[]{R.id.ed_digital_one, R.id.ed_digital_two, R.id.ed_digital_three, R.id.ed_digital_four}) {
            ((EditText) code.findViewById(id)).setText("7");
        }
        code.findViewById(R.id.tv_create_room).performClick();
        Activity members = AppHarness.nextScreen();
        HashMap<String, String> place = new HashMap<>();
        place.put("userId", joiner.getId());
        place.put("roleId", joiner.getUserRole().getId());
        // The joiner enters by the code through the presenter rather than a screen, and the host's
        // member list must then show it.
        AppHarness.result(new MusicPresenter(app).addByVcode("7777", 1, place,
                Collections.singletonList(new MembersModel(joiner.getId(), joiner.getUserRole().getId()))));
        assertTrue(AppHarness.await(() -> row(members, "user13800003912") != null));
        // Ticking the joiner and pressing tv_ok leads on to the song list.
        row(members, "user13800003912").findViewById(R.id.real_view).performClick();
        members.findViewById(R.id.tv_ok).performClick();
        Activity songs = AppHarness.nextScreen();
        RecyclerView songList = songs.findViewById(R.id.recyclerView);
        assertTrue(AppHarness.await(() -> AppHarness.shown(songList, "晴空.mp3") != null));
        songList.findContainingItemView(AppHarness.shown(songList, "晴空.mp3")).performClick();
        // Confirming the picked song in its popup opens the download screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        Activity download = AppHarness.nextScreen();

        // The joiner's 100 and 50 reports, each sent on its own, reach the server in the wrong order.
        String groupId = download.getIntent().getStringExtra("gruopId");
        AppHarness.result(new MusicPresenter(app).upProgress("100", groupId, joiner.getUserRole().getId(), joiner.getId()));
        AppHarness.result(new MusicPresenter(app).upProgress("50", groupId, joiner.getUserRole().getId(), joiner.getId()));
        // The row must still show 100% after the later 50 report, so the lower report that arrives
        // later must not replace the higher one.
        assertTrue(AppHarness.await(() -> row(download, "user13800003912") != null
                && AppHarness.text(row(download, "user13800003912")).contains("100%")));
        row(download, "user13800003912").findViewById(R.id.real_view).performClick();
        // The tick is accepted, not refused for an unfinished download.
        assertNotEquals("请等待下载完成", ShadowToast.getTextOfLatestToast());
        download.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppHarness.nextScreen() instanceof MusicSharePlayActivity);
    }
}
