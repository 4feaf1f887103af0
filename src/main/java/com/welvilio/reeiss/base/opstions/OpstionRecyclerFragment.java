/*
 * Lists OptionBean items in a vertical RecyclerView: initData runs the base setup, takes the
 * subclass's list from getData and wraps that list in an OptionsRecyclerAdapter.
 */
package com.welvilio.reeiss.base.opstions;

import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.BaseRecyclerFragment;

import java.util.List;

/**
 * 通过OptionsView展示列表项数据的RecyclerFragment。
 * 初始化时调用{@link #getData()}方法获取数据，创建OptionsRecyclerAdapter实例之后，将Adapter设置给RecyclerView，完成适配器的配置
 */
public abstract class OpstionRecyclerFragment<P extends BasePresenter> extends BaseRecyclerFragment<OptionBean, P>{

    @Override
    public void initData() {
        super.initData();
        this.setVerticalLayout();
        mDatas = getData();
        // On null, this method creates and attaches no adapter, leaving mAdapter as it was.
        if(mDatas != null){
            mAdapter = new OptionsRecyclerAdapter(mDatas);
            mRecyclerview.setAdapter(mAdapter);
        }
    }

    /**
     * 提供{@link BaseRecyclerFragment}的数据实例
     * @return 数据实例，为null时不创建适配器
     */
    protected abstract List<OptionBean> getData();

}
