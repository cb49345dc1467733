/*
 * Shows user search results in a list. Each cell has the full name, the username and a
 * circle-cropped profile picture loaded by Picasso with a placeholder. The list given to the
 * constructor is kept as the data source itself. Tapping a cell opens StoryUser with that user's
 * data.
 */
package com.fenbebex.videotube.Story.Storyadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.StoryUser;
import com.fenbebex.videotube.Story.custom.CircleTransformation;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;
import com.fenbebex.videotube.Story.viewholder.Search_holder;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Story_Search_adapter extends RecyclerView.Adapter<Search_holder> {


    /**
     * Used for resources and to start activities. The click handler casts it to Activity, so it
     * must be an Activity context.
     */
    private Context context;

    /**
     * Kept by reference, not copied. Changes the caller makes to this list appear only after the
     * adapter is notified.
     */
    private List<UserInfoResponse.User> details;

    public Story_Search_adapter(Context context, List<UserInfoResponse.User> details) {
        this.context = context;
        this.details = details;

    }


    @Override
    public Search_holder onCreateViewHolder(ViewGroup view, int i) {
        return new Search_holder(LayoutInflater.from(view.getContext()).inflate(R.layout.stories_cell, view, false));
    }

    @Override
    public void onBindViewHolder( Search_holder search_holder, int position) {
        final UserInfoResponse.User user = details.get(position);

        // Only the first cell gets the rectangle drawable. Every other cell is reset to white,
        // because recycled holders keep their last background.
        if (position == 0) {
            search_holder.cell_back.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle));
        } else {
            search_holder.cell_back.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        search_holder.full_name.setText(user.getFullname());
        search_holder.user_name.setText(user.getUsername());

        Picasso.get()
                .load(user.getProfilePicUrl())
                .transform(new CircleTransformation())
                .placeholder(context.getResources().getDrawable(R.drawable.profile))
                .into(search_holder.profile_image);


        search_holder.cell_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "username" extra is filled from getFullname, not getUsername. The "pk" extra
                // carries the user's pk.
                Intent intent = new Intent(context,StoryUser.class);
                intent.putExtra("username",user.getFullname());
                intent.putExtra("pk",user.getPk());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return details.size();
    }

}
