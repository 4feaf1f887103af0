/*
 * Shows the message list below a header that holds a notification-settings prompt, a record count,
 * a search entry and a search summary that starts hidden. initView builds maps from labels to
 * filter codes and requests the list. Pull-to-refresh repeats that request with the saved search
 * criteria, and the presenter answers through onGetMsgListSuccess or onFail. Search results arrive
 * as an event-bus message with code 11 carrying a MessageSearchResult, which saves the criteria
 * and swaps in the result rows. Rows expand on tap, expansion is tracked by position, and tapping
 * a row whose read_type is 2 sends a read report to the server.
 */
package com.welvilio.reeiss.business.personalcenter.messagecenter.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseRecyclerFragment;
import com.welvilio.reeiss.business.earnings.model.AdvancedSearchResult;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MessageSearchResult;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgListResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.model.MsgReadResponseBean;
import com.welvilio.reeiss.business.personalcenter.messagecenter.presenter.MessageCenterPresenter;
import com.welvilio.reeiss.common.customView.OptionsView;
import com.welvilio.reeiss.common.utils.LogUtil;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.NotificationManagerUtil;
import com.welvilio.reeiss.common.utils.NotificationUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.welvilio.reeiss.common.utils.TimeUtil;
import com.welvilio.reeiss.common.utils.ViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterFragment extends BaseRecyclerFragment<MsgListResponseBean.MsgListResponseItem, MessageCenterPresenter> implements MessageCenterView, View.OnClickListener, OnRefreshListener {

    //用于代表消息中心搜索的结果
    private static final int CODE_MESSAGE_SEARCH = 100;

    //通知设置的帮助提示
    private OptionsView mOvOpenNotificationDesc;
    //最近记录的标题
    private TextView mTvMessageListTotal;

    //背景图
    private View background1;

    //搜索结果列表的头部(消息中心列表头部会添加 搜索框那个view,所以搜索结果的头部需要用RelativeLayout表明来标题)
    private RelativeLayout mRlSearch;
    //总条数
    private TextView mTvSearchResultTotal;
    //时间段
    private TextView mTvSearchResultTime;
    //搜索类型
    private TextView mTvSearchResultTypeHint;

    //当前搜索的条件
    private String mSearchStartTime, mSearchEndTime, mSearchType, mSearchMessage, mSearchDeviceId;


    /**
     * Maps a category label from string resources to the pType filter code. The "all" label maps
     * to null, and so does any label that is not a key, so requestMsgList then sends no category
     * filter.
     */
    private Map<String, Integer> mPTypeMap;
    /**
     * Same scheme for the message-type label, with codes 1 to 5; these are the same codes that
     * pick the icons in convert.
     */
    private Map<String, Integer> mTypeMap;

    /**
     * An inner class rather than a static one, because its click handler reports reads through the
     * fragment's mvpPresenter.
     */
    public class MessageCenterAdapter extends BaseQuickAdapter<MsgListResponseBean.MsgListResponseItem, BaseViewHolder> {

        /**
         * Layout positions of the expanded rows, stored as strings. They are positions rather than
         * item ids, so they must be cleared whenever the rows are replaced, or a different message
         * would open expanded.
         */
        private ArrayList<String> openeds = new ArrayList<>();

        public void closeAll() {
            openeds.clear();
        }

        public MessageCenterAdapter(@Nullable List<MsgListResponseBean.MsgListResponseItem> data) {
            super(R.layout.item_message_center, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, final MsgListResponseBean.MsgListResponseItem item) {
            ImageView mIvIcon = helper.getView(R.id.iv_icon);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvTime = helper.getView(R.id.tv_time);
            LinearLayout mLlContent = helper.getView(R.id.ll_content);
            TextView mTvContent = helper.getView(R.id.tv_content);
            ConstraintLayout mClContent = helper.getView(R.id.cl_msg_content);

            // Captured at bind time for the click handler below, and it counts the header row.
            // Every notifyItemChanged runs convert again, which installs a new listener with a
            // fresh position.
            final int layoutPosition = helper.getLayoutPosition();


            // Picks the icon by type code; a code outside 1 to 6 sets no image here.
            switch (item.type) {
                case 1:
                    mIvIcon.setImageResource(R.drawable.offline);
                    break;
                case 2:
                    mIvIcon.setImageResource(R.drawable.online);
                    break;
                case 3:
                    mIvIcon.setImageResource(R.drawable.msg_guzhang);
                    break;
                case 4:
                    mIvIcon.setImageResource(R.drawable.current_limiting);
                    break;
                case 5:
                    mIvIcon.setImageResource(R.drawable.stop_using);
                    break;
                case 6:
                    mIvIcon.setImageResource(R.drawable.msg_reeiss);
                    break;
                default:
                    break;
            }

            mTvName.setText(item.title);
            mTvTime.setText(TimeUtil.formatByChineseNoYear(item.in_date));

            // The content text is only set while the row is expanded; a collapsed row just hides
            // the container.
            if (openeds.contains(String.valueOf(layoutPosition))) {
                mLlContent.setVisibility(View.VISIBLE);
                mTvContent.setText(item.content);
            } else {
                mLlContent.setVisibility(View.GONE);
            }

            mClContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the position and rebinds that single row, which runs convert again
                    // and applies the new visibility.
                    if (openeds.contains(String.valueOf(layoutPosition))) {
                        openeds.remove(String.valueOf(layoutPosition));
                        notifyItemChanged(layoutPosition);
                    } else {
                        openeds.add(String.valueOf(layoutPosition));
                        notifyItemChanged(layoutPosition);
                    }
                    //已读数据传回服务器
                    if (item.read_type == 2) {
                        mvpPresenter.redMsgListRequest(1, item.id);
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.message_center), true, -1, "");
        setRightText(getString(R.string.settings));

        // Pull-to-refresh calls onRefresh, which reloads without showing the loading view.
        mSmartRefresh.setEnableRefresh(true);
        mSmartRefresh.setOnRefreshListener(this);

        mPTypeMap = new HashMap<>();
        mPTypeMap.put(getString(R.string.all), null);
        mPTypeMap.put(getString(R.string.device_status), 1);
        mPTypeMap.put(getString(R.string.detail_phone_limit), 2);

        mTypeMap = new HashMap<>();
        mTypeMap.put(getString(R.string.device_offline), 1);
        mTypeMap.put(getString(R.string.device_online_again), 2);
        mTypeMap.put(getString(R.string.device_fault_all_name), 3);
        mTypeMap.put(getString(R.string.limit), 4);
        mTypeMap.put(getString(R.string.limit_and_stop), 5);
        mTypeMap.put(getString(R.string.all), null);

        // On the first load every search field is still null, so no filters are sent.
        requestMsgList(false);
    }

    /**
     * Turns the saved search labels into filter codes and sends the list request. isOnRefresh
     * skips showLoading because the refresh header already shows progress.
     */
    private void requestMsgList(boolean isOnRefresh) {
        if (mvpPresenter != null) {
            if (!isOnRefresh) {
                showLoading();
            }
            Integer pType = null;
            Integer type = null;
            // A null label skips the lookup; a label that is not a key gives null as well.
            if (mSearchType != null) {
                pType = mPTypeMap.get(mSearchType);
            }
            if (mSearchMessage != null) {
                type = mTypeMap.get(mSearchMessage);
            }

            //请求消息中心列表
            mvpPresenter.sendMsgListRequest(mSearchStartTime, mSearchEndTime, pType, type, mSearchDeviceId);
        }
    }


    @Override
    public void rightClik() {
        startFragment(MessageSettingFragment.class);
    }

    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter(this, mContext);
    }

    /**
     * Inflates a new header and rebinds every header field to its views. It is called only when
     * the adapter is first built, so the fields point at the header that adapter shows.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_message_center, null, false);
        // 通知设置的帮助提示
        mOvOpenNotificationDesc = headerView.findViewById(R.id.optionsView);
        mOvOpenNotificationDesc.setOnClickListener(this);
        mOvOpenNotificationDesc.setLeftImageVisible(View.GONE);
        mOvOpenNotificationDesc.setName(R.string.open_notification_desc);
        mOvOpenNotificationDesc.setRightImageVisible(View.GONE);
        mOvOpenNotificationDesc.setRighTextVisible(View.GONE);
        mOvOpenNotificationDesc.setArrowImageVisible(View.VISIBLE);

        //背景图
        background1 = headerView.findViewById(R.id.background1);

        // 最近记录的条数
        mTvMessageListTotal = headerView.findViewById(R.id.tv_message_list_total);
        View mTvSearchRoot = headerView.findViewById(R.id.tv_search);
        mTvSearchRoot.setOnClickListener(this);
        mRlSearch = headerView.findViewById(R.id.rl_search);
        // The search summary starts hidden and is shown by showSearchResultLayout or
        // updateUIForSearchResult.
        ViewUtil.setVisible(mRlSearch, View.GONE);
        mTvSearchResultTotal = mRlSearch.findViewById(R.id.tv_search_result_total);
        // Looked up inside mRlSearch, so only views within the search summary are matched.
        mTvSearchResultTime = mRlSearch.findViewById(R.id.tv_time);
        mTvSearchResultTypeHint = mRlSearch.findViewById(R.id.tv_type_hint);

        return headerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.optionsView:
                //通知设置的帮助提示
                NotificationUtil.openNotificationSystemSetting(mContext, NotificationManagerUtil.chatChannelId);
                break;
            case R.id.tv_search:
                //搜索
                startFragmentForResult(MessageSearchFrag.class, MessageSearchFrag.getParams(mSearchStartTime, mSearchEndTime, mSearchType, mSearchMessage, mSearchDeviceId), CODE_MESSAGE_SEARCH);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void checkNotification() {
        boolean hasNotification = NotificationUtil.isNotificationsEnabled(mContext, NotificationManagerUtil.chatChannelId);
        int visible = hasNotification ? View.GONE : View.VISIBLE;
        ViewUtil.setVisible(mOvOpenNotificationDesc, visible);
    }

    /**
     * Shows the search summary again when a message-type criterion is set. The other criteria are
     * not checked, so a search with only dates or a device leaves the summary hidden after a
     * reload.
     */
    private void showSearchResultLayout() {
        if (mSearchMessage != null) {
            ViewUtil.setVisible(mRlSearch, View.VISIBLE);
            ViewUtil.setVisible(mOvOpenNotificationDesc, View.VISIBLE);
            ViewUtil.setVisible(background1, View.VISIBLE);
        }
    }

    @Override
    public void onGetMsgListSuccess(MsgListResponseBean msgListResponseBean) {
        try {
            showContent();

            // Only a pull-to-refresh needs finishing; an initial load uses the loading view, which
            // showContent replaces.
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(true);
            }
            // Missing or empty data at any level takes this branch.
            if (msgListResponseBean == null || msgListResponseBean.msg_list_response == null ||
                    msgListResponseBean.msg_list_response.datas == null || msgListResponseBean.msg_list_response.datas.isEmpty()) {
                LogUtil.error("msg", "get msg list : no msg");

                // The adapter and header are built even with no rows, so the search entry and the
                // count stay reachable.
                if (mAdapter == null) {
                    mDatas = new ArrayList<>();
                    mAdapter = new MessageCenterAdapter(mDatas);
                    mAdapter.addHeaderView(getHeaderView());
                    //初始化列表的适配器
                    mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    mRecyclerview.setAdapter(mAdapter);
                } else {
                    // Clears the expansion state before emptying the list, so old positions do not
                    // expand rows of a later load.
                    if (mAdapter instanceof MessageCenterAdapter) {
                        ((MessageCenterAdapter) mAdapter).closeAll();
                    }
                    mAdapter.replaceData(new ArrayList<MsgListResponseBean.MsgListResponseItem>());
                }
                // The count comes from the list the adapter holds, which was just emptied.
                mTvMessageListTotal.setText(String.format(getString(R.string.last_records_format), mDatas.size()));
                showSearchResultLayout();
                return;
            }

            //经过有效性判断,能来到这里,说明数据有效,并且至少有一条数据
            List<MsgListResponseBean.MsgListResponseItem> datas = msgListResponseBean.msg_list_response.datas;
            //如果还没有适配器,就创建
            if (mAdapter == null) {
                // The response list itself becomes the adapter's backing list.
                mDatas = datas;

                mAdapter = new MessageCenterAdapter(mDatas);

                //初始化列表的适配器
                mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                mRecyclerview.setAdapter(mAdapter);
                //添加头部
                mAdapter.addHeaderView(getHeaderView());

                //去掉搜索结果的头部
                ViewUtil.setVisible(mRlSearch, View.GONE);
                //显示通知设置的提示
                ViewUtil.setVisible(mOvOpenNotificationDesc, View.VISIBLE);
                //显示背景图的头部
                ViewUtil.setVisible(background1, View.VISIBLE);

                //显示最近记录的头部
                mTvMessageListTotal.setText(String.format(getString(R.string.last_records_format), mDatas.size()));

                // Runs after the summary was hidden above, so it comes back only when
                // mSearchMessage is set.
                showSearchResultLayout();
                return;
            }

            //指明列表数据,去掉搜索结果的头部
            mAdapter.replaceData(datas);

            ViewUtil.setVisible(mRlSearch, View.GONE);
            ViewUtil.setVisible(mOvOpenNotificationDesc, View.VISIBLE);
            ViewUtil.setVisible(background1, View.VISIBLE);

            //显示最近记录的头部
            mTvMessageListTotal.setText(String.format(getString(R.string.last_records_format), datas.size()));

            showSearchResultLayout();

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a failed update leaves the screen as far
            // as it got.
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMsgReadSuccess(MsgReadResponseBean msgReadResponseBean) {
        // A response can arrive after the fragment is detached, and the views are then left alone.
        if (!isAdded() ) {
            return;
        }
        if (msgReadResponseBean.getMessage_read_response() == null)
            return;
        msgReadResponseBean.getMessage_read_response().getUnreadMessageCount();

        // Rebinds every row; the expansion state stays, because openeds is not touched here.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String code, String msg) {
        if (!isAdded() ) {
            return;
        }
        showContent();
        showToast(msg);
        // finishRefresh(false) marks the pull-to-refresh as failed.
        if (mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestMsgList(true);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Enables onReceiveEvent, which is how search results reach this fragment.
        return true;
    }

    @Override
    public void onReceiveEvent(MessageWrap stickyEvent) {
        // Only code 11 is handled, and only when its payload is a MessageSearchResult.
        if (stickyEvent == null || stickyEvent.getCode() != 11) {
            return;
        }

        if (stickyEvent.getData() != null) {
            Object data = stickyEvent.getData();
            if (data instanceof MessageSearchResult) {
                //消息中心的搜索结果回传
                updateUIForSearchResult((MessageSearchResult) data);
            }
        }
    }

    /**
     * 用来根据搜索结果改变UI
     */
    private void updateUIForSearchResult(MessageSearchResult searchResult) {
        if (searchResult == null)
            return;
        List<MsgListResponseBean.MsgListResponseItem> mDatas = searchResult.mDatas;
        String mStartTime = searchResult.mStartTime;
        String mEndTime = searchResult.mEndTime;
        String mType = searchResult.mType;
        String mMessage = searchResult.mMessage;
        String mDeviceId = searchResult.mDeviceId;

        //设置搜索条件
        mSearchStartTime = mStartTime;
        mSearchEndTime = mEndTime;
        mSearchType = mType;
        mSearchMessage = mMessage;
        mSearchDeviceId = mDeviceId;

        // The criteria are already saved at this point. When the result carries no list, the next
        // refresh still filters by them while the rows on screen stay as they were.
        if (mDatas == null)
            return;


        if (mAdapter != null) {

            if (mAdapter instanceof MessageCenterAdapter) {
                ((MessageCenterAdapter) mAdapter).closeAll();
            }
            mAdapter.replaceData(mDatas);
        }

        //显示出搜索结果的头部
        ViewUtil.setVisible(mRlSearch, View.VISIBLE);
        //显示通知设置的提示
        ViewUtil.setVisible(mOvOpenNotificationDesc, View.VISIBLE);
        //显示背景图的头部
        ViewUtil.setVisible(background1, View.VISIBLE);

        //根据搜索结果更新搜索头部的UI
        //设置总条数
        mTvSearchResultTotal.setText(String.format(getString(R.string.total_message_search_header_format), mDatas.size()));
        //设置时间段
        mTvSearchResultTime.setText(AdvancedSearchResult.SearchCondition.formatTime(mStartTime) + "-" + AdvancedSearchResult.SearchCondition.formatTime(mEndTime));
        //设置最近记录的头部
        mTvMessageListTotal.setText(String.format(getString(R.string.last_records_format), mDatas.size()));

        //设置搜索类型提示
        if (StringUtils.isEmpty(mDeviceId)) {
            // Only the local copy changes: the hint shows the "all" label for an empty device id,
            // while mSearchDeviceId keeps the empty value for the next request.
            mDeviceId = getString(R.string.all);
        }
        String hint;
        // The message suffix is appended unless the label already ends with it, so it never
        // appears twice. When mMessage is null, neither branch runs and the previous hint text
        // stays.
        if (mMessage != null && !mMessage.endsWith(getString(R.string.message))) {
            hint = mType + getString(R.string.type) + ", "
                    + mMessage + getString(R.string.message) + ", "
                    + mDeviceId + getString(R.string.device);

            mTvSearchResultTypeHint.setText(hint);
        } else if (mMessage != null && mMessage.endsWith(getString(R.string.message))) {
            hint = mType + getString(R.string.type) + ", "
                    + mMessage + ", "
                    + mDeviceId + getString(R.string.device);
            mTvSearchResultTypeHint.setText(hint);
        }


    }
}
