package com.cydalin.mobilego.filemanager;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cydalin.mobilego.BaseActivity;

/**
 * Base of the list screens that show pictures: image loading pauses while the list is flung.
 */
public class ListViewBaseActivity extends BaseActivity {

	public ListView listView;
	/** The grid a list screen swaps in for one entry's files. */
	public GridView gridView;

	public boolean pauseOnScroll = false;
	public boolean pauseOnFling = true;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		pauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
		pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		applyScrollListeners();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
		outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
	}

	public final void applyScrollListeners() {
		if (listView != null) {
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
		}
	}
}
