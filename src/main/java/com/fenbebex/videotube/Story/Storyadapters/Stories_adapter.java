/*
 * Adapter for the stories tray: each row shows a user's name and round profile picture and holds a
 * toggle for auto-download. The toggle state comes from users saved in the local DBManager
 * database, cached in two lists that are refetched whenever a view holder is created and kept in
 * step by each toggle. Tapping a row opens StoryUser for that user, first showing
 * StoryMainActivity's shared interstitial when one is loaded.
 */
package com.fenbebex.videotube.Story.Storyadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.StoryMainActivity;
import com.fenbebex.videotube.Story.StoryUser;
import com.fenbebex.videotube.Story.custom.CircleTransformation;
import com.fenbebex.videotube.Story.data.local.DBManager;
import com.fenbebex.videotube.Story.data.model.LocalDbUser;
import com.fenbebex.videotube.Story.data.model.StoriesTrayResponse;
import com.fenbebex.videotube.Story.viewholder.Stories_holder;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Stories_adapter extends RecyclerView.Adapter<Stories_holder> {

    private Context context;
    private List<StoriesTrayResponse.Tray> details;
    public DBManager dbManager;
    /**
     * Two caches from the database: auto_usernames holds the names and auto_users the matching
     * rows, index for index.
     */
    private List<String> auto_usernames;
    private List<LocalDbUser> auto_users;

    public Stories_adapter(Context activity, List<StoriesTrayResponse.Tray> details) {
        this.context = activity;
        System.out.println("Sam_object_creted");
        this.details = details;
        // The database is opened once here so the first fetch in onCreateViewHolder can read it.
        dbManager = new DBManager(context);
        dbManager.open();
    }


    @Override
    public Stories_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both caches are reloaded from the database each time a new view holder is made.
        auto_usernames = dbManager.fetchAllUsername();
        auto_users = dbManager.fetchAll();
        return new Stories_holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final Stories_holder stories_holder, int position) {
        final StoriesTrayResponse.Tray.User user = details.get(position).getUser();

        // Only the first row gets the rectangle drawable; all others get a white background.
        if (position == 0) {
            stories_holder.cell_back.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rectangle));
        } else {
            stories_holder.cell_back.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        stories_holder.full_name.setText(user.getFullname());
        stories_holder.user_name.setText(user.getUsername());
        // The profile picture is cropped to a circle, with a placeholder shown until it loads.
        Picasso.get().load(user.getProfilePicUrl()).transform(new CircleTransformation()).placeholder(context.getResources().getDrawable(R.drawable.profile)).into(stories_holder.profile_image);

        stories_holder.cell_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad loaded the user page opens at once; otherwise it opens only after the
                // ad is closed.
                if (StoryMainActivity.mInterstitialAd.isLoaded()) {
                    StoryMainActivity.mInterstitialAd.show();
                    // This replaces the listener set in StoryMainActivity.onCreate, so it must
                    // both reload the ad and open the user page.
                    StoryMainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            StoryMainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Intent starter = new Intent(context, StoryUser.class);
                            // The username extra carries the full name, which StoryUser shows as
                            // its title, while pk picks whose stories load.
                            starter.putExtra("username", user.getFullname());
                            starter.putExtra("pk", user.getPk());
                            context.startActivity(starter);
                            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    });
                } else {
                    Intent starter = new Intent(context, StoryUser.class);
                    starter.putExtra("username", user.getFullname());
                    starter.putExtra("pk", user.getPk());
                    context.startActivity(starter);
                    ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            }
        });


        // The tag records the toggle state on the view so the click handler below reads it instead
        // of querying the database.
        if (auto_usernames.contains(user.getUsername())) {
            stories_holder.auto_download_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_mark_black_outline));
            stories_holder.auto_download.setTag("enabled");
        } else {
            stories_holder.auto_download_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_download_black_24dp));
            stories_holder.auto_download.setTag("disabled");
        }


        stories_holder.auto_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enabled means the user is saved: remove the row and flip to disabled; otherwise
                // insert and flip to enabled.
                if (stories_holder.auto_download.getTag().equals("enabled")) {

                    // The index found in auto_usernames picks the matching row in auto_users, so
                    // the two lists must stay in the same order.
                    int index = auto_usernames.indexOf(user.getUsername());
                    LocalDbUser localDbUser = auto_users.get(index);

                    dbManager.open();
                    dbManager.delete(localDbUser.get_ID());
                    dbManager.close();

                    // keep the cached lists in step with the database
                    auto_users.remove(index);
                    auto_usernames.remove(index);

                    stories_holder.auto_download_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_download_black_24dp));
                    stories_holder.auto_download.setTag("disabled");
                } else {
                    dbManager.open();
                    // The id returned by insert goes into the cached LocalDbUser, so a later
                    // delete can remove that exact row.
                    long id = dbManager.insert(user.getUsername(), user.getPk());
                    dbManager.close();

                    auto_users.add(new LocalDbUser(id, user.getUsername(), user.getPk()));
                    auto_usernames.add(user.getUsername());

                    stories_holder.auto_download.setTag("enabled");
                    stories_holder.auto_download_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_mark_black_outline));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
