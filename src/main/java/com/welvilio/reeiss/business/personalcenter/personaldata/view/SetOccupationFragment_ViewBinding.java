/*
 * Connects SetOccupationFragment to its layout. It finds the two labels, two arrow icons and two
 * divider views in the given root view and stores them in the fragment's fields. It then gives the
 * industry and position rows debouncing click listeners that both call the fragment's doClick,
 * which tells the rows apart by id. unbind may run once: it nulls every field it set, removes both
 * row listeners, and throws IllegalStateException if called again.
 */
package com.welvilio.reeiss.business.personalcenter.personaldata.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;

public class SetOccupationFragment_ViewBinding implements Unbinder {
  private SetOccupationFragment target;

  /**
   * References to the two clickable rows, kept only so that unbind can detach their listeners.
   */
  private View view2131296551;

  private View view2131296561;

  @UiThread
  public SetOccupationFragment_ViewBinding(final SetOccupationFragment target, View source) {
    this.target = target;

    View view;
    target.mTvIndustrys = Utils.findRequiredViewAsType(source, R.id.tv_industrys, "field 'mTvIndustrys'", TextView.class);
    target.mIvIndustrys = Utils.findRequiredViewAsType(source, R.id.iv_industrys, "field 'mIvIndustrys'", ImageView.class);
    target.mLineIndustrys = Utils.findRequiredView(source, R.id.line_industrys, "field 'mLineIndustrys'");
    target.mTvPositions = Utils.findRequiredViewAsType(source, R.id.tv_positions, "field 'mTvPositions'", TextView.class);
    target.mIvPosotions = Utils.findRequiredViewAsType(source, R.id.iv_posotions, "field 'mIvPosotions'", ImageView.class);
    target.mLinePositions = Utils.findRequiredView(source, R.id.line_positions, "field 'mLinePositions'");
    // The rows are looked up only for click handling and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_industrys, "method 'doClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_positions, "method 'doClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOccupationFragment target = this.target;
    // This check comes first, so a repeated unbind fails before touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIndustrys = null;
    target.mIvIndustrys = null;
    target.mLineIndustrys = null;
    target.mTvPositions = null;
    target.mIvPosotions = null;
    target.mLinePositions = null;

    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
  }
}
