/*
 * Tests VideosActivity, which sends a page link to an info service and lists the formats that come
 * back, with a MockWebServer in place of that service. setUp queues one answer with two formats,
 * points RetrofitClientInstance.BASE_URL at the server, enters a link and presses fetch. It then
 * waits for the list to fill and lays it out so the row holders exist. Tests read the request log
 * in order or queue further answers, and tearDown shuts the server down.
 */
package com.fenbebex.videotube.hotvideos;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.activity.VideoBrowserActivity;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotVideosTest {
    private final MockWebServer server = new MockWebServer();
    private VideosActivity screen;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"info\":{\"description\":\"Sample clip page\",\"formats\":["
                + "{\"format\":\"640p\",\"url\":\"http://media.example/clip.mp4\"},"
                + "{\"format\":\"320p\",\"url\":\"http://media.example/clip-small.mp4\"}]}}"));
        // Set before the activity is built and fetch is pressed, so the request goes to the mock
        // server.
        RetrofitClientInstance.BASE_URL = server.url("/").toString();
        screen = Robolectric.buildActivity(VideosActivity.class).setup().get();
        rows = screen.findViewById(R.id.videos);
        ((EditText) screen.findViewById(R.id.link)).setText("http://pages.example/sample.html");
        screen.findViewById(R.id.fetch).performClick();
        Device.await(() -> rows.getAdapter().getItemCount() > 0);
        // measure(0, 0) measures unspecified, and the 800 by 1600 layout then binds both rows for
        // row().
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 1600);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecyclerView.ViewHolder row(int position) {
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheServedFormatsOfAPage() throws Exception {
        RecordedRequest info = server.takeRequest();
        // The fetch calls /api/info with the page link in the url query parameter.
        assertEquals("/api/info", info.getRequestUrl().encodedPath());
        assertEquals("http://pages.example/sample.html", info.getRequestUrl().queryParameter("url"));
        assertEquals("Sample clip page", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows follow the order of the answer, so index 1 is the 320p format.
        assertEquals("320p", ((TextView) row(1).itemView.findViewById(R.id.quality)).getText().toString());
    }

    @Test
    public void downloadRecordsHistoryAndOpensTheDownloadScreen() throws Exception {
        // Queues a body for the history post that the download click sends.
        server.enqueue(new MockResponse().setBody("ok"));
        row(1).itemView.findViewById(R.id.download).performClick();

        // The start is read from the application's shadow, and its data is the URL of the chosen
        // row.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://media.example/clip-small.mp4", started.getDataString());
        // The first takeRequest drains the info call from setUp, so the next one is the
        // form-encoded history post.
        server.takeRequest();
        RecordedRequest history = server.takeRequest();
        assertEquals("/postHistory.php", history.getPath());
        assertEquals("url=http%3A%2F%2Fmedia.example%2Fclip-small.mp4&history_type=download", history.getBody().readUtf8());
    }

    @Test
    public void shareSendsTheUrl() {
        row(0).itemView.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // share wraps its ACTION_SEND in a chooser, and the inner Intent travels in EXTRA_INTENT
        // with the first row's URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://media.example/clip.mp4", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPageTheServerCannotReadShowsTheError() throws Exception {
        // A 502 answer empties the list, and the description shows the app's noVideoLink text
        // instead of the server's message.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("{\"message\":\"cannot read\"}"));
        screen.findViewById(R.id.fetch).performClick();
        Device.await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(screen.getString(R.string.noVideoLink), ((TextView) screen.findViewById(R.id.description)).getText().toString());
    }
}
