/*
 * Fills a list with one cell per entry in the static StoryUser.items list. Each cell shows that
 * item's widest image candidate through Picasso, plus a play icon when the media type is 2. The
 * first two cells get rounded backgrounds and matching image corner radii; all other cells are
 * plain white. Tapping an image starts MediaViewer and passes the cell's position as the "pos"
 * extra.
 */
package com.fenbebex.videotube.Story.Storyadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.MediaViewer;
import com.fenbebex.videotube.Story.StoryUser;
import com.fenbebex.videotube.Story.data.model.StoriesMediaResponse;
import com.fenbebex.videotube.Story.viewholder.AllMedia_holder;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;

public class Story_AllMedia_adapter extends RecyclerView.Adapter<AllMedia_holder> {


    /**
     * Used to inflate cells, read resources and start activities. The click handler casts it to
     * Activity, so it must be an Activity context.
     */
    private Context context;

    public Story_AllMedia_adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AllMedia_holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AllMedia_holder(LayoutInflater.from(context).inflate(R.layout.all_media_cell,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AllMedia_holder media_holder, final int position) {


        // Items are read from the static StoryUser.items rather than from a list held by the
        // adapter, and getItemCount reads the same list. If the list changes, the adapter must be
        // notified before the next bind.
        final StoriesMediaResponse.Item  item =  StoryUser.items.get(position);

        // Every branch sets a background and a corner radius, because recycled holders keep the
        // values from their last bind. For example, a holder first bound at position 0 and later
        // at position 5 must lose its rounded corners.
        if(position==0){
            media_holder.all_media_cell_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.only_left_rounded));
        }else if(position==1){
            media_holder.all_media_cell_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.only_right_rounded));
        }else{
            media_holder.all_media_cell_lay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        if(position==1){
            media_holder.image.setCornerRadiiDP(0,10,0,0);
        }else if(position==0){
            media_holder.image.setCornerRadiiDP(10,0,0,0);
        }else{
             media_holder.image.setCornerRadiiDP(0,0,0,0);
        }


        // getImageUrl picks the candidate with the largest width.
        Picasso.get().load(getImageUrl(item)
                    ).into(media_holder.image);

        System.out.println("media type is " + item.getMediaType());

        // media type 2 is a video
        if (item.getMediaType() == 2) {
            media_holder.play.setVisibility(View.VISIBLE);

        } else {
            media_holder.play.setVisibility(View.GONE);
        }

        // The listener captures the position from bind time, and that index goes into the intent
        // unchanged.
        media_holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MediaViewer.class);
                intent.putExtra("pos",position);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }


    /**
     * Keeps the URL of the first candidate with the greatest width, because the comparison is
     * strict. For widths 320, 640, 640 it returns the first 640 URL. With no candidates the result
     * is the empty string.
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


    @Override
    public int getItemCount() {
        // Counts the same static list that onBindViewHolder indexes, so the two stay consistent.
        return StoryUser.items.size();
    }
}
