/*
 * Collects a bank card number and bank name for financial certification, either typed in or read
 * from a photo by the OCR SDK, then sends them with the serial number from the previous screen to
 * the presenter for verification. initView requests an OCR access token and wires text watchers; a
 * number of 16 to 25 trimmed characters triggers a server bank-name lookup whose reply fills the
 * name field. The scan button opens the SDK camera, and onActivityResult passes the saved photo to
 * recBankCard, which checks the result and fills both fields. doCommit validates the input, shows
 * loading and clears doConnectEnd, so back navigation is blocked until onBankCheckSuccess or
 * onBankCheckFail sets it again; success moves on to the pay-password screen.
 */
package com.welvilio.reeiss.business.personalcenter.financialcertification.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.business.adddevicewifi.adapter.BlankNamesAdapter;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankCardVerifyResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.BankInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.model.ModifyCardResponseBean;
import com.welvilio.reeiss.business.personalcenter.financialcertification.presenter.ModifyCardPresenter;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.ModifyUserInfoResponseBean;
import com.welvilio.reeiss.business.personalcenter.personaldata.model.UploadPictureResponseBean;
import com.welvilio.reeiss.business.resetpassword.view.SetPayPwdFrag;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.global.TmpDataManager;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.AntiShake;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.FileUtil;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.NoDoubleClickUtils;
import com.welvilio.reeiss.common.utils.PermissionUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * Serves as the ModifyCardView for ModifyCardPresenter; only the bank check and bank-name
 * callbacks do any work here.
 */
public class BankCardInfoFragment extends SingleFragment<ModifyCardPresenter> implements ModifyCardView {

    @BindView(R.id.iv_bank_number_scan)
    ImageView mIvBankNumberScan;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.iv_bank_name_close)
    ImageView mIvMoreBankName; //箭头更多
    @BindView(R.id.tv_set_payment_password)
    TextView mTvSetPaymentPassword;

    Unbinder unbinder;

    @BindView(R.id.view_line1)
    View mViewLine;//分割线

    private String mFrontUrl, mBackgroundUrl; // 身份证照片地址
    private String mBankCardUrl; //银行卡地址
    /**
     * Links the startActivityForResult call in openCamera to the matching check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    /**
     * Written by doCommit with spaces removed; the OCR callback uses a local variable of the same
     * name, not this field.
     */
    private String bankCardNumber, bankCardName;
    /**
     * Set in onActivityResult; recBankCard drops an OCR result while this is empty.
     */
    private String mFileCardPath; // 银行卡照片的保存路径

    private String mBackgroundIdCardPath; // 从前一个登记信息的页面回收到的地址
    private String mFrontIdcardPath;  // 从前一个登记信息的页面回收到的地址
    private String mIdentity; // 从前一个登记信息的页面回收到的身份证信息
    private String mName; // 从前一个登记信息的页面回收到的姓名信息
    private String mTranceId; // 从前一个登记信息的页面回收到的流水号信息
    private int mUploadPicType = 0; // 区分上传的图片类型前，正，还是银行卡
    private static final int UPLOAD_FRONT_PIC = 1; // 上传身份证正面
    private static final int UPLOAD_BACKGROUND_PIC = 2; // 上传身份证背面
    private static final int UPLOAD_BANKCARD_PIC = 3; // 上传银行卡
    private EasyPopup mBlankNamesPop;
    private RecyclerView popRecyclerView; // 选择开户行
    /**
     * False while a verification request is in flight; popBackStack and
     * onFragmentBackPressedHandle read it to stop the user leaving until the presenter reports
     * back.
     */
    private boolean doConnectEnd = true;
    /**
     * Set only by a successful token callback and never reset, so one success lets every later
     * scan skip token setup.
     */
    private boolean hasGotToken = false;
    /**
     * Shared by all three click targets in doClick; when check() returns true the click is
     * dropped.
     */
    private AntiShake antiShake = new AntiShake();

    /**
     * Builds the argument bundle that initData reads back; the keys here must match the ones used
     * there, including "mTranceId" for the serial number.
     */
    public static Bundle getParams(String name, String identity, String frontIdcardPath, String mBackgroundIdCardPath, String mTranceId) {

        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("identity", identity);
        params.putString("frontIdcardPath", frontIdcardPath);
        params.putString("backgroundIdCardPath", mBackgroundIdCardPath);
        params.putString("mTranceId", mTranceId);
        return params;
    }

    /**
     * popBackStack is gated by doConnectEnd, but the TmpDataManager call that follows it is not.
     */
    @Override
    public void leftClick() {
        popBackStack();
        TmpDataManager.getInstance().finishAllTmpActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the hardware back key.
        if (view != null) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener((v, keyCode, event) -> {
                // Acts only on ACTION_UP, so one press is handled once; returning false leaves the
                // event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    popBackStack();
                    TmpDataManager.getInstance().finishAllTmpActivity();
                    return false;
                }
                return false;
            });
        }
    }

    /**
     * Every back path in this class goes through here, so leaving is refused while the
     * verification started by doCommit is outstanding.
     */
    @Override
    protected void popBackStack() {
        if (doConnectEnd) {
            super.popBackStack();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.financial_certification), true, -1, null);
        // Type 0 only fetches the token and initialises the camera helper; type 1 also opens the
        // camera once the token arrives.
        initAccessToken(0);
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only while both fields are non-empty; each watcher
                // reads the other field, so an edit to either one re-evaluates it.
                setCommitViewStatus(!StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(mEtBankName.getText().toString()));
                // Length is measured after trim but still counts inner spaces, while the lookup
                // strips them; for example "6222 0212 3456 7890" is 19 characters and sends 16
                // digits. Each edit inside the range fires a new lookup.
                if (s.toString().trim().length() >= 16 && s.toString().trim().length() <= 25) {
                    mvpPresenter.getBankNameCard(mEtNumber.getText().toString().trim().replace(" ", ""));
                }
            }
        });

        mEtBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitViewStatus(!StringUtils.isEmpty(mEtNumber.getText().toString()) && !StringUtils.isEmpty(s.toString()));
            }
        });
        // The button starts disabled until the watchers see text in both fields.
        setCommitViewStatus(false);
    }

    /**
     * Requests the OCR token asynchronously. On success it sets hasGotToken, initialises the
     * native camera helper and, for type 1, opens the camera. On error it only logs, so
     * hasGotToken stays false and the next scan tap tries again.
     */
    private void initAccessToken(final int type) {
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                hasGotToken = true;
                initOcr();
                if (type == 1) {
                    openCamera();
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtil.error("ocr_initAccessToken", error);
            }
        }, mContext.getApplicationContext());
    }

    /**
     * Initialises the camera helper with the licence obtained by the token call, so it must run
     * after a successful token. Failures are only logged, with a message chosen by error code; any
     * other code is logged as its number.
     */
    private void initOcr() {
        CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        LogUtil.error("ocr_init", "initOcr:本地质量控制初始化错误，错误原因：" + msg);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the CameraNativeHelper.init call in initOcr.
        CameraNativeHelper.release();
    }

    /**
     * Returns the token state at the moment of the call; when it is false, a type 1 request starts
     * so the camera opens by itself later, and doClick returns at once.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            initAccessToken(1);
        }
        return hasGotToken;
    }

    /**
     * Switches the button between blue and grey backgrounds and enables or disables it to match.
     */
    private void setCommitViewStatus(boolean status) {
        if (status) {
            ViewUtil.setBackgroundDrawable(mTvSetPaymentPassword, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_blue));
            mTvSetPaymentPassword.setEnabled(status);
        } else {
            ViewUtil.setBackgroundDrawable(mTvSetPaymentPassword, ContextCompat.getDrawable(mContext, R.drawable.shape_rangle_gray_with_ios));
            mTvSetPaymentPassword.setEnabled(status);
        }
    }

    @Override
    protected ModifyCardPresenter createPresenter() {
        return new ModifyCardPresenter(this, mContext);
    }

    @Override
    public void initData() {
        super.initData();
        // Skipped once mName holds a value, so later initData calls keep the current fields
        // instead of rereading the arguments.
        if (mName == null) {
            Bundle args = getArguments();
            if (args != null) {
                mName = args.getString("name");
                mIdentity = args.getString("identity");
                mFrontIdcardPath = args.getString("frontIdcardPath");
                mBackgroundIdCardPath = args.getString("backgroundIdCardPath");
                mTranceId = args.getString("mTranceId");
            }
        }
    }


    @OnClick({R.id.iv_bank_number_scan, R.id.iv_bank_name_close, R.id.tv_set_payment_password})
    void doClick(View view) {
        // antiShake filters rapid repeat taps before any branch runs; the submit branch also
        // checks NoDoubleClickUtils.
        if (antiShake.check()) return;
        switch (view.getId()) {
            case R.id.iv_bank_number_scan:
                // Without camera permission, the user is shown a dialog that leads to system
                // settings instead of an in-app permission prompt.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    openCameraDialog();
                } else {
                    if (!checkTokenStatus()) {
                        return;
                    }
                    openCamera();
                }
                break;
            case R.id.iv_bank_name_close:
                // Hides the keyboard first so it does not cover the popup anchored at the bottom;
                // the arrow flips up here, and the dismiss listener in popSelectBlankName flips it
                // back.
                hideSoftKeyboard(getActivity());
                mIvMoreBankName.setImageResource(R.drawable.arrow_up);
                popSelectBlankName();
                break;
            case R.id.tv_set_payment_password:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                doCommit();
                break;
            default:
                break;
        }
    }

    /**
     * The SDK camera writes the photo to FileUtil's idcard save file; onActivityResult rebuilds
     * the same path to read it, so both places must use the same call.
     */
    private void openCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile_idcard(RsztApplication.getInstance().getApplicationContext()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_BANK_CARD);
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    /**
     * Does nothing when no view in the activity has focus, since the window token comes from the
     * focused view.
     */
    public static void hideSoftKeyboard(Activity ctx) {
        View focusView = ctx.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputMgr = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Creates a new popup each time, listing the blank_names string array. Tapping an item child
     * copies that name into the bank name field and closes the popup.
     */
    public void popSelectBlankName() {
        View popUpView = mInflater.inflate(R.layout.pop_select_itemlist, mRootView, false);
        mBlankNamesPop = new EasyPopup(getActivity())
                .setContentView(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply();
        mBlankNamesPop.showAtLocation(mEtBankName, Gravity.BOTTOM, 0, 0);
        mBlankNamesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvMoreBankName.setImageResource(R.drawable.arrow_down);
            }
        });
        popRecyclerView = popUpView.findViewById(R.id.recyclerView);
        try {
            final List blankNames = Arrays.asList(getResources().getStringArray(R.array.blank_names));
            BlankNamesAdapter blankNamesAdapter = new BlankNamesAdapter(blankNames);
            popRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            popRecyclerView.setAdapter(blankNamesAdapter);

            // Sizes the list to the space between the divider and the screen bottom, minus 90dp;
            // for example, a 1920px screen, a divider top of 600px and 90dp = 270px at 3x density
            // give 1050px.
            int maxHeight = ViewUtil.getScreenHeight(mContext) - mViewLine.getTop() - MobileSystemUtil.dp2Px(mContext, 90);
            // The cast assumes the list's parent in pop_select_itemlist is a ConstraintLayout.
            // Exceptions in this block are caught and only printed, and the popup stays open.
            ConstraintLayout.LayoutParams l = (ConstraintLayout.LayoutParams) popRecyclerView.getLayoutParams();
            Log.e("maxHeight", "maxHeight=" + maxHeight);
            l.height = maxHeight;
            l.setMargins(0, 0, 0, 40);
            popRecyclerView.setLayoutParams(l);

            blankNamesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        mEtBankName.setText((CharSequence) blankNames.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the popup even when the item could not be read.
                        mBlankNamesPop.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The positive button opens the app's permission settings; the negative button only closes the
     * dialog.
     */
    private void openCameraDialog() {
        openAlertIosDialog(getString(R.string.camera_permission_title),
                getString(R.string.camera_permission_not_granted_desc),
                new AlertIosDialogListener() {
                    @Override
                    public void onNegativeClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(AlertIosHintDialog dialog, View v) {
                        dialog.dismiss();
                        PermissionUtil.gotoPermissionSettings(mContext);
                    }

                    @Override
                    public void onDismiss(AlertIosHintDialog dialog) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored, so the loading state is set only
        // when a photo was taken.
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // Recomputes the path with the same call openCamera used and keeps it for the check in
            // recBankCard.
            mFileCardPath = FileUtil.getSaveFile_idcard(RsztApplication.getInstance().getApplicationContext()).getAbsolutePath();
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            recBankCard(mContext, mFileCardPath);
        }
    }

    /**
     * Sends the image file to the OCR bank card recogniser; both callbacks end the loading state
     * set by onActivityResult.
     */
    public void recBankCard(Context activity, String imagePath) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(imagePath));

        OCR.getInstance(activity).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // A result that comes after the screen has closed finds the fields unbound.
                if (!isAdded()) {
                    return;
                }
                // The OCR number must contain no special characters and be 16 to 25 characters
                // long, and the bank name must be non-null. Any failure shows the same toast and
                // leaves the fields unchanged.
                String bankCardNumber = result.getBankCardNumber();
                String bankName = result.getBankName();

                if (StringUtils.hasSpecialCharacter(bankCardNumber)) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                    return;
                }
                if (bankCardNumber == null || !(bankCardNumber.length() >= 16 && bankCardNumber.length() <= 25)) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                    return;
                }

                if (bankCardNumber == null || bankName == null) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                    return;
                }
                if (StringUtils.isEmpty(mFileCardPath)) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                    return;
                }
                if (StringUtils.isNotEmpty(bankCardNumber)) {
                    // Setting the number runs the number watcher, so a value of 16 to 25
                    // characters also starts a server bank-name lookup, and its later reply can
                    // replace the OCR bank name set below.
                    mEtNumber.setText(bankCardNumber);
                }
                if (StringUtils.isNotEmpty(bankName)) {
                    mEtBankName.setText(bankName);
                }
            }

            @Override
            public void onError(OCRError error) {
                mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (isAdded()) {
                    showToast(getString(R.string.distinguish_idcard_fail_hint));
                }
                // Logged whether or not the fragment is still attached.
                LogUtil.error("BankCardInfoFragment", "recognizeBankCard-onError-error.getMessage()=" + error.getMessage());
            }
        });
    }

    /**
     * Strips all spaces before checking. The number must be non-empty, free of special characters
     * and 16 to 19 characters long, a narrower range than the 16 to 25 used for lookup and
     * scanning; then the name must be non-empty.
     */
    private void doCommit() {
        bankCardNumber = mEtNumber.getText().toString().trim().replace(" ", "");
        bankCardName = mEtBankName.getText().toString().trim().replace(" ", "");
        if (StringUtils.isEmpty(bankCardNumber)) {
            showToast(getString(R.string.input_bankcard_number));
            return;
        }
        if (StringUtils.hasSpecialCharacter(bankCardNumber)) {
            showToast(getString(R.string.bank_card_number_format_hint));
            return;
        }
        if (!(bankCardNumber.length() >= 16 && bankCardNumber.length() <= 19)) {
            showToast(getString(R.string.bank_card_number_format_hint));
            return;
        }

        if (StringUtils.isEmpty(bankCardName)) {
            showToast(getString(R.string.input_bank_name_hint));
            return;
        }

        if (StringUtils.isEmpty(bankCardNumber) || StringUtils.isEmpty(bankCardName)) {
            showToast(getString(R.string.please_upload_correct_bank_hint));
            return;
        }
        // Clearing doConnectEnd before the request blocks back navigation; only onBankCheckSuccess
        // and onBankCheckFail set it back.
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        doConnectEnd = false;
        mvpPresenter.verifyBankCard(mTranceId, bankCardNumber, bankCardName);
    }

    /**
     * The upload and modify callbacks are required by ModifyCardView but do nothing on this
     * screen.
     */
    @Override
    public void onUploadPictureSuccess(UploadPictureResponseBean bean) {

    }

    @Override
    public void onUploadFail(String resultCode, String resultDesc) {

    }

    @Override
    public void onModifyUserInfoSuccess(ModifyUserInfoResponseBean bean) {

    }

    @Override
    public void onModifyUserInfoFail(String resultCode, String resultDesc) {

    }

    @Override
    public void onModifyCardSuccess(ModifyCardResponseBean bean) {

    }

    @Override
    public void onModifyCardFail(String resultCode, String resultDesc) {

    }

    /**
     * Restores navigation. Only when the response carries a check result does it post a sticky
     * event, open the pay-password screen leading to SetPayPwdSuccessFragment, and register this
     * activity with TmpDataManager so a later leftClick or back key can finish it.
     */
    @Override
    public void onBankCheckSuccess(BankCardVerifyResponseBean bean) {
        showContent();
        doConnectEnd = true;
        if (bean != null && bean.getBank_card_check_response() != null) {
            EventBusUtils.postSticky(new MessageWrap<String>(27));
            showToast(getString(R.string.bankcard_pass));
            startFragment(SetPayPwdFrag.class, SetPayPwdFrag.getParams(SetPayPwdSuccessFragment.class, SetPayPwdSuccessFragment.getParams(20)));
            TmpDataManager.getInstance().addTmpActivity(getActivity());
        }
    }

    /**
     * Shows the server's description and allows the user to leave or try again.
     */
    @Override
    public void onBankCheckFail(String resultCode, String resultDesc) {
        showContent();
        showToast(resultDesc);
        doConnectEnd = true;
    }

    /**
     * A reply with a null bank name clears the field. A name is written only when validated equals
     * 1 and the name is non-empty; otherwise the current text is kept.
     */
    @Override
    public void onGetBankNameSuccess(BankInfoResponseBean bean) {
        if (bean != null && bean.getGet_bank_info_response() != null) {
            if (bean.getGet_bank_info_response().getBankName() == null) {
                mEtBankName.setText("");
            }

            int validated = bean.getGet_bank_info_response().getValidated();
            String bankName = bean.getGet_bank_info_response().getBankName();
            if (validated == 1 && StringUtils.isNotEmpty(bankName)) {
                mEtBankName.setText(bankName);
            }
        }
    }

    /**
     * Any lookup failure clears the bank name, so the user must pick or type it again.
     */
    @Override
    public void onGetBankNameFail(String resultCode, String resultDesc) {
        mEtBankName.setText("");
    }

    /**
     * Reports the back press as handled only while doConnectEnd is false, that is, while
     * verification is pending.
     */
    @Override
    public boolean onFragmentBackPressedHandle() {
        return !doConnectEnd;
    }

    /**
     * The layout must contain every id bound in BankCardInfoFragment_ViewBinding.
     */
    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_bankcard_info;
    }
}
