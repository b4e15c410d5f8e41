package com.weldeza.sports.module.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldeza.sports.R;
import com.weldeza.sports.cn.BaseActivity;
import com.weldeza.sports.cn.StatusBarHelper;
import kotlin.jvm.internal.Intrinsics;
import com.weldeza.sports.module.about.AboutUsActivity;

import java.util.HashMap;

public final class SettingsActivity extends BaseActivity {
   private HashMap _$_findViewCache;

   /**
    * Views are cached by id, with the map built on first use. A null lookup is stored as null and
    * searched again on every call.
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
      this.setContentView(R.layout.activity_settings);
      StatusBarHelper statusBarHelper = StatusBarHelper.INSTANCE;
      Activity activity = (Activity)this;
      statusBarHelper.applyImmersive(activity);
      StatusBarHelper.INSTANCE.setupStatusBar(activity, 44);
      // Move the content below the status bar.
      LinearLayout rootLayout = (LinearLayout)this._$_findCachedViewById(R.id.rootLayout);
      LinearLayout leftLayout = (LinearLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(leftLayout, "rootLayout");
      int paddingLeft = leftLayout.getPaddingLeft();
      LinearLayout topLayout = (LinearLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(topLayout, "rootLayout");
      // The status bar height is added to the layout's own top padding, e.g. 16 px + 72 px = 88
      // px. Running this twice on the same view would add the height twice.
      int paddingTop = topLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight((Context)this);
      LinearLayout rightLayout = (LinearLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(rightLayout, "rootLayout");
      int paddingRight = rightLayout.getPaddingRight();
      LinearLayout bottomLayout = (LinearLayout)this._$_findCachedViewById(R.id.rootLayout);
      Intrinsics.checkExpressionValueIsNotNull(bottomLayout, "rootLayout");
      rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, bottomLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this._$_findCachedViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      ((RelativeLayout)this._$_findCachedViewById(R.id.checkInReminderContainer)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            SwitchCompat reminderSwitch = (SwitchCompat)SettingsActivity.this._$_findCachedViewById(R.id.checkInReminderSwitch);
            Intrinsics.checkExpressionValueIsNotNull(reminderSwitch, "checkInReminderSwitch");
            SwitchCompat currentSwitch = (SwitchCompat)SettingsActivity.this._$_findCachedViewById(R.id.checkInReminderSwitch);
            Intrinsics.checkExpressionValueIsNotNull(currentSwitch, "checkInReminderSwitch");
            // XOR with true negates the current state, so each tap toggles checked and unchecked.
            reminderSwitch.setChecked(currentSwitch.isChecked() ^ true);
         }
      }));
      ((RelativeLayout)this._$_findCachedViewById(R.id.aboutUsContainer)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            SettingsActivity settingsActivity = SettingsActivity.this;
            settingsActivity.startActivity(new Intent((Context)settingsActivity, AboutUsActivity.class));
         }
      }));
      // 8 is GONE, so both rows are removed from layout and take no space. The reminder row's
      // click listener stays attached but cannot be reached while the row is hidden.
      RelativeLayout hiddenContainer = (RelativeLayout)this._$_findCachedViewById(R.id.checkInReminderContainer);
      Intrinsics.checkExpressionValueIsNotNull(hiddenContainer, "checkInReminderContainer");
      hiddenContainer.setVisibility(8);
      hiddenContainer = (RelativeLayout)this._$_findCachedViewById(R.id.contactUsContainer);
      Intrinsics.checkExpressionValueIsNotNull(hiddenContainer, "contactUsContainer");
      hiddenContainer.setVisibility(8);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // A null item skips the home check and goes straight to the default handling.
      if(item != null) {
         // The toolbar's up arrow has the home id; finishing returns to the screen that opened
         // settings.
         if(item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
         }
      }

      return super.onOptionsItemSelected(item);
   }
}
