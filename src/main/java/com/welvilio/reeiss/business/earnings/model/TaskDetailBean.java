package com.welvilio.reeiss.business.earnings.model;

import java.util.List;

/**
 * 队长历史任务详情UI显示用数据类（除了头部信息，主体信息都可以在这里展示）
 */
public class TaskDetailBean extends DeviceMainDetailBean {

	/**
	 * The detail rows are kept as the given list reference, not a copy.
	 */
	public List<DeviceDetailBean.DetailItem> mItems;

	/**
	 * 关于参数说明：
	 * @param mainType 大类型，如任务大类
	 * @param mainName 大类型名称，如：普通任务、定制任务
	 * @param desc 任务备注
	 * @param mainNumber 大类型编码
	 * @param date 任务接收时间
	 * @param status 任务状态
	 * @param mainValue 任务总里程
	 * @param items 任务分项数据
	 */
	public TaskDetailBean(int mainType, String mainName, String desc, int mainNumber,
						  String date, int status, long mainValue, List<DeviceDetailBean.DetailItem> items) {

		// The header fields go to DeviceMainDetailBean; only the rows list is stored here.
		super(mainType, mainName, desc, mainNumber, date, status, mainValue);

		//保存子item信息（即底部item公有信息）
		mItems = items;
	}

	/**
	 * The device variant of the constructor; the device header goes to the parent constructor, and
	 * the rows are stored as in the task variant.
	 */
	public TaskDetailBean(String derviceName, String cpu, String os, int ROM,
						  String resolution, int ifDevice, long energy, List<DeviceDetailBean.DetailItem> items) {
		super(derviceName, cpu, os, ROM, resolution, ifDevice, energy);

		//保存子item信息（即底部item公有信息）
		mItems = items;
	}

}
