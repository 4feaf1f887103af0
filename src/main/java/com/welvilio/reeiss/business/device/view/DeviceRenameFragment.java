/*
 * Lets the user rename the selected devices. `initView` builds the presenter and reads the current
 * name, the device type and the selected device list from the arguments. It prefills the text box,
 * installs a 50-character limit and a space/newline block, and attaches a watcher that switches
 * the save action, underline colour and clear icon with the text. Tapping the title's right action
 * sends a "rename" command with the trimmed text. On success the fragment posts a sticky event and
 * finishes its activity; on failure it restores the content and shows the message.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.device.model.CmdBeanRequest;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DeviceCmdPresenter;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * 设备重命名
 */
public class DeviceRenameFragment extends BaseFrameFragment<DeviceCmdPresenter> implements DeviceCmdView {

    private String agentName;
    /**
     * Read from the "selectRenameList" argument and passed unchanged to the presenter as the
     * devices to rename.
     */
    private List<CmdBeanRequest.CmdRequestBean.AgentsBean> mSelectRenameList;
    private DeviceCmdPresenter mDeviceCmdPresenter;
    private int mDeviceType;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_line)
    View mViewLine;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_device_rename;
    }

    @Override
    protected DeviceCmdPresenter createPresenter() {
        return mDeviceCmdPresenter;
    }

    public static DeviceRenameFragment newInstance(Bundle bundle) {

        DeviceRenameFragment deviceFragment = new DeviceRenameFragment();
        deviceFragment.setArguments(bundle);
        return deviceFragment;

    }

    @Override
    public void initView() {
        mDeviceCmdPresenter = new DeviceCmdPresenter(this, mContext);
        setTitle(getString(R.string.rename), true, 0, getString(R.string.save));
        agentName = getArguments().getString("agentName", "");
        mDeviceType = getArguments().getInt("deviceType", 0);
        // Unchecked cast: the caller must store a serializable List of AgentsBean under this key,
        // and the field stays null if the key is absent.
        mSelectRenameList = (List<CmdBeanRequest.CmdRequestBean.AgentsBean>) getArguments().getSerializable("selectRenameList");
        if (StringUtils.isNotEmpty(agentName)) {
            etContent.setText(agentName);
        } else {
            // An empty or missing name shows the placeholder "--" rather than a blank box.
            etContent.setText("--");
        }
        // Puts the cursor after the prefilled text so typing appends to it.
        etContent.setSelection(etContent.length());
        etContent.addTextChangedListener(textWatcher);
        // `setFilters` replaces every existing filter, so the length filter must be set before
        // `setEditTextInputSpace`, which appends to the current ones; reversing the two calls
        // would drop the space filter.
        etContent.setFilters(new InputFilter[]{new MaxTextLengthFilter(50)});
        setEditTextInputSpace(etContent);
    }

    /**
     * 在已有过滤器之外，禁止输入空格和换行
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter[] oldFilters = editText.getFilters();
        // Copies the old filters into an array one slot longer, so existing filters keep running
        // and the new one fills the last slot.
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the insertion only when the whole inserted chunk is a single space or a
                // newline; returning "" discards it and null keeps it, so pasted text with spaces
                // inside passes.
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        editText.setFilters(filters);
    }

    @Override
    public void rightClik() {
        super.rightClik();
        // Trimmed first, so whitespace-only input counts as empty and sends no command.
        String content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            return;
        }
        // State 1 shows loading until the success or failure callback sets 0.
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // The presenter's reply arrives through `getDataDeviceCmdSuccess` or `getDataFail`, which
        // both reset the view state.
        mDeviceCmdPresenter.deviceCmdOpt(mDeviceType, "rename", content, mSelectRenameList);
    }

    @Override
    public void getDataDeviceCmdSuccess(CmdBeanResponse cmdBeanResponse) {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        showToast(getString(R.string.device_opt_success));
        // Posted sticky so a subscriber that registers after this screen closes still receives it.
        EventBusUtils.postSticky(new MessageWrap<>(18));
        getActivity().finish();
    }

    @Override
    public void getDataFail(String code, String message) {
        // Returning to the content state lets the user edit and save again.
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        toastFailMsg(message);
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the text fires the watcher, which hides this icon and switches the
                // title action.
                etContent.setText("");
                break;
            default:
                break;

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the trimmed full text, not the changed chunk, to decide between the empty and
            // non-empty appearance.
            if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
                setTitle(getString(R.string.rename), true, 0, "2");
                mViewLine.setBackgroundColor(getResources().getColor(R.color.line_divier_color));
                ivClose.setVisibility(View.GONE);
            } else {
                setTitle(getString(R.string.rename), true, 0, getString(R.string.save));
                mViewLine.setBackgroundColor(getResources().getColor(R.color.line_blue_divier_color));
                ivClose.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Room left after the edit replaces `dend - dstart` characters. For example, with max
            // 50, 48 characters present and nothing selected, pasting 5 gives keep = 2: a toast is
            // shown and only the first 2 are inserted. With 3 selected, keep = 5 and all 5 are
            // inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int mInputLength = end - start;

            if (keep < mInputLength) {
                ToastUtils.show(getContext(), "最多只能输入" + mMaxLength + "位");
            }

            // With no room the whole insertion is dropped; the toast above has already been shown.
            if (keep <= 0) {
                return "";
            } else if (keep >= mInputLength) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
