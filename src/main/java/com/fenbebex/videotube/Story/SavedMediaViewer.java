/*
 * Reuses the media viewer layout with the save button hidden, and fills the pager with the paths
 * that SavedStoryFragment.getFromSdcard lists. The start page is the index of the "item" extra in
 * that list. When that path is absent or not in the list, the "pos" extra is used, and 0 when that
 * is missing too.
 */
package com.fenbebex.videotube.Story;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenbebex.videotube.Story.Storyadapters.SavedMediaPager_adapter;
import com.fenbebex.videotube.Story.Storyfragments.SavedStoryFragment;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.util.ArrayList;

/**
 * Pages through the files of Download/Storygram, opened at the tapped one.
 */
public class SavedMediaViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        findViewById(R.id.save).setVisibility(android.view.View.GONE);
        ViewPager pager = findViewById(R.id.pager);
        ArrayList<String> paths = new SavedStoryFragment().getFromSdcard();
        pager.setAdapter(new SavedMediaPager_adapter(getSupportFragmentManager(), paths));
        // indexOf gives -1 for a null or unknown path, which selects the fallback.
        int tapped = paths.indexOf(getIntent().getStringExtra("item"));
        pager.setCurrentItem(tapped >= 0 ? tapped : getIntent().getIntExtra("pos", 0));
    }
}
