/*
 * Starting point of password recovery. The user types an account name, and commit is enabled only
 * while the field has text. On commit the name is classified as phone, email or plain user name,
 * and LoginPresenter checks it. If the check result is not 1, RegisterFragment opens. Otherwise a
 * LocalCheckUserNameBean is saved globally and ResetPasswordFragment opens with three flags taken
 * from security_type. The remaining LoginView callbacks have empty bodies here.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.CheckUserBeanResponse;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.GetImageCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.LoginBeanResponse;
import com.welvilio.reeiss.business.login.model.RegistBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.login.presenter.LoginPresenter;
import com.welvilio.reeiss.business.login.view.LoginView;
import com.welvilio.reeiss.business.resetpassword.model.LocalCheckUserNameBean;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class RetrievePasswordFragment extends SingleFragment<LoginPresenter> implements LoginView {
    @BindView(R.id.edit_account)
    UserEditText mEditAccount;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    public static RetrievePasswordFragment newInstance() {
        return new RetrievePasswordFragment();
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.findpwd), true, -1, null);

        // Commit starts disabled. The text watcher below enables it.
        setCommitViewStatus(false);

        // Sets the close button's visibility from whatever text the field holds at this point.
        clearText(mEditAccount);
        mEditAccount.setEditRightOneClear();
        mEditAccount.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
            @Override
            public void OnRightButtonClick() {
                // Clearing the text also fires the watcher, which disables commit again.
                mEditAccount.setEtTitle("");
            }

            @Override
            public void OnLeftButtonClick() {

            }

            @Override
            public void OnRightCloseButtonClick() {

            }

            @Override
            public void OnRightTextClick() {

            }
        });

        mEditAccount.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit, so the button's state tracks whether the field
                // has text.
                setCommitViewStatus(!StringUtils.isEmpty(editable.toString()));
            }
        });
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this,mContext);
    }

    public void clearText(UserEditText editText) {
        String psw = editText.getEtTitle();
        if (StringUtils.isNotEmpty(psw)) {
            editText.setRightCloseButtonVisibility(true);
        } else {
            editText.setRightCloseButtonVisibility(false);
        }
    }

    /**
     * Both branches set enabled to flag; only the background drawable differs.
     */
    private void setCommitViewStatus(boolean flag) {
        if (flag) {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext,R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(flag);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit, ContextCompat.getDrawable(mContext,R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(flag);
        }
    }

    @Override
    public void setTitle(String title, boolean isShowIvBack, int rightIconType, String rightText) {
        super.setTitle(title, isShowIvBack, rightIconType, rightText);
        // Back closes the whole activity rather than popping this fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.tv_commit)
    void doCommit(View view) {
        // Without a presenter the click is ignored and no loading is shown.
        if (mvpPresenter == null) {
            return;
        }

        String userName = mEditAccount.getEtTitle();
        if (StringUtils.isEmpty(userName)) {
            showToast(getString(R.string.input_rightphone));
            return;
        }

        // 3: mobile number, 2: email, 1: plain user name
        int userType = 1;
        // Phone is tested before email, so text matching both counts as a phone number. Anything
        // matching neither keeps type 1.
        if (MobileSystemUtil.isMobileNO(userName)) {
            userType = 3;
        } else if (MobileSystemUtil.isEmail(userName)) {
            userType = 2;
        }
        showLoading();
        mvpPresenter.getCheckUsername(userName,userType);
    }

    @Override
    public void getCheckUserDataSuccess(CheckUserBeanResponse response) {
        // Loading is cleared before the null checks so early returns do not leave it visible.
        showContent();
        if (response == null) {
            LogUtil.error("", "check user response is Empty!");
            return;
        }

        BaseResponseBean.HeaderBean header = response.getHeader();
        if (header == null) {
            LogUtil.error("", "check user response  header is Empty!");
            return;
        }

        try {
            // Error codes starting with "10", such as "1000", count as success. A null error code
            // throws and is caught below.
            if (header.getError_code().startsWith("10")) {
                CheckUserBeanResponse.CheckUsernameResponseBean check_username_response = response.getCheck_username_response();
                // Any result other than 1 sends the user to registration instead of reset.
                if (check_username_response.getResult() != 1) {
                    startFragment(RegisterFragment.class);
                    return;
                }

                LocalCheckUserNameBean bean = LocalCheckUserNameBean.from(mEditAccount.getEtTitle(), check_username_response);
                // Saved before navigating. Splitting "1|0|1", for example, gives email true, phone
                // false and questions true. Fewer than three parts throws, which the catch below
                // only logs, so the user stays on this screen.
                GlobalDataManager.getInstance().saveCheckUserName(bean);

                // security_type is "email|phone|questions", each "1" when set
                startFragment(ResetPasswordFragment.class, ResetPasswordFragment.getParams(
                        check_username_response.getSecurity_type().split("\\|")[0].equals("1"),
                        check_username_response.getSecurity_type().split("\\|")[1].equals("1"),
                        check_username_response.getSecurity_type().split("\\|")[2].equals("1")));
            } else {
                // Sends a server error to getDataFail with an empty code, which shows the message
                // as a toast.
                getDataFail("", header.getError_msg());
            }
        }catch (Throwable e){
            // Also catches a null check_username_response or a null security_type.
            LogUtil.error("parse user data response error", e);
        }
    }

    @Override
    public void getDataFail(String errorCode, String errorMsg) {
        // Clears loading and shows the message. Used both for presenter failures and for non-"10"
        // server codes.
        showContent();
        showToast(errorMsg);
    }

    @Override
    public void getLoginDataSuccess(LoginBeanResponse response) {

    }

    @Override
    public void getRegistDataSuccess(RegistBeanResponse response) {

    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse response) {

    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse response) {

    }

    @Override
    public void getImageCodeSuccess(GetImageCodeBeanResponse response) {

    }

    @Override
    public int getFrameLayoutResId() {
        // Layout that holds the edit_account and tv_commit views.
        return R.layout.layout_fragment_retrieve_password;
    }
}
