/*
 * Shows the static list StoryUser.items in a ViewPager, where each page is a new
 * DefaultMediaFragment that receives only its index under "position". The list must therefore stay
 * unchanged while the viewer is open. The start page comes from the "pos" extra. Save takes the
 * item at the pager's current index, picks its URL through DefaultMediaFragment's helpers by media
 * type, and hands it to the system DownloadManager.
 */
package com.fenbebex.videotube.Story;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenbebex.videotube.Story.Storyfragments.DefaultMediaFragment;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

/**
 * Pages through StoryUser.items from the tapped one; save downloads the shown item into
 * Download/Storygram, the folder of the saved tab.
 */
public class MediaViewer extends AppCompatActivity {
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_viewer);
        pager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter may destroy off-screen fragments and later recreate them from
        // their arguments, so the index goes into the arguments rather than a constructor.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new DefaultMediaFragment();
                Bundle args = new Bundle();
                args.putInt("position", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return StoryUser.items.size();
            }
        });
        // Falls back to the first page when the intent has no "pos"; ViewPager clamps an index
        // past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(StoryUser.items.get(pager.getCurrentItem()));
            }
        });
    }

    /** Videos are saved in their widest version, pictures likewise. */
    private void save(StoriesMediaResponse.Item item) {
        // Media type 2 is a video; any other value, including 0 from a missing key, takes the
        // image URL.
        String url = item.getMediaType() == 2 ? DefaultMediaFragment.getVideoUrl(item) : DefaultMediaFragment.getImageUrl(item);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file name is the URL's last path segment without its query, e.g. ".../abc.jpg?x=1"
        // is saved as Download/Storygram/abc.jpg.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Storygram/" + uri.getLastPathSegment());
        // The notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // Shown as soon as the request is queued, not when the file has been written.
        Toast.makeText(this, R.string.saving, Toast.LENGTH_SHORT).show();
    }
}
