/*
 * Loads the tray of users with new stories once when the view is built, and shows it in a vertical
 * list with a count line above it. loadStoriesTray puts the Cookie header on the data manager,
 * unsubscribes any earlier request and subscribes do_subscribe to the tray request. That request
 * runs on an IO thread and reports on the main thread. do_subscribe hides the progress bar on
 * completion or error, and on HTTP 200 with a non-null tray it writes the count and installs a new
 * adapter.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.Story.Storyadapters.Stories_adapter;
import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.Story.data.DataManager;
import com.fenbebex.videotube.Story.data.model.StoriesTrayResponse;
import com.fenbebex.videotube.Story.data.network.Headers;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoriesFragment extends Fragment {
    private final DataManager dataManager = DataManager.getInstance();
    private HelveticaTextView stories_info;
    private ProgressBar progressBar;
    private RecyclerView stories_recycler;
    private Subscription subscription;

    public StoriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.stories_layout, container, false);
        stories_info = root_view.findViewById(R.id.stories_info_txt);
        progressBar = root_view.findViewById(R.id.progress_bar);
        stories_recycler = root_view.findViewById(R.id.stories_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        stories_recycler.setLayoutManager(layoutManager);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        stories_recycler.setLayoutAnimation(controller);
        // Loading starts only after the three views are found, because the subscriber writes to
        // all of them.
        loadStoriesTray();
        return root_view;
    }

    /**
     * Can be called again to reload; the earlier subscription is dropped first, so only the newest
     * request keeps its subscriber.
     */
    public void loadStoriesTray() {
        progressBar.setVisibility(View.VISIBLE);
        dataManager.setHeaders(Headers.Client.add(false, "Cookie", InstaStoryApplication.getInstance().getCookieManager().getCookie()));
        if (subscription != null)
            subscription.unsubscribe();
        subscription = getReelsTrayObservable().subscribe(new do_subscribe());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) subscription.unsubscribe();
    }

    private Observable<Response<StoriesTrayResponse>> getReelsTrayObservable() {
        return dataManager.getReelsTray()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * An inner class, so its callbacks write directly to this fragment's views.
     */
    class do_subscribe extends Subscriber<Response<StoriesTrayResponse>> {

        @Override
        public void onCompleted() {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onNext(Response<StoriesTrayResponse> storiesTrayResponse) {
            if (storiesTrayResponse.code() == 200) {
                List<StoriesTrayResponse.Tray> stories_list = storiesTrayResponse.body().getTray();
                // A response with no tray leaves the count text and the list as they were.
                if (stories_list != null) {
                    // For example, a tray of 4 entries shows "4 users posted new stories".
                    stories_info.setText(String.valueOf(stories_list.size()) + " users posted new stories");
                    System.out.println("Alex_object_call" +getActivity() + stories_list);
                    // A new adapter on every successful response replaces the whole list.
                    Stories_adapter adapter = new Stories_adapter(getActivity(), stories_list);
                    System.out.println("Alex_object_call_str" + adapter);
                    stories_recycler.setAdapter(adapter);
                    stories_recycler.scheduleLayoutAnimation();
                }
            }
        }
    }
}
