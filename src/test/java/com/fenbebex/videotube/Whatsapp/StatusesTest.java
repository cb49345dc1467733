/*
 * Checks the status-media screen, which lists the files of a hidden folder on external storage in
 * two tabs, pictures and videos. setUp creates that folder, so each test starts from an existing
 * directory. Files are added either before the activity is built or between stop and restart to
 * check that the list refreshes. tab reads a tab's fragment view through the activity's pager
 * adapter, and count reads the item count of that tab's grid.
 */
package com.fenbebex.videotube.Whatsapp;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusesTest {
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @Before
    public void setUp() {
        statuses.mkdirs();
    }

    private static View tab(Whats_mainactivity screen, int position) {
        // getView stays null until the fragment is created, so this is only called after setup().
        return screen.pager_adapter.getItem(position).getView();
    }

    private static int count(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.status_grid)).getAdapter().getItemCount();
    }

    @Test
    public void picturesAndVideosAreListedInTheirTabs() throws Exception {
        // The expected counts are two pictures (jpg, png) and one video (mp4), so the .nomedia
        // file must be left out of both tabs.
        for (String name : new String[]{"a.jpg", "b.png", "c.mp4", ".nomedia"}) new File(statuses, name).createNewFile();
        Whats_mainactivity screen = Robolectric.buildActivity(Whats_mainactivity.class).setup().get();
        assertEquals(2, count(tab(screen, 0)));
        assertEquals(1, count(tab(screen, 1)));
        assertEquals(View.GONE, tab(screen, 0).findViewById(R.id.empty_text).getVisibility());
        // A height of zero would mean that the grid, although it has items, was given no space on
        // screen.
        assertTrue("the grid has room on screen", tab(screen, 0).findViewById(R.id.status_grid).getHeight() > 0);
    }

    @Test
    public void anEmptyFolderShowsTheText() {
        Whats_mainactivity screen = Robolectric.buildActivity(Whats_mainactivity.class).setup().get();
        assertEquals(View.VISIBLE, tab(screen, 0).findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aFileAddedWhileAwayShowsOnReturn() throws Exception {
        ActivityController<Whats_mainactivity> controller = Robolectric.buildActivity(Whats_mainactivity.class).setup();
        // The file is created only after stop, so it can only appear if the list is reloaded on
        // return and not just at creation. Idling runs any reload that was posted.
        controller.pause().stop();
        new File(statuses, "new.jpg").createNewFile();
        controller.restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, count(tab(controller.get(), 0)));
    }

    @Test
    public void backIconClosesTheScreen() {
        Whats_mainactivity screen = Robolectric.buildActivity(Whats_mainactivity.class).setup().get();
        screen.findViewById(R.id.img_back_toolbar).performClick();
        assertTrue(screen.isFinishing());
    }
}
