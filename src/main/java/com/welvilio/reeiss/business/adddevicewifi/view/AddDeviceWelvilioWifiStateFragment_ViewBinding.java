/*
 * Connects AddDeviceWelvilioWifiStateFragment to its layout with ButterKnife. The constructor
 * finds each required view by id, casts it and stores it in the fragment's fields. For the three
 * clickable views it installs a DebouncingOnClickListener that forwards to onViewClicked, and it
 * keeps those views so unbind can remove the listeners. unbind nulls every field and may run only
 * once.
 */
package com.welvilio.reeiss.business.adddevicewifi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

import pl.droidsonroids.gif.GifImageView;

public class AddDeviceWelvilioWifiStateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call then throws instead of clearing twice.
     */
    private AddDeviceWelvilioWifiStateFragment target;

    /**
     * These three keep the tv_commit, tv_commit_success and tv_skip views so unbind can remove
     * their click listeners.
     */
    private View view2131296770;
    private View view2131296771;
    private View view2131296924;

    @UiThread
    public AddDeviceWelvilioWifiStateFragment_ViewBinding(
            final AddDeviceWelvilioWifiStateFragment target,
            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops a view fails here at binding time.
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading,
                "field 'mLlLoading'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'",
                TextView.class);
        view2131296770 = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked, which
        // dispatches by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlFail = Utils.findRequiredViewAsType(source, R.id.ll_fail,
                "field 'mLlFail'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_commit_success,
                "field 'mTvCommitSuccess' and method 'onViewClicked'");
        target.mTvCommitSuccess = Utils.castView(view, R.id.tv_commit_success,
                "field 'mTvCommitSuccess'", TextView.class);
        view2131296771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils
                .castView(view, R.id.tv_skip, "field 'mTvSkip'",
                        TextView.class);
        view2131296924 = view;
        // tv_skip gets this listener too, but onViewClicked has no case for it, so taps on it act
        // only through the span that setSkip installs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success,
                "field 'mLlSuccess'", ConstraintLayout.class);
        target.mWifiDescribe = Utils.findRequiredViewAsType(source, R.id.wifi_describe,
                "field 'mWifiDescribe'", TextView.class);
        target.mWifiDescribes = Utils.findRequiredViewAsType(source, R.id.wifi_describes,
                "field 'mWifiDescribes'", TextView.class);
        target.mWifiFail = Utils.findRequiredViewAsType(source, R.id.wifi_fail,
                "field 'mWifiFail'", ImageView.class);
        target.mWifiLoading = Utils.findRequiredViewAsType(source, R.id.wifi_loading,
                "field 'mWifiLoading'", GifImageView.class);
        target.mWifiFinishSuccess = Utils.findRequiredViewAsType(source, R.id.wifi_finish_success,
                "field 'mWifiFinishSuccess'", ImageView.class);
        target.mLlContectWifi = Utils.findRequiredViewAsType(source, R.id.ll_contect_wifi,
                "field 'mLlContectWifi'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDeviceWelvilioWifiStateFragment target = this.target;
        // A null target means unbind has already run; the exception reports that second call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second call fails at the check above.
        this.target = null;

        target.mLlLoading = null;
        target.mTvCommit = null;
        target.mLlFail = null;
        target.mTvCommitSuccess = null;
        target.mTvSkip = null;
        target.mLlSuccess = null;
        target.mWifiDescribe = null;
        target.mWifiDescribes = null;
        target.mWifiFail = null;
        target.mWifiLoading = null;
        target.mWifiFinishSuccess = null;
        target.mLlContectWifi = null;

        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
    }
}
