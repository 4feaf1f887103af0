/*
 * Builds a composite input row: it inflates a layout holding an EditText, four images, a
 * right-side text button, a description label and an underline, applies images, hint and text
 * color from XML attributes, and forwards clicks on three of the images and the text button to one
 * OnLeftAndRightClickListener. Watchers on the EditText recolor the underline, and once the
 * setEditRight* or setEnableClick methods are called they also show or hide an image or enable a
 * button depending on whether the trimmed text is empty. Static helpers manage the EditText's
 * InputFilter array: addFilters appends a filter, and the remove methods drop filters by exact
 * class name. The constructor installs UnInputSpaceAndEnterFilter, which setEditTextUnInputEnter
 * and addIcCardFilters remove before adding their own filter, and setEditMaxLength swaps any
 * earlier length filter for a new MaxTextLengthFilter.
 */
package com.welvilio.reeiss.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ToastUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;

public class UserEditText extends RelativeLayout {

    /**
     * Bound to ib_verifycode_close; its clicks are reported as OnLeftButtonClick, and after
     * setEditRightClear it is shown only while the field has non-blank text.
     */
    private final ImageView mIbVerifyCodeClose;
    private ImageView leftButton;
    /**
     * Bound to btnRight; setPwdHideImage and setPwdShowImage swap its image, and its clicks go to
     * OnRightButtonClick.
     */
    private ImageView rightButton;
    /**
     * Bound to ibRight; its clicks go to OnRightCloseButtonClick.
     */
    private ImageView rightCloseButton;
    private EditText etTitle;
    private TextView tvRight;
    private TextView tvPhoneDescribe;
    /**
     * Underline below the field; the textWatcher switches its background between two color
     * resources.
     */
    private View view_line;
    /**
     * Hint read from the XML attributes; setHintTextSize rebuilds the hint from this value only,
     * so a hint set later through setHintText is not stored here.
     */
    private String titleText;

    //实现左右按钮的点击事件监听接口
    private OnLeftAndRightClickListener listener;

    /**
     * Only one listener is held, so a later call replaces the earlier one, and null makes the
     * click handlers do nothing.
     */
    public void setOnLeftAndRightClickListener(OnLeftAndRightClickListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return etTitle;
    }

    public UserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the children here, which the findViewById
        // lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.user_edittext_view, this);
        leftButton = (ImageView) findViewById(R.id.ibLeft);
        rightCloseButton = (ImageView) findViewById(R.id.ibRight);
        rightButton = (ImageView) findViewById(R.id.btnRight);
        mIbVerifyCodeClose = (ImageView) findViewById(R.id.ib_verifycode_close);
        etTitle = (EditText) findViewById(R.id.etContent);
        view_line = (View) findViewById(R.id.view_line);
        tvPhoneDescribe = (TextView) findViewById(R.id.tv_phones);
        tvRight = (TextView) findViewById(R.id.tv_Right);
        //左边的图片按钮按钮点击事件
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mIbVerifyCodeClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, so it may be set any time after
                // construction.
                if (listener != null) {
                    // This image reports through the left-button callback rather than a callback
                    // of its own.
                    listener.OnLeftButtonClick();
                }
            }
        });
        //右边的图片按钮按钮点击事件
        rightCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnRightCloseButtonClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnRightButtonClick();
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnRightTextClick();
                }
            }
        });
        // Attributes are read by position in the R.styleable.UserEditText array; an absent
        // resource gives 0, and setImageResource(0) leaves that image empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserEditText);
        int leftImgId = typedArray.getResourceId(0, 0);
        int verifyCode = typedArray.getResourceId(6, 0);
        int rightImgId = typedArray.getResourceId(2, 0);
        int rightCloseImg = typedArray.getResourceId(3, 0);
        titleText = typedArray.getString(5);

        //实现了自定义控件的属性获取
        typedArray.getColor(1, 0x38AD5A);

        int etTextColor = typedArray.getColor(4, 0x38AD5A);
        // recycle comes after the last read, because the TypedArray must not be used once it is
        // recycled.
        typedArray.recycle();
        //设置左右按钮默认显示的图片
        leftButton.setImageResource(leftImgId);
        mIbVerifyCodeClose.setImageResource(verifyCode);
        rightButton.setImageResource(rightImgId);
        rightCloseButton.setImageResource(rightCloseImg);
        etTitle.setHint(titleText);
        etTitle.setTextColor(etTextColor);
        // This runs after the attribute color is applied and sets R.color.color_six, so that is
        // the text color after construction.
        setTextColor();
        // Registered here so the underline color follows the input from the first edit.
        etTitle.addTextChangedListener(textWatcher);//监听EditText，若有输入，则线条变色

        // Each instance starts with this filter; setEditTextUnInputEnter and addIcCardFilters
        // remove it by class name before adding their own.
        setEditTextUnInputSpaceAndEnter(etTitle);//默认添加【不可输入回车】
    }

    //监听EditText，若有输入，则线条变色
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole current text is trimmed, so a field holding only spaces counts as empty
            // and keeps the default line color.
            if (StringUtils.isEmpty(etTitle.getText().toString().trim())) {
                view_line.setBackgroundColor(getResources().getColor(R.color.line_divier_color));
            } else {
                view_line.setBackgroundColor(getResources().getColor(R.color.line_blue_divier_color));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setTextColor() {
        etTitle.setTextColor(getResources().getColor(R.color.color_six));
    }

    /**
     * etContent 设置间距
     */
    public void setEtContenNoMargin() {
        // The cast requires etTitle's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException; the -20 margin is in raw pixels, so the visible shift depends on
        // screen density.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etTitle.getLayoutParams();
        lp.leftMargin = -20;
        etTitle.setLayoutParams(lp);
    }

    /**
     * etContent 设置宽度
     */
    public void setEditTextWidth(int dip) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etTitle.getLayoutParams();
        // applyDimension converts dp to pixels using the display density and the cast truncates:
        // 150 dp at density 2.75 gives 412.5, stored as 412.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
        etTitle.setLayoutParams(lp);
    }

    /**
     * 设置右边图标宽高
     */
    public void setRightButtonSize(int width, int hight) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        // Width and height are converted separately in the same way; 24 by 24 dp at density 3
        // becomes 72 by 72 px.
        lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hight, getResources().getDisplayMetrics());

        rightButton.setLayoutParams(lp);
    }


    /**
     * The image is applied even when the button is hidden, so it is already in place when the
     * button is shown later.
     */
    public void setLeftButtonVisibility(boolean isVisibility, @DrawableRes int drawableRes) {
        if (isVisibility) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
        leftButton.setImageResource(drawableRes);

    }

    public void setRightButtonVisibility(boolean isVisibility, @DrawableRes int drawableRes) {
        if (isVisibility) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
        rightButton.setImageResource(drawableRes);

    }

    public void setRightButtonVisibility(boolean isVisibility, Bitmap bitmap) {
        if (isVisibility) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
        rightButton.setImageBitmap(bitmap);

    }

    /**
     * 设置etContent的margin
     */
    public void setEtMargin() {
        // The params are replaced rather than edited, so width and height become wrap_content and
        // any rules from the layout file are dropped; only a top margin of 20 dp, converted by
        // MobileSystemUtil.dp2Px, remains.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, MobileSystemUtil.dp2Px(this.getContext(), 20.0F), 0, 0);
        etTitle.setLayoutParams(layoutParams);
    }


    /**
     * EditText 光标定位到末尾
     */
    public void setLineCouser() {
        // The field is made focusable in both modes first, since requestFocus does nothing on a
        // view that cannot take focus.
        etTitle.setFocusable(true);
        etTitle.setFocusableInTouchMode(true);
        etTitle.requestFocus();
        // The position is the trimmed length, so with trailing spaces the cursor stops before
        // them: for "abc  " it lands at 3, not 5; a trimmed length never exceeds the text length,
        // so the index stays in range.
        etTitle.setSelection(etTitle.getText().toString().trim().length());
    }

    public void setVerifyCodeCloseButtonVisibility(boolean isVisibility, @DrawableRes int drawableRes) {
        if (isVisibility) {
            mIbVerifyCodeClose.setVisibility(VISIBLE);
        } else {
            mIbVerifyCodeClose.setVisibility(GONE);
        }
        mIbVerifyCodeClose.setImageResource(drawableRes);

    }

    public void setRightCloseButtonVisibility(boolean isVisibility, @DrawableRes int drawableRes) {
        if (isVisibility) {
            rightCloseButton.setVisibility(VISIBLE);
        } else {
            rightCloseButton.setVisibility(GONE);
        }
        rightCloseButton.setImageResource(drawableRes);

    }

    public void setVerifyCloseButtonVisibility(boolean isVisibility) {
        ViewUtil.setVisible(mIbVerifyCodeClose, isVisibility ? VISIBLE : GONE);
    }

    /**
     * This one-argument overload toggles rightButton (btnRight), while the two-argument overload
     * of the same name toggles rightCloseButton.
     */
    public void setRightCloseButtonVisibility(boolean isVisibility) {
        ViewUtil.setVisible(rightButton, isVisibility ? VISIBLE : GONE);
    }

    /**
     * This one-argument overload toggles rightCloseButton (ibRight), while the overloads taking an
     * image toggle rightButton.
     */
    public void setRightButtonVisibility(boolean isVisibility) {

        ViewUtil.setVisible(rightCloseButton, isVisibility ? VISIBLE : GONE);
    }

    public void setTvRightButtonVisibility(boolean isVisibility) {
        if (isVisibility) {
            tvRight.setVisibility(VISIBLE);
        } else {
            tvRight.setVisibility(GONE);
        }

    }

    public void setPhoneDescribe(boolean isVisibility) {
        if (isVisibility) {
            tvPhoneDescribe.setVisibility(VISIBLE);
        } else {
            tvPhoneDescribe.setVisibility(GONE);
        }

    }

    public void setEtTitle(String title) {
        etTitle.setText(title);
    }

    public String getEtTitle() {
        // Surrounding whitespace is removed, and input made only of whitespace returns an empty
        // string.
        String title = etTitle.getText().toString().trim();
        if (StringUtils.isNotEmpty(title)) {
            return title;
        } else {
            return "";
        }

    }

    /**
     * 功能描述：添加EditText不可输入回车的过滤器
     */
    public static void setEditTextUnInputSpaceAndEnter(EditText edittext) {
        // Appended after the filters the field already has, so those still run first.
        UnInputSpaceAndEnterFilter enterFilter = new UnInputSpaceAndEnterFilter();
        addFilters(edittext, enterFilter);
    }

    /**
     * 功能描述：添加EditText不可输入回车
     */
    public static void setEditTextUnInputEnter(EditText editText) {
        UnInputEnterFilter enterFilter = new UnInputEnterFilter();
        removeInputFilter(editText);//当被设置了UnInputSpaceAndEnterFilter ，强制覆盖
        // Only UnInputSpaceAndEnterFilter was removed; other filters, such as a length limit, stay
        // and run before this one.
        addFilters(editText, enterFilter);
    }

    /**
     * 添加IdCardInputFilter
     */
    public static void addIcCardFilters(EditText editText) {
        IdCardInputFilter idCardInputFilter = new IdCardInputFilter();
        // Only the default newline filter is cleared; a length filter stays and runs before the ID
        // filter.
        removeInputFilter(editText);
        addFilters(editText, idCardInputFilter);
        // Logs the class name of each installed filter at error level, so the resulting chain can
        // be checked in logcat.
        InputFilter[] filters = editText.getFilters();
        for (InputFilter filter : filters
                ) {
            Log.e("addIcCardFilters", "name=" + filter.getClass().getName());
        }
    }

    /**
     * 给EditText添加过滤器
     */
    public static void addFilters(EditText editText, InputFilter newFilter) {
        // A null EditText is ignored.
        if (editText == null) {
            return;
        }
        // A new array is built with the old filters in their original order and the new one last;
        // filters run in array order, each seeing the previous one's output, so [length] plus a
        // newline filter becomes [length, newline].
        InputFilter[] oldFilters = editText.getFilters();
        if (oldFilters != null && oldFilters.length > 0) {
            InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
            for (int i = 0; i < oldFilters.length; i++) {
                newFilters[i] = oldFilters[i];
            }
            newFilters[oldFilters.length] = newFilter;
            editText.setFilters(newFilters);
        } else {
            // A field with no filters gets a one-element array.
            editText.setFilters(new InputFilter[]{newFilter});
        }
    }

    /**
     * 移除UnInputSpaceAndEnterFilter过滤器
     */
    public static void removeInputFilter(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter[] oldFilters = editText.getFilters();
        int removeCount = 0;
        if (oldFilters != null && oldFilters.length > 0) {
            for (int i = 0; i < oldFilters.length; i++) {
                // Matching is by exact class name, so a subclass of the filter is not removed;
                // matches are set to null in place and counted.
                if (oldFilters[i].getClass().getName().equals(UnInputSpaceAndEnterFilter.class.getName())) {
                    oldFilters[i] = null;
                    removeCount++;
                }
            }
        }
        // A second pass copies the non-null entries in order into an array shorter by the count:
        // [A, UnInputSpaceAndEnterFilter, B] gives removeCount 1 and [A, B].
        InputFilter[] newFilters = new InputFilter[oldFilters.length - removeCount];
        int index = 0;
        for (int j = 0; j < oldFilters.length; j++) {
            if (oldFilters[j] != null) {
                newFilters[index] = oldFilters[j];
                index++;
            }
        }
        editText.setFilters(newFilters);
    }

    /**
     * 移除editText的长度过滤器
     */
    public static void removeLengthFilter(EditText editText) {
        if (editText == null) {
            return;
        }
        InputFilter[] oldFilters = editText.getFilters();
        int removeCount = 0;
        if (oldFilters != null && oldFilters.length > 0) {
            for (int i = 0; i < oldFilters.length; i++) {
                // Same two-pass removal as removeInputFilter, keyed on MaxTextLengthFilter.
                if (oldFilters[i].getClass().getName().equals(MaxTextLengthFilter.class.getName())) {
                    oldFilters[i] = null;
                    removeCount++;
                }
            }
        }
        InputFilter[] newFilters = new InputFilter[oldFilters.length - removeCount];
        int index = 0;
        for (int j = 0; j < oldFilters.length; j++) {
            if (oldFilters[j] != null) {
                newFilters[index] = oldFilters[j];
                index++;
            }
        }
        editText.setFilters(newFilters);
    }

    /**
     * etContent 文本清空
     */
    public void setClearEtTitle() {
        // Setting empty text fires the watchers, so the underline and any images wired by the
        // setEditRight*Clear methods return to their empty state.
        etTitle.setText("");
    }

    /**
     * 设置显示登入界面隐藏密码按钮
     */
    public void setPwdHideImage() {
        rightButton.setImageResource(R.drawable.login_pwd_hide);
        // Masks the characters with dots.
        etTitle.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 设置显示登入界面显示密码按钮
     */
    public void setPwdShowImage() {
        rightButton.setImageResource(R.drawable.login_pwd_show);
        // Shows the characters unmasked.
        etTitle.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 设置按钮状态，status为1时可点击
     */
    public void setVerifyCode(String s, int status) {
        // Only status 1 enables the text button with the blue style; 0 or any other value disables
        // it and applies the gray style, and the text is set in both cases.
        if (status == 1) {
            tvRight.setEnabled(true);
            tvRight.setBackgroundResource(R.drawable.shape_rangle_blue_codeline);
            tvRight.setTextColor(getResources().getColor(R.color.shape_blue));
        } else {
            tvRight.setEnabled(false);
            tvRight.setBackgroundResource(R.drawable.shape_rangle_gray_codeline);
            tvRight.setTextColor(getResources().getColor(R.color.color_nine));
        }
        tvRight.setText(s);
    }

    /**
     * 获取右侧验证码按钮的文字
     */
    public String getVerifyCode() {
        String s = tvRight.getText().toString();
        return s;
    }

    /**
     * 设置hint文字
     */
    public void setHintText(String s) {
        etTitle.setHint(s);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        // Adds to the watchers already registered, including the one that drives the underline;
        // none is replaced.
        etTitle.addTextChangedListener(textWatcher);

    }

    public void setInputType(int inputType) {
        etTitle.setInputType(inputType);
    }

    /**
     * etContent 去掉边距并垂直居中
     */
    public void setMarginEtContent() {
        // Only width and height come from the current params, because getLayoutParams() is typed
        // as ViewGroup.LayoutParams; margins are then zeroed and CENTER_VERTICAL is the only rule
        // set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(etTitle.getLayoutParams());
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        etTitle.setLayoutParams(layoutParams);
    }

    public void setEditMaxLength(int length) {
        // Logged at error level on every call.
        Log.e("setEditMaxLength", "length=" + length);
        // The earlier MaxTextLengthFilter is removed first; if it stayed, both limits would apply
        // and the smaller one would win.
        removeLengthFilter(etTitle);
        addFilters(etTitle, new MaxTextLengthFilter(length));
    }

    public void setEditSingleLine() {
        etTitle.setSingleLine();
        // valueOf("END") resolves to TextUtils.TruncateAt.END.
        etTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    /**
     * 设置etTitle获取焦点
     */
    public void setEtRequestFocus() {
        etTitle.requestFocus();
    }

    public void setEtSelection(int position) {
        // setSelection throws IndexOutOfBoundsException when the position is negative or past the
        // text length.
        etTitle.setSelection(position);
    }

    /**
     * 设置验证码按钮不可点击
     */
    @SuppressLint("NewApi")
    public void setButtonClickble(TextView tv_getVerificationCode) {
        // Drawable alpha ranges from 0 to 255, so 100 leaves the background at about 39 percent
        // opacity while the button is disabled.
        tv_getVerificationCode.setBackground(getResources().getDrawable(R.drawable.shape_rangle_blue));
        tv_getVerificationCode.getBackground().setAlpha(100);
        tv_getVerificationCode.setEnabled(Boolean.FALSE);

    }

    /**
     * 设置验证码可点击
     */
    @SuppressLint("NewApi")
    public void setButtonClickbleRight(TextView tv_getVerificationCode) {
        // Sets the same background resource and enables the view, with no setAlpha call.
        tv_getVerificationCode.setBackground(getResources().getDrawable(R.drawable.shape_rangle_blue));
        tv_getVerificationCode.setEnabled(Boolean.TRUE);

    }

    /**
     * 设置验证码关闭属性
     */
    public void setEditRightClear() {
        // Each call registers another watcher, so calling it twice runs the check twice per edit;
        // the image keeps its current state until the first edit.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text hides the image, and any visible character shows
                // it.
                if (StringUtils.isEmpty(etTitle.getText().toString().trim())) {
                    setVerifyCloseButtonVisibility(false);
                } else {
                    setVerifyCloseButtonVisibility(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditRightOneClear() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etTitle.getText().toString().trim())) {
                    // Calls the one-argument setRightCloseButtonVisibility, so the image toggled
                    // here is rightButton.
                    setRightCloseButtonVisibility(false);
                } else {
                    setRightCloseButtonVisibility(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditRightTwoClear() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etTitle.getText().toString().trim())) {
                    // Calls the one-argument setRightButtonVisibility, so the image toggled here
                    // is rightCloseButton.
                    setRightButtonVisibility(false);
                } else {
                    setRightButtonVisibility(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The watcher keeps the TextView passed in and updates it after every edit; until the first
     * edit it keeps the state it already had.
     */
    public void setEnableClick(final TextView tv_getVerificationCode) {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 有输入时按钮可用，否则不可用
             */
            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable s) {

                // Empty or whitespace-only input disables the button through setButtonClickble;
                // anything else enables it through setButtonClickbleRight.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    setButtonClickble(tv_getVerificationCode);
                } else {

                    setButtonClickbleRight(tv_getVerificationCode);
                }
            }
        });
    }

    /**
     * 设置输入长度限制
     */
    class MaxTextLengthFilter implements InputFilter {



        /**
         * Character limit for the whole field; as an inner class the filter uses the enclosing
         * view's getContext() for its toast.
         */
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            // 还可输入的长度 = 最大长度 - （原文本长度 - 被替换的长度）
            int desStringCount = mMaxLength - (dest.length() - (dend - dstart));
            // Number of characters being inserted by this edit.
            int sourceStringCount = end - start;

            // The toast appears whenever the insertion does not fit completely, including when
            // nothing fits.
            if (desStringCount < sourceStringCount) {
                ToastUtils.show(getContext(), "最多只能输入" + mMaxLength + "位");
            }

            // With no room left, returning "" rejects the whole insertion.
            if (desStringCount <= 0) {
                return "";
            }

            // Returning null tells the framework to keep the source unchanged.
            if (desStringCount >= sourceStringCount) {
                return null;
            }
            // On a partial fit, only the first desStringCount characters are kept: with max 11, 10
            // characters present and nothing selected, room is 1, so pasting "56" keeps "5";
            // replacing a 3-character selection in a full 11-character field leaves room 11 - (11
            // - 3) = 3.
            return source.subSequence(start, start + desStringCount);
        }
    }

    /**
     * 设置提示文字大小
     */
    public void setHintTextSize(int size) {
        // This uses the hint from the XML attribute, not one set later through setHintText, and
        // does nothing without one. The size is in dp, because the span's second argument is true.
        if (titleText == null) {
            return;
        }
        // The whole hint string is wrapped in one size span.
        SpannableString ss = new SpannableString(titleText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy that is passed to setHint.
        SpannedString sps = new SpannedString(ss);
        etTitle.setHint(sps);
    }

    /**
     * 功能描述：不可输入回车字符的filter
     */
    public static class UnInputEnterFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one newline is dropped; pasted text with a newline
            // among other characters passes unchanged, since null keeps the source.
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    }

    /**
     * 功能描述：不可输入回车字符的filter
     */
    public static class UnInputSpaceAndEnterFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // Same test as UnInputEnterFilter: only a lone newline is dropped, and returning null
            // keeps every other insertion.
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    }

    /**
     * 身份证号输入过滤：只允许输入数字和x、X
     */
    public static class IdCardInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            String outStr = "";
            // The source is trimmed before checking, so whitespace around the input is not tested.
            String inputStr = source.toString().trim().toString().trim();

            char[] charArray = inputStr.toCharArray();
            for (char charStr : charArray) {
                // Any character outside digits and x or X rejects the whole insertion: "12a"
                // returns "" and nothing is inserted, while "123X" passes.
                boolean contains = "0123456789xX".contains(String.valueOf(charStr));
                if (!contains) {
                    return "";
                }
                outStr += charStr;
            }
            // null keeps the source exactly as typed.
            return null;
        }
    }


    /**
     * 图片按钮和右侧文字的点击事件接口
     */
    public interface OnLeftAndRightClickListener {
        /**
         * Fired by the ib_verifycode_close image.
         */
        void OnLeftButtonClick();

        /**
         * Fired by the ibRight image.
         */
        void OnRightCloseButtonClick();

        /**
         * Fired by the btnRight image.
         */
        void OnRightButtonClick();

        /**
         * Fired by the tv_Right text button.
         */
        void OnRightTextClick();
    }
}
