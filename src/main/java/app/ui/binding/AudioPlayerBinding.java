/*
 * Gives typed, direct access to the views of an audio player layout: a ConstraintLayout root plus
 * sixteen children, among them playback buttons, three seek bars, two Lottie animations and a
 * player view. The inflate overloads build the view tree from a layout resource and always pass
 * its root to bind. bind finds each child by id, stops at the first one that is absent, and calls
 * the constructor only after every lookup succeeds. Every field is final and set once, so a
 * binding never changes after it is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.player.exo.audio.AudioPlayerView;

import c.l0.a;

public final class AudioPlayerBinding implements a {
  /**
   * Same object that bind received; it is cast to ConstraintLayout only after all child lookups
   * succeed, so a root of another class fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ConstraintLayout playerPanel;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView nextButton;

  @NonNull
  public final AppCompatImageView previousButton;

  @NonNull
  public final LinearLayoutCompat controlBar;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LottieAnimationView waveAnimation;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final FrameLayout lyricsContainer;

  /**
   * Custom player view; bind casts the found view to this class, so the layout must declare it or
   * a subclass under this id.
   */
  @NonNull
  public final AudioPlayerView audioPlayer;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final AppCompatSeekBar volumeBar;

  @NonNull
  public final AppCompatSeekBar speedBar;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final ViewFlipper flipper;

  /**
   * Only stores the references and checks nothing, so code that calls it directly instead of bind
   * must supply every view itself; the NonNull annotations are not enforced here.
   */
  public AudioPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ConstraintLayout playerPanel, @NonNull AppCompatImageView playButton,
      @NonNull AppCompatImageView nextButton, @NonNull AppCompatImageView previousButton,
      @NonNull LinearLayoutCompat controlBar, @NonNull LottieAnimationView loadingAnimation,
      @NonNull LottieAnimationView waveAnimation, @NonNull FrameLayout coverContainer,
      @NonNull FrameLayout lyricsContainer, @NonNull AudioPlayerView audioPlayer,
      @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatSeekBar volumeBar,
      @NonNull AppCompatSeekBar speedBar, @NonNull AppCompatTextView timeText,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.playerPanel = playerPanel;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.controlBar = controlBar;
    this.loadingAnimation = loadingAnimation;
    this.waveAnimation = waveAnimation;
    this.coverContainer = coverContainer;
    this.lyricsContainer = lyricsContainer;
    this.audioPlayer = audioPlayer;
    this.progressBar = progressBar;
    this.volumeBar = volumeBar;
    this.speedBar = speedBar;
    this.timeText = timeText;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given layout params from a parent, and
   * the caller must add it to a container.
   */
  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, while
    // parent, when given, still supplies matching LayoutParams; attaching by hand afterwards means
    // bind gets the layout root in both cases.
    View root = inflater.inflate(2131558513, parent, false);
    // parent is dereferenced only on this branch, so null is accepted only together with
    // attachToParent false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still holding the id just tried. For example, if adContainer and playerPanel
    // are found but playButton is not, id keeps the playButton id and the message names that
    // resource.
    missingId: {
      id = 2131361911;
      // findViewById searches the root and all its descendants, so nesting depth does not matter;
      // a view of the wrong class under this id throws ClassCastException here instead of the
      // missing-view error.
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131362201;
      ConstraintLayout playerPanel = (ConstraintLayout) rootView.findViewById(id);
      if (playerPanel == null) {
        break missingId;
      }

      id = 2131362732;
      AppCompatImageView playButton = (AppCompatImageView) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = 2131362829;
      AppCompatImageView nextButton = (AppCompatImageView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131362849;
      AppCompatImageView previousButton = (AppCompatImageView) rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = 2131363036;
      LinearLayoutCompat controlBar = (LinearLayoutCompat) rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = 2131363076;
      LottieAnimationView loadingAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131363077;
      LottieAnimationView waveAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (waveAnimation == null) {
        break missingId;
      }

      id = 2131363280;
      FrameLayout coverContainer = (FrameLayout) rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      id = 2131363282;
      FrameLayout lyricsContainer = (FrameLayout) rootView.findViewById(id);
      if (lyricsContainer == null) {
        break missingId;
      }

      id = 2131363319;
      AudioPlayerView audioPlayer = (AudioPlayerView) rootView.findViewById(id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = 2131363574;
      AppCompatSeekBar progressBar = (AppCompatSeekBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363575;
      AppCompatSeekBar volumeBar = (AppCompatSeekBar) rootView.findViewById(id);
      if (volumeBar == null) {
        break missingId;
      }

      id = 2131363576;
      AppCompatSeekBar speedBar = (AppCompatSeekBar) rootView.findViewById(id);
      if (speedBar == null) {
        break missingId;
      }

      id = 2131363900;
      AppCompatTextView timeText = (AppCompatTextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364222;
      ViewFlipper flipper = (ViewFlipper) rootView.findViewById(id);
      if (flipper == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null.
      return new AudioPlayerBinding((ConstraintLayout) rootView, adContainer, playerPanel,
          playButton, nextButton, previousButton, controlBar, loadingAnimation, waveAnimation,
          coverContainer, lyricsContainer, audioPlayer, progressBar, volumeBar, speedBar, timeText,
          flipper);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
