/*
 * Gson fills users from the "users" array; it stays null when the reply has no such key.
 */
package com.fenbebex.videotube.Story.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of users/search/.
 */
public class SearchUserResponse {
    @SerializedName("users")
    private List<UserInfoResponse.User> users;

    public List<UserInfoResponse.User> getUsers() {
        return users;
    }
}
