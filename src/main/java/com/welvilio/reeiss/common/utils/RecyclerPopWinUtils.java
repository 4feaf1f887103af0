package com.welvilio.reeiss.common.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvilio.reeiss.R;
import com.welvilio.reeiss.common.popup.SimplePopupWindow;

import java.util.List;

/**
 * Drop-down list of strings (a SimplePopupWindow holding a RecyclerView) under an anchor view.
 */
public class RecyclerPopWinUtils {

    public interface OnItemClickListener {
        void onPopWinItemClick(SimplePopupWindow popupWindow, BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Shows items as wide as anchor below it; a tap goes to listener with the item's position.
     */
    public static SimplePopupWindow show(Activity activity, List<String> items, View anchor,
                                         final OnItemClickListener listener, PopupWindow.OnDismissListener dismissListener) {
        // Inflated without a parent, so the popup size given below sets the width and height.
        View content = LayoutInflater.from(activity).inflate(R.layout.infra_pop_recycler, null);
        RecyclerView recyclerView = content.findViewById(R.id.infra_pop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.infra_item_pop_text, items) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.infra_pop_text, item);
            }
        };
        recyclerView.setAdapter(adapter);
        // Before layout the anchor's width is 0; the popup then spans the full width instead.
        final SimplePopupWindow popupWindow = new SimplePopupWindow.Builder(content)
                .size(anchor.getWidth() > 0 ? anchor.getWidth() : RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT)
                .showAsDropDownView(anchor)
                .alphaWhenShow(-1)
                .onDismissListener(dismissListener)
                .build();
        // Set after build because the callback passes the finished popup on, letting the listener
        // dismiss it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The listener may be null; taps then do nothing here.
                if (listener != null) {
                    listener.onPopWinItemClick(popupWindow, a, view, position);
                }
            }
        });
        // Returned so the caller can dismiss the popup later.
        popupWindow.show();
        return popupWindow;
    }
}
