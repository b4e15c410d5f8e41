/*
 * Shows either the privacy policy or the terms of service in a WebView, chosen by the int extra
 * EXTRA_KEY_CONTENT_TYPE. The choice sets both the URL string that is loaded and the toolbar
 * title. The WebViewClient keeps navigation inside the view and shows an error panel when the main
 * page fails to load. The retry button hides that panel and loads the first URL again. Views come
 * from findCachedViewById, which caches each id it finds after setContentView.
 */
package com.weldeza.sports.module.about;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.StatusBarHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PrivacyPolicyServiceActivity extends BaseActivity {
   private HashMap viewCache;
   public static final PrivacyPolicyServiceActivity.Companion Companion = new PrivacyPolicyServiceActivity.Companion(null);

   /**
    * Each found view is cached by its boxed id; a stored null reads back as null, so a missing id
    * is looked up again on each call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_privacy_policy_and_terms_service);
      // Content type 0 shows the privacy policy, anything else the terms of service.
      boolean isPrivacyPolicy = this.getIntent().getIntExtra("EXTRA_KEY_CONTENT_TYPE", 0) == 0;
      // resId is used twice, first for the URL string and then for the title, each time from the
      // same isPrivacyPolicy flag. A missing extra defaults to 0 and so to the privacy policy.
      int resId;
      if(isPrivacyPolicy) {
         resId = R.string.privacy_policy_url;
      } else {
         resId = R.string.term_of_service_url;
      }

      String url = this.getString(resId);
      StatusBarHelper.INSTANCE.applyImmersive(this);
      StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
      // Move the content below the status bar.
      RelativeLayout rootLayout = (RelativeLayout)this.findCachedViewById(R.id.rootLayout);
      rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
         rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      ActionBar titleActionBar = this.getSupportActionBar();
      if(titleActionBar != null) {
         if(isPrivacyPolicy) {
            resId = R.string.privacy_policy;
         } else {
            resId = R.string.terms_of_service;
         }

         titleActionBar.setTitle(resId);
      }

      ((Toolbar)this.findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Tapping the toolbar's navigation icon closes the screen directly. This listener is
            // set after setSupportActionBar, so it replaces the one that call installs.
            PrivacyPolicyServiceActivity.this.finish();
         }
      });
      ((AppCompatButton)this.findCachedViewById(R.id.networkErrorButton)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // Retry always reloads the URL chosen in onCreate, not the page last shown, because
            // url is captured once there.
            RelativeLayout errorGroup = (RelativeLayout)PrivacyPolicyServiceActivity.this.findCachedViewById(R.id.networkErrorGroup);
            Intrinsics.checkExpressionValueIsNotNull(errorGroup, "networkErrorGroup");
            // The error panel is hidden but keeps its space while the page reloads.
            errorGroup.setVisibility(View.INVISIBLE);
            ((WebView)PrivacyPolicyServiceActivity.this.findCachedViewById(R.id.webView)).loadUrl(url);
         }
      });
      WebView webView = (WebView)this.findCachedViewById(R.id.webView);
      Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
      WebSettings settings = webView.getSettings();
      Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
      settings.setJavaScriptEnabled(true);
      // Every load goes to the network. Offline, the error panel appears instead of an earlier
      // copy of the page.
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // These checks throw if the WebView passes null for any argument.
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(request, "request");
            Intrinsics.checkParameterIsNotNull(error, "error");
            super.onReceivedError(view, request, error);
            // An image, script or style that fails leaves the loaded page shown.
            if (!request.isForMainFrame()) {
               return;
            }
            RelativeLayout errorGroup = (RelativeLayout)PrivacyPolicyServiceActivity.this.findCachedViewById(R.id.networkErrorGroup);
            Intrinsics.checkExpressionValueIsNotNull(errorGroup, "networkErrorGroup");
            // The panel stays shown until the retry button hides it.
            errorGroup.setVisibility(View.VISIBLE);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each URL passed here is loaded in this same WebView, and returning true tells the
            // WebView not to handle it any other way.
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");
            view.loadUrl(url);
            return true;
         }
      });
      // This is the first load. The client is set before it starts, so even an early main-page
      // failure shows the panel.
      webView.loadUrl(url);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Companion holds no members; this constructor only runs the private one, and the marker
       * argument is passed as null.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
