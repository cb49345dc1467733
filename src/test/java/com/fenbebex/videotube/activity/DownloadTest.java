/*
 * Tests VideoBrowserActivity, which takes a shared link from an ACTION_SEND intent, proposes a
 * folder and a file name, and queues the download with DownloadManager. The folder comes from the
 * downloadFolder preference written in setUp, and the disclaimerFull and disclaimerDownload flags
 * decide whether dialogs appear first. Each share builds a new activity, while the shadow download
 * manager keeps collecting requests across them within a test. fileNameRules checks the Utils
 * helpers on their own.
 */
package com.fenbebex.videotube.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.Utils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void setUp() {
        folder = new File(Environment.getExternalStorageDirectory(), "Chosen");
        folder.mkdirs();
        // commit() writes synchronously, so the preference is in place before the activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("downloadFolder", folder.getPath()).commit();
    }

    private VideoBrowserActivity share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain");
        return Robolectric.buildActivity(VideoBrowserActivity.class, intent).setup().get();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void proposesTheChosenFolderAndTheLinksFileName() {
        VideoBrowserActivity screen = share("http://videos.example.com/path/my%20clip.mp4");
        assertEquals(folder.getPath(), ((TextView) screen.findViewById(R.id.textSaveFolder)).getText().toString());
        // The proposed name is the last segment of the URL with %20 decoded to a space.
        assertEquals("my clip.mp4", ((TextView) screen.findViewById(R.id.editFileName)).getText().toString());
    }

    @Test
    public void fullDisclaimerShowsUntilTickedOff() {
        share("http://videos.example.com/clip.mp4");
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        ((CheckBox) disclaimer.findViewById(R.id.checkRemind)).setChecked(true);
        disclaimer.findViewById(R.id.Button01).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disclaimerFull", true));

        // reset clears the stored latest dialog, so null afterwards means the second share showed
        // no dialog at all.
        ShadowDialog.reset();
        share("http://videos.example.com/clip.mp4");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadStartsAfterTheDisclaimerThenAfterTheCountdown() {
        VideoBrowserActivity screen = share("http://videos.example.com/clip.webm");
        // Start brings up a disclaimer. Once it is dismissed with the box ticked, the download is
        // queued at once and the screen finishes.
        screen.findViewById(R.id.startBtn).performClick();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        ((CheckBox) disclaimer.findViewById(R.id.checkRemind)).setChecked(true);
        disclaimer.findViewById(R.id.Button01).performClick();

        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(Uri.parse("http://videos.example.com/clip.webm"), shadowOf(request).getUri());
        // The destination is the chosen folder joined with the file name from the link.
        assertEquals(Uri.parse("file://" + folder.getPath() + "/clip.webm"), shadowOf(request).getDestination());
        assertTrue(screen.isFinishing());

        screen = share("http://videos.example.com/other.mp4");
        screen.findViewById(R.id.startBtn).performClick();
        // With the disclaimers ticked off, start disables the button and nothing is queued until
        // the main looper has moved five seconds ahead.
        assertFalse(screen.findViewById(R.id.startBtn).isEnabled());
        assertEquals(1, downloads().getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void asksBeforeOverwritingAnExistingFile() throws Exception {
        // An existing clip.mp4 makes start ask first, under the "exist" title. The negative button
        // queues nothing, and the positive one queues a single request.
        new File(folder, "clip.mp4").createNewFile();
        VideoBrowserActivity screen = share("http://videos.example.com/clip.mp4");
        screen.findViewById(R.id.startBtn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.exist), shadowOf(ask).getTitle().toString());

        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloads().getRequestCount());
        screen.findViewById(R.id.startBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void aFailedFallbackDownloadSaysSo() throws Exception {
        // Both disclaimers are turned off, so start goes straight to the countdown.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("disclaimerFull", false).putBoolean("disclaimerDownload", false).commit();
        // The link has no scheme. After the countdown no DownloadManager request exists, and the
        // downloadProblem toast is awaited because it arrives asynchronously.
        share("www.example.com/clip.mp4").findViewById(R.id.startBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, downloads().getRequestCount());
        Device.await(() -> context.getString(R.string.downloadProblem).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyLinkShowsTheErrorBoxWhichClosesTheScreen() {
        // An empty shared text brings up the noVideoLink message, and its neutral button closes
        // the screen.
        VideoBrowserActivity screen = share("");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.noVideoLink), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fileNameRules() {
        // The extension ignores the query even when the query contains a dot, and it falls back to
        // .mp4 when the path has none. The normalizer decodes %20 to a space and turns ':' and '?'
        // into '_'.
        assertEquals(".webm", Utils.getFileExtension("http://a.example/b/clip.webm?x=1.2"));
        assertEquals(".mp4", Utils.getFileExtension("http://a.example/b/clip"));
        assertEquals("/my clip_ 1_.mp4", Utils.normalizzaStringaPerDownload("/my%20clip:%201?.mp4"));
        assertEquals("video/mp4", Utils.getMimeType("file:///sdcard/clip.mp4"));
    }
}
