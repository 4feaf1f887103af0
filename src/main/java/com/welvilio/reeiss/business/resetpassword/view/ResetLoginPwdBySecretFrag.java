/*
 * Resets the login password by answering two security questions. initView adds text watchers so
 * commit is enabled only while both answer fields hold text, and it hides the third question row.
 * Tapping a question row opens a chooser dialog and passes along the question already chosen in
 * the other row. Commit joins the questions and answers into one string and sends it to the
 * presenter as code type 3. A reply whose error code starts with "10" opens the set-password
 * screen; any other code is shown as a toast through onVerifyCodeFail.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseResponseBean;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.presenter.VerifyCodeSeriesPresenter;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ResetLoginPwdBySecretFrag extends BaseSecretFragment<VerifyCodeSeriesPresenter> {

  /**
   * Bound by the view binding and used only to hide the unused third question.
   */
  @BindView(R.id.ll_question3)  LinearLayout mLlQuestion3;
  @BindView(R.id.line3) View mLine3;

  @Override public void initView() {
    super.initView();
    setTitle(getString(R.string.reset_pwd_by_Secret), true, -1, null);

    handleQuestion3UI();
    mEtAnwser1.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String q2Str = mEtAnwser2.getText().toString();
        // The field that just changed is read from the Editable, and the other field is read
        // directly. For example, answer 1 "Rex" with answer 2 empty gives false, so commit stays
        // disabled.
        boolean isEnable=!(StringUtils.isEmpty(s.toString()) || StringUtils.isEmpty(q2Str));

        setCommitViewStatus(isEnable);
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
      public void afterTextChanged(Editable s) {
        String q1Str = mEtAnwser1.getText().toString();
        boolean isEnable=!(StringUtils.isEmpty(q1Str) || StringUtils.isEmpty(s.toString()));

        setCommitViewStatus(isEnable);
      }
    });

    // Commit starts disabled because neither watcher runs until some text changes.
    setCommitViewStatus(false);
  }

  private void handleQuestion3UI() {
      // INVISIBLE hides the third row, its divider and its answer field but keeps their space in
      // the layout. doCommit never reads answer 3.
      ViewUtil.setVisible(mLlQuestion3, View.INVISIBLE);
      ViewUtil.setVisible(mLine3, View.INVISIBLE);
      ViewUtil.setVisible(mEtAnwser3, View.INVISIBLE);
  }

  @Override protected VerifyCodeSeriesPresenter createPresenter() {
    return new VerifyCodeSeriesPresenter<>(this, mContext);
  }

  @OnClick({ R.id.ll_question1, R.id.ll_question2, R.id.tv_commit })
  void doClick(View view) {
    switch (view.getId()) {
      case R.id.tv_commit:
        doCommit();
        break;
      case R.id.ll_question1:
        handleQuestion1Click();
        break;
      case R.id.ll_question2:
        handleQuestion2Click();
        break;
    }
  }

  private void doCommit() {
    String selectQ1 = mTvQuestion1.getText().toString();
    String answerQ1 = mEtAnwser1.getText().toString();
    String selectQ2 = mTvQuestion2.getText().toString();
    String answerQ2 = mEtAnwser2.getText().toString();
    // The watchers already keep commit disabled while an answer is empty. This check also covers
    // question labels that have no text.
    if (StringUtils.isEmpty(selectQ1) || StringUtils.isEmpty(answerQ1) || StringUtils.isEmpty(selectQ2) || StringUtils.isEmpty(answerQ2)) {
      return;
    }
    // A row where no question has been chosen still shows placeholder text that begins with the
    // R.string.question string, so its question counts as unchosen.
    if (selectQ1.startsWith(getString(R.string.question))) {
      showToast(getString(R.string.please_choose_question_one));
      return;
    }
    if (selectQ2.startsWith(getString(R.string.question))) {
      showToast(getString(R.string.please_choose_question_two));
      return;
    }
    // Builds the string in the form question:answer|question:answer. For example, "Pet?" with
    // "Rex" and "City?" with "Oslo" give "Pet?:Rex|City?:Oslo".
    String behindPwd = selectQ1 + ":" + answerQ1 + "|" + selectQ2 + ":" + answerQ2;
    if (mvpPresenter != null) {
      showLoading();
      mvpPresenter.verifyCode(behindPwd, 3);
    }
  }

  private void handleQuestion2Click() {
    String selectQ1 = mTvQuestion1.getText().toString();
    List<String> questions = new ArrayList<>();
    if (!StringUtils.isEmpty(selectQ1)) {
      questions.add(selectQ1);
    }
    // Index 1 is the second row. The list holds the question text from the first row, or is empty
    // when that row has no text.
    openDialog(1, questions);
  }

  private void handleQuestion1Click() {
    String selectQ2 = mTvQuestion2.getText().toString();
    List<String> questions = new ArrayList<>();
    if (!StringUtils.isEmpty(selectQ2)) {
      questions.add(selectQ2);
    }
    // Index 0 is the first row, and the list carries the second row's current text.
    openDialog(0, questions);
  }

  @Override public void onVerifyCodeSuccess(VerifyCodeResponse response) {
    showContent();
    // A null response or header is only logged, with the loading view already cleared.
    if (response == null) {
      LogUtil.error("", "verify code success but response is null!");
      return;
    }
    BaseResponseBean.HeaderBean header = response.getHeader();
    if (header == null) {
      LogUtil.error("", "verify code success but header is null!");
      return;
    }
    try {
      // A null error code throws here. The exception is caught and logged below, the same as any
      // other failure while handling the reply.
      if (header.getError_code().startsWith("10")) {
        startFragment(SetLoginPwdFrag.class, SetLoginPwdFrag.getParams(3, ResetSuccessFragment.class, null));
      } else {
        // The header's message is passed with an empty tag, so the special tag check in
        // onVerifyCodeFail does not match this call.
        onVerifyCodeFail("",header.getError_msg());
      }
    } catch (Throwable throwable) {
      LogUtil.error("parse verify code response error", throwable);
    }

  }

  @Override
  public void onVerifyCodeFail(String requestTag, String errorMsg) {
    showContent();
    // For tag 309999101 a generic failure toast is shown first, and errorMsg is still shown after
    // it.
    if(StringUtils.isNotEmpty(requestTag) && requestTag.equals("309999101")){
      showToast(getString(R.string.request_fail));
    }

    showToast(errorMsg);
  }
}
