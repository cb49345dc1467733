/*
 * Gson model of one user's info reply; its User type is reused by the search and tray replies. pk
 * is a String field, and Gson also accepts a JSON number for a String field, so numeric ids arrive
 * as their decimal text.
 */
package com.fenbebex.videotube.Story.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of users/{pk}/info/.
 */
public class UserInfoResponse {
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public static class User {
        @SerializedName("pk")
        private String pk;
        @SerializedName("username")
        private String username;
        /**
         * Mapped from full_name, so the Java name differs from the JSON key.
         */
        @SerializedName("full_name")
        private String fullname;
        @SerializedName("profile_pic_url")
        private String profilePicUrl;

        public String getPk() {
            return pk;
        }

        public String getUsername() {
            return username;
        }

        public String getFullname() {
            return fullname;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }
    }
}
