/*
 * Shows one saved media file, given as a path in the "item" argument. An image is loaded straight
 * from the file. A video gets a frame thumbnail through a private Picasso instance that has
 * VideoRequestHandler registered. A path counts as video when getType of its extension contains
 * "video", which happens only for mp4. Play, prepare, loop and stop work as in
 * DefaultMediaFragment, except that the video source is always a file URI built from file_path.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenbebex.videotube.Story.custom.CustomTextureVideoView;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.util.UIUtils;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DefaultSavedMediaFragment extends Fragment {

    private ImageView image;
    private CustomTextureVideoView video;
    private LinearLayout loading_lay;
    private ImageView play;
    /**
     * Path from the arguments. It is used for type detection, the video file URI, the thumbnail
     * request and the comparison in startVideo.
     */
    private String file_path;
    private Picasso picassoInstance;
    /**
     * The same handler instance is registered on picassoInstance and supplies SCHEME_VIDEO for the
     * thumbnail request, so both sides use the same scheme.
     */
    private VideoRequestHandler videoRequestHandler;
 
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View rootView=inflater.inflate(R.layout.media_cell,container,false);

            image = (ImageView)rootView.findViewById(R.id.image);
            video = (CustomTextureVideoView)rootView.findViewById(R.id.video);
            play = (ImageView)rootView.findViewById(R.id.play);
            loading_lay = (LinearLayout)rootView.findViewById(R.id.loading_lay);

            file_path = getArguments().getString("item");

            videoRequestHandler = new VideoRequestHandler();

            // A separate Picasso instance registers VideoRequestHandler so that "video:" URIs
            // become frame thumbnails. It is rebuilt each time the view is created and shut
            // down when the view goes.
            picassoInstance =
                    new Picasso.Builder(this.getContext().getApplicationContext())
                    .addRequestHandler(videoRequestHandler).build();

            String type = getType(file_path);

            // "clip.mp4" gives "video/mp4" and takes this branch; "photo.png" gives "png" and
            // takes the image branch.
            if(type.contains("video")){

                play.setVisibility(View.VISIBLE);

                    File f = new File(file_path);
                    Uri path = Uri.fromFile(f);
                    video.setIsPrepared(false);
                    video.setVideoURI(path);
                    // The request string is "video:" followed by the path. For a path starting
                    // with "/", the scheme is "video" and the URI path is the file path, which
                    // VideoRequestHandler reads.
                    picassoInstance.load(videoRequestHandler.SCHEME_VIDEO + ":" + file_path).into(image);

            }else{

                play.setVisibility(View.GONE);

                    // Images go through the default Picasso singleton, not the private instance.
                    Picasso.get().load(Uri.fromFile(new File(file_path))).into(image);

            }


            // Starts in the thumbnail state; the prepared callback swaps in the video view.
            image.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);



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

            // On completion, seeks to 0 and starts again, so playback loops until stopVideo pauses
            // it.
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    video.requestFocus();

                    video.seekTo(0);

                    video.start();
                }
            });

            return rootView;
        }

    /**
     * When the view's current URI path equals file_path, it restarts from 0 without reloading.
     * Otherwise it sets a fresh file URI and leaves starting to onPrepared.
     */
    public void startVideo() {

        video.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);

        /* Hides the thumbnail image */
        image.setVisibility(View.GONE);
        play.setVisibility(View.GONE);


        /* If the new URL is the same as the previous one, we don't need to reload the MediaPLayer */
        if (file_path.equals(video.getVideoUri().getPath())) {
            video.requestFocus();
            video.seekTo(0);
            video.start();
        } else {
            /* Loads the new video URL */

            File f = new File(file_path);
            Uri path = Uri.fromFile(f);
            video.setIsPrepared(false);
            video.setVideoURI(path);
            video.requestFocus(); /* Call onPrepared() when the MediaPlayer is prepared. */
        }
    }

    /**
     * Pauses and restores the thumbnail. As in DefaultMediaFragment, the play button comes back
     * only for a video.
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
        // The type is computed again from the path rather than stored.
        play.setVisibility(getType(file_path).contains("video") ? View.VISIBLE : View.GONE);




    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the private Picasso instance; the next onCreateView builds a new one.
        picassoInstance.shutdown();
    }


    /**
     * Returns the URL of the first candidate with the greatest width, because the comparison is
     * strict. With no candidates it returns the empty string.
     */
    private String getImageUrl(StoriesMediaResponse.Item item) {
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
     * Returns the URL of the first video version with the greatest width. With no versions it
     * returns the empty string.
     */
    private String getVideoUrl(StoriesMediaResponse.Item item) {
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


    /**
     * An inner Picasso request handler. It claims only URIs whose scheme equals SCHEME_VIDEO and
     * returns a full-screen-kind frame from the file at the URI's path.
     */
    public class VideoRequestHandler extends RequestHandler {

        public String SCHEME_VIDEO = "video";

        @Override
        public boolean canHandleRequest(Request data) {
            String scheme = data.uri.getScheme();
            // The equals call is made on the field, so a URI without a scheme gives false.
            return (SCHEME_VIDEO.equals(scheme));
        }

        @Override
        public Result load(Request request, int networkPolicy) throws IOException {
            // The frame is decoded on the Picasso worker thread that calls load, not on the main
            // thread.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(),
                    MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }


    /**
     * Returns the text after the last dot: "mp4" maps to "video/mp4", and every other extension is
     * returned unchanged. With no dot, lastIndexOf gives -1, so the whole path comes back. The
     * match is case-sensitive, so "MP4" is not treated as video.
     */
    private String getType(String filepath){

        String extension = filepath.substring(filepath.lastIndexOf(".") + 1);

        switch (extension){

            case "png":
                return extension;

            case "gif":
                return extension;

            case "mp4":
                return "video/mp4";

            default:
                return extension;
        }

    }



}
