/*
 * Screen for three security questions, each with an answer box and an arrow icon, plus a commit
 * button whose look follows its enabled state. initData fills the question labels and loads the
 * pool of selectable questions from the arguments that getParams builds. openDialog lists the
 * pool, minus a filter list, in a full-width dialog; tapping a row writes that question into the
 * chosen slot. The slot's arrow points up while the dialog is open and down once it closes. The
 * view callbacks do nothing here, so subclasses override the ones they need.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.login.model.EmailCodeBeanResponse;
import com.welvilio.reeiss.business.login.model.SmsCodeBeanResponse;
import com.welvilio.reeiss.business.resetpassword.model.SendVerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.model.VerifyCodeResponse;
import com.welvilio.reeiss.business.resetpassword.presenter.VerifyCodeSeriesPresenter;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSecretFragment<P extends VerifyCodeSeriesPresenter>
        extends SingleFragment<P>
        implements VerifyCodeSeriesView {

    @BindView(R.id.tv_question1)
    TextView mTvQuestion1;
    @BindView(R.id.iv_question1)
    ImageView mIvQuestion1;
    @BindView(R.id.et_anwser1)
    EditText mEtAnwser1;
    @BindView(R.id.tv_question2)
    TextView mTvQuestion2;
    @BindView(R.id.iv_question2)
    ImageView mIvQuestion2;
    @BindView(R.id.et_anwser2)
    EditText mEtAnwser2;
    @BindView(R.id.tv_question3)
    TextView mTvQuestion3;
    @BindView(R.id.iv_question3)
    ImageView mIvQuestion3;
    @BindView(R.id.et_anwser3)
    EditText mEtAnwser3;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Pool of questions offered by openDialog. initData reads it from the "questions" argument
     * only while it is still null, and onDestroy empties it.
     */
    protected List<String> mQuestions;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_base_secret;
    }

    /**
     * The two keys must match those read in initData. "questions" is the selectable pool and
     * "showQuestions" holds the labels first shown in the three slots.
     */
    public static Bundle getParams(ArrayList<String> questions, ArrayList<String> showQuestions){
        Bundle params = new Bundle();
        params.putStringArrayList("questions", questions);
        params.putStringArrayList("showQuestions", showQuestions);
        return params;
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults go in first, so any slot not covered by showQuestions keeps its stock label.
        mTvQuestion1.setText(R.string.question_one);
        mTvQuestion2.setText(R.string.question_two);
        mTvQuestion3.setText(R.string.question_three);
        // showQuestions is read only in the same pass that loads mQuestions. If mQuestions was
        // already set, showQuestions stays null and the defaults remain.
        List<String> showQuestions = null;
        if (mQuestions == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mQuestions = arguments.getStringArrayList("questions");
                showQuestions = arguments.getStringArrayList("showQuestions");
            }
        }

        // Example: with two entries, slots one and two show them and slot three keeps
        // question_three. Entries past the third are ignored.
        if (showQuestions != null && !showQuestions.isEmpty()) {
            if (showQuestions.size() >= 1) {
                mTvQuestion1.setText(showQuestions.get(0));
            }
            if (showQuestions.size() >= 2) {
                mTvQuestion2.setText(showQuestions.get(1));
            }
            if (showQuestions.size() >= 3) {
                mTvQuestion3.setText(showQuestions.get(2));
            }
        }
    }

    /**
     * The verify-code callbacks are empty here and are left to subclasses.
     */
    @Override
    public void onVerifyCodeSuccess(VerifyCodeResponse bean) {

    }

    @Override
    public void getEmailDataSuccess(EmailCodeBeanResponse bean) {

    }

    @Override
    public void getSmsDataSuccess(SmsCodeBeanResponse bean) {

    }

    @Override
    public void onGetSmsDataFail(String code, String msg) {

    }

    @Override
    public void onGetEmailDataFail(String code, String msg) {

    }

    @Override
    public void onGetVerifyCodeSuccess(SendVerifyCodeResponse response) {

    }

    @Override
    public void onVerifyCodeFail(String code, String msg) {

    }

    @Override
    public void onGetVerifyCodeFail(String code, String msg) {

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

    /**
     * @Title: openDialog
     * @Description: (弹出密保)
     */
    protected void openDialog(final int questionIndex, final List<String> filterList) {
        // The dialog is not shown when the pool is empty or null, the index is outside 0..2, or
        // filterList is null or at least as large as the pool.
        if (mQuestions == null || mQuestions.isEmpty()) {
            return;
        }
        if (questionIndex < 0 || questionIndex >= 3) {
            return;
        }
        if (filterList == null || filterList.size() >= mQuestions.size()) {
            return;
        }

        // Example: pool [A,B,C,D] with filterList [B,D] gives [A,C]. The result is also empty when
        // every pool entry appears in filterList.
        final List<String> dialogList = splitQuestions(mQuestions, filterList);
        if (dialogList == null || dialogList.isEmpty()) {
            return;
        }

        final Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        // The list is created in code, with an opaque white background and a vertical layout, and
        // serves as the dialog's only content.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(0xffffffff);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        MyAdapter adapter = new MyAdapter(dialogList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the filtered dialogList, not mQuestions, so the text written is
                // the row the user saw.
                switch (questionIndex) {
                    case 0:
                        mTvQuestion1.setText(dialogList.get(position));
                        break;
                    case 1:
                        mTvQuestion2.setText(dialogList.get(position));
                        break;
                    case 2:
                        mTvQuestion3.setText(dialogList.get(position));
                        break;
                    default:
                        break;
                }

                // Dismissing fires the dismiss listener below, which turns the slot's arrow back
                // down.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        int screenW = getScreenW(getActivity());
        // The content spans the full screen width in pixels and takes its height from its rows.
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(screenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(recyclerView, lParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Cancel and dismiss both reset the arrow. Dialog.cancel also dismisses, so both may run,
        // and setting the same image twice does no harm.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setQuesttionRightImage(questionIndex, false);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setQuesttionRightImage(questionIndex, false);
            }
        });
        dialog.show();

        // The arrow flips up only after show has been reached.
        setQuesttionRightImage(questionIndex, true);
    }

    /**
     * Indexes outside 0..2 are ignored. isShow true sets the up arrow and false sets the down
     * arrow.
     */
    private void setQuesttionRightImage(int questionIndex, boolean isShow) {
        if (questionIndex < 0 || questionIndex >= 3) {
            return;
        }
        final int imageRes = isShow ? R.drawable.arrow_up : R.drawable.arrow_down;
        switch (questionIndex) {
            case 0:
                mIvQuestion1.setImageResource(imageRes);
                break;
            case 1:
                mIvQuestion2.setImageResource(imageRes);
                break;
            case 2:
                mIvQuestion3.setImageResource(imageRes);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for an empty or null pool, a null answers list, or answers not fewer than
     * questions. With empty answers it returns the pool list object itself. Otherwise it returns a
     * new list of the pool entries not equal to any answer, in their original order.
     */
    private List<String> splitQuestions(List<String> questions, List<String> anwsers) {
        if (questions == null || questions.isEmpty()) {
            return null;
        }
        if (anwsers == null || anwsers.size() >= questions.size()) {
            return null;
        }
        if (anwsers.isEmpty()) {
            return questions;
        }

        // Capacity is only a starting size. The list still grows if some answers match nothing in
        // the pool.
        int capacity = questions.size() - anwsers.size();
        List<String> retQuestions = new ArrayList<>(capacity);
        for (String question : questions) {
            boolean isFound = false;
            for (String anwser : anwsers) {
                // Matching uses String.equals, so it is exact and case-sensitive.
                if (question.equals(anwser)) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                retQuestions.add(question);
            }
        }
        return retQuestions;
    }

    /**
     * @Title: getScreenW
     * @Description: (获取屏幕宽度)
     */
    private static int getScreenW(Context context) {
        // Width of the current display in pixels, taken from the context's resources.
        int ret = context.getResources().getDisplayMetrics().widthPixels;
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQuestions != null) {
            mQuestions.clear();
        }
    }

    /**
     * Adapter for the dialog: one dialog_item_list row per question, with its text put in
     * list_item.
     */
    private static class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(@Nullable List<String> datas) {
            super(R.layout.dialog_item_list, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.list_item);
            textView.setText(item);
        }
    }
}
