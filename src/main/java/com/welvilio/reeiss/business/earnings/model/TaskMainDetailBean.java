/*
 * Holds the main figures of one task detail (type text, count, duration and income), set by the
 * constructor into public fields.
 */
package com.welvilio.reeiss.business.earnings.model;

/**
 * 队长任务明细主体信息数据Bean
 */
public class TaskMainDetailBean {
	/** 任务类型 */
	public String mTaskType;
	/** 任务数量：个数或公里数 */
	public int mTaskNumber;
	/** 任务时长 */
	public long mTaskDuration;
	/** 任务收入 */
	public int mIncome;

	public TaskMainDetailBean(String taskType, int taskNumber, long taskDuration, int income) {
		mTaskType = taskType;
		mTaskNumber = taskNumber;
		mTaskDuration = taskDuration;
		mIncome = income;
	}
}
