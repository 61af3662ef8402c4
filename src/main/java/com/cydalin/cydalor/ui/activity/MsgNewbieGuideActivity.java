/*
 * Runs a four-step newbie guide inside a navigation host, moving one step each time Next is
 * pressed. initData fills `steps` in order, and `index` with `currentStep` mark the step on
 * screen; goToNextStep navigates to the next step's destination and then advances both. The
 * permission step reports back through PermissionCallback, which enables or disables Next. The
 * activity also acts as a UriPickerHost: fragments launch an intent through its result launcher
 * and get the outcome through the listener they registered.
 */
package com.cydalin.cydalor.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.Navigation;

import app.analytics.purchase.SensorsTracker;
import app.ui.binding2.MsgNewbieGuideBinding;
import app.uripermission.OnResultListener;
import app.uripermission.UriPickerHost;
import app.util3.CrashUtils;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.cydalor.R;
import com.cydalin.cydalor.notify.fragment.NewbieGuide3PermissionFragment;

import java.util.ArrayList;
import java.util.List;

public final class MsgNewbieGuideActivity extends CommonBaseViewBindActivity<MsgNewbieGuideBinding>
      implements NewbieGuide3PermissionFragment.PermissionCallback, UriPickerHost {
   public static final Companion companion = new Companion();
   /**
    * Ordered guide steps filled in initData; `index` points into this list.
    */
   public final List<GuideStep> steps = new ArrayList<>();
   public int index;
   /**
    * Only one listener is held; each setResultCallback replaces the previous one.
    */
   public OnResultListener listener;
   public final ActivityResultLauncher<Intent> resultLauncher;
   public GuideStep currentStep;

   public MsgNewbieGuideActivity() {
      // Results of the launched picker go back to whoever registered through setResultCallback
      this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
         OnResultListener current = this.listener;
         if (current != null) {
            current.onActivityResult(result.getResultCode(), result.getData());
         }
      });
      // Matches steps.get(0) with index 0.
      this.currentStep = GuideStep.GUIDE1;
   }

   public final void goToNextStep() {
      // The event name carries the step order, so pressing Next on GUIDE2 logs "ClickNext02".
      SensorsTracker.trackEvent("ClickNext0" + this.currentStep.getOrder());
      // Next on the last step closes the guide instead of navigating.
      if (this.currentStep == GuideStep.GUIDE4) {
         this.finish();
         return;
      }

      try {
         MsgNewbieGuideBinding binding = this.binding;
         if (binding != null) {
            FragmentContainerView navGraph = binding.navGraph;
            // From index 0 (GUIDE1) this navigates to apps_newbie_guide2; index and currentStep
            // advance only after navigate returns, so a failed navigation leaves the step
            // unchanged.
            Navigation.findNavController(navGraph).navigate(this.steps.get(this.index + 1).getResId());
         }

         int next = ++this.index;
         this.currentStep = this.steps.get(next);
      } catch (Exception e) {
         // Errors are reported through CrashUtils and not rethrown, so the guide stays on its
         // current step.
         CrashUtils.reportCaughtError(e, false);
      }
   }

   @Override
   public void initBinding() {
      this.binding = MsgNewbieGuideBinding.inflate(this.getLayoutInflater());
   }

   @Override
   public void initData() {
      this.steps.add(GuideStep.GUIDE1);
      this.steps.add(GuideStep.GUIDE2);
      this.steps.add(GuideStep.GUIDE3_PERMISSION);
      this.steps.add(GuideStep.GUIDE4);
   }

   @Override
   public void finish() {
      super.finish();
      // Set after super.finish so the exit uses the push_out_bottom animation.
      this.overridePendingTransition(R.anim.activity_anim_origin, R.anim.push_out_bottom);
   }

   @Override
   public void initListeners() {
      MsgNewbieGuideBinding binding = this.binding;
      if (binding != null) {
         View close = binding.ivBack;
         if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  MsgNewbieGuideActivity.this.finish();
               }
            });
         }
      }

      MsgNewbieGuideBinding current = this.binding;
      if (current != null) {
         View next = current.btnNext;
         if (next != null) {
            next.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  MsgNewbieGuideActivity.this.goToNextStep();
               }
            });
         }
      }
   }

   @Override
   public void initViews() {
   }

   @Override
   public void launchPicker(Intent intent) {
      this.resultLauncher.launch(intent);
   }

   @Override
   public void onPermissionResult(boolean enabled) {
      MsgNewbieGuideBinding binding = this.binding;
      View next;
      if (binding != null) {
         next = binding.btnNext;
      } else {
         next = null;
      }

      if (next != null) {
         next.setEnabled(enabled);
      }
   }

   @Override
   public void setResultCallback(OnResultListener l) {
      this.listener = l;
   }

   /**
    * Each step pairs a navigation destination id, used by goToNextStep, with its order, used in
    * the analytics event name.
    */
   public enum GuideStep {
      GUIDE1(R.id.apps_newbie_guide1, 1),
      GUIDE2(R.id.apps_newbie_guide2, 2),
      GUIDE3_PERMISSION(R.id.apps_newbie_guide3_permission, 3),
      GUIDE4(R.id.apps_newbie_guide4, 4);

      public final int resId;
      public final int order;

      GuideStep(int resId, int order) {
         this.resId = resId;
         this.order = order;
      }

      public final int getOrder() {
         return this.order;
      }

      public final int getResId() {
         return this.resId;
      }
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
