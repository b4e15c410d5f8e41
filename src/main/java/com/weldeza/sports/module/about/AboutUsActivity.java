package com.weldeza.sports.module.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.StatusBarHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
   private HashMap _$_findViewCache;

   /**
    * Views are cached by id. The map is built on first use; a null lookup is stored as null, so a
    * missing id is searched again on every call.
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
      this.setContentView(R.layout.activity_about_us);
      StatusBarHelper statusBarHelper = StatusBarHelper.INSTANCE;
      Activity activity = (Activity)this;
      statusBarHelper.applyImmersive(activity);
      StatusBarHelper.INSTANCE.setupStatusBar(activity, 44);
      // Move the content below the status bar.
      ConstraintLayout rootLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.rootLayout);
      ConstraintLayout leftLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(leftLayout, "rootLayout");
      int paddingLeft = leftLayout.getPaddingLeft();
      ConstraintLayout topLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(topLayout, "rootLayout");
      // The status bar height is added to the layout's own top padding, e.g. 16 px + 72 px = 88
      // px. This reads the current padding, so running it twice on the same view would add the
      // height twice.
      int paddingTop = topLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight((Context)this);
      ConstraintLayout rightLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(rightLayout, "rootLayout");
      int paddingRight = rightLayout.getPaddingRight();
      ConstraintLayout bottomLayout = (ConstraintLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(bottomLayout, "rootLayout");
      rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, bottomLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this._$_findCachedViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      ActionBar titleActionBar = this.getSupportActionBar();
      if(titleActionBar != null) {
         // The app name is passed as the format argument of about_s, so the title follows the app
         // name string.
         String title = this.getString(R.string.about_s, new Object[]{this.getString(R.string.app_name)});
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.about…tString(R.string.app_name))");
         titleActionBar.setTitle((CharSequence)title);
      }

      TextView appVersionView = (TextView)this._$_findCachedViewById(R.id.appVersionView);
      Intrinsics.checkExpressionValueIsNotNull(appVersionView, "appVersionView");
      String versionText = this.getString(R.string.app_versions, new Object[]{"1.0.0"});
      Intrinsics.checkExpressionValueIsNotNull(versionText, "getString(R.string.app_versions, BuildConfig.VERSION_NAME)");
      appVersionView.setText((CharSequence)versionText);
      ((RelativeLayout)this._$_findCachedViewById(R.id.userAgreementContainer)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            AboutUsActivity aboutUsActivity = AboutUsActivity.this;
            // Extra value 1 opens the terms of service; PrivacyPolicyServiceActivity treats any
            // value other than 0 that way.
            aboutUsActivity.startActivity((new Intent((Context)aboutUsActivity, PrivacyPolicyServiceActivity.class)).putExtra("EXTRA_KEY_CONTENT_TYPE", 1));
         }
      }));
      ((RelativeLayout)this._$_findCachedViewById(R.id.privacyPolicyContainer)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            AboutUsActivity aboutUsActivity = AboutUsActivity.this;
            // Value 0 opens the privacy policy, which is also what that screen shows when the
            // extra is missing.
            aboutUsActivity.startActivity((new Intent((Context)aboutUsActivity, PrivacyPolicyServiceActivity.class)).putExtra("EXTRA_KEY_CONTENT_TYPE", 0));
         }
      }));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // A null item skips the home check and goes straight to the default handling.
      if(item != null) {
         // The toolbar's up arrow has the home id; finishing returns to the previous screen
         // instead of starting a new one.
         if(item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
         }
      }

      return super.onOptionsItemSelected(item);
   }
}
