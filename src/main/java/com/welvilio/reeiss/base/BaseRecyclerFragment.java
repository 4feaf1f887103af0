package com.welvilio.reeiss.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvilio.reeiss.R;

import java.util.List;

/**
 * A SingleFragment whose page is a list (mRecyclerview) inside a SmartRefreshLayout
 * (mSmartRefresh), both bound by BaseRecyclerFragment_ViewBinding (ids recyclerview and
 * smart_refresh; a subclass layout must carry them too). Refresh and load-more start disabled;
 * subclasses enable what they handle.
 */
public abstract class BaseRecyclerFragment<DATA, P extends BasePresenter> extends SingleFragment<P> {

    protected RecyclerView mRecyclerview;
    protected SmartRefreshLayout mSmartRefresh;
    protected BaseQuickAdapter<DATA, BaseViewHolder> mAdapter;
    protected List<DATA> mDatas;

    @Override
    public int getFrameLayoutResId() {
        return R.layout.infra_base_recycler;
    }

    @Override
    public void initView() {
        super.initView();
        // Both fields are bound in onCreateView, before initView runs. A layout without the ids
        // fails at binding.
        mSmartRefresh.setEnableRefresh(false);
        mSmartRefresh.setEnableLoadMore(false);
    }

    protected void setVerticalLayout() {
        // No layout manager is set by default. A subclass must call this or set its own before the
        // list shows items.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }
}
