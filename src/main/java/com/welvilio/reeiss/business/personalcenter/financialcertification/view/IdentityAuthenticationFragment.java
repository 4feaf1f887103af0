/*
 * Collects both sides of an identity card: it photographs each side with the OCR SDK's camera
 * screen, recognises the text, keeps the fields and then hands them to the confirmation step.
 * initData starts the SDK token request. The success callback of that request loads the local
 * quality-control model, and onDestroyView releases it. Tapping a card side checks the camera
 * permission and starts CameraActivity for a result; onFragmentResult then clears that side's
 * fields and calls recIDCard, whose callback fills the fields and the preview image. The next-step
 * tap proceeds only when both image paths and all five recognised fields are non-empty.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.AntiShake;
import com.welvilio.reeiss.common.utils.FileUtil;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.utils.PermissionUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.io.File;

public class IdentityAuthenticationFragment extends SingleFragment {

    @BindView(R.id.iv_identity_front)
    ImageView mIvIdentityFront;
    @BindView(R.id.iv_identity_back)
    ImageView mIvIdentityBack;

    /**
     * When check() returns true, doClick ignores the tap before looking at which view was pressed.
     */
    private AntiShake antiShake = new AntiShake();
    /**
     * Sent with the camera intent and compared in onFragmentResult to pick out the camera's
     * result.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Front-side fields: cleared when a new front photo returns, and set only after a recognition
     * that yields both name and number.
     */
    private String mName;
    private String mIdentity;
    /**
     * Back-side fields: cleared when a new back photo returns, and set only after a recognition
     * that yields all three.
     */
    private String mSignDate;
    private String mExpiryDate;
    private String mIssueAuthority;
    /**
     * Read from the "tranceId" argument and passed on unchanged to the confirmation screen.
     */
    private String mTranceId;

    /**
     * Set as soon as the camera returns a front photo, before recognition finishes.
     */
    private String mFontImagePath;
    /**
     * Set only after the back side is recognised with all three fields present.
     */
    private String mBackgroundImagePath;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_identity_authentication;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.identity_authentication), true, -1, "");
    }

    @Override
    public void initData() {
        super.initData();
        // Asynchronous: initOcr runs only from the token's success callback, and a token failure
        // is only logged, with no retry.
        initAccessToken();
        Bundle bundle = getArguments();
        // Requires arguments: if the fragment was started without a bundle, this line throws a
        // NullPointerException.
        mTranceId = bundle.getString("tranceId");
    }

    /**
     * 初始化OCR访问令牌
     */
    private void initAccessToken() {
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // The local model is loaded only after the token arrives, because initOcr passes
                // the license read from the same OCR instance.
                initOcr();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtil.error("ocr_initAccessToken", error);
            }
        }, mContext.getApplicationContext());
    }

    /**
     * 初始化ocr
     */
    private void initOcr() {
        // 初始化本地质量控制模型,释放代码在onDestroyView中
        CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                // Turns the init error code into a log message; codes other than 10, 11 and 12 are
                // logged as the bare number (13 gives "13"). The failure is only logged, so the
                // screen stays usable.
                String msg;
                switch (errorCode) {
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        msg = String.valueOf(errorCode);
                }
                LogUtil.error("ocr_init", "initOcr:本地质量控制初始化错误，错误原因：" + msg);
            }
        });
    }

    @OnClick({R.id.iv_identity_front_background, R.id.iv_identity_front,
              R.id.tv_upload_front, R.id.iv_identity_back_background, R.id.iv_identity_back,
              R.id.tv_upload_back, R.id.next_step})
    void doClick(View view) {
        // Every tap goes through this check first, camera taps included.
        if (antiShake.check()) return;
        switch (view.getId()) {
            case R.id.next_step:
                // Photos are checked before recognised fields, so a user with a photo missing sees
                // the upload hint rather than the recognition hint.
                if (StringUtils.isEmpty(mFontImagePath) || StringUtils.isEmpty(mBackgroundImagePath)) {
                    showToast(getString(R.string.please_upload_idcard_hint));
                    return;
                }
                // A card recognised on only one side, or with any field missing, shows the
                // correct-card hint and stays here.
                if (StringUtils.isEmpty(mName) || StringUtils.isEmpty(mIdentity)
                        || StringUtils.isEmpty(mSignDate) || StringUtils.isEmpty(mExpiryDate)
                        || StringUtils.isEmpty(mIssueAuthority)) {
                    showToast(getString(R.string.please_upload_correct_idcard_hint));
                    return;
                }

                // A second repeat-tap guard just before navigating, on top of the anti-shake
                // check.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                startFragment(ConfirmIdentityFragment.class,
                        ConfirmIdentityFragment.getParams(mName, mIdentity, mFontImagePath,
                                mBackgroundImagePath, mTranceId, mSignDate, mExpiryDate));
                // Registers the host activity so that a later finishAllTmpActivity call, as made
                // in SetPayPwdSuccessFragment.finsh, can close it.
                TmpDataManager.getInstance().addTmpActivity(getActivity());
                break;
            // Each side has three tappable views that all start the same camera flow.
            case R.id.iv_identity_front:
            case R.id.iv_identity_front_background:
            case R.id.tv_upload_front:
                openCamera(true);
                break;
            case R.id.iv_identity_back:
            case R.id.iv_identity_back_background:
            case R.id.tv_upload_back:
               openCamera(false);
                break;
            default:
                break;
        }
    }

    /**
     * 打开识别界面
     *
     * @param front 是否是正面
     */
    private void openCamera(boolean front) {
        // Without camera permission it shows a dialog that leads to the settings screen, instead
        // of asking for the permission here.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            openCameraDialog();
            return;
        }

        Intent intent = new Intent(getActivity(), CameraActivity.class);
        // Front and back use separate save files, and onFragmentResult finds the photo again
        // through the same FileUtil methods, so the two places must stay matched.
        File file = front ? FileUtil.getSaveFile(getActivity()) : FileUtil.getSaveFile_fan(getActivity());
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, file.getAbsolutePath());
        // The content type comes back in the result intent and is how onFragmentResult tells which
        // side was captured.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, front ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT : CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResultInSingleFragment(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 相机权限未授予时的提示对话框
     */
    private void openCameraDialog() {
        // The positive button dismisses the dialog and opens the permission settings; the negative
        // button only dismisses it.
        openAlertIosDialog(
                getString(R.string.camera_permission_title),
                getString(R.string.camera_permission_not_granted_desc),
                new AlertIosDialogListener() {
                    @Override
                    public void onNegativeClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                        PermissionUtil.gotoPermissionSettings(mContext);
                    }

                    @Override
                    public void onDismiss(AlertIosHintDialog dialog) {

                    }
                });
    }

    @Override
    public void onFragmentResult(int resultCode, int resultCode2, @Nullable Intent data) {
        // resultCode is compared with the request code and resultCode2 with RESULT_OK; a cancelled
        // or empty result does nothing and keeps the earlier values.
        if (resultCode == REQUEST_CODE_CAMERA && resultCode2 == Activity.RESULT_OK && null != data) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    // Clearing before recognition means a failed recognition leaves the front
                    // fields empty, which blocks the next step.
                    mName = mIdentity = null;
                    mFontImagePath = FileUtil.getSaveFile(mContext.getApplicationContext()).getAbsolutePath();
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, mFontImagePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    // The back image path is not cleared here; it keeps the last successfully
                    // recognised path until a new success replaces it.
                    mSignDate = mExpiryDate = mIssueAuthority = null;
                    String backgroundPath = FileUtil.getSaveFile_fan(mContext.getApplicationContext()).getAbsolutePath();
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, backgroundPath);
                }
            }
        }
    }

    /**
     * 调用OCR 识别图片
     *
     * @param idCardSide 正反面
     * @param filePath   图片路径
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // An empty side or path returns silently, with no toast.
        if (StringUtils.isEmpty(idCardSide) || StringUtils.isEmpty(filePath)) {
            return;
        }

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);        // 设置身份证正反面
        param.setDetectDirection(true);         // 设置检测身份证朝向
        param.setImageQuality(20);              // 设置图像压缩质量

        OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A result that comes after the screen has closed finds the image views unbound.
                if (result == null || !isAdded()) {
                    return;
                }

                // 身份证正面
                if (IDCardParams.ID_CARD_SIDE_FRONT.equals(result.getIdCardSide())) {
                    // Checks null before calling toString, and only then checks for empty text;
                    // either failure shows the recognition-failed toast.
                    if (result.getName() == null || result.getIdNumber() == null
                            || StringUtils.isEmpty(result.getName().toString())
                            || StringUtils.isEmpty(result.getIdNumber().toString())) {
                        showToast(getString(R.string.distinguish_idcard_fail_hint));
                        return;
                    }

                    // Stores the words text, while the check above used toString.
                    mName = result.getName().getWords();
                    mIdentity = result.getIdNumber().getWords();
                    // Decodes the whole saved file into a bitmap for the preview.
                    mIvIdentityFront.setImageBitmap(BitmapFactory.decodeFile(filePath));
                } else if (IDCardParams.ID_CARD_SIDE_BACK.equals(result.getIdCardSide())) {
                    // The back side checks nulls and empty text in two separate steps, and both
                    // show the same toast.
                    if (result.getSignDate() == null || result.getExpiryDate() == null
                            || result.getIssueAuthority() == null) {
                        showToast(getString(R.string.distinguish_idcard_fail_hint));
                        return;
                    }

                    if (StringUtils.isEmpty(result.getSignDate().toString())
                            || StringUtils.isEmpty(result.getExpiryDate().toString())
                            || StringUtils.isEmpty(result.getIssueAuthority().toString())) {
                        showToast(getString(R.string.distinguish_idcard_fail_hint));
                        return;
                    }

                    mSignDate = result.getSignDate().getWords();
                    mExpiryDate = result.getExpiryDate().getWords();
                    mIssueAuthority = result.getIssueAuthority().getWords();
                    // The back path is recorded only here, after all three fields are present,
                    // unlike the front path, which is set on capture.
                    mBackgroundImagePath = filePath;
                    mIvIdentityBack.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            }

            @Override
            public void onError(OCRError error) {
                LogUtil.error("ocr_recognizeIDCard", error);
                // The toast is shown only while the fragment is attached, because getString fails
                // on a detached fragment.
                if (isAdded()) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the model loaded in initOcr; this runs on every view destruction, whether or
        // not that load succeeded.
        CameraNativeHelper.release();
    }
}
