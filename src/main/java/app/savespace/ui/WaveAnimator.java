/*
 * Drives a WaveView's wave shift, water level and amplitude together through one AnimatorSet built
 * in the constructor; start() makes the wave visible and plays the set, stop() ends it.
 */
package app.savespace.ui;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cydalin.mobilego.savespace.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator
{
    public AnimatorSet animatorSet;
    public final WaveView waveView;

    /**
     * 波浪视图
     */
    public WaveAnimator(WaveView waveView)
    {
        this.waveView = waveView;
        createAnimators();
    }

    /**
     * 停止动画
     */
    public void stop()
    {
        if (animatorSet != null)
        {
            animatorSet.end();
        }
    }

    /**
     * 创建动画
     */
    public final void createAnimators()
    {
        List<Animator> animators = new ArrayList<Animator>();

        // 波浪形状变化
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
                "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // 水位线变化
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", 0, waveView.getWaterLevelRatio());
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // 振幅变化
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ObjectAnimator.INFINITE);
        // REVERSE makes the amplitude swing from 0.0001 to 0.05 and back, 5 s each way, without
        // end.
        amplitudeAnim.setRepeatMode(ObjectAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    /**
     * 开始动画
     */
    public void start()
    {
        waveView.setShowWave(true);
        if (animatorSet != null)
        {
            animatorSet.start();
        }
    }
}
