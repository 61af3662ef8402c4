/*
 * Builds nineoldandroids AnimatorSets that animate a view's scale, rotation, translation and
 * alpha, naming each property as a string. Each factory creates fresh ObjectAnimators bound to the
 * given view and groups them with playTogether, so all the properties change at the same time.
 * None of the sets is started here; the caller starts the result or nests it in another set. Only
 * some factories set a duration. An AnimatorSet's duration overrides its children's, so a set
 * returned without one runs on the library default unless the caller sets it. The helpers that
 * return arrays let a caller put the fade-and-scale animators into a larger set of its own.
 */
package app.fan.toolbox;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FanAnimations {

	/**
	 * 返回默认的动画属性。
	 */
	public static AnimatorSet createDefaultAnimator() {
		// An empty set that carries only timing, 300 ms with ease-in-out; animators added to it
		// later take this duration.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(300);
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		return animatorSet;
	}

	public static AnimatorSet scaleUpAnimator(View view) {
		// Both axes run from 0 to 1 together, so the view grows from nothing around its pivot;
		// scaleDownAnimator runs the same path in reverse.
		ObjectAnimator esX = ObjectAnimator.ofFloat(view, "scaleX",0f,1f);
		ObjectAnimator esY = ObjectAnimator.ofFloat(view, "scaleY",0f,1f);
	
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(esX,esY);
		return animatorSet;
	}

	public static AnimatorSet scaleDownAnimator(View view) {
		ObjectAnimator esX = ObjectAnimator.ofFloat(view, "scaleX",1f,0f);
		ObjectAnimator esY = ObjectAnimator.ofFloat(view, "scaleY",1f,0f);
	
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(esX,esY);
		return animatorSet;
	}

	public static AnimatorSet rotateAnimator(View view,float start, float end) {
		// start and end are in degrees for the view's rotation property; for example, 0 to 45
		// turns it by 45 degrees.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", start, end);
		
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(rotation);
		return animatorSet;
	}

	public static AnimatorSet translateAnimator(View view,float s_x ,float e_x,float s_y ,float e_y ) {
		// The values are offsets in pixels from the view's laid-out position, and x and y are
		// animated together.
		ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", s_x, e_x);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", s_y, e_y);
	
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(translationX,translationY);
		return animatorSet;
	}
	
	public static AnimatorSet pressFeedbackAnimator(View view, boolean pressed) {
		
		// When pressed is true the view shrinks from 1 to 0.88; when false it grows from 0.88 back
		// to 1, so a press followed by a release returns it to full size.
		float sX = pressed ? 1f : 0.88f;
		float eX = pressed ? 0.88f : 1f;
		float sY = pressed ? 1f : 0.88f;
		float eY = pressed ? 0.88f : 1f;
		ObjectAnimator esX = ObjectAnimator.ofFloat(view, "scaleX",sX,eX);
		ObjectAnimator esY = ObjectAnimator.ofFloat(view, "scaleY",sY,eY);
	
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(esX,esY);
		// 80 ms keeps the press response short.
		animatorSet.setDuration(80);
		return animatorSet;
	}

	/**
	 * The speed-up percentage fades and shrinks away while memory is freed, the ok mark grows in
	 * when it is done, and the percentage grows back after it.
	 */
	public static AnimatorSet createTextInAnimator(View view) {
		AnimatorSet animatorSet = new AnimatorSet();
		// Fades in and grows from invisible and zero size to full over 200 ms.
		animatorSet.playTogether(fadeScaleAnimators(view, 0f, 1f));
		animatorSet.setDuration(200);
		return animatorSet;
	}

	public static Animator[] createTextOutAnimators(View view) {
		return fadeScaleAnimators(view, 1f, 0f);
	}

	public static Animator[] createOkAnimators(View view) {
		return fadeScaleAnimators(view, 0f, 1f);
	}

	public static Animator[] fadeScaleAnimators(View view, float start, float end) {
		// Alpha, scaleX and scaleY share one start and end value, so 0 to 1 fades in while
		// growing, and 1 to 0 fades out while shrinking.
		return new Animator[] {ObjectAnimator.ofFloat(view, "alpha", start, end),
				ObjectAnimator.ofFloat(view, "scaleX", start, end), ObjectAnimator.ofFloat(view, "scaleY", start, end)};
	}

	public static AnimatorSet resetScaleAnimator(View view) {
		float sX = 1f;
		float eX = 1f;
		float sY = 1f;
		float eY = 1f;
		// Start and end are both 1 and the set lasts 1 ms, so running it snaps the scale back to
		// 1, for example after a press left the view at 0.88.
		ObjectAnimator esX = ObjectAnimator.ofFloat(view, "scaleX",sX,eX);
		ObjectAnimator esY = ObjectAnimator.ofFloat(view, "scaleY",sY,eY);
		
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(esX,esY);
		animatorSet.setDuration(1);
		
		return animatorSet;
	}

}
