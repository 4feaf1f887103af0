/*
 * Lets the user pick three security questions and answer them, then sends the pairs to
 * SetSecretPresenter. Each answer field has a watcher that enables the commit button only while
 * all three answers are non-empty. Tapping a question row opens a chooser built from the other
 * rows' texts. Commit checks every row and sends a question-to-answer map. The presenter replies
 * through onModifyAnswerSuccess or onModifyAnswerFail, and each of these hides the loading view.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.ModifyAnswerResponseBean;
import com.welvilio.reeiss.business.resetpassword.presenter.SetSecretPresenter;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置密保问题的fragment
 */
public class SetSecretFragment extends BaseSecretFragment<SetSecretPresenter> implements SetSecretView{


    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.set_secret), true, -1, null);
        // Each of the three watchers repeats the same all-filled test, reading its own field from
        // the Editable and the other two from their EditTexts. For example, typing into answer one
        // while answer three is empty keeps the button disabled.
        mEtAnwser1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isOk = !StringUtils.isEmpty(editable.toString());
                isOk = isOk && !StringUtils.isEmpty(mEtAnwser2.getText().toString());
                isOk = isOk && !StringUtils.isEmpty(mEtAnwser3.getText().toString());
                setCommitViewStatus(isOk);
            }

        });

        mEtAnwser2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isOk = !StringUtils.isEmpty(mEtAnwser1.getText().toString());
                isOk = isOk && !StringUtils.isEmpty(editable.toString());
                isOk = isOk && !StringUtils.isEmpty(mEtAnwser3.getText().toString());
                setCommitViewStatus(isOk);
            }

        });

        mEtAnwser3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean isOk = !StringUtils.isEmpty(mEtAnwser1.getText().toString());
                isOk = isOk && !StringUtils.isEmpty(mEtAnwser2.getText().toString());
                isOk = isOk && !StringUtils.isEmpty(editable.toString());
                setCommitViewStatus(isOk);
            }

        });


        // The button starts disabled because no watcher fires until the first edit.
        setCommitViewStatus(false);
    }

    @Override
    protected SetSecretPresenter createPresenter()  {
        // The base class calls this to supply the presenter held in mvpPresenter.
        return new SetSecretPresenter(this,mContext);
    }


    @OnClick({R.id.ll_question1, R.id.ll_question2, R.id.ll_question3, R.id.tv_commit})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_question1:
                handleQuestion1Click();
                break;

            case R.id.ll_question2:
                handleQuestion2Click();
                break;
            case R.id.ll_question3:
                handleQuestion3Click();
                break;

            case R.id.tv_commit:
                doCommit();
                break;

            default:
                break;
        }

    }

    /**
     * 处理第三个密保问题点击
     */
    private void handleQuestion3Click() {
        // The list holds the texts of the other two rows, skipping empty ones, and index 2 passed
        // to openDialog stands for the third row. The first-row and second-row handlers follow the
        // same pattern with 0 and 1.
        String question1 = mTvQuestion1.getText().toString();
        String question2 = mTvQuestion2.getText().toString();
        List<String> items = new ArrayList<>();
        if (!StringUtils.isEmpty(question1)) {
            items.add(question1);
        }
        if (!StringUtils.isEmpty(question2)) {
            items.add(question2);
        }

        openDialog(2, items);
    }

    /**
     * 处理第二个密保问题点击
     */
    private void handleQuestion2Click() {
        String question1 = mTvQuestion1.getText().toString();
        String question3 = mTvQuestion3.getText().toString();
        List<String> items = new ArrayList<>();
        if (!StringUtils.isEmpty(question1)) {
            items.add(question1);
        }

        if (!StringUtils.isEmpty(question3)) {
            items.add(question3);
        }
        openDialog(1, items);
    }

    /**
     * 处理第一个密保问题点击
     */
    private void handleQuestion1Click() {
        String question2 = mTvQuestion2.getText().toString();
        String question3 = mTvQuestion3.getText().toString();
        List<String> items = new ArrayList<>();
        if (!StringUtils.isEmpty(question2)) {
            items.add(question2);
        }

        if (!StringUtils.isEmpty(question3)) {
            items.add(question3);
        }
        openDialog(0, items);
    }

    /**
     * 提交内容
     */
    private void doCommit() {
        String question1 = mTvQuestion1.getText().toString();
        String anwser1 = mEtAnwser1.getText().toString();
        String question2 = mTvQuestion2.getText().toString();
        String anwser2 = mEtAnwser2.getText().toString();
        String question3 = mTvQuestion3.getText().toString();
        String anwser3 = mEtAnwser3.getText().toString();

        // Any empty question or answer aborts silently, which matches the disabled button state.
        if (StringUtils.isEmpty(question1) || StringUtils.isEmpty(anwser1)
                || StringUtils.isEmpty(question2) || StringUtils.isEmpty(anwser2)
                || StringUtils.isEmpty(question3) || StringUtils.isEmpty(anwser3)) {
            return;
        }

        // A question text that still begins with the R.string.question string is rejected. Rows
        // are checked in order, so only the first such row is reported.
        if (question1.startsWith(getString(R.string.question))) {
            showToast(getString(R.string.please_choose_question_one));
            return;
        }

        if (question2.startsWith(getString(R.string.question))) {
            showToast(getString(R.string.please_choose_question_two));
            return;
        }

        if (question3.startsWith(getString(R.string.question))) {
            showToast(getString(R.string.please_choose_question_three));
            return;
        }

        // The question text is the map key and the typed answer its value. With a null presenter
        // nothing is sent and no loading is shown.
        if (mvpPresenter != null) {
            Map<String, String> questionAnswer = new HashMap<>();
            questionAnswer.put(question1, anwser1);
            questionAnswer.put(question2, anwser2);
            questionAnswer.put(question3, anwser3);
            showLoading();
            mvpPresenter.sendModifyAnswerRequest(questionAnswer);
        }
    }

    @Override
    public void onModifyAnswerSuccess(ModifyAnswerResponseBean result) {
        // Loading is hidden before any check, so even an empty response leaves the loading view.
        showContent();
        if (result == null|| result.modify_answer_response == null) {
            return;
        }
        BaseResponseBean.HeaderBean header = result.getHeader();
        // Same gate as the phone flow: only an error code starting with "10" continues, and
        // anything else returns without a message.
        if (header == null || header.getError_code() == null || !header.getError_code().startsWith("10")) {
            return;
        }
        setResult(Activity.RESULT_OK);
        showToast(getString(R.string.modify_success));

        popBackStack();
        // After popping, finishAllTmpActivity is called on the manager that SetPhoneFragment adds
        // its activity to.
        TmpDataManager.getInstance().finishAllTmpActivity();

    }

    @Override
    public void onModifyAnswerFail(String errorCode, String error) {
        showContent();
        // Only the message text is shown to the user.
        showToast(error);
    }
}
