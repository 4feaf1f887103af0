/*
 * Lets the user replace their portrait: a camera screen writes a photo to a fixed file in app
 * storage, the result handler previews it, and commit uploads that file through the presenter.
 * When the upload succeeds, the returned URL goes to the presenter's photo-modify call and the
 * local file is deleted. When the modify call succeeds, the URL is written into the cached user
 * info and the screen closes with RESULT_OK. The file path set in initView is shared by the camera
 * launch, the preview and the upload. The uploaded URL is kept between the two network callbacks,
 * so initView must run before any click.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.SetPortraitPresenter;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PermissionUtil;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class SetPortraitFragment extends SingleFragment<SetPortraitPresenter> implements SetPortraitView {

    /**
     * Request code matched in onFragmentResult to recognise the camera screen's return.
     */
    private static final int REQUEST_CODE_SELECT_PIC = 100;

    @BindView(R.id.iv_upload_portrait_background)
    ImageView mIvUploadPortraitBackground;

    @BindView(R.id.iv_portrait)
    ImageView mIvPortrait;

    /**
     * Absolute path of the photo file: the camera screen writes it, the preview decodes it, commit
     * uploads it and a successful upload deletes it, so its existence means a new photo not yet
     * uploaded.
     */
    private String mSavePortraitPath;

    /**
     * URL from the upload response, kept until the modify call answers so it can be stored into
     * the cached user info.
     */
    private String mUploadSuccessFileUrl;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_portrait;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_portrait), true, -1, null);
        // The same file name is used every time, so each new photo overwrites the previous one.
        mSavePortraitPath = new File(mContext.getFilesDir(), "welvilioPortrait.jpg").getAbsolutePath();
        UserInfoResponseBean personalInfo = GlobalDataManager.getInstance().getUserInfo();
        // With a saved photo URL, the remote image fills the background view and the default
        // portrait view is hidden; otherwise the layout's default stays.
        if (personalInfo != null && personalInfo.user_info_response != null
                && !StringUtils.isEmpty(personalInfo.user_info_response.photo)) {
            loadIntoUseFitWidth(mContext, personalInfo.user_info_response.photo,
                    R.drawable.default_portrait,
                    mIvUploadPortraitBackground);
            ViewUtil.setVisible(mIvPortrait, View.GONE);
        }
    }

    /**
     * Loads the URL with Glide, caching the source data on disk, and shows the placeholder
     * drawable both while loading and on error. Both listener callbacks return false, so Glide
     * still puts the loaded drawable or the error image into the view itself.
     */
    public static void loadIntoUseFitWidth(final Context context, final String url,
                                    final int placeHolderDrawableId, final ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String s,
                                                   Target<GlideDrawable> target, boolean b, boolean b1) {
                        if (imageView == null) {
                            return false;
                        }
                        // On a successful load the view is switched to FIT_XY and its height is
                        // pinned to 170dp, so the image is stretched to the view's bounds whatever
                        // its own aspect ratio.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        final float scale = (float) (imageView.getWidth()
                                - imageView.getPaddingLeft()
                                - imageView.getPaddingRight())
                                / resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = MobileSystemUtil.dp2Px(context, 170);
                        imageView.setLayoutParams(params);
                        return false;
                    }
                })
                .placeholder(placeHolderDrawableId)
                .error(placeHolderDrawableId)
                .into(imageView);
    }

    @Override
    protected SetPortraitPresenter createPresenter() {
        return new SetPortraitPresenter<>(this, mContext);
    }

    /**
     * All three picture targets open the camera flow; only the commit text uploads.
     */
    @OnClick({R.id.iv_upload_portrait_background, R.id.iv_portrait, R.id.tv_upload, R.id.tv_commit})
    void doClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_upload_portrait_background
                || id == R.id.iv_portrait
                || id == R.id.tv_upload) {
            doPortraitClick();
            return;
        }
        if (id == R.id.tv_commit) {
            doCommit();
            return;
        }
    }

    /**
     * Uploads only when a photo file exists and a session id is stored; with an empty stored
     * session id nothing happens and no message is shown. The loading state shown here stays up
     * through the upload and the follow-up modify call, and is cleared by their callbacks.
     */
    private void doCommit() {
        if (StringUtils.isEmpty(mSavePortraitPath)) {
            return;
        }
        // A missing file means no photo has been taken since the last successful upload, which
        // deletes it.
        if (!new File(mSavePortraitPath).exists()) {
            showToast(getString(R.string.choose_select_portrait));
            return;
        }
        String sessionId = SharePrefUtil.getString("sessionId", "");
        if (mvpPresenter != null && !StringUtils.isEmpty(sessionId)) {
            showLoading();
            mvpPresenter.uploadPic(mSavePortraitPath, "uploadFile", sessionId);
        }
    }

    /**
     * Tells the camera screen to write its output to the portrait path with the general content
     * type; the photo is read back from that path in onFragmentResult, not from the returned
     * intent.
     */
    private void jumpToCameraActivity() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("outputFilePath",
                mSavePortraitPath);
        intent.putExtra("contentType",
                "general");
        startActivityForResultInSingleFragment(intent, REQUEST_CODE_SELECT_PIC);
    }

    /**
     * The permission is not requested at runtime here: without it the user only gets a dialog that
     * can open the system settings.
     */
    private void doPortraitClick() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            openCameraDialog();
            return;
        }
        jumpToCameraActivity();
    }

    // 打开camera权限申请对话框
    private void openCameraDialog() {
        // The positive button dismisses and opens the app's permission settings, and the negative
        // button only dismisses; nothing is retried when the user comes back.
        openAlertIosDialog(getString(R.string.camera_permission_title), getString(R.string.camera_permission_not_granted_desc),
                new AlertIosDialogListener() {

                    @Override
                    public void onNegativeClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(AlertIosHintDialog dialog) {
                    }

                    @Override
                    public void onPositiveClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                        PermissionUtil.gotoPermissionSettings(mContext);
                    }
                });
    }

    @Override
    public void onFragmentRequestPermissionsResult(int requestCode,
                                                   @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onFragmentRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        // Cancelled or failed camera results, and other request codes, leave the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PIC:

                    Bitmap bitmap = BitmapFactory.decodeFile(mSavePortraitPath);
                    // A file that fails to decode gives no bitmap to scale. The output is always
                    // 200x170dp, stretched without keeping the aspect ratio.
                    Bitmap backgroundBitmap = bitmap == null ? null : zoomImg(bitmap,MobileSystemUtil.dp2Px(mContext,200),MobileSystemUtil.dp2Px(mContext,170));
                    if (bitmap != null) {
                        // Hiding the default portrait view reveals the scaled photo in the
                        // background view.
                        ViewUtil.setVisible(mIvPortrait, View.GONE);
                        mIvUploadPortraitBackground.setImageBitmap(backgroundBitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Scales width and height independently with a matrix, so the result has exactly newWidth by
     * newHeight pixels. For example, an 800x600 bitmap with targets 400x340 gets factors 0.5 and
     * about 0.567 and comes out 400x340, stretched vertically. Filtering is on for smoother
     * scaling, and the source bitmap is not recycled here.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureResponseBean uploadPhotoResponseBean) {
        // A null response or a nonzero code counts as failure: loading is hidden, no message is
        // shown, and the local file is kept for another commit.
        if (uploadPhotoResponseBean == null || uploadPhotoResponseBean.code != 0) {
            showContent();
            return;
        }
        mUploadSuccessFileUrl = uploadPhotoResponseBean.file_url;
        // Loading stays visible here; the modify callbacks hide it.
        mvpPresenter.modifyPhoto(uploadPhotoResponseBean.file_url);
        // The local file is deleted as soon as the modify request is sent, before its answer, so
        // if the modify call fails the user must take a new photo to commit again.
        File file =  new File(mSavePortraitPath);
        file.delete();
    }

    @Override
    public void onUploadFail(String code, String message) {
        showContent();
        // Messages containing fail or connect are replaced by a fixed Chinese connection-lost
        // text; any other message, including null or empty, is shown as received.
        showToast(StringUtils.isNotEmpty(message) && (message.contains("fail")
                || message.contains("connect")) ? "似乎已断开与互联网的连接"
                : message);
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean modifyUserInfoResponseBean) {
        showContent();
        // Success needs a response body and a header error code beginning with 10, such as 1000;
        // any other code, like 200, returns quietly after loading is hidden.
        if (modifyUserInfoResponseBean == null
                || modifyUserInfoResponseBean.modify_user_info_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean header = modifyUserInfoResponseBean.getHeader();
        if (header == null || header.getError_code() == null
                || !header.getError_code().startsWith("10")) {
            return;
        }
        showToast(getString(R.string.modify_success));
        UserInfoResponseBean userInfoResponseBean = GlobalDataManager.getInstance().getUserInfo();
        if (userInfoResponseBean != null && userInfoResponseBean.user_info_response != null) {
            // The cached user info takes the URL from the upload step and is saved back through
            // the global manager.
            userInfoResponseBean.user_info_response.photo = mUploadSuccessFileUrl;
            GlobalDataManager.getInstance().saveUserInfo(userInfoResponseBean);
        }
        // RESULT_OK tells the caller the portrait changed before this screen is popped.
        setResult(Activity.RESULT_OK);
        popBackStack();
    }

    @Override
    public void onModifyUserInfoFail(String code, String message) {
        showContent();
        showToast(message);
    }
}
