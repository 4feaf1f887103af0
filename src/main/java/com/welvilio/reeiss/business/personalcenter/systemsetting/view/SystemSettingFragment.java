/*
 * Builds the settings menu and handles its actions. initData looks for an installed app-store
 * package, fills a four-row options list and sets it on the RecyclerView. A row tap opens the
 * about, feedback or contact page, or, for the last row, this app's store page, preferring the
 * store that was found. The logout button posts a sticky event and leaves the page.
 */
package com.welvilio.reeiss.business.personalcenter.systemsetting.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BasePresenter;
import com.welvilio.reeiss.base.SingleFragment;
import com.welvilio.reeiss.base.opstions.OptionBean;
import com.welvilio.reeiss.base.opstions.OptionsRecyclerAdapter;
import com.welvilio.reeiss.common.customView.LinearDecoration;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置页面
 */

public class SystemSettingFragment extends SingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Row order here fixes the positions that onItemClick switches on.
     */
    protected List<OptionBean> mDatas;
    private OptionsRecyclerAdapter mAdapter;
    /**
     * Package of the store that gotoMarket targets, or null when none was found, in which case the
     * system chooses.
     */
    private String mMarketsPackage;

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.system_setup), true, -1, "");
    }

    private List<OptionBean> getData() {
        List<OptionBean> data = new ArrayList<>();
        data.add(new OptionBean(0, getString(R.string.about), true));
        data.add(new OptionBean(0, getString(R.string.comments_and_suggestions), true));
        data.add(new OptionBean(0, getString(R.string.contact_us), true));
        // Only the last row has mIsShowBottomLine set here.
        OptionBean optionBean = new OptionBean(0, getString(R.string.to_score), true);
        optionBean.mIsShowBottomLine = true;
        data.add(optionBean);
        return data;
    }

    @Override
    public void initData() {
        super.initData();
        // Computed in initData, before any row can be tapped, because gotoMarket reads it.
        mMarketsPackage = getMarketPackages(mContext);
        mDatas = getData();
        mAdapter = new OptionsRecyclerAdapter(mDatas);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // 1dp dividers in the view_divider color, with a 13dp margin, between rows.
        LinearDecoration decoration = new LinearDecoration.Builder()
                .color(ContextCompat.getColor(mContext, R.color.view_divider))
                .size((int) ViewUtil.dp2px(mContext, 1f))
                .margin((int) ViewUtil.dp2px(mContext, 13f))
                .build();
        mRecyclerview.addItemDecoration(decoration);
        mRecyclerview.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 获取已安装的应用商店的包名
     */
    private String getMarketPackages(Context context) {
        // Returns the first installed package, in the order PackageManager lists them, that is
        // also in the store list. For example, if apps come as A, S2, S1 and stores as S1, S2, the
        // result is S2. Returns null when no apps are listed or nothing matches.
        List<String> installApps = getAllInstallApps(context);
        if (installApps == null || installApps.isEmpty()) {
            return null;
        }
        List<String> markets = getInstallAppMarkets(context);
        for (String app : installApps) {
            for (String market : markets) {
                if (app.equals(market)) {
                    return app;
                }
            }
        }
        return null;
    }


    /**
     * 获取手机已安装的全部应用包名
     */
    private static List<String> getAllInstallApps(Context context) {
        // A null context yields null, which getMarketPackages treats as no installed apps.
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 requests only basic package info, and only the package names are kept.
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        List<String> ret = new ArrayList<>();
        if (list != null) {
            for (PackageInfo packageInfo : list) {
                ret.add(packageInfo.packageName);
            }
        }
        return ret;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow getData's order: about, feedback, contact, rating. Any other position
        // does nothing.
        switch (position) {
            case 0:
                startFragment(AboutFragment.class);
                break;
            case 1:
                startFragment(CommentsAndSuggestionsFragment.class);
                break;
            case 2:
                startFragment(ContactUsFragment.class);
                break;
            case 3:
                gotoMarket();
                break;
        }
    }

    private void gotoMarket() {
        try {
            // The market scheme with this app's own package id opens its details page in a store.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a found store the intent is left open, so any app that handles the URI may
            // take it.
            if (!StringUtils.isEmpty(mMarketsPackage)) {
                intent.setPackage(mMarketsPackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showToast(getString(R.string.not_installed_market_hint));
        }

    }

    /**
     * 获取手机安装的市场列表
     */
    private static List<String> getInstallAppMarkets(Context context) {
        // Known store package names, appended after the stores actually found on the device.
        List<String> packageNames = new ArrayList<>();
        packageNames.add("com.android.vending");//Google play

        packageNames.add("com.qihoo.appstore");//360
        packageNames.add("com.baidu.appsearch");//百度
        packageNames.add("com.xiaomi.market");//小米

        packageNames.add("com.qihoo.appstore");//奇虎360

        packageNames.add("com.wandoujia.phoenix2");//豌豆荚
        packageNames.add("com.tencent.android.qqdownloader");//应用宝
        packageNames.add("com.huawei.appmarket");//华为
        packageNames.add("com.taobao.appcenter");//淘宝
        packageNames.add("com.hiapk.marketpho");//安卓市场
        packageNames.add("cn.goapk.market");//安智市场
        List<String> markets = new ArrayList<>();
        // With no context, or when no app answers the store query, the result is empty and the
        // known names are not returned at all.
        if (context == null) {
            return markets;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        // Matches activities that declare themselves app stores through CATEGORY_APP_MARKET.
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return markets;
        }
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            // An entry whose package name cannot be read leaves pkg empty and is skipped.
            String pkg = "";
            try {
                pkg = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(pkg)) {
                markets.add(pkg);
            }
        }
        // Drops known names that were already found, then appends the rest, so found stores come
        // first and are not repeated.
        packageNames.removeAll(markets);
        markets.addAll(packageNames);
        return markets;
    }

    @OnClick(R.id.tv_logout)
    void doClick(View view) {
        // Posts a sticky MessageWrap with -1 and no payload, which stays available to EventBus
        // subscribers that register later, then closes the page.
        EventBusUtils.postSticky(new MessageWrap<>(-1, null));
        popBackStack();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutResId() {
        return R.layout.layout_fragment_system_setting;
    }
}
