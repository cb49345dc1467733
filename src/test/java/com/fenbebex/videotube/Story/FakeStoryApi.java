/*
 * Serves as the dispatcher of its own MockWebServer. The constructor starts the server, points
 * DataManager.BASE_URL at its /api/v1/ path and sets the cookie the app reads for the logged-in
 * user. dispatch answers by exact path, or by prefix for the search, with JSON built from the user
 * template; any other path gets 404 with an empty object. The tests that create it must shut the
 * server down.
 */
package com.fenbebex.videotube.Story;

import com.fenbebex.videotube.Story.data.DataManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The story API's answers for the tests, served by a MockWebServer that the app is pointed at. */
public class FakeStoryApi extends Dispatcher {
    /**
     * The arguments are pk, username, full name, and the username again as the picture's file
     * name, in the order user passes them.
     */
    static final String USER = "{\"pk\":\"%s\",\"username\":\"%s\",\"full_name\":\"%s\",\"profile_pic_url\":\"http://media.example/%s.png\"}";
    final MockWebServer server = new MockWebServer();

    FakeStoryApi() throws Exception {
        server.setDispatcher(this);
        server.start();
        // Must come after start, since url needs the port the server bound.
        DataManager.BASE_URL = server.url("/api/v1/").toString();
        // The ds_user_id of 1001 matches the users/1001/info path answered below.
        InstaStoryApplication.getInstance().getCookieManager().setCookie("ds_user_id=1001; sessionid=s3cret");
    }

    static String user(String pk, String username, String fullName) {
        return String.format(USER, pk, username, fullName, username);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.equals("/api/v1/feed/reels_tray/")) {
            return json("{\"tray\":[{\"user\":" + user("1002", "bob", "Bob Baker") + "},{\"user\":" + user("1003", "carol", "Carol Clark") + "}]}");
        } else if (path.equals("/api/v1/feed/user/1002/reel_media/")) {
            // Two items for user 1002: a picture in widths 320 and 640, and a video whose image
            // and video versions come in two widths. Which URL the app loads shows which version
            // it picked.
            return json("{\"items\":[{\"media_type\":1,\"image_versions2\":{\"candidates\":[{\"width\":320,\"url\":\"http://media.example/small.png\"},"
                    + "{\"width\":640,\"url\":\"http://media.example/story.png\"}]},\"video_versions\":[]},"
                    + "{\"media_type\":2,\"image_versions2\":{\"candidates\":[{\"width\":640,\"url\":\"http://media.example/clip.png\"}]},"
                    + "\"video_versions\":[{\"width\":320,\"url\":\"http://media.example/clip-small.mp4\"},{\"width\":640,\"url\":\"http://media.example/clip.mp4\"}]}]}");
        } else if (path.equals("/api/v1/users/1001/info/")) {
            return json("{\"user\":" + user("1001", "alice", "Alice Archer") + "}");
        } else if (path.startsWith("/api/v1/users/search/?q=ali&")) {
            return json("{\"users\":[" + user("1001", "alice", "Alice Archer") + "," + user("1004", "dave", "Dave Alison") + "]}");
        }
        return new MockResponse().setResponseCode(404).setBody("{}");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
