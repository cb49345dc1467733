/*
 * Runs the launch path and prints it. Content providers are installed, SplashActivity is built,
 * and once it starts an activity, that activity is built from the same intent. The second screen's
 * visible views are printed as an indented tree. Its options menu is then inflated into a
 * PopupMenu's menu so each item's title can be printed. Nothing is asserted, so the test passes
 * whenever no step throws.
 */
package com.fenbebex.videotube;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbebex.videotube.Story.InstaStoryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: launches SplashActivity, follows the activity it starts to
 * MainActivity and prints what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the first activity, so the manifest's providers exist when the app uses
        // them.
        Device.installProviders();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Device.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        System.out.println("SplashActivity started " + next.getComponent().getClassName()
                + ", ad settings: admob_id=" + InstaStoryApplication.admob_id + " splash_activity="
                + InstaStoryApplication.splash_activity + " Home_video=" + InstaStoryApplication.Home_video
                + " insta_story=" + InstaStoryApplication.insta_story + " whatapp_banner=" + InstaStoryApplication.whatapp_banner);
        // The class is loaded by name from the started intent, so the printout follows whichever
        // screen the splash chose and keeps the intent's extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\" shows:");
        print(main.getWindow().getDecorView(), "  ");
        // The PopupMenu only supplies a Menu object for onCreateOptionsMenu; the popup is never
        // shown.
        android.widget.PopupMenu overflow = new android.widget.PopupMenu(main, main.getWindow().getDecorView());
        main.onCreateOptionsMenu(overflow.getMenu());
        for (int i = 0; i < overflow.getMenu().size(); i++) {
            System.out.println("  menu item \"" + overflow.getMenu().getItem(i).getTitle() + "\"");
        }
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are named. A view with neither an id nor text is not printed, but its
        // children still are.
        String id = view.getId() > 0 && view.getResources() != null ? " #" + name(view) : "";
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static String name(View view) {
        try {
            // If the id has no resource entry, the lookup throws and the id is printed as a
            // number.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
