/*
 * Shows the settings screen. It pads the layout below the status bar, adds an up arrow to the
 * toolbar, and wires two rows: one toggles the check-in reminder switch and one opens
 * AboutUsActivity. The reminder and contact rows are then hidden, so of the rows wired here only
 * the about row can be tapped. The switch's state only changes in the view; nothing here saves or
 * reads it.
 */
package com.weldeza.sports.module.settings;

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
   private HashMap viewCache;

   /**
    * Caches each found view by its boxed id; a null result reads back as null, so a missing id is
    * looked up again on every call.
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
      this.setContentView(R.layout.activity_settings);
      StatusBarHelper.INSTANCE.applyImmersive(this);
      StatusBarHelper.INSTANCE.setupStatusBar(this, 44);
      // Move the content below the status bar.
      LinearLayout rootLayout = (LinearLayout)this.findCachedViewById(R.id.rootLayout);
      // Adds the status bar height on top of the layout's own top padding and leaves the other
      // three sides unchanged; with 16px top padding and a 24px bar the top becomes 40px.
      rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop() + StatusBarHelper.INSTANCE.getStatusBarHeight(this),
         rootLayout.getPaddingRight(), rootLayout.getPaddingBottom());
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      ((RelativeLayout)this.findCachedViewById(R.id.checkInReminderContainer)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The switch is looked up on each tap rather than held in a field; after the first tap
            // it comes from the cache.
            SwitchCompat reminderSwitch = (SwitchCompat)SettingsActivity.this.findCachedViewById(R.id.checkInReminderSwitch);
            Intrinsics.checkExpressionValueIsNotNull(reminderSwitch, "checkInReminderSwitch");
            // Each tap toggles checked and unchecked.
            reminderSwitch.setChecked(!reminderSwitch.isChecked());
         }
      });
      ((RelativeLayout)this.findCachedViewById(R.id.aboutUsContainer)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
         }
      });
      // GONE: both rows are removed from layout and take no space. The reminder row's click
      // listener stays attached but cannot be reached while the row is hidden.
      RelativeLayout hiddenContainer = (RelativeLayout)this.findCachedViewById(R.id.checkInReminderContainer);
      Intrinsics.checkExpressionValueIsNotNull(hiddenContainer, "checkInReminderContainer");
      hiddenContainer.setVisibility(View.GONE);
      hiddenContainer = (RelativeLayout)this.findCachedViewById(R.id.contactUsContainer);
      Intrinsics.checkExpressionValueIsNotNull(hiddenContainer, "contactUsContainer");
      hiddenContainer.setVisibility(View.GONE);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item != null) {
         // Handles only the up arrow enabled in onCreate; a null item or any other id returns the
         // superclass result.
         if(item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
         }
      }

      return super.onOptionsItemSelected(item);
   }
}
