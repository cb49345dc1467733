/*
 * Checks the options menu of MainActivity, the more-apps dialog, the folder chooser, the defaults
 * of PrefManager and the path mapping of the FileProvider. Menu items are clicked through the
 * activity shadow, and the started Intent is read back. Views inside dialogs and the chooser are
 * found by walking the view tree with all, through find and button, instead of by id.
 */
package com.fenbebex.videotube.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Device;
import com.fenbebex.videotube.Story.StorySplash;
import com.fenbebex.videotube.Whatsapp.Whats_mainactivity;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the class name of the activity the item started, or null when the click started
     * nothing.
     */
    private String open(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(StorySplash.class.getName(), open(main, R.id.menu_story));
        assertEquals(Whats_mainactivity.class.getName(), open(main, R.id.menu_whatsapp));
        assertEquals(ReactiveChooserActivity.class.getName(), open(main, R.id.menu_folder));
    }

    @Test
    public void moreAppsListsTheShippedApps() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_more_apps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is found by type, starting from the dialog window's decor view. measure(0, 0)
        // measures it unspecified, and the layout then binds the rows, so findViewByPosition can
        // return the first one.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Story Saver", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Save the stories you like.", ((TextView) row.findViewById(R.id.appdesc)).getText().toString());
    }

    @Test
    public void chosenFolderIsStoredAndMainReopens() {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("downloadFolder", movies.getPath()).commit();
        // recreate() tears the chooser down and rebuilds it. A count of one checks that the
        // restored fragment is not joined by a second copy.
        ReactiveChooserActivity chooser = Robolectric.buildActivity(ReactiveChooserActivity.class).setup().recreate().get();
        assertEquals(1, chooser.getSupportFragmentManager().getFragments().size());

        // With the preference already pointing at Movies, choosing keeps that path, starts
        // MainActivity and finishes the chooser.
        button(chooser.findViewById(R.id.container), "Choose").performClick();

        assertEquals(movies.getPath(), PreferenceManager.getDefaultSharedPreferences(context).getString("downloadFolder", null));
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void prefManagerDefaultsForMissingKeys() {
        // Missing keys read as true, "" and 0. After remove, a key reads as missing again.
        PrefManager prefs = new PrefManager(context);
        assertTrue(prefs.getBoolean("missing"));
        assertEquals("", prefs.getString("missing"));
        assertEquals(0, prefs.getInt("missing"));
        prefs.setString("name", "x");
        prefs.remove("name");
        assertEquals("", prefs.getString("name"));
    }

    @Test
    public void fileProviderGivesContentUrisForDownloads() throws Exception {
        Device.installProviders();
        File clip = new File(Environment.getExternalStorageDirectory(), "Xvideo/clip.mp4");
        // The expected URI is the package name plus ".provider" as the authority, then the
        // external_files segment, then the file path relative to external storage.
        assertEquals("content://com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.provider/external_files/Xvideo/clip.mp4",
                FileProvider.getUriForFile(context, context.getPackageName() + ".provider", clip).toString());
    }

    /**
     * Returns the first Button in depth-first order whose text equals label, and throws an
     * AssertionError if there is none.
     */
    static Button button(View root, String label) {
        for (Button b : all(root, Button.class, new java.util.ArrayList<>())) if (b.getText().toString().equals(label)) return b;
        throw new AssertionError("no button " + label);
    }

    /**
     * Returns the first match in tree order, and throws IndexOutOfBoundsException when nothing
     * matches.
     */
    static <T> T find(View root, Class<T> type) {
        return all(root, type, new java.util.ArrayList<>()).get(0);
    }

    /**
     * Walks the tree in pre-order, checking each view before its children, and appends matches to
     * found, which it returns.
     */
    private static <T> java.util.List<T> all(View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }
}
