/*
 * Builds and shows a custom confirm dialog whose optional title, message, description and one or
 * two buttons are set through chained setters. builder() must run first: it inflates the layout,
 * finds the views and creates the Dialog that every later setter writes to. Each setter fills a
 * view and raises a show flag. show() then calls setLayout(), which reads those flags and makes
 * only the configured parts visible, adding a fallback button when none was set. Every button
 * click dismisses the dialog.
 */
package com.welvilio.reeiss.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.utils.StringUtils;

public class AlertIosHintDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView txt_msg_describe;
    private TextView btn_neg;
    private TextView btn_pos;
    private ImageView img_line;
    private Display display;

    /**
     * Each setter raises its flag and setLayout() reads it at show() time, so a view stays hidden
     * until its flag says otherwise.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showMsgDescribe = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Only the default display is cached here; builder() later uses its width to size the dialog.
     */
    public AlertIosHintDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called before any setter, since they all use the views and the Dialog created here.
     */
    public AlertIosHintDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_ios_hint, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg_describe = view.findViewById(R.id.txt_msg_describe);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);

        // Runs after the views are found, so every part starts hidden and every flag starts false.
        setGone();


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is attached, the background is sized to 85% of the display width with
        // a wrapping height; for example, 1080 px becomes (int)(1080 * 0.85) = 918 px.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * The null check skips the view changes when builder() has not run yet, but the flags are
     * reset either way.
     */
    public AlertIosHintDialog setGone() {

        if (lLayout_bg != null) {
            txt_title.setVisibility(View.GONE);
            txt_msg.setVisibility(View.GONE);
            txt_msg_describe.setVisibility(View.GONE);
            btn_neg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
        showTitle = false;
        showMsg = false;
        showMsgDescribe = false;
        showPosBtn = false;
        showNegBtn = false;

        return this;
    }

    public AlertIosHintDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title falls back to a fixed default title text instead of an empty
        // header.
        if (StringUtils.isEmpty(title)) {
            txt_title.setText("提示");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public AlertIosHintDialog setMsg(String msg) {
        showMsg = true;
        if (StringUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public AlertIosHintDialog setMsgDescribe(String msg) {
        showMsgDescribe = true;
        if (StringUtils.isEmpty(msg)) {
            txt_msg_describe.setText("");
        } else {
            txt_msg_describe.setText(msg);
        }
        return this;
    }

    /**
     * Here color is a raw color value passed straight to setTextColor, and 0 keeps the current
     * color; this differs from the button setters, which take a resource id.
     */
    public AlertIosHintDialog setMsg(String msg, int color) {
        showMsg = true;
        if (StringUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        if (color != 0) {
            txt_msg.setTextColor(color);
        }
        return this;
    }

    /**
     * Values of zero or less are ignored; TextView.setTextSize(float) reads a positive value as
     * sp.
     */
    public AlertIosHintDialog setMsgTextSize(float size) {
        if (size > 0) {
            txt_msg.setTextSize(size);
        }
        return this;
    }

    public AlertIosHintDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertIosHintDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public AlertIosHintDialog setOnKeyDownListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
        return this;
    }

    public AlertIosHintDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        // The -1 tells the full overload to use the default text color.
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor; -1 selects
     * R.color.shape_blue.
     */
    public AlertIosHintDialog setPositiveButton(String text, int color,
                                                final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }

        if (color == -1) {
            color = R.color.shape_blue;
        }
        btn_pos.setTextColor(ContextCompat.getColor(context, color));

        // The caller's listener runs first and the dialog is then dismissed, so any click closes
        // it, even with a null listener.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public AlertIosHintDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {
        return setNegativeButton(text, -1, -1, listener);
    }

    /**
     * When color is -1, both color and res are replaced with the defaults (white text on the blue
     * shape); an explicit color keeps res exactly as passed.
     */
    public AlertIosHintDialog setNegativeButton(String text, int color, int res,
                                                final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("");
        } else {
            btn_neg.setText(text);
        }

        if (color == -1) {
            color = R.color.white;
            res = R.drawable.shape_rangle_blue_dialog;
        }
        btn_neg.setTextColor(ContextCompat.getColor(context, color));
        btn_neg.setBackgroundResource(res);

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Only ever sets views to VISIBLE, so parts shown by an earlier show() stay visible unless
     * setGone() is called before reconfiguring.
     */
    private void setLayout() {
        // With neither a title nor a message, an empty title is still shown, so the dialog keeps
        // its header space.
        if (!showTitle && !showMsg) {
            txt_title.setText("");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (showMsgDescribe) {
            txt_msg_describe.setVisibility(View.VISIBLE);
        }

        // With no button configured, the positive button is shown blank and only dismisses, so the
        // dialog always has a way to close.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_rangle_white_dialog);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // With both buttons set, the divider image between them is shown as well.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_rangle_white_dialog);
            btn_neg.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_rangle_white_dialog);
        }

        // The negative button alone gets the blue background, even if setNegativeButton gave it a
        // different one.
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.shape_rangle_blue_dialog);
        }
    }

    /**
     * The layout is applied again on each call, from the flags as they stand at that moment.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false when builder() has not created the dialog yet.
        return dialog != null ? (dialog.isShowing() ? true : false) : false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
