/*
 * Finds the launcher activity through the package manager instead of naming it, drives it through
 * Robolectric's setup, and polls until no visible ProgressBar remains. It then walks the view tree
 * twice, once for visible texts and once for the closed drawer panes. The checks cover the
 * activity class, the presence of the all-news label, the absence of the no-data label and one
 * drawer entry.
 */
package com.norvaro.subjects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start, with Robolectric as its host: the server stand-in runs (ServerTest, through
 * portal.url), the manifest's MAIN/LAUNCHER activity is launched, and once its first screen has
 * loaded (no progress indicator left on it) the texts it shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends ServerTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName turns the manifest component name into a Class, and asSubclass fails at
        // once if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the first screen has
        // started its requests by the time it returns.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // waitUntil idles the main looper between polls, so the callbacks that deliver server data
        // run before each check.
        waitUntil(() -> !progressShown(screen));

        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("== " + launcher.getSimpleName() + " at " + server.url());
        for (String text : texts)
            System.out.println(text);
        List<String> drawer = new ArrayList<>();
        collectDrawers(screen, drawer);
        System.out.println("== drawer (closed)");
        for (String text : drawer)
            System.out.println(text);

        // The expected name is the generated subclass with a trailing underscore, because that is
        // the class the manifest launches.
        assertEquals("com.norvaro.subjects.modules.Home.HomeActivity_", launcher.getName());
        assertTrue(texts.contains(app.getString(R.string.all_news)));
        // Seeing the no-data label would mean the first screen showed nothing from the seed data.
        assertFalse(texts.contains(app.getString(R.string.no_data)));
        assertTrue(drawer.contains("الفعاليات"));
    }

    private static boolean progressShown(View view) {
        // isShown is false when any ancestor is hidden, so a bar inside a hidden container does
        // not keep the wait going.
        if (view instanceof ProgressBar && view.isShown())
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (progressShown(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    /** The texts of each side drawer, which stays hidden until it is opened. */
    private static void collectDrawers(View view, List<String> texts) {
        // Child 0 of a DrawerLayout is the main content, which collectTexts already covers.
        // Children from index 1 are the drawer panes, and they are read with hidden set because a
        // closed drawer is not shown.
        if (view instanceof DrawerLayout)
            for (int i = 1; i < ((DrawerLayout) view).getChildCount(); i++)
                collectTexts(((DrawerLayout) view).getChildAt(i), texts, true);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectDrawers(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        collectTexts(view, texts, false);
    }

    private static void collectTexts(View view, List<String> texts, boolean hidden) {
        // With hidden set, views that are not shown still count, but GONE views are skipped in
        // both modes; && binds tighter than ||.
        if (!hidden && !view.isShown() || view.getVisibility() == View.GONE)
            return;
        // Empty TextViews are skipped, and texts are trimmed so that contains() compares them
        // without padding.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts, hidden);
    }
}
