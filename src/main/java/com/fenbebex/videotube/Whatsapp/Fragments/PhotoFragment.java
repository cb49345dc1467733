/*
 * On each onCreateView it lists WhatsApp/Media/.Statuses under external storage, sorts the files
 * by path and keeps those that accepts lets through. It shows them in a three-column grid, and
 * shows the empty text when none pass. Subclasses can override accepts to select other file types
 * while reusing the layout and the listing. Changes to the folder appear only when the view is
 * made again.
 */
package com.fenbebex.videotube.Whatsapp.Fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Whatsapp.Adapter.StatusAdapter;
import com.fenbebex.videotube.Whatsapp.Models.ItemDecorations;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid of the picture statuses. The folder is listed each time the view is made.
 */
public class PhotoFragment extends Fragment {
    private static final int COLUMNS = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status, container, false);
        List<File> files = listStatuses();
        RecyclerView grid = root.findViewById(R.id.status_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        // The same COLUMNS goes to the decoration as to the layout manager, along with the spacing
        // dimension.
        grid.addItemDecoration(new ItemDecorations(getResources().getDimensionPixelSize(R.dimen.grid_spacing), COLUMNS));
        grid.setAdapter(new StatusAdapter(files));
        root.findViewById(R.id.empty_text).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        return root;
    }

    private List<File> listStatuses() {
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, e.g. without
        // storage permission; the result is then an empty list.
        File[] all = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (all != null) {
            // File compares by path, so the grid is in name order, not date order.
            Arrays.sort(all);
            for (File file : all) {
                // Lowercased first, so "A.JPG" passes too; accepts only ever sees lowercase names.
                if (accepts(file.getName().toLowerCase())) files.add(file);
            }
        }
        return files;
    }

    protected boolean accepts(String name) {
        // Names such as ".nomedia" match neither ending and are skipped.
        return name.endsWith(".jpg") || name.endsWith(".png");
    }
}
