/*
 * Searches users as the query text changes and shows the results in a vertical list. Each
 * non-empty edit calls loadSearchTray, which puts the current Cookie header on the data manager,
 * unsubscribes any earlier search and subscribes a new one. Results replace the contents of the
 * one list object the adapter was given. The clear button empties the text, the pending search and
 * the list, and onDestroyView unsubscribes so no callback runs after the view is gone.
 */
package com.fenbebex.videotube.Story.Storyfragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbebex.videotube.Story.InstaStoryApplication;
import com.fenbebex.videotube.Story.Storyadapters.Story_Search_adapter;
import com.fenbebex.videotube.Story.custom.HelveticaEditTextView;
import com.fenbebex.videotube.Story.data.DataManager;
import com.fenbebex.videotube.Story.data.model.SearchUserResponse;
import com.fenbebex.videotube.Story.data.model.UserInfoResponse;
import com.fenbebex.videotube.Story.data.network.Headers;
import com.fenbebex.videotube.video.downloader.freevideodownload.hdvideo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchStoryFragment extends Fragment {
    private final DataManager dataManager = DataManager.getInstance();
    Story_Search_adapter adapter;
    private HelveticaEditTextView search_edit;
    private ImageView clear_image;
    private RecyclerView search_recycler_view;
    private ProgressBar progressBar;
    private Subscription subscription;
    /**
     * Created once in onViewCreated and never reassigned. Every update clears and refills it in
     * place, then calls notifyDataSetChanged.
     */
    private List<UserInfoResponse.User> list;

    public SearchStoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_search, container, false);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search_edit = view.findViewById(R.id.search_edittext);
        clear_image = view.findViewById(R.id.clear_search_image);

        search_recycler_view = view.findViewById(R.id.search_recycler);
        progressBar = view.findViewById(R.id.progress_bar);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        search_recycler_view.setLayoutManager(llm);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text only hides the clear icon and starts no request, so the list keeps
                // its last results until the clear button empties it.
                if (s.toString().length() == 0)
                    clear_image.setVisibility(View.INVISIBLE);
                else {
                    clear_image.setVisibility(View.VISIBLE);
                    // Every edit starts a request with no delay in between, and each new request
                    // unsubscribes the one before it.
                    loadSearchTray(s.toString());
                }
            }
        });
        clear_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged with length 0, which only hides the
                // icon.
                search_edit.setText("");
                // A search still in flight would fill the list again, so it is dropped.
                if (subscription != null) subscription.unsubscribe();
                progressBar.setVisibility(View.GONE);
                list.clear();
                adapter.notifyDataSetChanged();
            }
        });
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_from_bottom);
        search_recycler_view.setLayoutAnimation(controller);
        // Created before any text can be entered, so the listeners registered above find list and
        // adapter already set.
        list = new ArrayList<>();
        adapter = new Story_Search_adapter(getActivity(), list);
        search_recycler_view.setAdapter(adapter);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type into the search field, which gets
        // focus next.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        search_edit.requestFocus();
    }

    /**
     * Shows the progress bar and starts a search for the query; the subscriber hides the bar again
     * on completion or error.
     */
    public void loadSearchTray(String query) {
        progressBar.setVisibility(View.VISIBLE);
        // The Cookie header is re-read from the application's cookie manager before each search,
        // so a changed cookie is used by the next request.
        dataManager.setHeaders(Headers.Client.add(false, "Cookie", InstaStoryApplication.getInstance().getCookieManager().getCookie()));
        if (subscription != null)
            subscription.unsubscribe();
        // Second argument is the local timezone offset in seconds
        subscription = getsearchObserver(query, String.valueOf((TimeZone.getDefault().getOffset(new Date().getTime())) / 1000)).subscribe(new Subscriber<Response<SearchUserResponse>>() {
            @Override
            public void onCompleted() {
                progressBar.setVisibility(View.GONE);
            }

            // onCompleted does not follow an error, so the progress bar is hidden here too.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Response<SearchUserResponse> searchUserResponseResponse) {
                // An error status has no body; the list stays as it was.
                if (searchUserResponseResponse.body() == null) return;
                // This only prints the ninth user's name when there are more than eight; it does
                // not affect the list.
                if (searchUserResponseResponse.body().getUsers().size() > 8) {
                    System.out.println("search response is ** " + searchUserResponseResponse.body().getUsers().get(8).getUsername());
                }
                // Results replace the previous ones rather than being appended.
                list.clear();
                list.addAll(searchUserResponseResponse.body().getUsers());
                adapter.notifyDataSetChanged();
                // Replays the from-bottom layout animation for the new rows.
                search_recycler_view.scheduleLayoutAnimation();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) subscription.unsubscribe();
    }

    private Observable<Response<SearchUserResponse>> getsearchObserver(String query, String offset) {
        // The request runs on an IO thread and callbacks arrive on the main thread, so the
        // subscriber can touch views directly.
        return dataManager.searchUser(query, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
