/*
 * Screen for typing a new password twice, with a commit button, a description and a remind line.
 * initView gives each password box its own show/hide and clear handling. initData reads, from the
 * arguments, which fragment to open after success and the bundle to pass to it; jumpSuccessPage
 * uses both. openPwdErrorDialog warns that the two entries differ and closes itself after about
 * three seconds unless the user closes it first. Its timer is cancelled when the view is
 * destroyed.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.io.Serializable;

public abstract class BaseSetPwdFragment<P extends BasePresenter> extends SingleFragment<P> {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.edit_first)
    UserEditText mEditFirst;
    @BindView(R.id.edit_second)
    UserEditText mEditSecond;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Fragment class opened by jumpSuccessPage, taken from the "successFragment" argument. While
     * it is null, success navigation does nothing.
     */
    protected Class<? extends SingleFragment> mSuccessFragment;
    /**
     * Bundle passed to the success fragment, from the "params" argument; it may be null.
     */
    protected Bundle mParams;

    /**
     * Holds only the latest timer; each openPwdErrorDialog call replaces it, and onDestroyView
     * cancels whichever is held.
     */
    protected CountDownTimer mDialogTimer;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_password;
    }

    @Override
    public void initView() {
        super.initView();
        // Each box gets a separate listener, so each tracks its own shown/hidden state.
        mEditFirst.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEditFirst));
        mEditSecond.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEditSecond));
    }

    /**
     * True gives a blue, enabled button and false gives a gray, disabled one.
     */
    protected void setCommitViewStatus(boolean isEnable) {
        if (isEnable) {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(isEnable);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(isEnable);
        }
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("successFragment");
            // A missing key or a value that is not a Class leaves mSuccessFragment as it was.
            if (serializable instanceof Class) {
                mSuccessFragment = (Class<? extends SingleFragment>) serializable;
            }
            mParams = bundle.getBundle("params");
        }
    }

    protected void openPwdErrorDialog() {
        final AlertIosHintDialog dialog = new AlertIosHintDialog(mContext)
                .builder();
        dialog.setMsg(getString(R.string.the_two_passwords_are_inconsistent_please_re_enter),
                Color.parseColor("#ff333333"));
        dialog.setMsgTextSize(20f);
        // Both buttons only close the dialog; neither changes any field.
        dialog.setNegativeButton(getString(R.string.cancle_btn),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveButton(getString(R.string.ensure_btn),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();

        // The timer runs 3000 ms with 1000 ms ticks. onTick is empty and onFinish closes the
        // dialog only if it is still showing, so a dialog the user already closed is left alone.
        mDialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }.start();
    }

    protected void jumpSuccessPage() {
        if (mSuccessFragment == null) {
            return;
        }

        startFragment(mSuccessFragment, mParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onFinish from touching the dialog after the view is gone.
        if (mDialogTimer != null) {
            mDialogTimer.cancel();
        }
    }

    /**
     * mIsShow records whether the password is currently shown. The constructor starts each box in
     * the hidden state with the hide image.
     */
    private static class CustomOnLeftAndRightClickListener
            implements UserEditText.OnLeftAndRightClickListener {

        private boolean mIsShow;
        private UserEditText mEdit;

        public CustomOnLeftAndRightClickListener(UserEditText edit) {
            mEdit = edit;
            if (mEdit != null) {
                mEdit.setPwdHideImage();
            }
            mIsShow = false;
        }

        @Override
        public void OnLeftButtonClick() {

        }

        @Override
        public void OnRightCloseButtonClick() {
            // The clear button is handed to the box's setClearEtTitle.
            if (mEdit != null) {
                mEdit.setClearEtTitle();
            }
        }

        @Override
        public void OnRightButtonClick() {
            // Example: first tap, mIsShow is false, so the show image is set and the flag becomes
            // true; the second tap sets the hide image and the flag becomes false.
            if (mEdit != null) {
                if (mIsShow) {
                    mEdit.setPwdHideImage();
                } else {
                    mEdit.setPwdShowImage();
                }
            }
            // The flag flips even when mEdit is null.
            mIsShow = !mIsShow;
        }

        @Override
        public void OnRightTextClick() {

        }
    }
}
