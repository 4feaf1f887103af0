/*
 * Lets the user name a new location, tick devices of two types from a paged grid, and save the
 * name with both id lists through DevicePresenter. initSetData reads the arguments, seeds the
 * selected ids from a DevicesBean, builds the header, and starts the count and list requests. The
 * presenter answers through the DeviceView callbacks. Each list page is merged into the adapter,
 * preselected devices are moved to the top, and ticks are restored from stored row positions.
 * Ticks are kept twice per type: as device ids, which are uploaded on save, and as row positions,
 * which are re-applied after each load.
 */
package com.welvilio.reeiss.business.device.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.base.BaseFrameFragment;
import com.welvilio.reeiss.business.adddevicewifi.model.BindBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanRequest;
import com.welvilio.reeiss.business.adddevicewifi.model.ModifyGroupBeanResponse;
import com.welvilio.reeiss.business.adddevicewifi.model.UnbindBeanResponse;
import com.welvilio.reeiss.business.device.adapter.DeviceAdapter;
import com.welvilio.reeiss.business.device.model.CmdBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.DeviceListBeanResponse;
import com.welvilio.reeiss.business.device.model.GetProfitBeanResponse;
import com.welvilio.reeiss.business.device.model.GroupListBeanResponse;
import com.welvilio.reeiss.business.device.model.MobileInfoBeanResponse;
import com.welvilio.reeiss.business.device.model.StatDeviceCntBeanResponse;
import com.welvilio.reeiss.business.device.presenter.DevicePresenter;
import com.welvilio.reeiss.common.customView.UserEditText;
import com.welvilio.reeiss.common.popup.EasyPopup;
import com.welvilio.reeiss.common.utils.EventBusUtils;
import com.welvilio.reeiss.common.utils.MessageWrap;
import com.welvilio.reeiss.common.utils.MobileSystemUtil;
import com.welvilio.reeiss.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.welvilio.reeiss.common.customView.MultiStateView;

/**保存群组*/
public class LocationAddFragment extends BaseFrameFragment<DevicePresenter> implements DeviceView {
	/**
	 * Ids from both lists of the devicesBean argument, used only to decide which loaded rows move
	 * to the top; stays null when that argument is absent.
	 */
	private List<String> mDeviceAllList;    //全部
	/**
	 * Box device ids that cmdDeviceOption uploads, toggled by taps while deviceType is 1.
	 */
	private List<String> selectDeviceIdList;    //选中的盒子设备列表
	/**
	 * Row positions, as decimal strings, ticked while deviceType is 1; checkshow ticks these rows
	 * again after each load.
	 */
	private List<String> checkList;//选中列表
	/**
	 * Ids of the second device type that cmdDeviceOption uploads, toggled by taps while deviceType
	 * is 2.
	 */
	private List<String> selectDeviceReeissIdList;    //选中的原生设备列表
	/**
	 * Row positions ticked while deviceType is 2, in the same string form as checkList.
	 */
	private List<String> checkReeissList;//选中列表
	/**
	 * Reordered rows built by changeLocComeadd and handed to the adapter as its new data.
	 */
	private List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> mSelctNewList;
	
	private DevicePresenter mDevicePresenter;
	private TextView tvDevice;
	/**
	 * Passed as a string to the list requests and parsed with Integer.valueOf for the count
	 * request, so it must hold a decimal integer.
	 */
	private String typeCount = "1";
	private String locationnName;//名称
	private UserEditText etLocationname;//组名称
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.smart_refresh)
	SmartRefreshLayout mSmartRefresh;
	private DeviceAdapter mDeviceAdapter;
	private ImageView cbDevice;
	private int deviceType = 1;//设备类型：1：盒子 2：原生
	private View mViewTop;//设备类型弹窗
	private EasyPopup mDevicePop;//弹框
	private TextView mTv_device_pop;//设备类型
	private ImageView mIv_device_arrow;//给设备类型加个箭头
	private TextView mTv_box_pop,mTv_reeiss_pop;
	private Long groupId;
	/**
	 * Counts from the last getDataCountSuccess, shown in the header and popup labels; both are
	 * zero until that callback arrives.
	 */
	private long mBoxCount;
	private long mReeissCount;
	private TextView tv_add_count;//已添加设备

	/**
	 * initSetData and showSelect read these arguments: locationnName, groupId, deviceType and the
	 * serializable devicesBean.
	 */
	public static LocationAddFragment newInstance(Bundle args) {
		LocationAddFragment fragment = new LocationAddFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected DevicePresenter createPresenter() {
		return mDevicePresenter;
	}

	@Override
	public int getFrameLayoutResId() {
		return R.layout.layout_refresh;
	}

	@Override
	public void initView() {
		super.initView();
		initSetData();
	}

	private void initSetData() {
		// Every request in this class goes through this presenter.
		mDevicePresenter = new DevicePresenter(this, mContext);
		// All four selection lists must exist before showSelect, which appends into the two id
		// lists.
		checkList = new ArrayList<>();
		checkReeissList = new ArrayList<>();
		selectDeviceIdList = new ArrayList<>();
		selectDeviceReeissIdList = new ArrayList<>();

		// A missing name falls back to an empty string, and getLong yields 0 when groupId is
		// absent.
		locationnName = getArguments().getString("locationnName","");
		groupId = getArguments().getLong("groupId");
		// the callers pass the type of the devices they hand over, so the page opens on that list
		deviceType = getArguments().getInt("deviceType", 1);
		//取之前已选中列表显示
		showSelect();

		// Must be built before addLocation, whose setInitComeIn configures it; it starts empty and
		// is filled by getDataDeviceListSuccess.
		mDeviceAdapter = new DeviceAdapter(null);
		addLocation();
		// Two columns. The lookup makes adapter position 0, the header added in setHeaderView,
		// span both columns, so devices fill two per row beneath it.
		GridLayoutManager manager = new GridLayoutManager(mContext, 2);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {//设置让设备列表头部独占一行
			@Override
			public int getSpanSize(int position) {
				if (position == 0) {
					return 2;
				} else {
					return 1;
				}
			}
		});
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(mDeviceAdapter);
		// The header must exist before getNetData, because getDataCountSuccess writes into
		// tvDevice and tv_add_count, which it creates.
		setHeaderView();
		getNetData();
		setItemClick();
		setRefreshListener();
	}

	/**
	 * 进入添加位置
	 */
	private void addLocation() {
		// Overwrites the groupId read from the arguments, and nothing later reassigns it, so the
		// save request is sent with a null group id.
		groupId = null;
		setInitComeIn(getString(R.string.add_location), getString(R.string.save));//添加位置进入
	}

	private void setInitComeIn(String title, String rightTitle) {//titleadd "添加位置" editlocation "编辑位置"
		mDeviceAdapter.setShowType(3);
		mDeviceAdapter.setShowCheckBox(true);
		// deviceType already holds the argument value here, so the adapter starts on the same type
		// the requests use.
		mDeviceAdapter.setDeviceType(deviceType);
		setTitle(title, true, 0, rightTitle);
	}

	private void getNetData() {
		// The loading state stays until getDataDeviceListSuccess or getDataFail replaces it. The
		// count and list requests are both sent here, and each answer lands in its own callback.
		mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		mDevicePresenter.deviceCount(Integer.valueOf(typeCount),null);
		mDevicePresenter.loadDataDeviceList(typeCount,deviceType,null);//对应设备类型当前页加载数据
	}

	private void setItemClick() {
		mDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//子控件点击
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				try {
					// The tick is flipped on the bean itself; then both selection records of the
					// current type are toggled, so the id list and the position list stay in step
					// with the row.
					DeviceListBeanResponse.DeviceListResponseBean.DatasBean deviceListBean = (DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position);
					if (deviceListBean.isIscheck()) {
						((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).setIscheck(false);
					} else {
						((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getItem(position)).setIscheck(true);
					}
					// deviceType picks which pair of lists changes. Ticks made under the other
					// type stay recorded and are still uploaded on save.
					if (deviceType == 1) {
						//勾选设备id列表
						selectDeviceList(position, selectDeviceIdList);
						//记录选中盒子或原生
						selectBoxOrReeissCheckBoxList(position, checkList);
					} else {
						//勾选设备id列表
						selectDeviceList(position, selectDeviceReeissIdList);
						//记录选中盒子或原生
						selectBoxOrReeissCheckBoxList(position, checkReeissList);
					}
					// A full redraw shows the flipped tick; any exception during the tap is
					// printed and the rest of the handler is skipped.
					mDeviceAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 记录选中盒子或保内的状态
	 */
	private void selectBoxOrReeissCheckBoxList(int position, List<String> selectedList) {
		if (selectedList == null) {
			return;
		}
		// Positions are stored as strings, so remove resolves to remove(Object) and drops the
		// value, not the element at that index; tapping position 3 twice adds "3" and then removes
		// it.
		if (selectedList.contains(String.valueOf(position))) {
			selectedList.remove(String.valueOf(position));
		} else {
			selectedList.add(String.valueOf(position));
		}
	}

	/**
	 * 勾选设备id列表
	 */
	private void selectDeviceList(int position, List<String> selectDeviceIdList) {
		if (selectDeviceIdList == null) {
			return;
		}
		// Reads the row at the same position the click reported. The id is toggled, so a second
		// tap on the same device removes it.
		DeviceListBeanResponse.DeviceListResponseBean.DatasBean item = (DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(position);
		String device_id = item.getDevice_id();
		if (selectDeviceIdList.contains(device_id)) {
			selectDeviceIdList.remove(device_id);
		} else {
			selectDeviceIdList.add(device_id);
		}
	}

	public void setHeaderView() {
		// The header holds the type label, arrow, name field and added-count text;
		// getDataCountSuccess and the popup code reuse these views.
		View view = mInflater.inflate(R.layout.item_add_location_detail_header, (ViewGroup) mRecyclerView.getParent(), false);
		tvDevice = view.findViewById(R.id.tv_device);
		cbDevice = view.findViewById(R.id.cb_device);
		etLocationname = view.findViewById(R.id.userdetittext_locationname);
		mViewTop = view.findViewById(R.id.view_top);
		tv_add_count = view.findViewById(R.id.tv_add_count);
		// The location name is capped at 50 characters.
		etLocationname.setEditMaxLength(50);
		etLocationname.setVisibility(View.VISIBLE);
		etLocationname.addTextWatcher(new TextWatcher() {//编辑内容监听
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//判断关闭按钮是否显示
				if (StringUtils.isEmpty(etLocationname.getEtTitle())) {
					etLocationname.setRightCloseButtonVisibility(false);
					setTitle(getString(R.string.add_location), true, 0,"2");
				} else {
					etLocationname.setRightCloseButtonVisibility(true);
					setTitle(getString(R.string.add_location), true, 0, getString(R.string.save));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etLocationname.setOnLeftAndRightClickListener(new UserEditText.OnLeftAndRightClickListener() {
			@Override
			public void OnLeftButtonClick() {
			}

			@Override
			public void OnRightButtonClick() {
				//清空
				etLocationname.setClearEtTitle();
			}

			@Override
			public void OnRightTextClick() {

			}

			@Override
			public void OnRightCloseButtonClick() {

			}
		});

		tv_add_count.setVisibility(View.VISIBLE);
		//设置底部位置组名称的蓝线
		etLocationname.setMarginEtContent();
		// Prefills the name from the arguments, or leaves it empty.
		etLocationname.setEtTitle(StringUtils.isEmpty(locationnName)?"":locationnName );
		// As the adapter header it takes position 0, which the span lookup widens to both columns.
		mDeviceAdapter.addHeaderView(view);//在设备列表头部添加布局

		//点击箭头
		setArrowClick();
	}

	/**
	 * 点击箭头
	 */
	private void setArrowClick() {
		cbDevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mIsChecked is not assigned anywhere in this class, so it stays false and each
				// tap opens the popup and shows the up arrow.
				setArrow(mIsChecked, R.drawable.arrow_up, R.drawable.arrow_down);
			}
		});
	}

	private void setRefreshListener() {
		mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Pull-to-refresh reloads the list for the current type; the counts are not
				// requested again.
				mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
				mDevicePresenter.loadDataDeviceList(typeCount, deviceType,null);
			}
		});

		mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The next page comes back through getDataDeviceListSuccess, where a pageIndex
				// other than 1 appends it.
				mDevicePresenter.loadMoreDeviceList(typeCount, deviceType,null);//下一页
			}
		});
	}


	// 记录设备列表箭头展开与关闭状态
	private boolean mIsChecked;

	/**
	 * When isChecked is true this only shows resId1; when it is false it opens the popup and shows
	 * resId.
	 */
	private void setArrow(boolean isChecked, int resId, int resId1) {
		if (isChecked) {
			cbDevice.setImageResource(resId1);
		} else {
			popSelectDevice();
			cbDevice.setImageResource(resId);
		}
	}

	public void popSelectDevice() {
		// A new view and popup are built on every call, so the labels show the latest mBoxCount
		// and mReeissCount.
		View view = mInflater.inflate(R.layout.pop_select_device, mRootView, false);
		mTv_device_pop = view.findViewById(R.id.tv_device_pop);//设备类型
		mIv_device_arrow = view.findViewById(R.id.cb_device_pop);//箭头
		mTv_box_pop = view.findViewById(R.id.tv_box_pop);
		mTv_reeiss_pop = view.findViewById(R.id.tv_reeiss_pop);
		mDevicePop = new EasyPopup(getActivity())
				.setContentView(view, MobileSystemUtil.dp2Px(mContext, 350), MobileSystemUtil.dp2Px(mContext, 150))
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.apply();
		mDevicePop.showAsDropDown(mViewTop, 0, 0);
		mIv_device_arrow.setImageResource(R.drawable.arrow_up);
		mTv_device_pop.setText(mContext.getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
		mTv_box_pop.setText(mContext.getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
		mTv_reeiss_pop.setText(mContext.getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
		// Any dismissal, from an outside tap or from tvDeviceClick, turns the header arrow back
		// down.
		mDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cbDevice.setImageResource(R.drawable.arrow_down);
			}
		});
		// Types 1 and 2 switch the device type and reload; type 3, the popup's own arrow, only
		// closes the popup.
		tvDeviceClick(mTv_box_pop, 1);
		tvDeviceClick(mTv_reeiss_pop, 2);
		tvDeviceClick(mIv_device_arrow, 3);

	}

	public void tvDeviceClick(View view, int type) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 1) {
					deviceType = 1;
					// deviceType is set before popSelectBoxOrRee, so the adapter and the requests
					// use the new type.
					popSelectBoxOrRee();
				} else if (type == 2) {
					deviceType = 2;
					popSelectBoxOrRee();
				}
				// Every tap handled here closes the popup, which fires the dismiss listener.
				mDevicePop.dismiss();
			}
		});
	}

	private void popSelectBoxOrRee() {
		mDeviceAdapter.setDeviceType(deviceType);//先设置再判断显示
		mDeviceAdapter.setShowType(3);
		// The reload replaces the rows, and when the answer arrives checkshow applies the position
		// list of the new type.
		getNetData();
	}

	//取之前已选中列表显示
	public void showSelect() {
		//设置网络访问必要参数
		mDevicesBean = (ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean) getArguments().getSerializable("devicesBean");
		// Without a devicesBean argument nothing is preselected and mDeviceAllList stays null.
		if (mDevicesBean != null) {
			List<String> deviceIdBoxList = mDevicesBean.getAddDevices();//传值点击编辑进该位置下的选中的盒子E_id列表
			List<String> deviceIdReeissList = mDevicesBean.getKeepDevices();//传值点击编辑进该位置下的选中的原生E_id列表
			mDeviceAllList = new ArrayList<>();
			//盒子设备
			for (int i = 0; i < deviceIdBoxList.size(); i++) {
				mDeviceAllList.add(deviceIdBoxList.get(i));//合在全部列表
				// Preselected ids go into the per-type id lists here, so they are uploaded on save
				// even if their rows are never loaded.
				selectDeviceIdList.add(deviceIdBoxList.get(i));
			}
			//原生设备
			for (int i = 0; i < deviceIdReeissList.size(); i++) {
				mDeviceAllList.add(deviceIdReeissList.get(i));
				selectDeviceReeissIdList.add(deviceIdReeissList.get(i));
			}
		}
	}

	/**
	 * 将原位置已存在的选中移到列表开头
	 */
	private void changeLocComeadd() {
		try {
			// Splits the adapter rows into those whose id is in mDeviceAllList and the rest, then
			// rebuilds the data with the first group on top; rows A, B, C with only C preselected
			// become C, A, B.
			List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> selectList = new ArrayList<>();
			mSelctNewList = new ArrayList<>();
			List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> freeList = mDeviceAdapter.getData();//自由的设备列表
			for (int i = 0; i < freeList.size(); i++) {
				String deviceId = (String) ((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) freeList.get(i)).getDevice_id();
				// A moved row is ticked only if its id is still in the current type's id list, so
				// a preselected device the user unticked stays unticked after reloads.
				if (mDeviceAllList.contains(deviceId)) {//如果设备列表存在位置选中的设备
					selectList.add(freeList.get(i));//将位置已存在的选中移到列表开头
					((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) freeList.get(i)).setIscheck((deviceType == 1 ? selectDeviceIdList : selectDeviceReeissIdList).contains(deviceId));//刷新选中状态
				}
			}
			// removeAll works on the adapter's own getData list, and setNewData then replaces that
			// list with mSelctNewList.
			freeList.removeAll(selectList);
			mSelctNewList.addAll(0, selectList);//将位置已存在的选中移到列表开头
			// The positions recorded from selectList match the new rows, because those rows are
			// placed first.
			addSelectDeviceShow(selectList);
			for (int i = 0; i < freeList.size(); i++) {
				mSelctNewList.add(freeList.get(i));//合并列表
			}
			mDeviceAdapter.setNewData(mSelctNewList);//显示
		} catch (Exception e) {
			// If mDeviceAllList is null, the first contains call throws, this prints it, and the
			// adapter keeps the rows in their loaded order.
			e.printStackTrace();
		}
	}

	/**
	 * 显示选中，记录已选
	 *
	 */
	public void addSelectDeviceShow(List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> selectList) {
		// Each call records the indices 0..n-1 of the rows that are ticked, and only those.
		for (int i = 0; i < selectList.size(); i++) {
			// For each index i of selectList, the string i is removed and added back only if row i
			// is ticked; positions at or beyond selectList.size() keep their current entries.
			if (deviceType == 1) {
				checkList.remove(String.valueOf(i));
				if (selectList.get(i).isIscheck()) {
					checkList.add(String.valueOf(i));
				}
			} else if (deviceType == 2) {
				checkReeissList.remove(String.valueOf(i));
				if (selectList.get(i).isIscheck()) {
					checkReeissList.add(String.valueOf(i));
				}
			}
		}
	}

	/**
	 * 记录上传选中id
	 */
	public void addSelectDeviceUpload(List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> selectList) {
		// Toggles each row's id in the current type's id list. For rows A and B with A already
		// listed, A is removed and B is added.
		for (int i = 0; i < selectList.size(); i++) {
			if (deviceType == 1) {
				if (selectDeviceIdList.contains(selectList.get(i).getDevice_id())) {
					selectDeviceIdList.remove(selectList.get(i).getDevice_id());
				} else {
					selectDeviceIdList.add(selectList.get(i).getDevice_id());
				}
			} else if (deviceType == 2) {
				if (selectDeviceReeissIdList.contains(selectList.get(i).getDevice_id())) {
					selectDeviceReeissIdList.remove(selectList.get(i).getDevice_id());
				} else {
					selectDeviceReeissIdList.add(selectList.get(i).getDevice_id());
				}
			}
		}
	}

	@Override//刷新添加已选中显示
	public void getDataDeviceListSuccess(DeviceListBeanResponse response) {
		// The content state is shown even when the response carries no list.
		mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		if (response.getDevice_list_response() != null) {
			List<DeviceListBeanResponse.DeviceListResponseBean.DatasBean> listDatas = response.getDevice_list_response().getDatas();
			if (listDatas != null) {
				// The static DevicePresenter.pageIndex decides: a value of 1 replaces the rows,
				// and any other value appends them.
				if (DevicePresenter.pageIndex == 1) {//刷新
					mDeviceAdapter.setNewData(listDatas);//刷新数据
				} else {//加载更多
					mDeviceAdapter.addData(listDatas);//接着此数据底下
				}
				// Reordering runs over all rows loaded so far; checkshow then ticks the stored
				// positions, which refer to the reordered rows.
				changeLocComeadd();
				checkshow();
				// Refresh and load-more are finished only on this path; a null response body or
				// list skips it.
				if (mSmartRefresh != null) {
					mSmartRefresh.finishLoadMore();
					mSmartRefresh.finishRefresh();
				}
			}
		}
	}

	private void checkshow() {
		try {
			if (deviceType == 1) {//盒子
				if (checkList != null && checkList.size() > 0) {
					for (int i = 0; i < checkList.size(); i++) {
						String check = checkList.get(i);
						// Stored positions are parsed back from their strings. This method only
						// sets ticks and never clears them.
						if (Integer.valueOf(check).intValue() <= mDeviceAdapter.getData().size()) {
							((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(check))).setIscheck(true);
						}
					}
				}
			} else {//原生
				if (checkReeissList != null && checkReeissList.size() > 0) {
					for (int i = 0; i < checkReeissList.size(); i++) {
						String check = checkReeissList.get(i);
						if (Integer.valueOf(check).intValue() <= mDeviceAdapter.getData().size()) {
							((DeviceListBeanResponse.DeviceListResponseBean.DatasBean) mDeviceAdapter.getData().get(Integer.valueOf(check))).setIscheck(true);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean mDevicesBean;

	@Override
	public void rightClik() {
		super.rightClik();
		// A blank name stops the save with a toast; otherwise the request is sent.
		if (StringUtils.isEmpty(etLocationname.getEtTitle())) {
			showToast("请输入位置名称");
			return;
		}
		cmdDeviceOption();
	}

	public void cmdDeviceOption() {
		try {
			// New lists are filled from both id lists, so taps after this point do not change the
			// lists handed to the request.
			List<String> boxDevice = new ArrayList<>();
			List<String> reeissDevice = new ArrayList<>();
			if (selectDeviceIdList != null) {
				for (int i = 0; i < selectDeviceIdList.size(); i++) {
					boxDevice.add(selectDeviceIdList.get(i));
				}
			}
			if (selectDeviceReeissIdList != null) {
				for (int i = 0; i < selectDeviceReeissIdList.size(); i++) {
					reeissDevice.add(selectDeviceReeissIdList.get(i));
				}
			}
			ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean devices = new ModifyGroupBeanRequest.ModifyGroupRequesstBean.DevicesBean(boxDevice, reeissDevice, null);
			mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
			// The result comes back in getDataSetLocationSuccess or getDataFail.
			mDevicePresenter.setDeviceLocation(null, groupId, etLocationname.getEtTitle(), devices);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getDataSetLocationSuccess(ModifyGroupBeanResponse data) {
		// Keeps the loading state, shows a toast, posts a sticky MessageWrap with code 17 through
		// EventBusUtils, then closes the hosting activity.
		mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		showToast("保存成功");
		EventBusUtils.postSticky(new MessageWrap<>(17));
		getActivity().finish();
	}

	/**
	 * Marks any pending refresh and load-more as failed.
	 */
	private void refreshFailFinish() {
		if (mSmartRefresh != null) {
			mSmartRefresh.finishLoadMore(false);
			mSmartRefresh.finishRefresh(false);
		}
	}

	@Override
	public void getDataFail(String data, String tag) {
		// Failures reported by the presenter land here: the content view replaces the loading
		// state, a message for the tag is shown, and the refresh layout is reset.
		mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		toastFailMsg(tag);
		refreshFailFinish();
	}

	/**
	 * These DeviceView callbacks are left empty because this page does not use their results.
	 */
	@Override
	public void getDataLocationListSuccess(GroupListBeanResponse data, int pageIndex) {

	}

	@Override
	public void getDeviceInfoSuccess(DeviceInfoBeanResponse response) {

	}

	@Override
	public void getBindFail(String data, String tag) {

	}

	@Override
	public void getDataDeviceCmdSuccess(CmdBeanResponse response) {

	}


	@Override
	public void getDataUnBindWifiSuccess(UnbindBeanResponse data) {

	}

	@Override
	public void getDataBindWifiSuccess(BindBeanResponse data) {

	}

	@Override
	public void getDataCountSuccess(StatDeviceCntBeanResponse response) {
		// A missing count body leaves the labels unchanged.
		if (response.getStat_device_count_response() == null) {
			return;
		}
		mBoxCount = response.getStat_device_count_response().getBox_count();
		mReeissCount = response.getStat_device_count_response().getReeiss_count();
		//添加设备类型设置
		if (deviceType == 2) {
			// The label shows the count for the current type; for example, 12 devices of the
			// second type gives that type's label followed by (12).
			tvDevice.setText(getResources().getText(R.string.original_lastmile) + "(" + mReeissCount + ")");
		} else {
			tvDevice.setText(getResources().getText(R.string.box_lastmile) + "(" + mBoxCount + ")");
		}
		// The added-count text is reset on every count answer and is not updated by taps in this
		// class.
		tv_add_count.setText("已添加0个设备");
	}

	@Override
	public void getDataRestartFail(String data, String tag) {

	}

	@Override
	public void getMobileInfoSuccess(MobileInfoBeanResponse mobileInfoBeanResponse) {

	}

	@Override
	public void getProfitSuccess(GetProfitBeanResponse response) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the position lists are cleared on destroy; the id lists are left as they are.
		if (checkList != null) {
			checkList.clear();
		}
		if (checkReeissList != null) {
			checkReeissList.clear();
		}
	}
}
