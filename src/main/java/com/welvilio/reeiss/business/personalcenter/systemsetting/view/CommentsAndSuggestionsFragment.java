/*
 * Lets the user type feedback and submit it through a FeedbackPresenter. The submit button stays
 * gray and disabled while the box is empty, and it turns blue and enabled once there is text. A
 * tap checks and trims the text, shows loading and calls feedback. The callbacks then end loading
 * and either toast success and close the page or toast the server's message.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.personalcenter.systemsetting.model.FeedbackResponseBean;
import com.welvilio.reeiss.business.personalcenter.systemsetting.presenter.FeedbackPresenter;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

/**
 * 意见建议
 */

public class CommentsAndSuggestionsFragment extends SingleFragment<FeedbackPresenter>
        implements FeedbackView {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.comments_and_suggestions), true, -1, "");
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so clearing the box disables the button again.
                setCommitViewStatus(!StringUtils.isEmpty(editable.toString()));
            }
        });
        // The box starts empty, so the button starts disabled.
        setCommitViewStatus(false);
    }


    /**
     * isNormal true gives the blue, clickable button; false gives the gray, disabled one.
     */
    private void setCommitViewStatus(boolean isNormal) {
        if (isNormal) {
            ViewUtil.setBackgroundDrawable(mTvCommit,
                    ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvCommit.setEnabled(isNormal);
        } else {
            ViewUtil.setBackgroundDrawable(mTvCommit,
                    ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvCommit.setEnabled(isNormal);
        }
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, mContext);
    }

    @Override
    public void onFeedbackSuccess(FeedbackResponseBean model) {
        showContent();
        // A missing body or nested response stops here with loading hidden, no toast and no
        // navigation.
        if (model == null || model.feedback_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean bean = model.getHeader();
        // Only an error code beginning with "10" counts as success. "1000" toasts and pops the
        // page, while "2001" or a null code leaves the user on it.
        if (bean != null && bean.getError_code() != null && bean.getError_code().startsWith("10")) {
            showToast(getString(R.string.feedback_success));
            popBackStack();
        }
    }

    @Override
    public void onFeedbackFaill(String code, String msg) {
        showContent();
        showToast(msg);
    }

    @OnClick(R.id.tv_commit)
    void doClick(View view) {
        String content = mEtContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(getString(R.string.input_commits_and_suggestions_hint));
            return;
        } else {
            // Trimming comes after the emptiness check, so surrounding whitespace does not count
            // toward the length limit below.
            content = content.trim();
        }
        // The limit is 1000 characters after trimming: 1000 passes, and 1001 shows the hint with
        // 1000 formatted into it.
        if (content.length() > 1_000) {
            showToast(String.format(getString(R.string.commits_and_suggestions_max_length_hint), 1_000));
            return;
        }
        // Loading is shown only when a presenter exists to deliver the callbacks that hide it.
        if (mvpPresenter != null) {
            showLoading();
            mvpPresenter.feedback(content);
        }
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_comments_and_suggestions;
    }
}
