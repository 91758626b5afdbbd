/*
 * Launches MainActivity under Robolectric and checks that its bridge's web view loaded the local
 * origin and that the app name resource matches.
 */
package com.selrebex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsTheBridgeOnTheBundledApp() {
        // setupActivity runs the activity through its create, start and resume calls, so the
        // bridge and its web view exist before the checks.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The shadow records the most recent URL handed to the web view.
        assertEquals("https://localhost", shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
        assertEquals("Selrebex", activity.getString(R.string.app_name));
    }
}
