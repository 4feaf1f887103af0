/*
 * Collects a new password twice, each field limited to 16 characters, and keeps the commit view's
 * look in step with whether both fields hold text. On commit the pair is checked and
 * ModifyPresenter.setPwd is called. A successful change opens the Fragment_Register_Success page
 * through PageSwitcher, with a bundle holding the code, phone, password and extra message. The
 * left title button clears the stored session and returns to LoginActivity. initView must run
 * first, because it builds modifyPresenter, reads the arguments and installs the listeners and
 * watchers.
 */
package com.welvilio.reeiss.business.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.login.model.ModifyPwdResponse;
import com.welvilio.reeiss.business.login.presenter.ModifyPresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.PageSwitcher;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.business.home.view.SubActivity;

public class SetPwdFragment extends BaseFrameFragment<ModifyPresenter> implements ModifyView {
    @BindView(R.id.tv_input_phone)
    TextView mTvInputPhone;
    @BindView(R.id.tv_phone_limit)
    TextView mTvPhoneLimit;
    @BindView(R.id.rl_textcommon)
    RelativeLayout mRlTextcommon;
    @BindView(R.id.userdetittext_phone)
    UserEditText mUserdetittextPhone;
    @BindView(R.id.userdetittext_setpwdensure)
    UserEditText mUserdetittextSetpwdensure;
    @BindView(R.id.tv_accept_service)
    TextView mTvAcceptService;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    private String code;
    private String mPwd;
    private String mEnsurePwd;
    private ModifyPresenter modifyPresenter;
    private String userName;
    /**
     * Read from arguments with a default of 0 and passed unchanged to setPwd.
     */
    private int typeEmailOrPhone;
    /**
     * Flipped by the right button of either password field, so both fields share this one flag.
     */
    private boolean show = false;
    private String additionalMsg;

    @Override
    public int getFrameLayoutResId() {

        return R.layout.layout_fragment_setpwd;
    }

    public static SetPwdFragment newInstance(Bundle bundle) {
        SetPwdFragment fragment = new SetPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.setpwd), true, 10, null);
        modifyPresenter = new ModifyPresenter(this, mContext);
        mTvInputPhone.setVisibility(View.GONE);
        mTvPhoneLimit.setVisibility(View.VISIBLE);
        String str = getString(R.string.set_pwd_describe) + "\n" + getString(R.string.set_pwd_describes);
        mTvPhoneLimit.setText(str);

        mUserdetittextPhone.setLeftButtonVisibility(true, R.drawable.login_pwd);
        mUserdetittextPhone.setRightButtonVisibility(true, R.drawable.login_pwd_hide);
        mUserdetittextPhone.setRightCloseButtonVisibility(true, R.drawable.login_close);
        mUserdetittextPhone.setHintText(getString(R.string.input_pwds));
        mUserdetittextPhone.setRightButtonVisibility(false);
        mUserdetittextPhone.setEditRightTwoClear();
        mUserdetittextSetpwdensure.setRightButtonVisibility(false);
        mUserdetittextSetpwdensure.setEditRightTwoClear();

        setLeftOrRightClick(mUserdetittextPhone);
        setLeftOrRightClick(mUserdetittextSetpwdensure);

        mUserdetittextPhone.setPwdHideImage();
        mUserdetittextSetpwdensure.setPwdHideImage();

        // Both fields refuse input past 16 characters.
        mUserdetittextPhone.setEditMaxLength(16);//只允许输入16位
        mUserdetittextSetpwdensure.setEditMaxLength(16);

        // Read after the fields are configured. Missing keys give "" or 0, but a missing arguments
        // bundle would fail here.
        code = getArguments().getString("code", "");
        userName = getArguments().getString("phone", "");
        typeEmailOrPhone = getArguments().getInt("typeEmailOrPhone", 0);
        additionalMsg = getArguments().getString("additional_msg", "");

        UserEditText.setEditTextUnInputEnter(mUserdetittextPhone.getEditText());
        UserEditText.setEditTextUnInputEnter(mUserdetittextSetpwdensure.getEditText());
        setEditTextClick();
    }

    /**
     * Applies the initial look: while either field is empty, setButtonClickble is used on the
     * commit view. The watchers added next keep it updated. onViewClicked repeats the checks, so
     * this look does not block an invalid commit.
     */
    public void setEditTextClick() {
        if (StringUtils.isEmpty(mUserdetittextPhone.getEtTitle()) || StringUtils.isEmpty(mUserdetittextSetpwdensure.getEtTitle())) {
            mUserdetittextPhone.setButtonClickble(mTvCommit);
            mUserdetittextSetpwdensure.setButtonClickble(mTvCommit);
        }
        setTextWatchEnable(mUserdetittextPhone, mTvCommit);
        setTextWatchEnable(mUserdetittextSetpwdensure, mTvCommit);
    }

    /**
     * Each watcher checks both fields, not only its own. For example, typing in the first field
     * while the confirm field is empty still leaves setButtonClickble applied, and the second
     * field becoming non-empty switches to setButtonClickbleRight.
     */
    public void setTextWatchEnable(final UserEditText userdetittext, final TextView textView) {
        userdetittext.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(mUserdetittextPhone.getEtTitle()) || StringUtils.isEmpty(mUserdetittextSetpwdensure.getEtTitle())) {
                    userdetittext.setButtonClickble(textView);
                } else {
                    userdetittext.setButtonClickbleRight(textView);
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, so each listener acts on the field it was
     * installed on.
     */
    public void setLeftOrRightClick(final UserEditText mUserdetittextPhone) {
        mUserdetittextPhone.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightButtonClick() {
                if (show) {
                    mUserdetittextPhone.setPwdShowImage();
                    show = false;
                } else {
                    mUserdetittextPhone.setPwdHideImage();
                    show = true;
                }
            }

            @Override
            public void OnRightCloseButtonClick() {
                mUserdetittextPhone.setClearEtTitle();
            }

            @Override
            public void OnRightTextClick() {

            }
        });
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_commit) {
            // Both values are read at click time. mPwd is kept because registerSuccess later
            // passes it on.
            mPwd = mUserdetittextPhone.getEtTitle();
            mEnsurePwd = mUserdetittextSetpwdensure.getEtTitle();
            MobileSystemUtil.getTextLength(mPwd);
            // Checks run in order: either field empty, then checkPwdLegal on the first value only,
            // then equality. For example, two non-empty values that pass the legality check but
            // differ give the pwd_isequale toast and send nothing.
            if (StringUtils.isEmpty(mPwd) || StringUtils.isEmpty(mEnsurePwd)) {
                showToast(getString(R.string.pwd_isnull));
            } else if (!(StringUtils.checkPwdLegal(mPwd))) {
                showToast(getString(R.string.pwd_isnull));
            } else if (mPwd.equals(mEnsurePwd)) {
                modifyPresenter.setPwd(mPwd, "", typeEmailOrPhone, 1);
            } else {
                showToast(getString(R.string.pwd_isequale));
            }
        }
    }

    @Override
    public void getModifyPwdDataSuccess(ModifyPwdResponse res) {
        registerSuccess();
    }

    /**
     * The bundle keys match the ones RegisterSuccessFragment.initView reads, so that page can log
     * in with this password.
     */
    public void registerSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("phone", userName);
        bundle.putString("pwd", mPwd);
        bundle.putString("additional_msg", additionalMsg);
        PageSwitcher.pageToSub(this, mContext, SubActivity.Fragment_Register_Success, bundle);
    }

    @Override
    public void getDataFail(String errorCode, String msg) {
        toastFailMsg(msg);
    }

    /**
     * Both keys are overwritten and then removed. Finishing the host activity keeps back
     * navigation from returning to this page.
     */
    @Override
    public void leftClick() {
        SharePrefUtil.putString("sessionId", "");
        SharePrefUtil.putInt("userId", 0);
        SharePrefUtil.remove("sessionId");
        SharePrefUtil.remove("userId");
        startActivity(new Intent(mContext, LoginActivity.class));
        getActivity().finish();
    }

    /**
     * The presenter actually used is modifyPresenter, which initView creates.
     */
    @Override
    protected ModifyPresenter createPresenter() {
        return null;
    }

}
