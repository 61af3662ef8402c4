/*
 * Browses a directory tree that starts at the "path" extra. It lists the current directory through
 * FileBrowserAdapter and shows a breadcrumb strip in FilePathTab. The paths list holds the
 * absolute path of each breadcrumb in order, and each entry matches two views in the strip's
 * layout: a title and then an arrow. All navigation goes through the handler: message 0 opens a
 * directory (the adapter is given the handler), message 1 jumps back to a tapped breadcrumb, and
 * message 2 drops the last breadcrumb when back is pressed.
 */
package com.cydalin.mobilego.filemanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import file.browser.FileBrowserAdapter;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cydalin.mobilego.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FileAct extends ListViewBaseActivity {
    public FilePathTab pathTab;
    public final String tag = "FileAct";
    public final List<String> paths = new ArrayList<>();
    
    public final Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// The handler is created on the main thread, so these cases can touch the list and the
			// strip directly.
			String path;
			switch (msg.what) {
			//导航默认路径
			case 0:
				File file = (File) msg.obj;
				pathTab.addPathItem(file.getName(), file.getAbsolutePath());
				paths.add(file.getAbsolutePath());
				adapter.setFiles(file.listFiles());
				adapter.notifyDataSetChanged();
				
				break;
			//导航之间切换
				
			case 1:
				path = (String) msg.obj;
				// Example: with paths [A, B, C], tapping B gives tmpIndex 2, so the strip keeps
				// views 0 to 3 and removes 2 views from index 4 (C's title and arrow), and the
				// loop removes index 2.
				int tmpIndex = paths.indexOf(path)+1;
				if(tmpIndex!=paths.size()){
					// The factor of 2 is needed because addPathItem adds two views per path.
					pathTab.getLayout().removeViews(2*tmpIndex,2*(paths.size()-tmpIndex));
					for (int i = paths.size()-1; i > paths.indexOf(path); i--) {
						paths.remove(i);
					}
				}
				adapter.setFiles(new File(path).listFiles());
				adapter.notifyDataSetChanged();
				break;
				
			case 2:
				//back key pressed
				String prevPath = (String) msg.obj;
				
				// Example: with paths [A, B] and prevPath B, prevIndex is 1, so views 2 and 3 are
				// removed and A is listed again.
				int prevIndex = paths.indexOf(prevPath);
				pathTab.getLayout().removeViews(2*prevIndex, 2);
				paths.remove(prevIndex);
				adapter.setFiles(new File(paths.get(prevIndex-1)).listFiles());
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}; 
	
	public static class PathStore extends SimpleImageLoadingListener{
		public static final List<String> paths = Collections.synchronizedList(new LinkedList<String>());
    }
    
    @Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer_list);
		// A tag of 0, which is also the default when the extra is absent, selects the plain cache
		// title; any other value selects the privacy title.
		int tag = getIntent().getIntExtra("tag", 0);
		if (0 == tag) {
			initToolBar(this, R.string.app_cache);
		} else {
			initToolBar(this, R.string.app_privacy_cache);
		}
		
		String rootPath = getIntent().getStringExtra("path");
		
		//UI
		pathTab = findViewById(R.id.tab);
		listView = findViewById(R.id.file_list);
		// This must run before the first addPathItem, because FilePathTab hands each new item only
		// the listener it holds at that moment.
		pathTab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String path = (String) v.getTag();
				// The tapped item's tag is the absolute path that addPathItem stored.
				Message m = new Message();
				m.what = 1;
				m.obj = path;
				handler.sendMessage(m);
			}
		});
		
		pathTab.addPathItem(new File(rootPath).getName(), rootPath);
		// The contains check keeps the root from being listed twice in paths.
		if(!paths.contains(rootPath)){
			paths.add(rootPath);
		}
		
		// The loader is initialized before it is given to the adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		adapter = new FileBrowserAdapter(this, new File(rootPath).listFiles(), handler,imageLoader);
		listView.setAdapter(adapter);
	}
	
	public FileBrowserAdapter adapter;
	
	/**
	 * back key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With only the root left, back clears the shared PathStore list and closes the
			// activity; otherwise message 2 removes the deepest breadcrumb.
			if((paths.size() - 1) == 0){
				PathStore.paths.clear();
				finish();
			}else{
				Message m = new Message();
				m.what = 2;
				m.obj = paths.get(paths.size() - 1);
				handler.sendMessage(m);
			}
			break;

		default:
			break;
		}
		return false;
	}
}
