package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.QueryIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.SendIdentityResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.presenter.SendIdentityPresenter;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;
import com.welvilio.reeiss.common.customView.SwitchButton;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.utils.SharePrefUtil;
import com.welvilio.reeiss.common.utils.StringUtils;

import java.util.Calendar;

/**
 * 确认身份信息: the step after the ID card photos. The user checks the name, ID number and the
 * card's validity read by OCR (the switch marks a card valid for life), then both photos are
 * uploaded, the identity is sent and its check queried; on success the flow goes on to the bank
 * card step.
 */
public class ConfirmIdentityFragment extends SingleFragment<SendIdentityPresenter> implements SendIdentityView {

    /**
     * Validity text OCR returns, and this page sends, for a card valid for life.
     */
    private static final String LONG_TERM = "长期";
    /**
     * Passed with each upload and handed back to onUploadPictureSuccess to tell the front photo
     * from the back.
     */
    private static final int UPLOAD_FRONT = 1;
    private static final int UPLOAD_BACK = 2;

    @BindView(R.id.tv_name_hint)
    TextView mTvNameHint;
    @BindView(R.id.tv_name)
    UserEditText mTvName;
    @BindView(R.id.tv_identity_hint)
    TextView mTvIdentityHint;
    @BindView(R.id.tv_identity)
    UserEditText mTvIdentity;
    @BindView(R.id.tv_date_hint)
    TextView mTvDateHint;
    @BindView(R.id.tv_indentity_date)
    TextView mTvIndentityDate;
    @BindView(R.id.sb_indentity_date)
    SwitchButton mSbIndentityDate;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;

    private String mName;
    private String mIdentity;
    private String mFrontPath;
    private String mBackPath;
    private String mTranceId;
    private String mSignDate;
    private String mExpiryDate;
    private String mFrontUrl;
    private String mBackUrl;
    /**
     * Fixed at commit: LONG_TERM or the expiry text, sent unchanged to sendIdentity and
     * queryIdentityStatus.
     */
    private String mIdCardExpired;

    /**
     * The keys must match those read in initView.
     */
    public static Bundle getParams(String name, String identity, String frontPath, String backPath,
                                   String tranceId, String signDate, String expiryDate) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("identity", identity);
        params.putString("frontPath", frontPath);
        params.putString("backPath", backPath);
        params.putString("tranceId", tranceId);
        params.putString("signDate", signDate);
        params.putString("expiryDate", expiryDate);
        return params;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_screens_confirm_identity;
    }

    @Override
    protected SendIdentityPresenter createPresenter() {
        return new SendIdentityPresenter(this, mContext);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.identity_authentication), true, -1, "");
        // Without arguments every field stays null; formatDate shows a null date as "".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mName = bundle.getString("name");
            mIdentity = bundle.getString("identity");
            mFrontPath = bundle.getString("frontPath");
            mBackPath = bundle.getString("backPath");
            mTranceId = bundle.getString("tranceId");
            mSignDate = bundle.getString("signDate");
            mExpiryDate = bundle.getString("expiryDate");
        }
        mTvName.setEtTitle(mName);
        mTvIdentity.setEtTitle(mIdentity);
        // The switch starts on only when OCR gave exactly LONG_TERM.
        mSbIndentityDate.setChecked(LONG_TERM.equals(mExpiryDate));
        showDate();
    }

    private void showDate() {
        // With the switch on, LONG_TERM is shown whatever mExpiryDate holds.
        String expiry = mSbIndentityDate.isChecked() ? LONG_TERM : formatDate(mExpiryDate);
        mTvIndentityDate.setText(formatDate(mSignDate) + "-" + expiry);
    }

    /**
     * OCR gives yyyyMMdd; shown as yyyy.MM.dd. Other text is shown as it is.
     */
    private String formatDate(String date) {
        // "20300105" gives "2030.01.05". Null gives "", and text of any other length, such as
        // LONG_TERM, is shown as it is.
        if (StringUtils.isEmpty(date) || date.length() != 8) {
            return date == null ? "" : date;
        }
        return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
    }

    @OnClick({R.id.tv_indentity_date, R.id.tv_next_step, R.id.tv_previous_step})
    void doClick(View view) {
        switch (view.getId()) {
            case R.id.tv_indentity_date:
                pickExpiryDate();
                break;
            case R.id.tv_next_step:
                // Keeps a second tap from starting a second upload chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                commit();
                break;
            case R.id.tv_previous_step:
                popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the expiry date, from today up to 50 years on; picking one ends "valid for life".
     */
    private void pickExpiryDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0; the 12 and 31 passed as the range end show the picker
        // counts from 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // From today to Dec 31 fifty years on, starting on today.
        openDatePicker(year, month, day, year + 50, 12, 31, year, month, day, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String y, String m, String d) {
                try {
                    // "2030", "1", "5" gives "20300105", the same yyyyMMdd form formatDate reads.
                    // Text that is not a number leaves date and switch as they were.
                    mExpiryDate = String.format("%04d%02d%02d", Integer.parseInt(y), Integer.parseInt(m), Integer.parseInt(d));
                } catch (Exception e) {
                    return;
                }
                mSbIndentityDate.setChecked(false);
                showDate();
            }
        });
    }

    private void commit() {
        mName = mTvName.getEtTitle();
        mIdentity = mTvIdentity.getEtTitle();
        if (StringUtils.isEmpty(mName) || StringUtils.isEmpty(mIdentity)) {
            showToast(getString(R.string.input_isnull));
            return;
        }
        // With the switch off, the OCR expiry or the picked date is sent; a missing one stops the
        // commit here.
        mIdCardExpired = mSbIndentityDate.isChecked() ? LONG_TERM : mExpiryDate;
        if (StringUtils.isEmpty(mIdCardExpired)) {
            showToast(getString(R.string.screens_select_validity));
            return;
        }
        // The loading view stays up until a fail callback or onQueryIdentitySuccess calls
        // showContent.
        showLoading();
        // Front first; the back follows in onUploadPictureSuccess.
        mvpPresenter.uploadPic(mFrontPath, "uploadFile", SharePrefUtil.getString("sessionId", ""), UPLOAD_FRONT);
    }

    @Override
    public void onUploadPictureSuccess(UploadPictureResponseBean response, int requestType) {
        // A response without file_url counts as a failed upload; the server's msg is shown when
        // present.
        if (response == null || StringUtils.isEmpty(response.file_url)) {
            showContent();
            showToast(response != null && StringUtils.isNotEmpty(response.msg) ? response.msg : getString(R.string.screens_upload_fail));
            return;
        }
        if (requestType == UPLOAD_FRONT) {
            mFrontUrl = response.file_url;
            // The back photo is uploaded only after the front photo's URL is stored.
            mvpPresenter.uploadPic(mBackPath, "uploadFile", SharePrefUtil.getString("sessionId", ""), UPLOAD_BACK);
        } else {
            mBackUrl = response.file_url;
            // Reached only with both URLs stored; queryIdentityStatus needs them after this.
            mvpPresenter.sendIdentity(mTranceId, mName, mIdentity, mIdCardExpired);
        }
    }

    @Override
    public void onUploadFail(String errorCode, String errorMessage) {
        showContent();
        showToast(errorMessage);
    }

    @Override
    public void onSendIdentitySuccess(SendIdentityResponseBean response) {
        mvpPresenter.queryIdentityStatus(mTranceId, mIdCardExpired, mFrontUrl, mBackUrl);
    }

    @Override
    public void onSendIdentityFail(String errorCode, String errorMessage) {
        showContent();
        showToast(errorMessage);
    }

    @Override
    public void onQueryIdentitySuccess(QueryIdentityResponseBean beans) {
        showContent();
        startFragment(BankCardInfoFragment.class,
                BankCardInfoFragment.getParams(mName, mIdentity, mFrontPath, mBackPath, mTranceId));
        // Closed with the rest of the flow when the pay password is set.
        TmpDataManager.getInstance().addTmpActivity(getActivity());
    }

    @Override
    public void onQueryIdentityFail(String errorCode, String errorMessage) {
        showContent();
        showToast(errorMessage);
    }
}
