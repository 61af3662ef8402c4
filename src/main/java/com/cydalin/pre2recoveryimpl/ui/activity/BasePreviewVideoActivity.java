/*
 * Base for full-screen video previews that step through recovered items one at a time. initData
 * gets a PreviewLoader from the CursorConfig singleton and loads the first item. refreshPreview
 * then lets the subclass fill its views through prepareContent and loads the item's file into one
 * shared ExoPlayer. Horizontal swipes on the control view move to another item and flip the
 * ViewFlipper, while scrubbing the time bar pauses, seeks and resumes the player. The player is
 * paused in onPause, resumed in onRestart and released in onDestroy, and finish resets
 * CursorConfig.
 */
package com.cydalin.pre2recoveryimpl.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.bean.RecoveryPreviewBean;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.ui.recovery.activity.NewbieGuideViewFlipperActivity;
import com.cydalin.player.exo.video.PreviewVideoPlayerControlView;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import androidx.viewbinding.ViewBinding;

import java.io.File;

import app.analytics.purchase.SensorsTracker;
import app.cursor.CursorConfig;
import app.recovery.file.FlipAnimations;
import app.recovery.loader.PreviewLoader;
import app.util3.ToastUtils;
import billing.core.VipNavigator;
import scan.result.FileShareHelper;

public abstract class BasePreviewVideoActivity<VB extends ViewBinding> extends CommonBaseViewBindActivity<VB> {

  /**
   * Request code whose result is passed straight back to this activity's caller before this
   * activity closes; see onActivityResult.
   */
  public final int closeRequestCode = 145;
  public ExoPlayer player;
  /**
   * Read from the "copy" intent extra in initData; stays false when the extra or the intent is
   * absent.
   */
  public boolean copyMode = false;
  /**
   * Item currently shown; replaced only when the loader returns a non-null item, so it keeps the
   * last one when the loader runs out.
   */
  public RecoveryPreviewBean currentItem;
  /**
   * Stays null when CursorConfig cannot create a loader, which turns swipes into no-ops and stops
   * initViews from building a player.
   */
  public PreviewLoader<?> mediaSource;
  public ViewFlipper viewFlipper;

  /**
   * Dark status-bar font, white navigation bar with dark icons, and both bars hidden; applied
   * once, when the player is built.
   */
  public ImmersionBar createStatusBarConfig() {
    return ImmersionBar.with(this)
      .statusBarDarkFont(true)
      .navigationBarColor(R.color.white)
      .navigationBarDarkIcon(true, 0.2f)
      .hideBar(BarHide.FLAG_HIDE_BAR);
  }

  public abstract PreviewVideoPlayerView getPlayerView();

  public abstract PreviewVideoPlayerControlView getControlView();

  public void jumpVip() {
    VipNavigator.startVipActivityForResult(this, 161);
  }

  public FileShareHelper.ShareType getMediaKind() {
    return FileShareHelper.ShareType.video;
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      copyMode = intent.getBooleanExtra("copy", false);
    }
    // The first item comes from loadNextPreview; nothing is previewed when either the loader or
    // that item is null.
    mediaSource = CursorConfig.INSTANCE.createCursorChecked();
    if (mediaSource != null) {
      currentItem = mediaSource.loadNextPreview();
      if (currentItem != null) {
        refreshPreview();
      }
    }
  }

  @Override
  public void finish() {
    // The reset runs after super.finish, so the shared cursor state is cleared whenever this
    // screen closes, including through the closeRequestCode path.
    super.finish();
    CursorConfig.INSTANCE.reset();
  }

  @Override
  public void initViews() {
    // Guarded so repeated calls, such as those from preparePlayer, build at most one player;
    // without a media source no player is made.
    if (player == null && mediaSource != null) {
      player = new ExoPlayer.Builder(this).build();
      player.addListener(createPlayerListener());
      getPlayerView().setPlayer(player);
      createStatusBarConfig().init();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result from the closeRequestCode child is forwarded with setResult and this activity
    // closes too; an OK result for request 163 goes to the onReturnResultOk hook, which is empty
    // here.
    if (requestCode == closeRequestCode) {
      setResult(resultCode);
      finish();
    } else if (requestCode == 163) {
      if (resultCode == RESULT_OK) {
        onReturnResultOk();
      }
    }
  }

  public void onReturnResultOk() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewFlipper = getViewFlipper();
    PreviewVideoPlayerControlView controlView = getControlView();
    if (controlView != null) {
      controlView.setSlideBolderValue(100);
      // A left swipe calls showPreviousItem and a right swipe calls showNextItem.
      controlView.setTouchEventCallback(
        new PreviewVideoPlayerControlView.SwipeListener() {
          @Override
          public void onSwipeLeft() {
            showPreviousItem();
          }

          @Override
          public void onSwipeRight() {
            showNextItem();
          }
        }
      );

      controlView.setUserControlListener(
        new TimeBar.OnScrubListener() {
          // While scrubbing, the control view's dispatch flag is switched on and playback is
          // paused. Each move seeks, and on stop, even when canceled, the flag is cleared, the
          // final position is sought and playback resumes.
          @Override
          public void onScrubStart(TimeBar timeBar, long position) {
            controlView.setDispatchTouchEventCallback(true);
            if (player != null) {
              player.pause();
            }
          }

          @Override
          public void onScrubMove(TimeBar timeBar, long position) {
            if (player != null) {
              player.seekTo(position);
            }
          }

          @Override
          public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            controlView.setDispatchTouchEventCallback(false);
            if (player != null) {
              player.seekTo(position);
              player.play();
            }
          }
        }
      );
    }
  }

  public Player.Listener createPlayerListener() {
    return new Player.Listener() {
      @Override
      public void onPlayerError(PlaybackException error) {
        // Any playback error only shows a toast; the player itself is left as it is.
        Player.Listener.super.onPlayerError(error);
        showPlayingError();
      }
    };
  }

  public void showPlayingError() {
    ToastUtils.show(R.string.video_playing_error);
  }

  @Override
  public void onDestroy() {
    // The player is released before binding is dropped and before super.onDestroy runs.
    if (player != null) {
      player.release();
    }
    binding = null;
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (player != null) {
      player.pause();
    }
  }

  @Override
  public void onRestart() {
    // Playback resumes in onRestart, not onResume, so it restarts after the activity was stopped
    // but stays paused after a pause that did not stop it.
    super.onRestart();
    if (player != null) {
      player.play();
    }
  }

  @Override
  public boolean isSecureWindow() {
    return true;
  }

  /**
   * Flips the ViewFlipper forward with the next animations while taking its item from
   * loadPreviousPreview; when that returns null, a no-more-content toast shows and nothing
   * changes. currentItem is set before the viewFlipper null check, so without a flipper the item
   * changes but the preview is not refreshed.
   */
  public final void showNextItem() {
    if (mediaSource == null) {
      return;
    }
    RecoveryPreviewBean item = mediaSource.loadPreviousPreview();
    if (item == null) {
      showNoMoreContent();
      return;
    }
    else {
      currentItem = item;
    }

    if (viewFlipper == null) {
      return;
    }
    viewFlipper.setInAnimation(FlipAnimations.nextInAnimation());
    viewFlipper.setOutAnimation(FlipAnimations.nextOutAnimation());
    viewFlipper.showNext();
    refreshPreview();
  }

  /**
   * Mirrors showNextItem: the item comes from loadNextPreview, with the previous-direction
   * animations and showPrevious.
   */
  public final void showPreviousItem() {
    if (mediaSource == null) {
      return;
    }
    RecoveryPreviewBean item = mediaSource.loadNextPreview();
    if (item == null) {
      showNoMoreContent();
      return;
    }
    else {
      currentItem = item;
    }

    if (viewFlipper == null) {
      return;
    }
    viewFlipper.setInAnimation(FlipAnimations.previousInAnimation());
    viewFlipper.setOutAnimation(FlipAnimations.previousOutAnimation());
    viewFlipper.showPrevious();
    refreshPreview();
  }

  public void showNoMoreContent() {
    ToastUtils.show(R.string.No_more_content);
  }

  public abstract void prepareContent();

  /**
   * Clears the old media item from an existing player, or builds a player through initViews; with
   * no current item it stops there. Otherwise the item's path is wrapped as a file Uri, sought to
   * 0 and prepared with playWhenReady set, so playback starts once it is ready.
   */
  public void preparePlayer() {
    if (player != null) {
      player.clearMediaItems();
    }
    else {
      initViews();
    }
    if (currentItem == null) {
      return;
    }
    MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(currentItem.path)));
    player.setMediaItem(mediaItem);
    player.seekTo(0);
    player.setPlayWhenReady(true);
    player.prepare();
  }

  public final void refreshPreview() {
    // Any Throwable from the subclass or the player setup is printed and swallowed; the guide call
    // below runs either way.
    try {
      prepareContent();
      preparePlayer();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    NewbieGuideViewFlipperActivity.show(this, getTypeName());
  }

  public String getTypeName() {
    return "Video";
  }

  public void openExternally(String path) {
    try {
      Uri uri = Uri.parse(path);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // The path is parsed as a Uri and sent with a wildcard MIME type; any failure to start a
      // viewer, such as no matching app, shows a toast.
      intent.setDataAndType(uri, "*/*");
      startActivity(intent);
    } catch (Throwable e) {
      ToastUtils.show("No app found to open this file");
    }
  }

  public void shareItem(String path) {
    FileShareHelper.ShareType shareType = getMediaKind();
    FileShareHelper.shareFile(this.context, path, shareType);
    // The analytics label follows the share type: audio gives "Audio", image gives "Photo", and
    // anything else gives "Video".
    SensorsTracker.trackActionEvent(
      "ClickShareInPreview",
      "source",
      shareType == FileShareHelper.ShareType.audio ? "Audio" : shareType == FileShareHelper.ShareType.image ? "Photo" : "Video"
    );
  }

  public abstract ViewFlipper getViewFlipper();
}
