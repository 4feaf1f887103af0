/*
 * Edits the user's nickname in a text field and saves it through the presenter. The starting
 * nickname comes from the arguments under "nickname". A watcher strips every space as the user
 * types and shows the clear icon only while the field has text. Saving trims the text and drops
 * empty input silently. Input with emoji or special characters gets a toast instead of a
 * modifyNickname call. On a success response whose header code starts with "10", the cached user
 * info takes the field's current text, RESULT_OK is set and the fragment pops itself.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.home.model.UserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.presenter.ModifyUserInfoPresenter;
import com.welvilio.reeiss.common.global.GlobalDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * 设置昵称
 *
 */

public class SetNicknameFragment extends SingleFragment<ModifyUserInfoPresenter>
        implements ModifyUserInfoView {

    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    /**
     * Builds the bundle that initData reads under the "nickname" key.
     */
    public static Bundle getParams(String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        return bundle;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_set_nickname;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_nickname), true, -1, null);
        setRightText(getString(R.string.save));
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String nickname = arguments.getString("nickname");
            // The text is set before the watcher is attached, so a preset nickname containing
            // spaces is shown as given and not stripped.
            mEdit.setText(nickname);
            // The clear icon shows only for a non-empty starting nickname, and the cursor is
            // placed at its end.
            ViewUtil.setVisible(mIvClose, StringUtils.isEmpty(nickname) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(nickname)) {
                mEdit.setSelection(nickname.length());
            }
        }
        // From here on, every edit runs the watcher below.
        mEdit.addTextChangedListener(textChanged);
    }

    @Override
    public void rightClik() {
        // trim drops only leading and trailing whitespace. Typed spaces are already removed by the
        // watcher.
        String nickname = mEdit.getText().toString().trim();
        // Blank input returns without any message.
        if (StringUtils.isEmpty(nickname)) {
            return;
        }
        // Emoji are checked first and special characters second, and either check stops the save
        // before the presenter is called.
        if (StringUtils.containsEmoji(nickname)) {
            showToast(getString(R.string.nickname_contain_emoji_hint));
            return;
        }
        if (StringUtils.hasSpecialCharacter(nickname)) {
            showToast(getString(R.string.nickname_contain_emoji_hint));
            return;
        }
        // If there is no presenter, nothing is sent and no loading state is shown.
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.modifyNickname(nickname);
        }
    }

    @Override
    protected ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter<>(this, mContext);
    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean responseBean) {
        showContent();
        if (responseBean != null && responseBean.modify_user_info_response != null) {
            BaseResponseBean.HeaderBean headerBean = responseBean.getHeader();
            if (headerBean != null && headerBean.getError_code() != null
                    && headerBean.getError_code().startsWith("10")) {
                showToast(this.getString(R.string.modify_success));
                UserInfoResponseBean user = GlobalDataManager.getInstance().getUserInfo();
                if (user != null && user.user_info_response != null) {
                    // Takes the field's text as it is when the response arrives, without trimming.
                    user.user_info_response.nickname = mEdit.getText().toString();
                    GlobalDataManager.getInstance().saveUserInfo(user);
                }
                setResult(Activity.RESULT_OK);
                popBackStack();
            }
        }
    }

    @Override
    public void onModifyUserInfoFail(String errorCode, String errorMsg) {
        showContent();
        showToast(errorMsg);
    }

    /**
     * Clearing the field fires the watcher, and its afterTextChanged then hides this icon.
     */
    @OnClick(R.id.iv_close)
    void doClick(View v) {
        mEdit.setText("");
    }

    /**
     * Keeps spaces out of the field and keeps the clear icon in step with whether the field is
     * empty.
     */
    TextWatcher textChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the new text holds a space, the pieces between spaces are joined and written
            // back; for example "a b c" becomes "abc". That write runs this watcher again, but the
            // new text has no space, so the second pass changes nothing.
            String st = s.toString();
            if (st.contains(" ")) {
                String[] sts = s.toString().split(" ");
                StringBuffer sb = new StringBuffer();
                for (int i = 0;i < sts.length;i++) {
                    sb.append(sts[i]);
                }
                mEdit.setText(sb.toString());
                // The cursor goes back to where the edit began, kept within the new, shorter
                // length.
                mEdit.setSelection(Math.min(start, sb.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the clear button and the watcher's own rewrite.
            ViewUtil.setVisible(mIvClose, StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        }
    };
}
