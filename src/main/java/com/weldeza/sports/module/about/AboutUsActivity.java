/*
 * Shows the about screen. It pads the layout below the status bar, sets up a toolbar with an up
 * arrow and a title built from the app name, and fills in a version line. Two rows become links to
 * PrivacyPolicyServiceActivity, and the content-type extra they send (1 or 0) picks the terms of
 * service or the privacy policy there. Views are fetched through findCachedViewById, so each id
 * that is found is looked up only once.
 */
package com.weldeza.sports.module.about;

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
   private HashMap viewCache;

   /**
    * Creates the cache on first use and keys it by the boxed id. A null lookup is stored but reads
    * back as null, so an id missing from the layout is searched again on each call. The method
    * must run after setContentView to find anything.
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
      this.setContentView(R.layout.activity_about_us);
      StatusBarHelper.INSTANCE.applyImmersive(this);
      StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
      // Move the content below the status bar.
      ConstraintLayout rootLayout = (ConstraintLayout)this.findCachedViewById(R.id.rootLayout);
      // Adds the status bar height to the existing top padding and keeps the other sides, so a
      // layout with 8px top padding and a 24px bar ends with 32px.
      rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
         rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      ActionBar titleActionBar = this.getSupportActionBar();
      if(titleActionBar != null) {
         String title = this.getString(R.string.about_s, new Object[]{this.getString(R.string.app_name)});
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.about…tString(R.string.app_name))");
         titleActionBar.setTitle(title);
      }

      TextView appVersionView = (TextView)this.findCachedViewById(R.id.appVersionView);
      Intrinsics.checkExpressionValueIsNotNull(appVersionView, "appVersionView");
      String versionText = this.getString(R.string.app_versions, new Object[]{"1.0.0"});
      Intrinsics.checkExpressionValueIsNotNull(versionText, "getString(R.string.app_versions, BuildConfig.VERSION_NAME)");
      appVersionView.setText(versionText);
      ((RelativeLayout)this.findCachedViewById(R.id.userAgreementContainer)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            startActivity(new Intent(AboutUsActivity.this, PrivacyPolicyServiceActivity.class).putExtra("EXTRA_KEY_CONTENT_TYPE", 1));
         }
      });
      ((RelativeLayout)this.findCachedViewById(R.id.privacyPolicyContainer)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            startActivity(new Intent(AboutUsActivity.this, PrivacyPolicyServiceActivity.class).putExtra("EXTRA_KEY_CONTENT_TYPE", 0));
         }
      });
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item != null) {
         // Only the up arrow enabled in onCreate is handled here; a null item or any other id goes
         // to the superclass.
         if(item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
         }
      }

      return super.onOptionsItemSelected(item);
   }
}
