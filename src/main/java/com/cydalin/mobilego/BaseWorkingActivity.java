/*
 * Base for the erase-progress screen: onCreate inflates the shared working layout, reads the items
 * and work type from the launching intent, binds the progress, tips and button views, and starts
 * two spinning progress images before handing control to setupWork. Subclasses supply setupWork
 * and, as the button's click listener, onClick; both run with every view field already assigned.
 */
package com.cydalin.mobilego;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydalin.mobilego.process.ui.ProTextView;

import app.common.core.model.FileGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWorkingActivity extends BaseActivity implements View.OnClickListener {
	public String tag = "BaseWorkingActivity";
	public Button earseButton;
	public Animation rotateAnimation1;
	public Animation rotateAnimation2;

	public ImageView progressImage1;
	public ImageView progressImage2;

	public ProTextView percentText;
	public View percentLayout;
	public ImageView doneImage;
	public TextView tipsText;

	/**
	 * Not assigned in this class, so it stays 0 unless a subclass sets it.
	 */
	public int workState;
	
	public int workType;
	
	/**
	 * Replaced in onCreate by the intent's data extra, which is null when the launching intent
	 * carries no such extra.
	 */
	public List<FileGroup> dataList = new ArrayList<FileGroup>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earse_working);
		initToolBar(this, R.string.earse);
		// Unchecked cast: the extra must be a serialized List of FileGroup, otherwise using its
		// elements fails with ClassCastException.
		dataList = (List<FileGroup>) getIntent().getSerializableExtra("data");
		// Defaults to 0 when the intent has no type extra.
		workType = getIntent().getIntExtra("type", 0);
		percentLayout = (LinearLayout) findViewById(R.id.ll_earse_working_percent);

		doneImage = findViewById(R.id.iv_earse_working_done);
		
		tipsText = findViewById(R.id.tv_earse_working_tips);
		percentText = findViewById(R.id.tv_pb_percent);
		
		earseButton = findViewById(R.id.earse_button);
		earseButton.setOnClickListener(this);

		progressImage1 = findViewById(R.id.iv_earse_working_pb1);
		progressImage2 = findViewById(R.id.iv_earse_working_pb2);

		// Turns a full circle around the image's center (0.5 of its own width and height) at
		// constant speed; the second animation repeats this for the other image.
		rotateAnimation1 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		LinearInterpolator lin1 = new LinearInterpolator();
		rotateAnimation1.setInterpolator(lin1);
		rotateAnimation1.setDuration(1000);// 设置动画持续时间
		rotateAnimation1.setRepeatCount(Animation.INFINITE);// 设置重复次数
		rotateAnimation1.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
		progressImage1.startAnimation(rotateAnimation1);

		rotateAnimation2 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		LinearInterpolator lin2 = new LinearInterpolator();
		rotateAnimation2.setInterpolator(lin2);
		rotateAnimation2.setDuration(1000);// 设置动画持续时间
		rotateAnimation2.setRepeatCount(Animation.INFINITE);// 设置重复次数
		rotateAnimation2.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
		progressImage2.startAnimation(rotateAnimation2);
		// Called last so the subclass sees the extras and all views already bound.
		setupWork();
	}

	public abstract void setupWork();
}
