/*
 * Gson model of a user's story list. Each Item has a media type, picture candidates and a list of
 * video versions, and each version gives a width and a URL. Candidate extends VideoVersion so that
 * both are read with the same width and url keys. Any list is null when the JSON lacks its key.
 */
package com.fenbebex.videotube.Story.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of feed/user/{pk}/reel_media/: a user's stories. Media type 1 is a picture, 2 a video.
 */
public class StoriesMediaResponse {
    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        /**
         * 0 when the key is missing, which MediaViewer.save treats as a picture.
         */
        @SerializedName("media_type")
        private int mediaType;
        @SerializedName("image_versions2")
        private ImageVersions2 imageVersions2;
        @SerializedName("video_versions")
        private List<VideoVersion> videoVersions;

        public int getMediaType() {
            return mediaType;
        }

        public ImageVersions2 getImageVersions2() {
            return imageVersions2;
        }

        public List<VideoVersion> getVideoVersions() {
            return videoVersions;
        }

        public static class ImageVersions2 {
            @SerializedName("candidates")
            private List<Candidate> candidates;

            public List<Candidate> getCandidates() {
                return candidates;
            }

            /**
             * Adds nothing, so a candidate is parsed exactly like a video version.
             */
            public static class Candidate extends VideoVersion {
            }
        }

        public static class VideoVersion {
            @SerializedName("width")
            private int width;
            @SerializedName("url")
            private String url;

            public int getWidth() {
                return width;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
