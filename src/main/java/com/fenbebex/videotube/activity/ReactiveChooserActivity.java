/*
 * Lets the user pick a download folder with a directory chooser fragment, opened at the folder
 * saved under "downloadFolder" in the default preferences, or at "AVDApp" under external storage
 * when none is saved. Choosing a folder stores its path under that key, which VideoBrowserActivity
 * reads as its save folder, then returns to MainActivity. Cancelling leaves the saved folder as it
 * was.
 */
package com.fenbebex.videotube.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryCancelEvent;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryChosenEvent;
import com.turhanoz.android.reactivedirectorychooser.ui.DirectoryChooserFragment;
import com.turhanoz.android.reactivedirectorychooser.ui.OnDirectoryChooserFragmentInteraction;

import java.io.File;

public class ReactiveChooserActivity extends AppCompatActivity implements OnDirectoryChooserFragmentInteraction {

    File currentRootDirectory = Environment.getExternalStorageDirectory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A rebuilt activity gets its chooser back from the saved state.
        if (savedInstanceState == null) addDirectoryChooserFragment();
    }

    void addDirectoryChooserFragment() {
        // The back-stack entry means the first Back press removes the chooser fragment before it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("RDC")
                .add(R.id.container, DirectoryChooserFragment.newInstance(
                        new File(PreferenceManager.getDefaultSharedPreferences(ReactiveChooserActivity.this)
                                .getString("downloadFolder", Environment.getExternalStorageDirectory().getAbsolutePath() + "/AVDApp"))), "RDC")
                .commit();
    }

    void addDirectoryChooserAsFloatingFragment() {
        DirectoryChooserFragment directoryChooserFragment =
                DirectoryChooserFragment.newInstance(new File(PreferenceManager.getDefaultSharedPreferences(ReactiveChooserActivity.this)
                .getString("downloadFolder", Environment.getExternalStorageDirectory().getAbsolutePath() + "/AVDApp"))) ;
        // Shows the same chooser as a dialog instead of inside the container.
        directoryChooserFragment.show(getSupportFragmentManager().beginTransaction(), "RDC");
    }

    @Override
    public void onEvent(OnDirectoryChosenEvent onDirectoryChosenEvent) {
        final File file = onDirectoryChosenEvent.getFile();

        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(ReactiveChooserActivity.this).edit();
        e.putString("downloadFolder", file.toString());
        // commit writes synchronously, so the new folder is stored before the next screen opens.
        e.commit();

        Intent toMain = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing MainActivity, and finish
        // removes this one, so Back does not return to the chooser.
        toMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(toMain);
        finish();

    }

    @Override
    public void onEvent(OnDirectoryCancelEvent onDirectoryCancelEvent) {

    }
}
