/*
 * Robolectric tests of WebviewActivity that read its webView and toolbar fields and use
 * ShadowWebView to see loaded URLs and back navigation. One test starts from Navigator.openBlog
 * and follows the intent that call fires. The other builds an intent with an "extra.url" extra
 * directly.
 */
package com.garterix.garterix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.garterix.garterix.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private WebviewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void blogOpensAndBackWalksTheHistoryBeforeLeaving() {
        AppCompatActivity home = Robolectric.setupActivity(AppCompatActivity.class);
        Navigator.openBlog(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        WebviewActivity activity = open(started);
        ShadowWebView webView = shadowOf(activity.webView);
        // The intent fired by Navigator.openBlog must make the activity load the blog address.
        assertEquals("http://blog.example", webView.getLastLoadedUrl());

        // the page's title goes to the toolbar
        webView.getWebChromeClient().onReceivedTitle(activity.webView, "Garterix blog");
        assertEquals("Garterix blog", activity.toolbar.getTitle().toString());

        // a link followed on the page
        webView.pushEntryToHistory("http://blog.example");
        webView.pushEntryToHistory("http://blog.example/post");
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vendorPageGetsItsAnchorAndToolbarNavigationFinishes() {
        Intent intent = new Intent().putExtra("extra.url", "http://www.booking.com/hotel/x.html");
        WebviewActivity activity = open(intent);
        // The given URL must be loaded with #availability appended.
        assertEquals("http://www.booking.com/hotel/x.html#availability", shadowOf(activity.webView).getLastLoadedUrl());

        // The toolbar's ImageButton children are clicked as its navigation button; the loop clicks
        // every ImageButton it finds.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            View child = activity.toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
