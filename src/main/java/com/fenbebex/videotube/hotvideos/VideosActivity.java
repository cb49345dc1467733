/*
 * Lets the user type a page link, sends it to the server when fetch is tapped, and lists the
 * answer: the description in a text view and one row per format in a RecyclerView. The videos list
 * is owned here and shared with VideosAdapter by reference, so each answer clears and refills it
 * in place and then notifies the adapter. Row buttons call back into onItemClick and onShareClick
 * with the row position, which indexes that same list. A progress dialog covers each request and
 * is closed on both success and failure.
 */
package com.fenbebex.videotube.hotvideos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.hotvideos.HLS.Example;
import com.fenbebex.videotube.hotvideos.HLS.Format;
import com.fenbebex.videotube.hotvideos.Interface.CustomItemClickListener;
import com.fenbebex.videotube.hotvideos.Interface.VideoApiInterface;
import com.fenbebex.videotube.hotvideos.entity.VideoEntityJson;
import com.fenbebex.videotube.hotvideos.phello.DownloadModel_Factory;
import com.fenbebex.videotube.hotvideos.phello.DownloadModel_MembersInjector;
import com.fenbebex.videotube.hotvideos.phello.component.AppComponent;
import com.fenbebex.videotube.hotvideos.utils.DialogUtils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Hot videos: a page link is sent to the server, which answers with the page's description and
 * one row per downloadable format.
 */
public class VideosActivity extends AppCompatActivity implements CustomItemClickListener {

    private EditText link;
    private TextView description;
    /**
     * Shared with the adapter by reference, so it must stay the same instance. Assigning a new
     * list would leave the adapter showing the old one.
     */
    private final List<VideoEntityJson> videos = new ArrayList<>();
    private VideosAdapter adapter;
    private DownloadModel downloadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        link = findViewById(R.id.link);
        description = findViewById(R.id.description);
        RecyclerView list = findViewById(R.id.videos);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideosAdapter(videos, this);
        list.setAdapter(adapter);

        // The application object must implement AppComponent, or the cast fails. Each provider
        // below reads from it each time its get is called.
        final AppComponent app = (AppComponent) getApplication();
        // The injector built from the first two providers, together with the context provider,
        // goes to the factory, whose get yields the DownloadModel that onItemClick uses.
        downloadModel = DownloadModel_Factory.create(
                DownloadModel_MembersInjector.create(new Provider<SharedPreferences>() {
                    @Override
                    public SharedPreferences get() {
                        return app.sharedPreferences();
                    }
                }, new Provider<Retrofit>() {
                    @Override
                    public Retrofit get() {
                        return app.retrofit();
                    }
                }), new Provider<Context>() {
                    @Override
                    public Context get() {
                        return app.context();
                    }
                }).get();

        findViewById(R.id.fetch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetch(link.getText().toString());
            }
        });
    }

    private void fetch(String url) {
        DialogUtils.showSimpleProgressDialog(this);
        // The shared Retrofit posts callbacks to the main looper, so both handlers below can touch
        // views directly.
        RetrofitClientInstance.getRetrofitInstance().create(VideoApiInterface.class).getUrl(url).enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                DialogUtils.closeProgressDialog();
                // The list is cleared before the body is checked, so an empty answer also empties
                // it. For example, three rows from an earlier fetch and a null body leave zero
                // rows and the noVideoLink text.
                videos.clear();
                if (response.body() == null || response.body().getInfo() == null) {
                    description.setText(R.string.noVideoLink);
                } else {
                    description.setText(response.body().getInfo().getDescription());
                    // If info is present but has no formats, the description shows with no rows.
                    if (response.body().getInfo().getFormats() != null) {
                        for (Format format : response.body().getInfo().getFormats()) {
                            VideoEntityJson video = new VideoEntityJson();
                            video.quality = format.getFormat();
                            video.url = format.getUrl();
                            videos.add(video);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                DialogUtils.closeProgressDialog();
                // On failure the list keeps its earlier rows; only the text changes.
                description.setText(R.string.downloadProblem);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same list the adapter shows, so the link is the one whose
        // quality label was tapped.
        downloadModel.download(videos.get(position).url);
    }

    @Override
    public void onShareClick(View view, int position) {
        // Shares only the format's link, as plain text, through a chooser titled with the share
        // string.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, videos.get(position).url);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
