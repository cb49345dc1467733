package com.fenbebex.videotube.Story.data.network;

/**
 * Request headers for the story service, as DataManager.setHeaders takes them.
 */
public class Headers {

    public static class Client {
        private static okhttp3.Headers last = new okhttp3.Headers.Builder().build();

        /**
         * The headers with one pair set: added to the headers last built when append is true,
         * else alone.
         */
        public static okhttp3.Headers add(boolean append, String name, String value) {
            okhttp3.Headers.Builder builder = append ? last.newBuilder() : new okhttp3.Headers.Builder();
            last = builder.set(name, value).build();
            return last;
        }
    }
}
