/*
 * Base activity for screens with up to two grid views that share the ImageLoader singleton. Each
 * time the activity resumes, it attaches a PauseOnScrollListener to every grid view that is set.
 * By default loading keeps going while the user scrolls but pauses during a fling. Both flags are
 * saved and restored with the instance state.
 */
package com.cydalin.mobilego.filemanager;

import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cydalin.mobilego.BaseActivity;

public class GridViewBaseActivity extends BaseActivity {

	public GridView gridView;
	public GridView otherGridView;

	public boolean pauseOnScroll = false;
	public boolean pauseOnFling = true;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onRestoreInstanceState runs before onResume, so the restored flags are the ones
		// applyScrollListeners uses.
		pauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
		pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A subclass must assign gridView or otherGridView before this point, or that view gets no
		// listener until the next resume.
		applyScrollListeners();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
	}

	/**
	 * A new listener is built on each call, so changes to the flags take effect the next time it
	 * runs.
	 */
	public final void applyScrollListeners() {
		if (gridView != null) {
			gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		}
		if (otherGridView != null) {
			otherGridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		}
	}
}
