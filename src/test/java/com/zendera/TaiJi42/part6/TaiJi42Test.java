/*
 * Checks the launcher activity TaiJi42 after Start.launch(). One test walks the six tabs, checking
 * each tab's tag, its state-list icon and the form class its intent names, then the link button's
 * tint. The other checks that onClick starts an activity only for the link button, and what that
 * intent holds. tintOf and YELLOW are shared with FormTest.
 */
package com.zendera.TaiJi42.part6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class TaiJi42Test {
    /**
     * assertEquals relies on PorterDuffColorFilter's equality by color and mode, not on identity.
     */
    static final ColorFilter YELLOW = new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
    /**
     * Selects the red icon. The empty state set used below matches the first entry that requires
     * no state, the black one.
     */
    private static final int[] SELECTED = {android.R.attr.state_selected};

    @Test
    public void startShowsSixTabsWithIconsAndTheirFormsAndTheTintedLink() throws Exception {
        TaiJi42 taiJi42 = (TaiJi42) Start.launch();
        TabHost tabHost = taiJi42.getTabHost();
        ShadowTabHost tabs = shadowOf(tabHost);
        // The first tab must already be current straight after launch.
        assertEquals("form31", tabHost.getCurrentTabTag());
        for (int i = 0; i < Start.TAGS.length; i++) {
            tabHost.setCurrentTab(i);
            assertEquals(Start.TAGS[i], tabHost.getCurrentTabTag());
            TabHost.TabSpec spec = tabs.getSpecByTag(Start.TAGS[i]);
            StateListDrawable icon = (StateListDrawable) shadowOf(spec).getIndicatorIcon();
            String iconName = "ic_tab_" + Start.TAGS[i];
            assertEquals(Start.id(iconName, "drawable"), shadowOf(icon).getCreatedFromResId());
            assertEquals(Start.id(iconName + "_red", "drawable"),
                    shadowOf(icon.getStateDrawable(icon.findStateDrawableIndex(SELECTED))).getCreatedFromResId());
            assertEquals(Start.id(iconName + "_black", "drawable"),
                    shadowOf(icon.getStateDrawable(icon.findStateDrawableIndex(new int[0]))).getCreatedFromResId());
            // Index i maps to class Form3(i+1), for example 0 to Form31.
            assertEquals("com.zendera.TaiJi42.part6.Form3" + (i + 1),
                    shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        assertEquals(YELLOW, tintOf(taiJi42.findViewById(R.id.uri_button)));
    }

    /** The tint that the app sets on a button: the button's ripple passes it to its content layer. */
    static ColorFilter tintOf(View button) {
        // Fails with a ClassCastException if the background is not a layer drawable. Only layer
        // 0's filter is read.
        return ((LayerDrawable) button.getBackground()).getDrawable(0).getColorFilter();
    }

    @Test
    public void linkButtonViewsTheUrlAndOtherViewsDoNothing() throws Exception {
        TaiJi42 taiJi42 = (TaiJi42) Start.launch();
        // The tab host stands in for any view other than the link button.
        taiJi42.onClick(taiJi42.getTabHost());
        // getNextStartedActivity also consumes the recorded intent, so the later call sees only
        // the link button's intent.
        assertNull(shadowOf(taiJi42).getNextStartedActivity());
        taiJi42.findViewById(R.id.uri_button).performClick();
        Intent sent = shadowOf(taiJi42).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse(taiJi42.getString(R.string.url_link)), sent.getData());
    }
}
