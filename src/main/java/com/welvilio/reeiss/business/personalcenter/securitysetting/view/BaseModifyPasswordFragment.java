/*
 * Base screen for changing a password: it binds the old, new and confirm fields, keeps the commit
 * button disabled until all three hold at least six characters, and routes the commit and
 * forgot-password taps to hooks that subclasses override. Each field's text watcher recomputes the
 * button state from all three fields, so an edit in any one can enable or disable it. Each field
 * also gets a listener that switches between the hide and show password images and clears the
 * text. Failures arrive through getDataFail; the two success callbacks are empty defaults.
 */
package com.welvilio.reeiss.business.personalcenter.securitysetting.view;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.personalcenter.securitysetting.model.ModifyPayPwdResponseBean;
import com.welvilio.reeiss.business.personalcenter.securitysetting.presenter.ModifyPwdSeriesPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * @ClassName: BaseModifyPasswordFragment
 * @Description:修改密码基类
 */
public abstract class BaseModifyPasswordFragment<P extends ModifyPwdSeriesPresenter> extends SingleFragment<P> implements ModifyPwdSeriesView {
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.edit_old)
    UserEditText mEtOld;
    @BindView(R.id.edit_new)
    UserEditText mEtNew;
    @BindView(R.id.edit_new_again)
    UserEditText mEtNewAgain;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;


    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_modify_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        //禁止输入回车，并添加左右按钮的点击监听
        UserEditText.setEditTextUnInputEnter(mEtOld.getEditText());
        UserEditText.setEditTextUnInputEnter(mEtNew.getEditText());
        UserEditText.setEditTextUnInputEnter(mEtNewAgain.getEditText());
        // Each field gets its own listener instance because the listener keeps that field's image
        // state; the right button starts hidden.
        mEtOld.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEtOld));
        mEtOld.setRightButtonVisibility(false);
        mEtNew.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEtNew));
        mEtNew.setRightButtonVisibility(false);
        mEtNewAgain.setOnLeftAndRightClickListener(new CustomOnLeftAndRightClickListener(mEtNewAgain));
        mEtNewAgain.setRightButtonVisibility(false);
        //添加内容变换的监听
        mEtOld.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The changed field is read from the Editable and the other two from their
                // widgets; the button is enabled only when all three pass isPwdInputLegal.
                String oldValue = s.toString();
                String newValue = mEtNew.getEtTitle();
                String confirmValue = mEtNewAgain.getEtTitle();
                boolean checkEnable = isPwdInputLegal(oldValue) &&
                        isPwdInputLegal(newValue) &&
                        isPwdInputLegal(confirmValue);
                setCommitViewStatus(checkEnable);
                // Shows this field's right button only while it has text, so it hides again once
                // the last character is deleted.
                mEtOld.setRightButtonVisibility(!StringUtils.isEmpty(oldValue));
            }
        });

        mEtNew.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldValue = mEtOld.getEtTitle();
                String newValue = s.toString();
                String confirmValue = mEtNewAgain.getEtTitle();

                boolean checkEnable = isPwdInputLegal(oldValue) &&
                        isPwdInputLegal(newValue) &&
                        isPwdInputLegal(confirmValue);
                setCommitViewStatus(checkEnable);
                mEtNew.setRightButtonVisibility(!StringUtils.isEmpty(newValue));
            }
        });


        mEtNewAgain.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule with the confirm field read from the Editable; the three watchers must
                // apply the same check, or the button state would depend on which field changed
                // last.
                String oldValue = mEtOld.getEtTitle();
                String newValue = mEtNew.getEtTitle();
                String confirmValue = s.toString();
                boolean checkEnable = isPwdInputLegal(oldValue) &&
                        isPwdInputLegal(newValue) &&
                        isPwdInputLegal(confirmValue);
                setCommitViewStatus(checkEnable);
                mEtNewAgain.setRightButtonVisibility(!StringUtils.isEmpty(confirmValue));
            }
        });

        // Starts disabled, since the watchers only run on later edits and the fields are empty at
        // this point.
        setCommitViewStatus(false);
    }


    /**
     * 判断密码输入是否合法（非空且不少于6位）
     */
    private boolean isPwdInputLegal(String password) {
        // For example abc12 (5 characters) fails and abc123 passes; content rules are left to the
        // commit step, as in ModifyLoginPwdFrag.
        return !StringUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * 设置提交按钮的是否可用状态
     */
    private void setCommitViewStatus(boolean enabel) {
        // The background and the enabled flag change together so look and clickability match: blue
        // when enabled, gray otherwise.
        if (enabel) {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext,
                    R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(enabel);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext,
                    R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(enabel);
        }

    }

    /**
     * One handler for both buttons, dispatching by view id to the overridable hooks; other ids are
     * ignored.
     */
    @OnClick({R.id.tv_commit, R.id.tv_forget_pwd})
    void doCommit(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                doCommit();
                break;
            case R.id.tv_forget_pwd:
                doForgetPwd();
                break;
            default:

        }

    }

    /**
     * Empty hook: subclasses put their validation and request here.
     */
    protected void doCommit() {
    }

    protected void doForgetPwd() {

    }

    @Override
    public void getDataFail(String code, String msg) {
        // showContent clears the loading state the subclass set before sending, then the server
        // message is shown.
        showContent();
        showToast(msg);
    }


    /**
     * @ClassName: CustomOnLeftAndRightClickListener
     * @Description:左边与右边 回调监听实现类
     */
    public static class CustomOnLeftAndRightClickListener implements UserEditText.OnLeftAndRightClickListener {

        private UserEditText mEdit;
        private boolean mIsShow;

        public CustomOnLeftAndRightClickListener(UserEditText et) {

            mEdit = et;
            // The hide image is set so the field matches mIsShow being false from the start; a
            // null field is skipped.
            if (mEdit != null)
                mEdit.setPwdHideImage();
            mIsShow = false;

        }

        @Override
        public void OnLeftButtonClick() {

        }


        @Override
        public void OnRightButtonClick() {

            // Each tap switches to the other image and flips mIsShow, so the first tap after
            // construction sets the show image and the second the hide image.
            if (mEdit != null) {
                if (mIsShow) {
                    //当前为显示，点击后为隐藏状态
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
        public void OnRightCloseButtonClick() {

            // The close button empties the field; a null field is ignored.
            if (mEdit != null) {
                mEdit.setClearEtTitle();
            }

        }
    }


    /**
     * Empty defaults, so a subclass overrides only the success callback of the change it performs.
     */
    @Override
    public void getModifyPwdDataSuccess(ModifyPwdResponse rsp) {
    }

    @Override
    public void onModifyPayPwdSuccess(ModifyPayPwdResponseBean rsp) {
    }
}
