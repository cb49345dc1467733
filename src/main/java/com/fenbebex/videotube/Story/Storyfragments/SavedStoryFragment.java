/*
 * Lists the files saved in a fixed subfolder of the public Downloads directory and shows them in a
 * six-column grid, or shows a "no data" view when that folder is empty or missing. onCreateView
 * builds the grid and then calls check_permission. If storage read and write are granted (always
 * the case below Android M), it starts a load_saved task at once; otherwise it shows a permission
 * dialog. The static grant_permission sends the request, and onRequestPermissionsResult starts the
 * same task when the first result is a grant. The task shows the progress bar, reads paths through
 * getFromSdcard on a background thread, and then toggles the empty view and installs a fresh
 * adapter on the main thread.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.Storyadapters.AllSavedMedia_adapter;
import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.Story.dialog.Permission_dialog2;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class SavedStoryFragment extends Fragment {
    private ProgressBar progressBar;
    private RecyclerView saved_list;
    private HelveticaTextView no_data;
    private InterstitialAd mInterstitialAd;

    public SavedStoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.saved_fragment, container, false);
        progressBar = root_view.findViewById(R.id.progress_bar);
        saved_list = root_view.findViewById(R.id.saved_list);
        no_data = root_view.findViewById(R.id.no_data);
        // Fixed size lets the list skip re-measuring itself when items change, and up to 20
        // off-screen item views are kept for reuse without rebinding.
        saved_list.setHasFixedSize(true);
        saved_list.setItemViewCacheSize(20);
        saved_list.setDrawingCacheEnabled(true);
        saved_list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Six spans per row lets both item widths fill a row exactly: 3 + 3 = 6 and 2 + 2 + 2 = 6.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 6);
        // Rows alternate between two wide items (3 spans) and three narrow items (2 spans)
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, position 7 gives 7 % 5 = 2, so span 2, the first narrow item of the
                // second group; position 5 gives 0, so span 3. Positions are non-negative, so the
                // remainder is always 0 to 4 and the default branch is not reached.
                switch (position % 5) {
                    case 0:
                        return 3;
                    case 1:
                        return 3;
                    case 2:
                        return 2;
                    case 3:
                        return 2;
                    case 4:
                        return 2;
                    default:
                        throw new IllegalStateException("internal error");
                }
            }
        });
        saved_list.setLayoutManager(glm);
        // This can start loading immediately, and the task touches progressBar, no_data and
        // saved_list, so those views must already be found above.
        check_permission();
        return root_view;
    }

    /**
     * Returns the absolute path of every entry directly inside the folder, in whatever order
     * listFiles gives, which is unspecified. Subfolders count as entries and are not descended
     * into. A missing folder or a failed listing yields an empty list, never null.
     */
    public ArrayList<String> getFromSdcard() {
        ArrayList<String> files = new ArrayList<>();
        File path = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "Storygram/");
        if (path.isDirectory()) {
            File[] listed = path.listFiles();
            // listFiles returns null on an I/O error, so without this check the loop would throw.
            if (listed != null) {
                for (File file : listed) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }

    /**
     * Returns true when loading was started. On denial it only shows the dialog, and loading waits
     * for a later grant to reach onRequestPermissionsResult.
     */
    private Boolean check_permission() {
        Boolean val;
        // Runtime permission checks exist from API 23; on older versions permissions are granted
        // at install, so the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions must be granted; if either is missing, the dialog is shown instead
            // of loading.
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("", "Permission is granted");
                new load_saved().execute();
                val = true;
            } else {
                Log.v("", "Permission is revoked");
                val = false;
                Permission_dialog2 permission_dialog = new Permission_dialog2(getActivity());
                permission_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background means only the dialog's own layout is visible.
                permission_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                permission_dialog.show();
            }
        } else {
            Log.v("", "Permission is granted");
            new load_saved().execute();
            val = true;
        }
        return val;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Neither the request code nor the second result is checked; only the first grant result
        // decides whether the task starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);
            new load_saved().execute();
        }
    }

    public static void grant_permission(Activity activity) {
        // Both storage permissions are requested together with request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Runs with no input and yields the list of saved paths, so the folder is read off the main
     * thread.
     */
    class load_saved extends AsyncTask<Void, ArrayList<String>, ArrayList<String>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            return getFromSdcard();
        }

        @Override
        public void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The adapter is still set when the list is empty, so an empty result also clears any
            // grid shown by an earlier load.
            if (result.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.GONE);
            }
            // Each run builds a new adapter, so a reload replaces the whole grid rather than
            // merging with it.
            AllSavedMedia_adapter adapter = new AllSavedMedia_adapter(getActivity(), result);
            saved_list.setAdapter(adapter);
        }
    }
}
