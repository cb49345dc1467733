/*
 * Tests the saved tab of StoryMainActivity and the SavedMediaViewer against files in the
 * Download/Storygram folder of external storage. setUp installs providers, starts FakeStoryApi and
 * makes the folder. openSavedTab can grant storage permissions first; it then opens the activity,
 * selects the second bottom item and lets the main looper run. The tests cover listing files and
 * opening the viewer at the tapped one, the empty-folder text, the permission dialog path, the
 * play control on videos but not pictures, and that closed screens leave no extra
 * Picasso-Dispatcher threads.
 */
package com.fenbebex.videotube.Story;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.Story.custom.CustomTextureVideoView;
import com.fenbebex.videotube.Story.dialog.Permission_dialog2;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedStoriesTest {
    private FakeStoryApi api;
    /**
     * Tests create files here with createNewFile, which does nothing if the file already exists.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Download/Storygram");

    @Before
    public void setUp() throws Exception {
        // Runs first, so FileProvider paths left by an earlier test are dropped before the
        // activity builds new ones.
        Device.installProviders();
        api = new FakeStoryApi();
        folder.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        api.server.shutdown();
    }

    private StoryMainActivity openSavedTab(boolean permitted) {
        // Without the grant, the tab shows Permission_dialog2 instead of the list.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        StoryMainActivity main = Robolectric.buildActivity(StoryMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_item2);
        // Selecting the item switches fragments through posted work. Idling runs that work, so the
        // list exists when this method returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void savedTabListsTheFolderAndOpensTheViewerAtTheTappedFile() throws Exception {
        new File(folder, "a.png").createNewFile();
        new File(folder, "b.mp4").createNewFile();
        StoryMainActivity main = openSavedTab(true);
        RecyclerView saved = StoriesTest.rows(main, R.id.saved_list);
        // Two files give two rows, and no_data is hidden once rows exist.
        assertEquals(2, saved.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());

        // Row 1 is tapped, whichever file the adapter put there; the check below does not assume
        // an order.
        saved.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedMediaViewer.class.getName(), next.getComponent().getClassName());
        ArrayList<String> files = new ArrayList<>();
        // The expected page is the index of the path passed as item within the folder listing as
        // full paths. The assertion holds only if the viewer orders its pages the same way.
        for (String name : folder.list()) files.add(new File(folder, name).getAbsolutePath());
        SavedMediaViewer viewer = Robolectric.buildActivity(SavedMediaViewer.class, next).setup().get();
        assertEquals(files.indexOf(next.getStringExtra("item")), ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void anEmptyFolderShowsItsText() throws Exception {
        StoryMainActivity main = openSavedTab(true);
        // The test waits for the text instead of checking once, which lets the listing finish
        // later.
        Device.await(() -> main.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutStoragePermissionTheDialogAsksForItAndTheGrantListsTheFolder() throws Exception {
        new File(folder, "a.png").createNewFile();
        StoryMainActivity main = openSavedTab(false);
        // Without storage permission the tab shows this dialog. Its grant button asks for
        // permissions, with WRITE_EXTERNAL_STORAGE first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Permission_dialog2);
        dialog.findViewById(R.id.grant).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Robolectric does not answer permission requests, so the test grants them and calls
        // onRequestPermissionsResult itself. The one file then gives one row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, StoriesTest.rows(main, R.id.saved_list).getAdapter().getItemCount());
    }

    @Test
    public void savedVideosPlayAndSavedPicturesShow() throws Exception {
        File video = new File(folder, "clip.mp4");
        File picture = new File(folder, "photo.png");
        video.createNewFile();
        picture.createNewFile();
        // Each file opens a viewer of its own. 1 - getCurrentItem moves from page 0 to 1 or from 1
        // to 0, so two calls return to the starting page.
        for (File file : new File[]{video, picture}) {
            Intent intent = new Intent().putExtra("item", file.getAbsolutePath());
            SavedMediaViewer viewer = Robolectric.buildActivity(SavedMediaViewer.class, intent).setup().get();
            ViewPager pager = viewer.findViewById(R.id.pager);
            View page = findPage(pager);
            CustomTextureVideoView player = page.findViewById(R.id.video);
            // A video page shows play and has a URI set on its player; a picture page hides play
            // and sets no URI.
            if (file == video) {
                assertEquals(View.VISIBLE, page.findViewById(R.id.play).getVisibility());
                assertNotNull(player.getVideoUri());
            } else {
                assertEquals(View.GONE, page.findViewById(R.id.play).getVisibility());
                assertNull(player.getVideoUri());
            }
            // swiped away and back, the page offers play again only for the video
            pager.setCurrentItem(1 - pager.getCurrentItem());
            pager.setCurrentItem(1 - pager.getCurrentItem());
            assertEquals(file == video ? View.VISIBLE : View.GONE, findPage(pager).findViewById(R.id.play).getVisibility());
        }
    }

    @Test
    public void closedViewersAndSavedTabsLeaveNoPictureLoaderRunning() throws Exception {
        File video = new File(folder, "clip.mp4");
        video.createNewFile();
        Intent intent = new Intent().putExtra("item", video.getAbsolutePath());
        // The count is taken after the first round, so threads that start on first use and then
        // stay do not fail the test. The three later rounds must leave no more threads than that.
        long before = 0;
        for (int i = 0; i < 4; i++) {
            if (i == 1) before = picassoThreads();
            StoriesTest.rows(openSavedTab(true), R.id.saved_list);
            Robolectric.buildActivity(SavedMediaViewer.class, intent).setup().pause().stop().destroy();
        }
        // Copied into an effectively final local so the lambda can use it.
        long opened = before;
        Device.await(() -> picassoThreads() <= opened);
    }

    private static long picassoThreads() {
        // Counts live threads named Picasso-Dispatcher.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    private static View findPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset.
            if (child.getLeft() - pager.getScrollX() == 0) return child;
        }
        throw new AssertionError("no shown page");
    }
}
