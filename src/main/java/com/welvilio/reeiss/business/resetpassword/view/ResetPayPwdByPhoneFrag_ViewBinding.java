/*
 * Adds the commit-button click binding on top of BaseResetPwdFragment_ViewBinding. The constructor
 * runs the superclass bindings first, then routes tv_commit clicks through a debounced listener to
 * onViewClicked. unbind clears its own state before calling super.unbind.
 */
package com.welvilio.reeiss.business.resetpassword.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class ResetPayPwdByPhoneFrag_ViewBinding extends BaseResetPwdFragment_ViewBinding {
    /**
     * Separate from the superclass's reference, and used only to detect a repeated unbind.
     */
    private ResetPayPwdByPhoneFrag target;

    private View commitView;

    @UiThread
    public ResetPayPwdByPhoneFrag_ViewBinding(final ResetPayPwdByPhoneFrag target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, before super.unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        commitView.setOnClickListener(null);
        commitView = null;

        super.unbind();
    }
}
