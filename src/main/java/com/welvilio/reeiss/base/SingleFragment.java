package com.welvilio.reeiss.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.dialog.AlertIosHintDialog;
import com.welvilio.reeiss.common.utils.RecyclerPopWinUtils;

import java.util.List;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**
 * A page of the personal-centre and earnings flows. Usually hosted alone by a
 * SingleFragmentActivity: startFragment opens the next page in a new one, popBackStack leaves it,
 * and results travel as activity results (setResult / onFragmentResult). Also works when hosted
 * by another activity (SubActivity, a MainActivity tab).
 */
public abstract class SingleFragment<P extends BasePresenter> extends BaseFrameFragment<P> {

    /**
     * Callbacks of openAlertIosDialog. Each gets the dialog itself, so the listener can close it.
     * onDismiss runs however the dialog closes.
     */
    public interface AlertIosDialogListener {
        void onNegativeClick(AlertIosHintDialog dialog, View v);

        void onPositiveClick(AlertIosHintDialog dialog, View v);

        void onDismiss(AlertIosHintDialog dialog);
    }

    public void showLoading() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void showContent() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    public void setTitle(String title) {
        setTitle(title, true, -1, null);
    }

    @Override
    public void leftClick() {
        // The title's left button leaves the page the same way Back does.
        popBackStack();
    }

    public void startFragment(Class<? extends SingleFragment> clazz) {
        startFragment(clazz, null);
    }

    public void startFragment(Class<? extends SingleFragment> clazz, Bundle args) {
        // args may be null (the one-argument startFragment passes null). The page opens in a new
        // host activity.
        SingleFragmentActivity.launch(getActivity(), clazz, args);
    }

    /**
     * Opens clazz; what it passes to setResult comes back in onFragmentResult(requestCode, ...).
     */
    public void startFragmentForResult(Class<? extends SingleFragment> clazz, Bundle args, int requestCode) {
        // Started from the fragment rather than the activity, so the result comes back to this
        // fragment's onActivityResult and then to onFragmentResult.
        startActivityForResult(SingleFragmentActivity.intentFor(getActivity(), clazz, args), requestCode);
    }

    /**
     * The result the page that opened this one gets in its onFragmentResult.
     */
    public void setResult(int resultCode) {
        // While detached there is no host, and the result is dropped without notice.
        if (getActivity() != null) {
            // No Intent is set, so the opener's onFragmentResult gets null data from this call.
            getActivity().setResult(resultCode);
        }
    }

    /**
     * Leaves this page: pops the host's fragment back stack, or closes the host when the stack
     * is empty.
     */
    protected void popBackStack() {
        Activity activity = getActivity();
        // A detached page has nothing to pop or finish.
        if (activity == null) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        // An empty or missing back stack means this page is alone in its host, so the whole
        // activity closes.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    public void startActivityForResultInSingleFragment(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the base handling is done before subclasses see the result.
        onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Result of startFragmentForResult or startActivityForResultInSingleFragment.
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same order as onActivityResult: base handling first, then the subclass hook.
        onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onFragmentRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Asked by the host on the back key: true keeps the page (the fragment handled it).
     */
    public boolean onFragmentBackPressedHandle() {
        // By default the host's own Back handling runs.
        return false;
    }

    /**
     * Two-button dialog (cancel / confirm); the listener gets the clicks and the dismissal.
     */
    public void openAlertIosDialog(String title, String msg, final AlertIosDialogListener listener) {
        // listener must not be null: all three callbacks dereference it without a check.
        final AlertIosHintDialog dialog = new AlertIosHintDialog(getActivity()).builder();
        dialog.setTitle(title)
                .setMsg(msg)
                .setNegativeButton(getString(R.string.infra_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onNegativeClick(dialog, v);
                    }
                })
                .setPositiveButton(getString(R.string.infra_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPositiveClick(dialog, v);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Passes the AlertIosHintDialog, not the DialogInterface, so all three
                        // callbacks receive the same object.
                        listener.onDismiss(dialog);
                    }
                })
                .show();
    }

    /**
     * Date picker limited to [start, end] with sel pre-selected; months are 1-12.
     */
    public void openDatePicker(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay,
                               int selectedYear, int selectedMonth, int selectedDay,
                               DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker(getActivity());
        picker.setRangeStart(startYear, startMonth, startDay);
        picker.setRangeEnd(endYear, endMonth, endDay);
        picker.setSelectedItem(selectedYear, selectedMonth, selectedDay);
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * 24-hour time picker limited to [start, end] with sel pre-selected.
     */
    public void openTimePicker(String title, int startHour, int startMinute, int endHour, int endMinute,
                               int selectedHour, int selectedMinute, TimePicker.OnTimePickListener listener) {
        TimePicker picker = new TimePicker(getActivity());
        picker.setTitleText(title);
        picker.setRangeStart(startHour, startMinute);
        picker.setRangeEnd(endHour, endMinute);
        picker.setSelectedItem(selectedHour, selectedMinute);
        picker.setOnTimePickListener(listener);
        picker.show();
    }

    /**
     * Drop-down list of items under anchor.
     */
    public void openRecyclerPopWin(List<String> items, View anchor, RecyclerPopWinUtils.OnItemClickListener listener,
                                   PopupWindow.OnDismissListener dismissListener) {
        RecyclerPopWinUtils.show(getActivity(), items, anchor, listener, dismissListener);
    }
}
