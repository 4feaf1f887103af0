/*
 * Binds the login screen's views into LoginActivity and wires up its click handlers. The
 * constructor finds each view under the root by resource id and assigns it to the activity's
 * field. Each of the six tappable views gets a listener that forwards to the activity's single
 * onViewClicked. Those six views are also kept in this object's own fields, so unbind can detach
 * their listeners after it nulls every bound field. Create it on the UI thread once the layout is
 * set, and call unbind at most once.
 */
package com.welvilio.reeiss.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.customView.UserEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each View field like this one holds one clickable view found in the constructor, so unbind can
   * remove its listener.
   */
  private View view2131296871;

  private View view2131296833;

  private View view2131296912;

  private View view2131296971;

  private View view2131296928;

  private View view2131296836;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.userEditTextName = Utils.findRequiredViewAsType(source, R.id.user_edit_text_name, "field 'userEditTextName'", UserEditText.class);
    target.userEditTextPwd = Utils.findRequiredViewAsType(source, R.id.user_edit_text_pwd, "field 'userEditTextPwd'", UserEditText.class);
    // Found as a plain View first because the same instance is cast into the field and also given
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131296871 = view;
    // Every tappable view forwards to the same target.onViewClicked, so the activity tells taps
    // apart by the clicked view's id; the debouncing base class filters rapid repeated clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWeChatLogin' and method 'onViewClicked'");
    target.tvWeChatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'tvWeChatLogin'", TextView.class);
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "field 'tvSmsLogin' and method 'onViewClicked'");
    target.tvSmsLogin = Utils.castView(view, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without listeners, except the verify-code text below, which follows the same pattern
    // as the login text.
    target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
    target.mUserEditTextCode = Utils.findRequiredViewAsType(source, R.id.user_edit_text_code, "field 'mUserEditTextCode'", UserEditText.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    target.mUserEditTextSms = Utils.findRequiredViewAsType(source, R.id.user_edit_text_sms, "field 'mUserEditTextSms'", UserEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode' and method 'onViewClicked'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerifyCode'", TextView.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlSmsLogin = Utils.findRequiredViewAsType(source, R.id.ll_sms_login, "field 'mLlSmsLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step throws.
    this.target = null;

    target.userEditTextName = null;
    target.userEditTextPwd = null;
    target.tvLogin = null;
    target.tvForgetPwd = null;
    target.tvRegister = null;
    target.tvWeChatLogin = null;
    target.tvSmsLogin = null;
    target.mIvLoginLogo = null;
    target.mUserEditTextCode = null;
    target.llOther = null;
    target.mLlLogin = null;
    target.mUserEditTextSms = null;
    target.mTvGetVerifyCode = null;
    target.mLlSmsLogin = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
  }
}
