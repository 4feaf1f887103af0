/*
 * Binds the rename screen's text box, clear icon and underline onto a DeviceRenameFragment. A
 * missing id or a wrong view type makes the lookup throw. The clear icon's debounced click
 * forwards to `target.onViewClicked`. `unbind` nulls the three fields and detaches that listener,
 * and a second call throws.
 */
package com.welvilio.reeiss.business.device.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class DeviceRenameFragment_ViewBinding implements Unbinder {
    private DeviceRenameFragment target;

    private View view7f0800e5;

    @UiThread
    public DeviceRenameFragment_ViewBinding(final DeviceRenameFragment target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        // Fetched untyped because the same view both fills `ivClose` and receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0800e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, because the fragment only changes its background
        // colour.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceRenameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.ivClose = null;
        target.mViewLine = null;

        // Detaching the listener drops the captured fragment reference held by the anonymous
        // class.
        view7f0800e5.setOnClickListener(null);
        view7f0800e5 = null;
    }
}
