/*
 * Runs the same checks once for each tab tag in Start.TAGS, each run with a freshly launched app
 * and that tab's form opened through Start. openTab takes the form's image by the id "<tag>_image"
 * and keeps its background animation. Each test then drives the form through window focus, touches
 * or button clicks, and steps Robolectric's main looper by frame durations read from that
 * animation. The tests assert which frame is showing and whether it runs.
 */
package com.zendera.TaiJi42.part6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.android.controller.ActivityController;

/** What each of the six forms does, each form started from the intent that its tab holds. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FormTest {
    /**
     * Each tag becomes one constructor argument, so every test runs six times; "{0}" puts the tag
     * in each run's name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> tags() {
        return Arrays.stream(Start.TAGS).map(tag -> new Object[] {tag}).toList();
    }

    private final String tag;
    /**
     * Set again before every test, so no animation state carries over between tests or tags.
     */
    private ActivityController<? extends Activity> controller;
    private Activity form;
    private ImageView image;
    private AnimationDrawable animation;

    public FormTest(String tag) {
        this.tag = tag;
    }

    @Before
    public void openTab() throws Exception {
        // The whole app is launched for every test, and the form is built from the tab's own
        // intent rather than from its class directly.
        controller = Start.open(Start.launch(), tag);
        form = controller.get();
        image = form.findViewById(Start.id(tag + "_image", "id"));
        // The cast fails with a ClassCastException if the image's background is not a frame
        // animation.
        animation = (AnimationDrawable) image.getBackground();
    }

    @Test
    public void showsItsAnimationAndFourTintedButtons() {
        assertEquals(Start.id("animation_" + tag, "drawable"), shadowOf(animation).getCreatedFromResId());
        // At least two frames are required because later tests idle through frame 0 and expect
        // frame 1.
        assertTrue(animation.getNumberOfFrames() >= 2);
        int[] buttons = {R.id.start_button, R.id.stop_button, R.id.repeat_on_button, R.id.repeat_off_button};
        String[] labels = {"Start", "Stop", "Repeat on", "Repeat off"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = form.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            assertEquals(TaiJi42Test.YELLOW, TaiJi42Test.tintOf(button));
        }
    }

    @Test
    public void playsWhenItsWindowGetsFocus() {
        // Set-up alone must leave the animation stopped, so only the focus change can account for
        // it running.
        assertFalse(animation.isRunning());
        controller.windowFocusChanged(true);
        assertTrue(animation.isRunning());
    }

    @Test
    public void aPressPlaysAndIsConsumedOtherTouchesAreNot() {
        // The lift comes first, so a running animation at the end can only come from the press.
        assertFalse(touch(MotionEvent.ACTION_UP));
        assertFalse(animation.isRunning());
        assertTrue(touch(MotionEvent.ACTION_DOWN));
        assertTrue(animation.isRunning());
    }

    @Test
    public void startRestartsFromTheFirstFrameWhileRunning() {
        controller.windowFocusChanged(true);
        // Idling exactly frame 0's duration moves the animation onto frame 1, which Start must
        // then undo.
        idle(animation.getDuration(0));
        assertShows(1);
        click(R.id.start_button);
        assertTrue(animation.isRunning());
        assertShows(0);
    }

    @Test
    public void stopHoldsTheCurrentFrame() {
        controller.windowFocusChanged(true);
        idle(animation.getDuration(0));
        click(R.id.stop_button);
        assertFalse(animation.isRunning());
        // A full cycle of idle time passes after Stop, and the frame must still be 1, not advanced
        // or reset.
        idle(wholeDuration());
        assertShows(1);
    }

    @Test
    public void repeatOffPlaysOnceAndRepeatOnLoops() {
        // Example: with 4 frames, last is 3.
        int last = animation.getNumberOfFrames() - 1;
        click(R.id.repeat_off_button);
        click(R.id.start_button);
        idle(wholeDuration());
        assertShows(last);
        // A second cycle must not wrap: a one-shot run stays on its last frame.
        idle(wholeDuration());
        assertShows(last);
        click(R.id.repeat_on_button);
        click(R.id.start_button);
        idle(wholeDuration());
        // With looping on, one cycle of 100+150+200 ms frames (450 ms) wraps back to frame 0.
        assertShows(0);
    }

    /** Presses or lifts a finger on the form's image, through the window as Android hands it on. */
    private boolean touch(int action) {
        // The touch lands one pixel inside the image's top-left corner, in window coordinates.
        int[] at = new int[2];
        image.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The event goes through the activity's dispatch, so its return value is what the view
        // chain reports as consumed.
        return form.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0));
    }

    private void click(int button) {
        form.findViewById(button).performClick();
    }

    private void idle(long millis) {
        // Runs the main-looper tasks that fall due within millis, which is how scheduled frame
        // changes are applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private long wholeDuration() {
        // Sum of all frame durations, for example 100 + 150 + 200 = 450 ms for one pass.
        long total = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            total += animation.getDuration(i);
        }
        return total;
    }

    private void assertShows(int frame) {
        // assertSame checks identity, so the current drawable must be that exact frame object.
        assertSame(animation.getFrame(frame), animation.getCurrent());
    }
}
