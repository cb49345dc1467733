/*
 * Shows one user's story media in a grid. The intent brings a display name for the title bar and a
 * pk identifying the user. loadMedia sends the session cookie as a header, requests that user's
 * reel media on an IO thread and handles the reply on the main thread in do_subscribe, which
 * stores the items in a static list, sets the adapter when there are any and otherwise shows the
 * empty text. The subscription is cancelled when a new load starts and in onDestroy.
 */
package com.fenbebex.videotube.Story;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.Storyadapters.Story_AllMedia_adapter;
import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.Story.data.DataManager;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.data.network.Headers;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoryUser extends AppCompatActivity {

    private RelativeLayout top_bar;
    private HelveticaTextView username_txt, no_media_text;
    private RecyclerView user_stories_recycler;
    private ProgressBar progressBar;
    private final DataManager mDataManager = DataManager.getInstance();
    private Subscription mSubscription;
    /**
     * Public and static: the response items are stored here, not passed in, since
     * Story_AllMedia_adapter is built from the activity alone.
     */
    public static List<StoriesMediaResponse.Item> items;
    private InterstitialAd mInterstitialAd;
    private ImageView close_all_media;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_stories);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        top_bar = findViewById(R.id.top_bar);
        progressBar = findViewById(R.id.progress_bar);
        no_media_text = findViewById(R.id.no_media_text);

        username_txt = findViewById(R.id.username_txt);
        username_txt.setText(getIntent().getStringExtra("username"));


        user_stories_recycler = findViewById(R.id.user_stories_recycler);
        // Six columns let rows hold either two cells of 3 or three cells of 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(StoryUser.this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each run of five positions fills two rows: two half-width cells, then three
                // third-width cells. Position 7 gives 7 % 5 = 2, so span 2, the first third-width
                // cell of its group's second row.
                switch (position % 5) {
                    case 0:
                    case 1:
                        return 3;
                    case 2:
                    case 3:
                    case 4:
                        return 2;
                    default:
                        // Reached only for a negative position, since position % 5 is 0 to 4
                        // otherwise.
                        throw new IllegalStateException("internal error");
                }
            }
        });
        user_stories_recycler.setLayoutManager(layoutManager);

        // The pk extra identifies whose reel is loaded.
        loadMedia(getIntent().getStringExtra("pk"));

    }



    public void loadMedia(String pk) {
        progressBar.setVisibility(View.VISIBLE);
        // Headers are set on the shared DataManager before the request, so the cookie read now
        // goes with this call.
        mDataManager.setHeaders(Headers.Client.add(false, "Cookie", InstaStoryApplication.getInstance().getCookieManager().getCookie()));

        // Cancelling an earlier subscription keeps an older reply from updating the views after a
        // new load.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getReelMediaObservable(pk).subscribe(new do_subscribe());
    }

    class do_subscribe extends Subscriber<Response<StoriesMediaResponse>> {
        /**
         * Running total of items over every onNext this subscriber receives.
         */
        private int count = 0;
        @Override
        public void onCompleted() {
            progressBar.setVisibility(View.GONE);
        }

        /** A failed request ends the progress bar too, and the empty text shows. */
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            no_media_text.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNext(Response<StoriesMediaResponse> storiesMediaResponseResponse) {
            // Only HTTP 200 is handled; any other code leaves the views untouched, and onCompleted
            // then just hides the progress bar.
            if (storiesMediaResponseResponse.code() == 200) {
                StoryUser.items = storiesMediaResponseResponse.body().getItems();
                if (items != null) {
                    // With one reply, count equals that reply's item count, e.g. 4 items gives
                    // count 4 and the grid is shown.
                    count += items.size();
                    if (count > 0) {
                        System.out.println("stories are " + count);
                        no_media_text.setVisibility(View.GONE);
                        user_stories_recycler.setAdapter(new Story_AllMedia_adapter(StoryUser.this));
                    } else if (count == 0) {
                        no_media_text.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    private Observable<Response<StoriesMediaResponse>> getReelMediaObservable(String pk) {
        return mDataManager.getReelMedia(pk)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }



  @Override
  public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks from touching views of a destroyed activity.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
