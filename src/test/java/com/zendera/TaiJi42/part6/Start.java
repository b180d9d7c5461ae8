/*
 * Starts the app as its launcher would and opens tab forms from the intents the tabs hold, for
 * FormTest and TaiJi42Test. launch() resolves the MAIN/LAUNCHER activity and builds it. open()
 * reads a tab's content intent from the shadowed TabHost and builds the activity that intent
 * names. id() looks resources up by name. run() only prints what it finds and asserts nothing.
 */
package com.zendera.TaiJi42.part6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * README's start command: Robolectric, the app's host here, launches the activity that the
 * manifest names for MAIN/LAUNCHER, as Android's launcher would, and opens each tab's form from
 * the intent that the tab holds. Robolectric's TabHost records its tabs and launches none, so this
 * does what the tab host does on a device. The tests start the app the same way, through launch()
 * and open().
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The order matches the tabs: TaiJi42Test expects the tag at index i to open Form3(i+1).
     */
    static final String[] TAGS = {"form31", "form32", "form33", "form34", "form35", "form36"};

    /** Starts the manifest's launcher activity and shows it. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's package keeps resolution to this app's own manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no activity matches, and the next line would then
        // throw a NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Setting the component lets activityClass read the class name back from the intent.
        main.setClassName(app, launcher.activityInfo.name);
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when it is returned.
        return Robolectric.buildActivity(activityClass(main), main).setup().get();
    }

    /** Starts and shows the activity that the tab tagged {@code tag} holds, as the tab host would. */
    static ActivityController<? extends Activity> open(Activity taiJi42, String tag)
            throws ClassNotFoundException {
        TabHost tabHost = ((TabActivity) taiJi42).getTabHost();
        Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
        // Each call builds a new activity, and the intent is passed on so the form's getIntent()
        // returns the tab's intent.
        return Robolectric.buildActivity(activityClass(intent), intent).setup();
    }

    /** The number that aapt gave the resource {@code name} of {@code type}. */
    static int id(String name, String type) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when no such resource exists, which makes the callers'
        // comparisons fail instead of throwing.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Throws ClassNotFoundException for a missing class and ClassCastException if the named
        // class is not an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void run() throws ClassNotFoundException {
        // Passes only if launching and opening every tab throw nothing; everything else is
        // printed.
        Activity taiJi42 = launch();
        TabHost tabHost = ((TabActivity) taiJi42).getTabHost();
        Button link = taiJi42.findViewById(R.id.uri_button);
        System.out.println(taiJi42.getTitle() + " (" + taiJi42.getClass().getSimpleName()
                + ") started; current tab: " + tabHost.getCurrentTabTag() + "; link button \""
                + link.getText() + "\" opens " + taiJi42.getString(R.string.url_link));
        for (String tag : TAGS) {
            Activity form = open(taiJi42, tag).get();
            ImageView image = form.findViewById(id(tag + "_image", "id"));
            AnimationDrawable animation = (AnimationDrawable) image.getBackground();
            StringBuilder seen = new StringBuilder("  tab " + tag + ": " + form.getClass().getSimpleName()
                    + ", an animation of " + animation.getNumberOfFrames() + " frames");
            for (int id : new int[] {R.id.start_button, R.id.stop_button, R.id.repeat_on_button,
                    R.id.repeat_off_button}) {
                seen.append(", [").append(((Button) form.findViewById(id)).getText()).append(']');
            }
            System.out.println(seen);
        }
    }
}
