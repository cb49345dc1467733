/*
 * Shows the signed-in account's name and picture, plus rate, share and log-out actions. On view
 * creation it shows a spinner and calls loadUserInfo. That method puts the app's cookie string
 * into the DataManager headers, takes the numeric user id from the same string and requests the
 * user info on an io thread, with results delivered on the main thread. A 200 response that
 * contains a user fills the name and a circle-cropped picture. Completion, an error or a failure
 * before the request hides the spinner. The subscription is kept so that a later load or
 * onDestroyView cancels the earlier request.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.Story.StorySplash;
import com.fenbebex.videotube.Story.custom.CircleTransformation;
import com.fenbebex.videotube.Story.custom.HelveticaTextView;
import com.fenbebex.videotube.Story.data.DataManager;
import com.fenbebex.videotube.Story.data.local.PreferencesHelper;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;
import com.fenbebex.videotube.Story.data.network.Headers;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileStoryFragment extends Fragment {


    private ImageView user_image;
    private HelveticaTextView user_name;
    private LinearLayout rate_review_layout;
    private LinearLayout share_layout;
    private LinearLayout logout_layout;
    private ProgressBar progressBar;
    /**
     * A shared instance; the headers set in loadUserInfo are set on it.
     */
    private final DataManager dataManager = DataManager.getInstance();
    /**
     * Holds the running request, so a new load or onDestroyView can unsubscribe it.
     */
    private Subscription userInfoSubscription;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.profile_fragment,container,false);

        user_image = (ImageView)rootView.findViewById(R.id.user_image);
        user_name = (HelveticaTextView)rootView.findViewById(R.id.username);
        rate_review_layout = (LinearLayout)rootView.findViewById(R.id.rate_review_layout);
        share_layout = (LinearLayout)rootView.findViewById(R.id.share_layout);
        logout_layout = (LinearLayout)rootView.findViewById(R.id.logout_layout);



        logout_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Log-out clears all stored preferences and the sign-in page's cookies, starts the
                // splash screen and finishes this activity, so Back does not return to it.
                new PreferencesHelper(getContext()).clear_all();
                CookieManager.getInstance().removeAllCookies(null);
                startActivity(new Intent(getActivity(),StorySplash.class));
                getActivity().finish();
            }
        });

        rate_review_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the store page with ACTION_VIEW. Only ActivityNotFoundException is
                    // caught, and it shows a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.storysaver")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getActivity(), R.string.unable_to_find_google_play, Toast.LENGTH_LONG).show();

                }
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // The literal strings equal Intent.ACTION_SEND, EXTRA_SUBJECT and EXTRA_TEXT.
                    // The empty catch means a failure leaves the screen unchanged.
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setType("text/plain");
                    i.putExtra("android.intent.extra.SUBJECT", "StoryGram - AD Free Story Saver");
                    i.putExtra("android.intent.extra.TEXT", "\nInstall this application\n" + "https://play.google.com/store/apps/details?id=" + "com.example.storysaver" + "\n\n");
                    startActivity(Intent.createChooser(i, "Share via"));
                }
                catch(Exception e)
                {

                }
            }
        });


        // Must be assigned before loadUserInfo runs, because every outcome path there hides it.
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.VISIBLE);


        loadUserInfo();

        return rootView;
    }



    public void loadUserInfo(){

        // Sends the full cookie string as the Cookie header. The same string is parsed below for
        // the user id.
        dataManager.setHeaders(Headers.Client.add(false,"Cookie",InstaStoryApplication.getInstance().getCookieManager().getCookie()));


        try {

            // The user id is the run of digits after "ds_user_id=" in the cookie. For example,
            // "a=1; ds_user_id=12345; b=2" gives "12345". With no match, group(1) throws, the
            // catch below takes it and hides the progress bar.
            final Matcher matcher = Pattern.compile("ds_user_id=(\\d+)").matcher(InstaStoryApplication.getInstance().getCookieManager().getCookie());
            matcher.find();
            final String user = String.valueOf(matcher.group(1));


            // Cancels any earlier request so its callbacks cannot overwrite the newer result.
            if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
            userInfoSubscription = getUserInfoObservable(user)
                    .subscribe(new Subscriber<Response<UserInfoResponse>>() {
                        @Override
                        public void onCompleted() {
                           // Also runs after non-200 responses, so the spinner hides even when
                           // nothing is filled in.
                           progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(Response<UserInfoResponse> userInfoResponseResponse) {

                            // Any code other than 200 leaves the name and picture unchanged.
                            if (userInfoResponseResponse.code() == 200) {

                                UserInfoResponse.User details = userInfoResponseResponse.body().getUser();

                                // A 200 body without a user leaves the views unchanged.
                                if (details != null) {

                                    user_name.setText(details.getFullname());

                                    Picasso.get()
                                            .load(details.getProfilePicUrl())
                                            .transform(new CircleTransformation())
                                            .into(user_image);

                                    System.out.println("user name is "  + details.getUsername());


                                }
                            }

                        }
                    });
        } catch (Exception e) {

            // Catches the no-match regex failure and any exception thrown while the request is set
            // up, and hides the spinner in those cases.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops callbacks from touching views that have already been destroyed.
        if (userInfoSubscription != null) userInfoSubscription.unsubscribe();
    }

    /**
     * subscribeOn(io) runs the request on an io thread wherever it sits in the chain.
     * observeOn(main) delivers every callback on the main thread, so the callbacks can update
     * views.
     */
    private Observable<Response<UserInfoResponse>> getUserInfoObservable(String user) {
        return dataManager.getUserInfo(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }








}
