/*
 * Breadcrumb strip that scrolls horizontally over a single horizontal LinearLayout. Each
 * addPathItem call appends two children: a single-line TextView tagged with its path, then an
 * arrow image. FileAct relies on this two-views-per-entry layout when it removes views by index.
 * Click handling is stored here rather than attached to the scroll view itself.
 */
package com.cydalin.mobilego.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.R;

public class FilePathTab extends HorizontalScrollView {
	public LinearLayout layout;
	public OnClickListener clickListener;

	public LinearLayout getLayout() {
		return layout;
	}
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public FilePathTab(Context context) {
		this(context, null);
	}
	
	public FilePathTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FilePathTab(Context context ,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport lets the inner layout stretch to the full width when the crumbs are
		// shorter than the view.
		setFillViewport(true);
		setWillNotDraw(false);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(layout);
	}
	
	public void addPathItem(String title , String path){
		TextView tv = new TextView(getContext());
		tv.setText(title);
		tv.setFocusable(true);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setPadding(20, 0, 0, 0);
		tv.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// The listener captured here is whatever was set before this call; items added earlier
		// keep their old one.
		tv.setOnClickListener(clickListener);
		// Listeners read this tag to learn which path was tapped.
		tv.setTag(path);
		layout.addView(tv);

		ImageView iv = new ImageView(getContext());
		iv.setImageResource(R.drawable.icon_path_arrow_big);
		LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_VERTICAL;
		iv.setLayoutParams(fl);

		layout.addView(iv);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {

		// super is not called, so taps on the scroll view itself do nothing, and only items added
		// after this call get the listener.
		clickListener = l;
	}
}
