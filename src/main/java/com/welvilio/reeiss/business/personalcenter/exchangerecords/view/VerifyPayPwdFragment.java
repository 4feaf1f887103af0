/*
 * A screen for entering the exchange password together with an image verification code. On start
 * it requests an image code using an MD5 hex of the device identifier, then decodes the returned
 * Base64 JPEG and shows it beside the code field; tapping that image asks for a new one. Text
 * watchers on both fields keep the commit button enabled only while both fields hold text. A tap
 * on the button calls doCommit, which is empty here, and createPresenter returns null, so with
 * this class alone no request is sent. initData reads the success screen class and its params from
 * the arguments built by getParams, and once mIsVerifySuccess is set the screen pops itself on its
 * next resume.
 */
package com.welvilio.reeiss.business.personalcenter.exchangerecords.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.personalcenter.exchangerecords.presenter.GetImageCodePresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.DeviceInfo;
import com.welvilio.reeiss.common.utils.MD5Util;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class VerifyPayPwdFragment<P extends GetImageCodePresenter> extends SingleFragment<P> implements GetImageCodeView {
    @BindView(R.id.edit_pwd)
    protected UserEditText mEtPwd;

    @BindView(R.id.edit_verifiy_code)
    protected UserEditText mEtVerifiyCode;

    @BindView(R.id.tv_commit)
    protected TextView mTvCommit;

    /**
     * Once true, the next onResume pops this screen off the back stack.
     */
    protected boolean mIsVerifySuccess;

    /**
     * Extra arguments for the success screen, read from the "params" key in initData.
     */
    protected Bundle mParams;
    /**
     * Class of the screen to open after success, read from "successFragmentClazz"; it stays null
     * when arguments are missing or the stored value is not a Class.
     */
    protected Class<? extends SingleFragment> mFragmentClazz;

    /**
     * Packs the arguments initData expects, and both keys must match the ones read there. Class is
     * Serializable, so it can be stored with putSerializable; params may be null.
     */
    public static Bundle getParams(Class<? extends SingleFragment> clazz, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("successFragmentClazz", clazz);
        bundle.putBundle("params", params);
        return bundle;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_verify_pay_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.verify), true, -1, null);

        mEtPwd.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEtPwd));
        if (mvpPresenter != null) {
            showLoading();
            // The refresh button on the code field sends the same key, so both requests identify
            // the same device.
            mvpPresenter.getImageCode("getPhotoCode", MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()));
        }

        // Codes are limited to four characters.
        mEtVerifiyCode.setEditMaxLength(4);
        mEtVerifiyCode.setEditTextWidth(150);

        /** 对“兑换密码”和“验证码”的处理 */
        clearTextOne(mEtPwd);
        clearTextVerify(mEtVerifiyCode);
        mEtPwd.setEditRightTwoClear();
        mEtVerifiyCode.setEditRightClear();

        // Each watcher reads the other field's current text, so the button follows both. For
        // example, typing a password while the code field is empty keeps commit disabled.
        mEtPwd.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setCommitViewStatus(!StringUtils.isEmpty(editable.toString())
                        && !StringUtils.isEmpty(mEtVerifiyCode.getEtTitle()));
            }
        });

        mEtVerifiyCode.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnRightCloseButtonClick() {

            }

            // Tapping the code image requests a new one, showing the loading state until a
            // callback calls showContent.
            @Override
            public void OnRightButtonClick() {
                if (mvpPresenter != null) {
                    showLoading();
                    mvpPresenter.getImageCode("getPhotoCode", MD5Util.encode2hex(DeviceInfo.getImeiOrMeid()));

                }
            }

            @Override
            public void OnRightTextClick() {

            }

            @Override
            public void OnLeftButtonClick() {
                // Emptying the field also disables commit through the code watcher.
                mEtVerifiyCode.setEtTitle("");
            }
        });

        mEtVerifiyCode.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setCommitViewStatus(!StringUtils.isEmpty(mEtPwd.getEtTitle())
                        && !StringUtils.isEmpty(editable.toString()));
            }
        });
        // Commit starts disabled until the watchers see text in both fields.
        setCommitViewStatus(false);
    }

    public void clearTextVerify(UserEditText edittext){
        if (StringUtils.isNotEmpty(edittext.getEtTitle())) {
            edittext.setVerifyCloseButtonVisibility(true);
        } else {
            edittext.setVerifyCloseButtonVisibility(false);
        }
    }

    public void clearTextOne(UserEditText edittext){
        if (StringUtils.isNotEmpty(edittext.getEtTitle())) {
            edittext.setRightButtonVisibility(true);
        } else {
            edittext.setRightButtonVisibility(false);
        }
    }

    @OnClick(R.id.tv_commit)
    void doClick(View view) {
        doCommit();
    }

    /**
     * Swaps the background between the blue and gray shapes and sets enabled to the same flag, so
     * the look matches whether taps are accepted.
     */
    private void setCommitViewStatus(boolean status) {
        if(status) {
            ViewUtil.setBackgroundDrawable(mTvCommit,
                    ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(status);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit,
                    ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(status);
        }
    }

        /**
         * Reads arguments only while mFragmentClazz is null, keeping any value already set. If the
         * stored value is not a Class, the catch leaves both fields unset, because mParams is
         * assigned after the cast.
         */
        @Override
    public void initData() {
        super.initData();

        if (mFragmentClazz == null) {
            Bundle args = getArguments();
            if (args != null) {
                try {
                    mFragmentClazz = (Class<? extends SingleFragment>)args.getSerializable("successFragmentClazz");
                    mParams = args.getBundle("params");
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Called by the commit button; empty in this class.
     */
    protected void doCommit(){};
    @Override
    public void onGetImageCodeSuccess(GetImageCodeBeanResponse imgBrsp) {
        showContent();
        // The image is shown only when the Base64 text is non-empty and decodes to a bitmap. The
        // 100 by 50 size is applied even when decoding gives null.
        if (imgBrsp != null) {
            if (imgBrsp.getJpeg_base64() != null) {
                String base64 = imgBrsp.getJpeg_base64();
                if (StringUtils.isNotEmpty(base64)) {
                    Bitmap bitmap = base64ToBitmap(base64);
                    if (bitmap != null) mEtVerifiyCode.setRightButtonVisibility(true, bitmap);
                    mEtVerifiyCode.setRightButtonSize(100, 50);
                }
            }
        }
    }

    /**
     * Returns null for empty input. Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, and bytes that are not an image make decodeByteArray return null.
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        if (StringUtils.isEmpty(base64Data)) return null;
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onGetImageCodeFail(String s, String s1) {
        // s is the error code and s1 the message shown.
        showContent();
        showToast(s1);
    }

    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to this screen after mIsVerifySuccess was set, it removes itself.
        if(mIsVerifySuccess) {
            popBackStack();
        }
    }

    /**
     * Toggles the password field between hidden and shown on each right-button tap. mIsShow tracks
     * the state and starts false, since the constructor applies the hide image; the close button
     * clears the text.
     */
    private static class CustomOnLeftAndRightClickListener implements UserEditText.OnLeftAndRightClickListener {
        private UserEditText mEdit;
        private boolean mIsShow;
        public CustomOnLeftAndRightClickListener(UserEditText edit) {
            this.mEdit = edit;

            if(mEdit != null) {
                mEdit.setPwdHideImage();
            }

            mIsShow = false;
        }

        @Override
        public void OnRightCloseButtonClick() {
            mEdit.setEtTitle("");
        }

        @Override
        public void OnRightButtonClick() {
            if(mEdit != null) {
                if(mIsShow) {
                    mEdit.setPwdHideImage();
                } else {
                    mEdit.setPwdShowImage();
                }
            }

            mIsShow = !mIsShow;
        }

        @Override
        public void OnRightTextClick() {

        }

        @Override
        public void OnLeftButtonClick() {

        }
    }
}
