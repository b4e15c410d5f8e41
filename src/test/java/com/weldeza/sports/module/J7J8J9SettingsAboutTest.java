/*
 * Settings hides the check-in reminder and contact rows, and its about row opens AboutUsActivity,
 * which shows the name and version. From there, privacy opens PrivacyPolicyServiceActivity with
 * EXTRA_KEY_CONTENT_TYPE 0 and the agreement opens it with 1. The second test builds that activity
 * with type 1, checks its title, and checks that the loaded URL names an asset that opens. It then
 * sends a load error through the WebViewClient to show the error panel, and checks that retry
 * hides the panel and loads the same URL again.
 */
package com.weldeza.sports.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import com.weldeza.sports.R;
import com.weldeza.sports.module.about.AboutUsActivity;
import com.weldeza.sports.module.about.PrivacyPolicyServiceActivity;
import com.weldeza.sports.module.settings.SettingsActivity;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J7J8J9SettingsAboutTest {
    /**
     * Clicks the view and returns the next started intent, or null if none was started.
     */
    private static Intent clicked(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void j7j8_settingsOpensAbout_aboutShowsNameAndVersion_opensPrivacyAndTerms() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Fails if either of the two rows is shown.
        assertFalse(s.findViewById(R.id.checkInReminderContainer).isShown() || s.findViewById(R.id.contactUsContainer).isShown());
        Intent about = clicked(s, R.id.aboutUsContainer);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // Building from the captured intent gives AboutUsActivity the same extras the click
        // produced.
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("About Weldeza Sports", a.getSupportActionBar().getTitle());
        assertEquals("Version 1.0.0", ((TextView) a.findViewById(R.id.appVersionView)).getText().toString());
        Intent privacy = clicked(a, R.id.privacyPolicyContainer);
        assertEquals(PrivacyPolicyServiceActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("EXTRA_KEY_CONTENT_TYPE", -1));
        assertEquals(1, clicked(a, R.id.userAgreementContainer).getIntExtra("EXTRA_KEY_CONTENT_TYPE", -1));
    }

    @Test
    public void j9_pageFromAssets_errorPanelOnLoadError_retryHidesAndReloads() throws Exception {
        PrivacyPolicyServiceActivity a = Robolectric.buildActivity(PrivacyPolicyServiceActivity.class,
                new Intent().putExtra("EXTRA_KEY_CONTENT_TYPE", 1)).setup().get();
        assertEquals("Terms of service", a.getSupportActionBar().getTitle());
        WebView web = a.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Removes the asset URL prefix and opens the file, so a missing asset throws and fails the
        // test.
        a.getAssets().open(url.replace("file:///android_asset/", "")).close();

        // A dynamic proxy stands in for the request: getUrl returns the page URL and every other
        // method answers true, so flags such as isForMainFrame read true.
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url) : true);
        // WebResourceError is abstract, so an anonymous subclass supplies the code -2 and the
        // "offline" description.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) request, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertTrue(a.findViewById(R.id.networkErrorGroup).isShown());
        // Loading another page first means the equality check below can pass only if retry loaded
        // the page URL again.
        web.loadUrl("about:blank"); // the WebView's own error page
        a.findViewById(R.id.networkErrorButton).performClick();
        assertFalse(a.findViewById(R.id.networkErrorGroup).isShown());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
