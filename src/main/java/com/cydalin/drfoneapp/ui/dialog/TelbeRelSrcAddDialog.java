/*
 * Offers a bottom-anchored choice between camera, album and cancel, and reports the pick as one
 * SourceType through the supplied ResultListener. bindViews looks up the views in the dialog
 * window. initListeners then gives each option's icon and label the same action. Every action
 * dismisses the dialog before reporting. showDialog lets the base class show the window, then pins
 * it to the bottom.
 */
package com.cydalin.drfoneapp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import c.l.a.g.ResultListener;

import com.cydalin.common.base.ui.dialog.CommonBaseDialog;
import com.cydalin.drfoneapp.R;

public class TelbeRelSrcAddDialog extends CommonBaseDialog {
    private AppCompatImageView mIvCamera; // 摄像头
    private AppCompatTextView mTvCamera; // 摄像头
    private AppCompatImageView mIvAlbum; // 相册
    private AppCompatTextView mTvAlbum; // 相册
    private AppCompatTextView mTvCancel; // 取消
    /**
     * Every button calls this, so it must not be null. It receives exactly one result per tap.
     */
    private final ResultListener<SourceType> callbackListener;

    public TelbeRelSrcAddDialog(Context context, ResultListener<SourceType> callbackListener) {
        super(context, null);
        this.callbackListener = callbackListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_secret_space_src_add;
    }

    @Override
    protected int getWindowBgDrawableId() {
        return R.drawable.dialog_item_pg;
    }

    @Override
    protected void bindViews() {
        // These lookups need the layout from getLayoutId already inflated into the dialog window,
        // otherwise they return null.
        mIvCamera = mDialog.getWindow().findViewById(R.id.iv_camera);
        mTvCamera = mDialog.getWindow().findViewById(R.id.tv_camera);
        mIvAlbum = mDialog.getWindow().findViewById(R.id.iv_album);
        mTvAlbum = mDialog.getWindow().findViewById(R.id.tv_album);
        mTvCancel = mDialog.getWindow().findViewById(R.id.cancel);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // These fields are assigned in bindViews, so this method must run after it or the first
        // setOnClickListener throws.
        this.mIvCamera.setOnClickListener(v -> requestCamera());
        this.mTvCamera.setOnClickListener(v -> requestCamera());
        this.mTvAlbum.setOnClickListener(v -> startAlbum());
        this.mIvAlbum.setOnClickListener(v -> startAlbum());
        this.mTvCancel.setOnClickListener(v -> {
            // Cancel dismisses before reporting, like the other two options, so the listener
            // always runs after the dialog starts closing.
            this.dismiss();
            callbackListener.onResult(SourceType.cancel);
        });
    }

    /**
     * 请求摄像头
     */
    private void requestCamera() {
        this.dismiss();
        callbackListener.onResult(SourceType.CAMERA);
    }

    /**
     * 启动相册
     */
    private void startAlbum() {
        this.dismiss();
        callbackListener.onResult(SourceType.ALBUM);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Gravity is applied only after the base show, so the dialog's window exists when it is
        // changed.
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
    }
}
