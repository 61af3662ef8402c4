/*
 * Shows a one-time guide screen over the keyword feature and records that it has been seen.
 * Launcher.launchIfNeeded reads the "AppsNewbieGuideActivity" preference, which defaults to true,
 * and starts the activity only while it is true. initData logs a display event and writes false,
 * so later calls to launchIfNeeded do nothing. The screen can be left only through the close
 * button, because back presses are ignored.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.analytics.purchase.SensorsTracker;
import app.cydalor.binding.MsgKeywordNewbieGuideBinding;
import helper.StatusBarHelper;
import app.ui.layout.ViewUtils;
import app.util3.PreferenceStore;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

public final class MsgKeywordNewbieGuideActivity extends CommonBaseViewBindActivity<MsgKeywordNewbieGuideBinding> {
   public static final Launcher companion = new Launcher();

   @Override
   public void initBinding() {
      this.binding = MsgKeywordNewbieGuideBinding.inflate(this.getLayoutInflater());
   }

   @Override
   public void initData() {
      // Counts each time the guide is displayed.
      SensorsTracker.trackEvent("DisplayAppsGuide");
      // The guide is shown only once
      PreferenceStore.getInstance(this).putBoolean("AppsNewbieGuideActivity", Boolean.FALSE);
   }

   @Override
   public void initListeners() {
      this.binding.close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            MsgKeywordNewbieGuideActivity.this.finish();
         }
      });
   }

   @Override
   public void initViews() {
      // Sets up the status bar through StatusBarHelper before the guide is positioned.
      StatusBarHelper.Companion.setup(this);
      MsgKeywordNewbieGuideBinding binding = this.binding;
      if (binding != null) {
         View guideLayout = binding.guideLayout;
         if (guideLayout != null) {
            // Positions are laid out only after the views have been measured
            guideLayout.post(new Runnable() {
               @Override
               public void run() {
                  // Moves the guide layout by (0, -10) through ViewUtils, then calls alignCenterX
                  // with the layout, guide image and arrow; the binding is read again and
                  // null-checked because the post may run later.
                  ViewUtils viewUtils = ViewUtils.INSTANCE;
                  MsgKeywordNewbieGuideBinding first = MsgKeywordNewbieGuideActivity.this.binding;
                  viewUtils.offsetBy(first != null ? first.guideLayout : null, 0, -10);
                  MsgKeywordNewbieGuideBinding current = MsgKeywordNewbieGuideActivity.this.binding;
                  FrameLayout layout = current != null ? current.guideLayout : null;
                  AppCompatImageView image = current != null ? current.guideImage : null;
                  viewUtils.alignCenterX(layout, image, current != null ? current.guideArrow : null);
               }
            });
         }
      }
   }

   @Override
   public void onBackPressed() {
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void launchIfNeeded(Context context) {
         // Reads true until the guide's initData has stored false.
         if (PreferenceStore.getInstance(context).getBoolean("AppsNewbieGuideActivity", Boolean.TRUE)) {
            Intent intent = new Intent(context, MsgKeywordNewbieGuideActivity.class);
            // Opens the guide without a transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
         }
      }
   }
}
