package com.weldeza.sports.module.about;

import android.app.Activity;
import android.content.Context;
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
   private HashMap _$_findViewCache;
   /**
    * Only the constructor taking the marker argument is reachable from outside; the no-argument
    * one is private.
    */
   public static final PrivacyPolicyServiceActivity.Companion Companion = new PrivacyPolicyServiceActivity.Companion((DefaultConstructorMarker)null);

   /**
    * Views are cached by id, with the map built on first use. A null lookup is stored as null and
    * searched again on the next call.
    */
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_privacy_policy_and_terms_service);
      // Content type 0 shows the privacy policy, anything else the terms of service.
      boolean isPrivacyPolicy = this.getIntent().getIntExtra("EXTRA_KEY_CONTENT_TYPE", 0) == 0;
      // resId is reused below for the toolbar title, so the title always matches the page chosen
      // here.
      int resId;
      if(isPrivacyPolicy) {
         resId = R.string.privacy_policy_url;
      } else {
         resId = R.string.term_of_service_url;
      }

      // The URL is captured by the retry button's listener, so a retry reloads the same page.
      String url = this.getString(resId);
      StatusBarHelper statusBarHelper = StatusBarHelper.INSTANCE;
      Activity activity = (Activity)this;
      statusBarHelper.applyImmersive(activity);
      StatusBarHelper.INSTANCE.setupStatusBar(activity, 44);
      // Move the content below the status bar.
      RelativeLayout rootLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rootLayout);
      RelativeLayout leftLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(leftLayout, "rootLayout");
      int paddingLeft = leftLayout.getPaddingLeft();
      RelativeLayout topLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(topLayout, "rootLayout");
      // The top padding is the layout's own value plus the status bar height, e.g. 16 px + 72 px =
      // 88 px. Running this twice on the same view would add the height twice.
      int paddingTop = topLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight((Context)this);
      RelativeLayout rightLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(rightLayout, "rootLayout");
      int paddingRight = rightLayout.getPaddingRight();
      RelativeLayout bottomLayout = (RelativeLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(bottomLayout, "rootLayout");
      rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, bottomLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this._$_findCachedViewById(R.id.toolbar));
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

      ((Toolbar)this._$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         // This screen closes through the navigation click listener rather than
         // onOptionsItemSelected.
         @Override
         public final void onClick(View it) {
            PrivacyPolicyServiceActivity.this.finish();
         }
      }));
      ((AppCompatButton)this._$_findCachedViewById(R.id.networkErrorButton)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            RelativeLayout errorGroup = (RelativeLayout)PrivacyPolicyServiceActivity.this._$_findCachedViewById(R.id.networkErrorGroup);
            Intrinsics.checkExpressionValueIsNotNull(errorGroup, "networkErrorGroup");
            // 4 is INVISIBLE, so the error panel is hidden but keeps its space while the page
            // reloads.
            errorGroup.setVisibility(4);
            ((WebView)PrivacyPolicyServiceActivity.this._$_findCachedViewById(R.id.webView)).loadUrl(url);
         }
      }));
      WebView webView = (WebView)this._$_findCachedViewById(R.id.webView);
      Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
      WebSettings settings = webView.getSettings();
      Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
      settings.setJavaScriptEnabled(true);
      webView = (WebView)this._$_findCachedViewById(R.id.webView);
      Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
      settings = webView.getSettings();
      Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
      // 2 is LOAD_NO_CACHE, so every load goes to the network. Offline, the error panel appears
      // instead of an earlier copy of the page.
      settings.setCacheMode(2);
      webView = (WebView)this._$_findCachedViewById(R.id.webView);
      Intrinsics.checkExpressionValueIsNotNull(webView, "webView");
      // The client is set before the first loadUrl below, so an error on that first load already
      // shows the error panel.
      webView.setWebViewClient((WebViewClient)(new WebViewClient() {
         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(request, "request");
            Intrinsics.checkParameterIsNotNull(error, "error");
            super.onReceivedError(view, request, error);
            // An image, script or style that fails leaves the loaded page shown.
            if (!request.isForMainFrame()) {
               return;
            }
            RelativeLayout errorGroup = (RelativeLayout)PrivacyPolicyServiceActivity.this._$_findCachedViewById(R.id.networkErrorGroup);
            Intrinsics.checkExpressionValueIsNotNull(errorGroup, "networkErrorGroup");
            // 0 is VISIBLE; the panel stays shown until the retry button hides it.
            errorGroup.setVisibility(0);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");
            view.loadUrl(url);
            return true;
         }
      }));
      ((WebView)this._$_findCachedViewById(R.id.webView)).loadUrl(url);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
