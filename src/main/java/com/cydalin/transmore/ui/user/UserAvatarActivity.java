/*
 * Lets the signed-in user view and change their nickname and avatar. initData3 fills the screen
 * from the cached account info, or from a fetch when there is none. A nickname change goes through
 * AccountManager.updateProfile and, on code 200, a refetch handled by NickUpdateCallback. An
 * avatar change runs from the picker (request 188) to onActivityResult, then to a background
 * upload of the compressed file to the account's OSS path. When progress reaches the total,
 * updateProfile stores that path and fetchUserInfo hands the result to AvatarUploadCallback. The
 * "user_avatar" cache entry holds a local image path, is written here and by AvatarUploadCallback,
 * and wins over the server avatar when displaying.
 */
package com.cydalin.transmore.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydalin.common.account.AccountManager;
import com.cydalin.common.bean.UserInfoBean;
import com.cydalin.common.network.NetworkUtils;
import com.cydalin.common.network.RxSchedulers;
import com.cydalin.common.util.CacheUtil;
import app.util.FileUtils2;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.util.ThreadUtils;
import com.cydalin.transmore.R;
import com.cydalin.transmore.helper.FileUtil;
import com.cydalin.transmore.ui.base.BaseActivity;
import com.cydalin.transmore.util.ImageLoadManager;
import com.cydalin.transmore.util.NetworkUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.callback.LoadCallback;
import handler.HandlerProvider;
import id.PermissionCallback;
import com.luck.picture.lib.PictureMimeType;
import picker.PickerHelper;

/**
 * 用户信息
 */
@Deprecated()
public class UserAvatarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are public because the callback classes read them: avatarView in
     * AvatarUploadCallback and nickInput in NickUpdateCallback. They are null until
     * onContentViewSet binds them.
     */
    public ImageView closeView;
    public ImageView doneView;
    public CircleImageView avatarView;
    public EditText nickInput;
    public ImageView editView;
    public ImageView clearView;
    /**
     * All three are requested together before the picker opens. CAMERA is among them because the
     * picker shows a camera tile (isCamera(true)).
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onContentViewSet() {
        // initListeners dereferences every one of these fields, so binding must happen before
        // listeners are attached.
        closeView = findViewById(R.id.iv_close);
        doneView = findViewById(R.id.iv_done);
        avatarView = findViewById(R.id.iv_header);
        nickInput = findViewById(R.id.et_nick);
        editView = findViewById(R.id.iv_edit);
        clearView = findViewById(R.id.iv_cear);
    }

    @Override
    public Handler getHandler() {
        return HandlerProvider.create(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_avatar;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        closeView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        editView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        // Focus on the nickname field switches the row between view mode and edit mode; see
        // onNickFocusChanged.
        nickInput.setOnFocusChangeListener(this::onNickFocusChanged);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData3() {
        AccountManager accountManager = AccountManager.getInstance(this);
        // Cached account info is used when present; a network fetch is the fallback, and its
        // result reaches applyUserInfo through updateUserInfo.
        UserInfoBean userInfoBean = accountManager.getCurrentUserInfo();
        if (userInfoBean != null) {
            applyUserInfo(userInfoBean);
        } else {
            accountManager.fetchUserInfo(new LoadCallback() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess(Object o) {
                    onUserInfoUpdated((UserInfoBean) o);
                }

                public void onUserInfoUpdated(UserInfoBean userInfoBean) {
                    updateUserInfo(UserAvatarActivity.this,userInfoBean);
                }
            });
        }
    }

    /**
     * When focus is gained, the edit icon is hidden and the clear and done icons are shown. When
     * focus is lost, the reverse happens and the soft keyboard is hidden.
     */
    private void onNickFocusChanged(View view, boolean b) {
        if (b) {
            setEditMode(View.GONE, View.VISIBLE);
        } else {
            setEditMode(View.VISIBLE, View.GONE);
            hideKeyBoard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 188 is the request code passed to forResult in openImagePicker.
            if (requestCode == 188){
                // The dialog is shown before validation; the failure branches below dismiss it,
                // and on the upload path AvatarUploadCallback or onUploadResponse does.
                showLoadingDialog();
                List<LocalMedia> selectList=PictureSelector.obtainMultipleResult(data);
                if (!CacheUtil.isEmpty(selectList)){
                    LogUtil.debug(TAG,"onActivityResult: "+selectList.size());
                    AccountManager manager=AccountManager.getInstance(this);
                    String avatarOssPath = manager.getAvatarOssPath();
                    // Only the first item is used; the picker is limited to one selection, and
                    // compress(true) makes it supply a compressed copy.
                    String avatarPath = selectList.get(0).getCompressPath();
                    // Both the OSS target path from the account and the local compressed file are
                    // required; otherwise the upload-error toast is shown.
                    if (!TextUtils.isEmpty(avatarOssPath) && !TextUtils.isEmpty(avatarPath)) {
                        LogUtil.debug(TAG,"onActivityResult: avatarOssPath---"+avatarOssPath+"--compressPath--"+avatarPath);
                        if (!NetworkUtil.isNetworkAvailable(this)) {
                            dismissLoadingDialog();
                            showToast(getResources().getString(com.cydalin.drfone.common.R.string.upload_err_tips));
                            return;
                        }
                        // Upload work runs through ThreadUtils rather than on the UI thread.
                        ThreadUtils.execute(()-> uploadAvatar(avatarOssPath,avatarPath,manager));
                    }else{
                        showToast(getResources().getString(com.cydalin.drfone.common.R.string.upload_err_tips));
                        dismissLoadingDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.iv_done) {
            // The text is trimmed, so a nickname of only spaces counts as empty and produces the
            // empty-nick toast.
            String nickName = nickInput.getText().toString().trim();
            if (!TextUtils.isEmpty(nickName)) {
                AccountManager manager=AccountManager.getInstance(this);
                // The nickname is sent with an empty avatar argument, which mirrors the avatar
                // flow that sends an empty nickname.
                manager.updateProfile(nickName,"",(object, code) -> onNickUpdateResponse(manager,object,code));
            } else {
                showToast(getResources().getString(com.cydalin.drfone.common.R.string.empty_nick));
            }
        } else if (view.getId() == R.id.iv_header) {
            // The picker opens only after every permission in PERMISSION is granted; otherwise the
            // permission dialog is shown.
            checkAndRequestPermissions(new PermissionCallback() {
                @Override
                public void permissionSuccess() {
                    openPicker(UserAvatarActivity.this);
                    PickerHelper.onPickerOpened(getHostActivityForPermission(UserAvatarActivity.this));
                }

                @Override
                public void permissionFail() {
                    onPermissionDenied(UserAvatarActivity.this);
                }
            }, PERMISSION);

        } else if (view.getId() == R.id.iv_edit) {
            nickInput.requestFocus();
            // Places the cursor after the last character, e.g. "Alice" gives selection index 5.
            nickInput.setSelection(nickInput.getText().toString().length());
        } else if (view.getId() == R.id.iv_cear) {
            nickInput.setText("");
        }
    }
    /**
     * Builds the target as the app directory plus username plus ".png", e.g. "/dir/" and "bob"
     * give "/dir/bob.png". A path is emitted only when the download reports success; otherwise
     * nothing is emitted.
     */
    private void downloadAvatar(UserInfoBean userInfoBean,ObservableEmitter emitter){
        String appRootPath = FileUtils2.getTransmoreDir(getApplicationContext(),0L);
        String destPath = appRootPath+userInfoBean.getUsername()+".png";
        if (FileUtil.downloadFile(getApplicationContext(),userInfoBean.getAvatar(),destPath,null)){
            emitter.onNext(destPath);
        }
    }

    private void onNickUpdateResponse(AccountManager manager,Object object,int code) {
        LogUtil.debug(TAG,"onResponse: "+code);
        // Only code 200 counts as success and triggers a refetch; any other code shows the failure
        // toast.
        if (code == 200) {
            manager.fetchUserInfo(new NickUpdateCallback(UserAvatarActivity.this));
        } else {
            showToast(getResources().getString(com.cydalin.drfone.common.R.string.update_failed));
        }
    }

    /**
     * 上传头像至服务器
     */
    private void uploadAvatar(String urlPath,String uploadPath,AccountManager manager){
        // The profile is not updated here but from the progress callback, once the transfer is
        // complete.
        FileUtil.uploadFile(getApplicationContext(), urlPath, uploadPath, (object, currentSize, totalSize) -> onUploadProgress(manager,urlPath,uploadPath,object,currentSize,totalSize));
    }

    /**
     * Each progress report is logged. The profile is updated only when currentSize equals
     * totalSize (e.g. 1024 of 1024) and a current user exists.
     */
    private void onUploadProgress(AccountManager manager,String urlPath,String uploadPath,Object object,long currentSize, long totalSize) {
        LogUtil.debug(TAG,"onProgress: currentSize--"+currentSize+"--totalSize--"+totalSize);
        if (currentSize == totalSize && manager.getCurrentUserInfo()!=null) {
            // Stores the OSS path as the new avatar and sends an empty nickname.
            manager.updateProfile("",urlPath,(object1, code) -> onUploadResponse(urlPath,manager,uploadPath,object1,code));
        }
    }

    private void onUploadResponse(String urlPath,AccountManager manager,String uploadPath,Object object,int code) {
        LogUtil.debug(TAG,"onResponse: "+code);
        if (code == 200) {
            LogUtil.debug("post_img", "run: onActivityResult--" + urlPath);
            // The local uploadPath is passed so the callback caches and shows the file already on
            // the device.
            manager.fetchUserInfo(new AvatarUploadCallback(UserAvatarActivity.this,uploadPath));
        } else {
            dismissLoadingDialog();
            showToast(getResources().getString(com.cydalin.drfone.common.R.string.update_failed));
        }
    }

    /**
     * 展示下载的用户头像
     */
    private void applyUserInfo(UserInfoBean userInfoBean) {
        //设置内容
        nickInput.setText(TextUtils.isEmpty(userInfoBean.getNickname()) ? "" : userInfoBean.getNickname());
        // A non-empty cached local path is shown directly, and the server avatar is not consulted.
        String avatarPath = CacheUtil.getInstance(mActivity).getString("user_avatar","");
        if (TextUtils.isEmpty(avatarPath)){
            if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                // An avatar value starting with "http" is loaded as a URL. Any other value is
                // first downloaded to a local file by downloadAvatar.
                if (userInfoBean.getAvatar().startsWith("http")) {
                    ImageLoadManager.INSTANCE.loadImage(avatarView,userInfoBean.getAvatar(),R.color.transmore_image_place_holder);
                } else {
                    // The download runs inside Observable.create, and RxSchedulers.applySchedulers
                    // decides which threads it and onNext use.
                    Observable.create(emitter -> downloadAvatar(userInfoBean,emitter)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // The downloaded path is shown and then cached under "user_avatar", so
                            // later openings take the cached branch above.
                            if (o != null){
                                String value = (String) o;
                                LogUtil.debug("picTest","onBindViewHolder: "+value);
                                ImageLoadManager.INSTANCE.loadImage(avatarView,TextUtils.isEmpty(avatarPath) ? value : avatarPath,R.color.transmore_image_place_holder);
                                CacheUtil.getInstance(getHostActivityForSp(UserAvatarActivity.this)).putString("user_avatar",TextUtils.isEmpty(avatarPath) ? value : avatarPath);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }else {
            ImageLoadManager.INSTANCE.loadImage(avatarView, avatarPath, R.color.transmore_image_place_holder);
        }
    }
    /**
     * editVis applies to the edit icon; okVis applies to both the clear and done icons.
     */
    public final void setEditMode(int editVis, int okVis) {
        editView.setVisibility(editVis);
        clearView.setVisibility(okVis);
        doneView.setVisibility(okVis);
    }
    public final void openImagePicker() {
        // Single-image gallery with a camera tile, PNG output, compression on and cropping off.
        // The result returns to onActivityResult with code 188.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(com.luck.picture.lib.R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(false)
                .isCamera(true)
                .isZoomAnim(false)
                .imageFormat(".png")
                .enableCrop(false)
                .compress(true)
                .synOrAsy(false)
                .glideOverride(100, 100)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .minimumCompressSize(100)
                .forResult(188);
    }
    /**
     * These static helpers forward to instance members so inner classes and other classes in the
     * package can reach them.
     */
    public static void updateUserInfo(UserAvatarActivity activity,UserInfoBean userInfoBean){
        activity.applyUserInfo(userInfoBean);
    }
    public static void openPicker(UserAvatarActivity activity){
        activity.openImagePicker();
    }
    /**
     * Each getHostActivity helper returns the same mActivity; they differ only in their callers:
     * SharedPreferences caching in onNext, the picker hook, and AvatarUploadCallback.
     */
    public static Activity getHostActivityForSp(UserAvatarActivity activity){
        return activity.mActivity;
    }
    public static Activity getHostActivityForPermission(UserAvatarActivity activity){
        return activity.mActivity;
    }
    public static void onPermissionDenied(UserAvatarActivity activity){
        activity.showPermissionDialog();
    }
    public static Activity getHostActivityForCallback(UserAvatarActivity activity){
        return activity.mActivity;
    }
}
