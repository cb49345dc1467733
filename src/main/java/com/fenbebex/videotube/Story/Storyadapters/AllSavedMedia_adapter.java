/*
 * Grid adapter for media files already saved on the device, given as a list of file paths. Each
 * cell's type is guessed from the file name: videos get a play icon and a thumbnail made by
 * VideoRequestHandler through a separate Picasso instance, other files load as images through the
 * default Picasso. The first two cells get rounded outer corners, and tapping any cell opens
 * SavedMediaViewer with its position and path.
 */
package com.fenbebex.videotube.Story.Storyadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.SavedMediaViewer;
import com.fenbebex.videotube.Story.viewholder.AllSavedMedia_holder;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

public class AllSavedMedia_adapter extends RecyclerView.Adapter<AllSavedMedia_holder> {

    private Context context;
    /**
     * Static and built once, so all adapters share it and its request handler.
     */
    private static Picasso picassoInstance;
    ArrayList<String> mediaPaths;
    private VideoRequestHandler videoRequestHandler = new VideoRequestHandler();

    /**
     * Picasso handler that turns a video: URI into a thumbnail of the video file at the URI's
     * path.
     */
    public static class VideoRequestHandler extends RequestHandler {
        public String SCHEME_VIDEO = "video";

        @Override
        public boolean canHandleRequest(final Request data) {
            // Only URIs whose scheme is exactly video are taken; any other request falls through
            // to Picasso's other handlers.
            final String scheme = data.uri.getScheme();
            return (SCHEME_VIDEO.equals(scheme));
        }

        @Override
        public Result load(final Request data, final int arg1) throws IOException {
            // For video:/storage/clip.mp4 the path is /storage/clip.mp4, and a mini-kind thumbnail
            // of that file is made.
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }


    public AllSavedMedia_adapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.mediaPaths = paths;
        // A separate Picasso instance, built once on the application context, carries the video
        // handler and is shared by every adapter. Image files still go through Picasso.get().
        if (picassoInstance == null) picassoInstance = new Picasso.Builder(context.getApplicationContext()).addRequestHandler(videoRequestHandler).build();
    }


    @Override
    public AllSavedMedia_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllSavedMedia_holder(LayoutInflater.from(context).inflate(R.layout.all_media_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllSavedMedia_holder media_holder, final int position) {


        // Positions 0 and 1 get left- and right-rounded backgrounds; every other cell gets a plain
        // white background.
        if(position == 0){
            media_holder.all_media_cell_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.only_left_rounded));
        }else if(position == 1){
            media_holder.all_media_cell_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.only_right_rounded));
        }else{
            media_holder.all_media_cell_lay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The type is guessed from the path alone, so a file with an unknown extension yields an
        // empty string and is treated as an image.
        String type = getType(mediaPaths.get(position));

        // A type such as video/mp4 contains video; the corner radius goes on the first corner
        // argument for position 0 and the second for position 1, matching the rounded backgrounds
        // above.
        if (type.contains("video")) {
            if (position == 1) {
                media_holder.image.setCornerRadiiDP(0, 10, 0, 0);
            } else if (position == 0) {
                media_holder.image.setCornerRadiiDP(10, 0, 0, 0);
            } else {
                media_holder.image.setCornerRadiiDP(0, 0, 0, 0);
            }
            media_holder.play.setVisibility(View.VISIBLE);
            // The path is prefixed with the video scheme so the custom handler, not the file
            // loader, takes the request.
            picassoInstance.load(videoRequestHandler.SCHEME_VIDEO + ":" + mediaPaths.get(position)).into(media_holder.image);
        } else {
            if (position == 1) {
                media_holder.image.setCornerRadiiDP(0, 10, 0, 0);
            } else if (position == 0) {
                media_holder.image.setCornerRadiiDP(10, 0, 0, 0);
            } else {
                media_holder.image.setCornerRadiiDP(0, 0, 0, 0);
            }
            media_holder.play.setVisibility(View.GONE);
            // Non-video files load through the default Picasso instance as a file URI.
            Picasso.get().load(Uri.fromFile(new File(mediaPaths.get(position)))).into(media_holder.image);
        }


        media_holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent starter = new Intent(context, SavedMediaViewer.class);
                // position is captured final, so each cell's listener sends its own position and
                // path.
                starter.putExtra("pos", position);
                starter.putExtra("item", mediaPaths.get(position));
                context.startActivity(starter);
                ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mediaPaths.size();
    }

    // MIME type guessed from the file name; empty when unknown
    private String getType(String mediaPath) {
        // Returns null when the extension is unknown, turned into an empty string here.
        String type = URLConnection.guessContentTypeFromName(mediaPath);
        return type != null ? type : "";
    }
}
