/*
 * Drives the story screens under Robolectric against a FakeStoryApi whose server records every
 * request: the tray on the main activity, the per-user grid, the media viewer's save button, the
 * auto-download toggle stored through DBManager, and search. setUp gives each test a fresh fake
 * API and a started main activity, and tearDown shuts that server down. The rows helper is shared
 * by the tests: it waits for a list to fill, then measures and lays it out so that cell can reach
 * the bound rows. Failures are made by asking for pk 999 or by shutting the server down before a
 * request.
 */
package com.fenbebex.videotube.Story;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.Story.data.local.DBManager;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    private FakeStoryApi api;
    private StoryMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, because setup() takes the activity through create,
        // start and resume in one call.
        Device.installProviders();
        api = new FakeStoryApi();
        // The tray request is sent during this setup, so each test can read it from the server
        // afterwards.
        main = Robolectric.buildActivity(StoryMainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        api.server.shutdown();
    }

    /**
     * Loading is asynchronous, so this first waits until the list exists and its adapter holds at
     * least one item. It then measures and lays the list out, because RecyclerView binds view
     * holders only during layout and findViewHolderForAdapterPosition returns null for rows that
     * are not bound.
     */
    static RecyclerView rows(android.app.Activity activity, int id) throws InterruptedException {
        Device.await(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = activity.findViewById(id);
        // An exact 800 by 2400 size leaves room for every row these tests read, for example both
        // tray rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2400);
        return list;
    }

    /**
     * Fails with a NullPointerException when the position has no bound holder, so a list that was
     * not laid out fails loudly.
     */
    private static View cell(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Starts the grid directly with the same pk and username extras that a tray row sends.
     */
    private StoryUser openUser(String pk) {
        Intent intent = new Intent().putExtra("pk", pk).putExtra("username", "Bob Baker");
        return Robolectric.buildActivity(StoryUser.class, intent).setup().get();
    }

    @Test
    public void trayListsTheUsersWithStoriesAndSendsTheCookie() throws Exception {
        RecyclerView tray = rows(main, R.id.stories_recycler);
        assertEquals(2, tray.getAdapter().getItemCount());
        // The info text counts the tray rows: two users give "2 users posted new stories".
        assertEquals("2 users posted new stories", ((TextView) main.findViewById(R.id.stories_info_txt)).getText().toString());
        assertEquals("Carol Clark", ((TextView) cell(tray, 1, R.id.full_name)).getText().toString());
        // takeRequest returns the first recorded request, the tray fetch from setUp, and its
        // Cookie header must hold ds_user_id and sessionid joined by "; ".
        RecordedRequest request = api.server.takeRequest();
        assertEquals("ds_user_id=1001; sessionid=s3cret", request.getHeader("Cookie"));
    }

    @Test
    public void trayRowOpensTheUsersStoriesGrid() throws Exception {
        // The click is expected to queue a StoryUser start, which getNextStartedActivity reads
        // back as an Intent.
        cell(rows(main, R.id.stories_recycler), 0, R.id.cell_back).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryUser.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("pk"));
        assertEquals("Bob Baker", next.getStringExtra("username"));

        // The grid is built from that same Intent, so the pk and username extras reach it just as
        // they would in the app.
        StoryUser user = Robolectric.buildActivity(StoryUser.class, next).setup().get();
        assertEquals(2, rows(user, R.id.user_stories_recycler).getAdapter().getItemCount());
        // The test expects the play icon on the second grid cell to be visible.
        assertEquals(View.VISIBLE, cell(user.<RecyclerView>findViewById(R.id.user_stories_recycler), 1, R.id.play).getVisibility());
    }

    @Test
    public void aFailedAnswerLeavesTheGridAsItWas() throws Exception {
        StoryUser user = openUser("999");
        // A failed answer changes nothing on screen, so the test waits for the request count
        // instead, then idles the main looper so any posted callback runs before the checks.
        Device.await(() -> api.server.getRequestCount() >= 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Neither an adapter nor the empty text appears: a bad answer counts as neither content
        // nor "no media".
        assertNull(((RecyclerView) user.findViewById(R.id.user_stories_recycler)).getAdapter());
        assertEquals(View.GONE, user.findViewById(R.id.no_media_text).getVisibility());
    }

    @Test
    public void aRequestThatFailsEndsTheSpinnerWithTheEmptyText() throws Exception {
        // Shutting the server first makes the request fail at the connection. Unlike the bad
        // answer above, this path hides the progress bar and shows the empty text.
        api.server.shutdown();
        StoryUser user = openUser("1002");
        Device.await(() -> user.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, user.findViewById(R.id.no_media_text).getVisibility());
    }

    @Test
    public void aGridCellOpensTheViewerThereAndSaveDownloadsTheWidestVersion() throws Exception {
        StoryUser user = openUser("1002");
        // Position 1 is clicked, so the viewer has to open on page 1 and not on page 0.
        cell(rows(user, R.id.user_stories_recycler), 1, R.id.image).performClick();
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(MediaViewer.class.getName(), next.getComponent().getClassName());

        MediaViewer viewer = Robolectric.buildActivity(MediaViewer.class, next).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        // Pressing save on page 1 and then on page 0 queues two DownloadManager requests in that
        // order. Request 0 is expected to be the widest version of page 1, and request 1 the file
        // for page 0.
        viewer.findViewById(R.id.save).performClick();
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
        viewer.findViewById(R.id.save).performClick();

        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://media.example/clip.mp4", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("http://media.example/story.png", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
        // The destination is a sub-folder of the public Downloads folder, and the file name is the
        // last segment of the URL, here clip.mp4.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Storygram/";
        assertEquals("file://" + folder + "clip.mp4", shadowOf(shadowOf(downloads).getRequest(0)).getDestination().toString());
    }

    @Test
    public void autoDownloadToggleAddsThenRemovesTheUser() throws Exception {
        RecyclerView tray = rows(main, R.id.stories_recycler);
        View toggle = cell(tray, 0, R.id.auto_download);
        // DBManager opens the same store that the toggle writes to, so its lists show the effect
        // of each click directly.
        DBManager db = new DBManager(main);

        // Each click flips the tag between "enabled" and "disabled". The stored usernames are
        // expected in the order of the clicks, bob and then carol, and removing bob leaves carol
        // as the only row.
        toggle.performClick();
        assertEquals("enabled", toggle.getTag());
        assertEquals(Collections.singletonList("bob"), db.fetchAllUsername());
        cell(tray, 1, R.id.auto_download).performClick();
        assertEquals(Arrays.asList("bob", "carol"), db.fetchAllUsername());

        toggle.performClick();
        assertEquals("disabled", toggle.getTag());
        assertEquals(Collections.singletonList("carol"), db.fetchAllUsername());
        assertEquals("carol", db.fetchAll().get(0).getUsername());
    }

    @Test
    public void searchListsTheMatchingUsersAndOpensOne() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_item4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) main.findViewById(R.id.search_edittext)).setText("ali");
        RecyclerView found = rows(main, R.id.search_recycler);
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("dave", ((TextView) cell(found, 1, R.id.username)).getText().toString());

        cell(found, 1, R.id.cell_back).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryUser.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("pk"));
        // The count includes at least the tray fetch from setUp and this search.
        assertTrue(api.server.getRequestCount() >= 2);

        // an error status, then no answer at all: the spinner ends and the rows stay
        ((TextView) main.findViewById(R.id.search_edittext)).setText("zz");
        // Each wait ends once the progress bar is gone again. The second search runs with the
        // server shut down, so it gets no answer.
        Device.await(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        api.server.shutdown();
        ((TextView) main.findViewById(R.id.search_edittext)).setText("zzz");
        Device.await(() -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // The list keeps the two rows from the earlier search through both failed searches.
        assertEquals(2, found.getAdapter().getItemCount());
    }
}
