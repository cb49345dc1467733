/*
 * Shows one story item, picked from the static StoryUser.items by the "position" argument, as its
 * widest image with a video view over it. For media type 2 it shows a play icon and sets the
 * widest video URI on the view. Once the player reports prepared, the callback sizes the view to
 * the screen, hides the thumbnail and spinner and starts from the beginning; the completion
 * listener then loops playback. The play button shows the spinner and calls startVideo. When the
 * fragment stops being the user-visible page, stopVideo pauses playback and restores the
 * thumbnail.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenbebex.videotube.Story.StoryUser;
import com.fenbebex.videotube.Story.custom.CustomTextureVideoView;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.util.UIUtils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DefaultMediaFragment extends Fragment {

    private ImageView image;
    private CustomTextureVideoView video;
    private LinearLayout loading_lay;
    /**
     * Set in onCreateView. stopVideo reads it to decide whether the play icon comes back.
     */
    StoriesMediaResponse.Item item;
    private ImageView play;
    /**
     * Assigned only when the media type is 2. startVideo compares it with the view's loaded URI.
     */
    private String videoUrl;
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View rootView=inflater.inflate(R.layout.media_cell,container,false);

            image = (ImageView)rootView.findViewById(R.id.image);
            video = (CustomTextureVideoView)rootView.findViewById(R.id.video);
            play = (ImageView)rootView.findViewById(R.id.play);
            loading_lay = (LinearLayout)rootView.findViewById(R.id.loading_lay);

            // The arguments must carry "position" as an index that is valid in StoryUser.items.
            final int position = getArguments().getInt("position");

            item = StoryUser.items.get(position);

        Picasso.get().load(getImageUrl(item)
        ).into(image);
            // Starts in the thumbnail state: the image shows, the video view is hidden, and the
            // play icon stays hidden unless the switch below reveals it.
            image.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            play.setVisibility(View.GONE);

            // media type 1 is an image, 2 is a video
            switch (item.getMediaType()) {

            // Types other than 1 and 2 fall through, leaving the image only and no play icon.
            case 1:

                play.setVisibility(View.GONE);
                break;


            case 2:
                play.setVisibility(View.VISIBLE);


                videoUrl = getVideoUrl(item);

                // Marks the view as not ready before loading; onPrepared sets it back to true. The
                // URI passed here is the same URL stored in videoUrl.
                video.setIsPrepared(false);
                video.setVideoURI(Uri.parse(getVideoUrl(item)));

                break;
        }


            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    Log.d("onPrepared", video.getVideoUri().getPath());

                    mp.getVideoWidth();
                    mp.getVideoHeight();

                    video.setIsPrepared(true);


                    // The list must hold at least two entries, because its first two are passed to
                    // resizeView.
                    List<Integer> screenMeasures = UIUtils.getScreenMeasurements(getActivity());

                    UIUtils.resizeView(
                            video,
                            screenMeasures.get(0),
                            screenMeasures.get(1));

                    image.setVisibility(View.GONE);

                    video.setVisibility(View.VISIBLE);

                    video.requestFocus();

                    // Seeking to 0 before start makes every preparation play from the beginning.
                    video.seekTo(0);

                    loading_lay.setVisibility(View.GONE);

                    video.start();
                }
            });

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner shown here is hidden again in onPrepared.
                    loading_lay.setVisibility(View.VISIBLE);
                    startVideo();
                }
            });



            video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {

                }
            });

            // On completion, seeks to 0 and starts again, so the video loops until stopVideo
            // pauses it.
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    video.requestFocus();

                    video.seekTo(0);

                    video.start();
                }
            });

            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

    /**
     * Swaps the thumbnail for the video view. When the view's current URI path equals videoUrl, it
     * restarts from 0 without reloading. Otherwise it loads videoUrl and leaves starting to
     * onPrepared.
     */
    public void startVideo() {

        video.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);

        /* Hides the thumbnail image */
        image.setVisibility(View.GONE);
        play.setVisibility(View.GONE);


        /* If the new URL is the same as the previous one, we don't need to reload the MediaPLayer */
        if (videoUrl.equals(video.getVideoUri().getPath())) {
            video.requestFocus();
            video.seekTo(0);
            video.start();
        } else {
            /* Loads the new video URL */
            video.setIsPrepared(false);
            video.setVideoURI(Uri.parse(videoUrl));
            video.requestFocus(); /* Call onPrepared() when the MediaPlayer is prepared. */
        }
    }

    /**
     * Pauses playback, hides the video view, then sets the play icon by media type: visible for 2,
     * hidden for 1. For any other type it stays visible from the line above.
     */
    public void stopVideo() {

        /* Pauses the video */
        video.pause();

        /* If the VideoView is visible, hide it */
        if (video.getVisibility() == View.VISIBLE) {
            video.setVisibility(View.GONE);
        }

        /* Displays the thumbnail */
        image.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);




        // Guards the media-type lookup below; the views have already been updated by this point.
        if (item == null) {
            return;
        }

        switch (item.getMediaType()) {
            case 1:

                play.setVisibility(View.GONE);
                break;


            case 2:

                play.setVisibility(View.VISIBLE);
                break;
        }



    }


    /**
     * Returns the URL of the first candidate with the greatest width, because the comparison is
     * strict. For widths 480, 1080, 1080 the first 1080 URL wins. With no candidates it returns
     * the empty string.
     */
    public static String getImageUrl(StoriesMediaResponse.Item item) {
        String image = "";
        int maxwh = Integer.MIN_VALUE;

        for (StoriesMediaResponse.Item.ImageVersions2.Candidate candidate : item.getImageVersions2().getCandidates()) {

            if (candidate.getWidth() > maxwh) {

                maxwh = candidate.getWidth();

                image = candidate.getUrl();
            }
        }

        return image;
    }


    /**
     * Chooses among video versions by the same rule as getImageUrl: the first one with the
     * greatest width. With no versions it returns the empty string.
     */
    public static String getVideoUrl(StoriesMediaResponse.Item item) {
        String video = "";
        int maxwh = Integer.MIN_VALUE;

        for (StoriesMediaResponse.Item.VideoVersion videoVersion : item.getVideoVersions()) {

            if (videoVersion.getWidth() > maxwh) {

                maxwh = videoVersion.getWidth();

                video = videoVersion.getUrl();
            }
        }

        return video;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is true only while the fragment is added, its view is attached and it is not
        // hidden. So a hint that arrives before the view exists does not reach stopVideo.
        if (isVisible() && !isVisibleToUser) {
            Log.d("MyFragment", "Not visible anymore.  Stopping audio.");
            // Stop video here
            stopVideo();
        }

    }





}
