/* Small working replacement for the reactive directory chooser library, which is not served here. */
package com.turhanoz.android.reactivedirectorychooser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryCancelEvent;
import com.turhanoz.android.reactivedirectorychooser.event.OnDirectoryChosenEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the folders under the current one: a tap opens one, Up goes to the parent, Choose and
 * Cancel report to the host activity's onEvent.
 */
public class DirectoryChooserFragment extends DialogFragment {
    private File current;
    private TextView path;
    private ArrayAdapter<String> folders;

    public static DirectoryChooserFragment newInstance(File start) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle args = new Bundle();
        args.putSerializable("start", start);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(getContext());
        root.addView(path);
        LinearLayout buttons = new LinearLayout(getContext());
        root.addView(buttons);
        ListView list = new ListView(getContext());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        folders = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(folders);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(new File(current, folders.getItem(position)));
            }
        });
        addButton(buttons, "Up", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.getParentFile() != null) open(current.getParentFile());
            }
        });
        addButton(buttons, "Choose", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host().onEvent(new OnDirectoryChosenEvent(current));
            }
        });
        addButton(buttons, "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host().onEvent(new OnDirectoryCancelEvent());
            }
        });
        File start = (File) getArguments().getSerializable("start");
        // A start folder that does not exist yet opens at its nearest existing parent.
        while (!start.isDirectory() && start.getParentFile() != null) start = start.getParentFile();
        open(start);
        return root;
    }

    private void addButton(LinearLayout bar, String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private OnDirectoryChooserFragmentInteraction host() {
        return (OnDirectoryChooserFragmentInteraction) getActivity();
    }

    public void open(File folder) {
        current = folder;
        path.setText(folder.getAbsolutePath());
        List<String> names = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) if (child.isDirectory()) names.add(child.getName());
        }
        Collections.sort(names);
        folders.clear();
        folders.addAll(names);
    }
}
