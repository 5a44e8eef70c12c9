/*
 * Robolectric tests that fully set up MainActivity before each test. They check the toolbar title
 * and logo, the two tab labels, and the intent that each of the three menu items starts. Menu
 * clicks go through the activity's shadow, and the started intent is read back from the shadow
 * instead of being launched. The help test then builds HelpActivity from that same intent and
 * checks its title and text.
 */
package com.jalravex.whatsappstatusthief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, its menu and the help screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void open() {
        // setup() runs onCreate, onStart and onResume, so the layout and toolbar exist before any
        // test reads them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithTitledToolbarAndBothTabs() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.mainToolBar);
        assertEquals("STATUS THIEF", toolbar.getTitle());
        // The title is checked on both the Toolbar and the support action bar, which only match
        // when the toolbar has been installed as the action bar.
        assertEquals("STATUS THIEF", activity.getSupportActionBar().getTitle());
        assertNotNull(toolbar.getLogo());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.mainTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("STATUSES", tabs.getTabAt(0).getText());
        assertEquals("SAVED STATUSES", tabs.getTabAt(1).getText());
    }

    @Test
    public void helpOpensHelpScreenWithItsText() {
        shadowOf(activity).clickMenuItem(R.id.helpMnu);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        assertEquals("How to use?", help.getSupportActionBar().getTitle());
        assertEquals("How to use?", ((Toolbar) help.findViewById(R.id.helpToolbar)).getTitle());
        // The first child of android.R.id.content is the help layout's root, and its second child
        // (index 1) must be the help TextView. Reordering that layout breaks this lookup.
        ViewGroup screen = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }

    @Test
    public void shareOffersTheShareTextInAChooser() {
        shadowOf(activity).clickMenuItem(R.id.shareMnu);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent in EXTRA_INTENT. Only the start of the share
        // text is checked, so its ending may change.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download and share others whatsapp status"));
    }

    @Test
    public void otherAppsViewsTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.otherAppsMnu);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Uri equality compares the whole string, so any change to the store address, including
        // its query part, fails this test.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.simplebmi&hl=en"), view.getData());
    }
}
