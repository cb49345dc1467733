/*
 * Gson model of the story tray: a list of entries that each wrap one user. Tray.User adds nothing
 * to UserInfoResponse.User, so it reads the same pk, username, full_name and profile_pic_url keys.
 */
package com.fenbebex.videotube.Story.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of feed/reels_tray/: one entry per user with new stories.
 */
public class StoriesTrayResponse {
    @SerializedName("tray")
    private List<Tray> tray;

    public List<Tray> getTray() {
        return tray;
    }

    public static class Tray {
        @SerializedName("user")
        private User user;

        public User getUser() {
            return user;
        }

        public static class User extends UserInfoResponse.User {
        }
    }
}
