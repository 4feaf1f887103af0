/*
 * Abstract base for income detail lists. It turns on pull-to-refresh and load-more on the
 * inherited refresh layout, registers itself as both listeners, and gives the inherited
 * RecyclerView a vertical linear layout. It also builds a header with five hint/value text rows
 * and pushes the value column right by a fixed margin. Subclasses replace the empty refresh and
 * load-more callbacks, page with mCurrPage and mPageSize, and may read the header fields only
 * after getHeaderView has run.
 */
package com.welvilio.reeiss.business.earnings.view;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 二级、三级设备收益
 */

abstract class BaseIncomeDetailFragment<DATA, P extends BasePresenter>
        extends BaseRecyclerFragment<DATA, P>
        implements OnRefreshListener,OnLoadMoreListener {
    /**
     * Pages are 1-based; subclasses reset this to 1 on refresh and step it for load-more.
     */
    protected int mCurrPage = 1;
    protected int mPageSize = 10;
    /**
     * All header views stay null until getHeaderView inflates the header, so code that fills them
     * must run after that call.
     */
    protected TextView mTvFirstHint,mTvSecondHint,mTvThirdHint,mTvFourthHint;
    protected TextView mTvFirstValue,mTvSecondValue,mTvThirdValue,mTvFourthValue;
    protected TextView mTvFifthHint,mTvFifthValue;
    protected ConstraintLayout mClFith;

    protected ConstraintLayout mClHeader;

    @Override
    public void initView() {
        super.initView();
        // Both gestures are enabled here, so a subclass that does not override the callbacks gets
        // spinners that are never finished by this class.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setEnableLoadMore(true);
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Intentionally empty defaults; a subclass must override these to fetch data and finish the
     * refresh layout.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {

    }

    protected View getHeaderView() {
        // With a null root, the header's top-level layout params from the XML are not applied by
        // the inflater.
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_base_income_detail,null,false);

        mTvFirstHint = headerView.findViewById(R.id.tv_first_hint);
        mTvSecondHint = headerView.findViewById(R.id.tv_second_hint);
        mTvThirdHint = headerView.findViewById(R.id.tv_third_hint);
        mTvFourthHint = headerView.findViewById(R.id.tv_fourth_hint);

        mTvFirstValue = headerView.findViewById(R.id.tv_first_value);
        mTvSecondValue = headerView.findViewById(R.id.tv_second_value);
        mTvThirdValue = headerView.findViewById(R.id.tv_third_value);
        mTvFourthValue = headerView.findViewById(R.id.tv_fourth_value);

        mTvFifthHint = headerView.findViewById(R.id.tv_fifth_hint);
        mTvFifthValue = headerView.findViewById(R.id.tv_fifth_value);

        mClFith = headerView.findViewById(R.id.cl_fith);

        mClHeader = headerView.findViewById(R.id.cl_header);

        // 92 dp is converted to pixels and truncated by the cast, for example 184 px at density
        // 2.0.
        int tvMarginLeft = (int)ViewUtil.dp2px(mContext,92);
        setTextViewMarginLeft(mTvFirstValue, tvMarginLeft);
        setTextViewMarginLeft(mTvSecondValue, tvMarginLeft);
        setTextViewMarginLeft(mTvThirdValue, tvMarginLeft);
        setTextViewMarginLeft(mTvFourthValue, tvMarginLeft);
        setTextViewMarginLeft(mTvFifthValue, tvMarginLeft);

        return headerView;
    }

    protected void setTextViewMarginLeft(TextView view, int margin){
        if(view == null){
            return ;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-capable params can take a left margin; other params are skipped silently.
        // Calling setLayoutParams again makes the view request a new layout with the changed
        // margin.
        if(params != null && params instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams)params).leftMargin = margin;
            view.setLayoutParams(params);
        }
    }
}
