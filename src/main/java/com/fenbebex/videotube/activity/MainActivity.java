/*
 * Hosts the browser fragment in the container and routes the options menu: three items start other
 * screens, and one shows a dialog listing apps parsed from a raw JSON resource. onCreate adds the
 * fragment only on a first start, since after recreation the fragment manager brings the earlier
 * one back. onCreateOptionsMenu must inflate the menu whose item ids onOptionsItemSelected
 * switches on, or no case matches.
 */
package com.fenbebex.videotube.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.BrowserFragment;
import com.fenbebex.videotube.Story.StorySplash;
import com.fenbebex.videotube.Whatsapp.Whats_mainactivity;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Home screen: the browser, and a menu that opens the story saver, the WhatsApp statuses, the
 * download folder chooser and the more-apps list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null only on a first creation. A recreated activity already has its fragment back from
        // the saved state, and adding it again would put a second BrowserFragment in
        // R.id.container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new BrowserFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_story:
                startActivity(new Intent(this, StorySplash.class));
                return true;
            case R.id.menu_whatsapp:
                startActivity(new Intent(this, Whats_mainactivity.class));
                return true;
            case R.id.menu_folder:
                startActivity(new Intent(this, ReactiveChooserActivity.class));
                return true;
            case R.id.menu_more_apps:
                showMoreApps();
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showMoreApps() {
        // Gson maps the JSON array in more_apps.json onto Apps objects by field name (name,
        // appdesc, img).
        Apps[] apps = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.more_apps)), Apps[].class);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MoreAppsAdapter(this, Arrays.asList(apps)));
        // The list built in code is the dialog's whole body. The dialog has a title but no
        // buttons.
        new AlertDialog.Builder(this).setTitle(R.string.more_apps).setView(list).show();
    }
}
