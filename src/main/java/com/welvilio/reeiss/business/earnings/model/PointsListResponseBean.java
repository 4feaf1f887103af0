/*
 * Holds the reply to a point-record query: summary totals plus a list of records, each with a
 * numeric type code, the points moved, a balance and a date value. Both PointsListResponse and
 * ListItem are Parcelable, so a reply can be passed whole between Android components. The outer
 * parcel writes the summary fields and then the list, which is rebuilt through ListItem.CREATOR.
 * ListItem turns its type code into an icon, a source name and an income or expenditure word,
 * using the code ranges the PointType constants fall into.
 */
package com.welvilio.reeiss.business.earnings.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvilio.reeiss.R;
import com.welvilio.reeiss.RsztApplication;
import com.welvilio.reeiss.base.BaseResponseBean;

import java.util.List;

public class PointsListResponseBean extends BaseResponseBean {
    public PointsListResponse points_list_response;
    public String type;

    public static class PointsListResponse implements Parcelable {
        public long today_points;
        public long yesterday_points;
        public long total;
        public long in_come;
        public long out_come;
        public List<ListItem> datas;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(this.today_points);
			dest.writeLong(this.yesterday_points);
			dest.writeLong(this.total);
			dest.writeLong(this.in_come);
			dest.writeLong(this.out_come);
			dest.writeTypedList(this.datas);
		}

		public PointsListResponse() {
		}

		protected PointsListResponse(Parcel in) {
			this.today_points = in.readLong();
			this.yesterday_points = in.readLong();
			this.total = in.readLong();
			this.in_come = in.readLong();
			this.out_come = in.readLong();
			// The list is rebuilt with ListItem.CREATOR, which pairs with writeTypedList on the
			// write side.
			this.datas = in.createTypedArrayList(ListItem.CREATOR);
		}

		public static final Parcelable.Creator<PointsListResponse> CREATOR = new Parcelable.Creator<PointsListResponse>() {
			@Override
			public PointsListResponse createFromParcel(Parcel source) {
				return new PointsListResponse(source);
			}

			@Override
			public PointsListResponse[] newArray(int size) {
				return new PointsListResponse[size];
			}
		};
	}


	public static class ListItem implements Parcelable {
		/**
		 * Equal to PointType.INCOME_TASK.
		 */
		public static final int TYPE_TASK_INCOME = 1000;
		public int type;
		public long points;
		public long balance;
		public long in_date;

		/**
		 * Maps the type code to a drawable by range: 1000 to 1099 gives the income icon and 2000
		 * to 2099 gives the deduction icon. Any other code returns -1, which marks that there is
		 * no icon.
		 */
		public int getPointTypeImageResId() {
			if(type >= 1000 && type <= 1099) {
				return R.drawable.increase_income;
			} else if(type >= 2000 && type <= 2099) {
				return R.drawable.deduction;
			}

			return -1;
		}

		/**
		 * 获取积分来源名称
		 */
		public String getOperateDesc() {
			// Stays empty for any code without a case, so an unknown type yields an empty name
			// rather than an error.
			String pointTypeString = "";

			switch(type) {
				case PointType.INCOME_TASK:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_task);
					break;
				case PointType.INCOME_ACTIVITY:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_activity);
					break;
				case PointType.INCOME_REWARD:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_reward);
					break;
				case PointType.INCOME_TALLOWANCE:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_tallowance);
					break;
				case PointType.INCOME_RECHARGE:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_recharge);
					break;
				case PointType.INCOME_OTHER:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_other);
					break;
				case PointType.INCOME_RETURN:
					pointTypeString = RsztApplication.getInstance().getString(R.string.income_type_return);
					break;


				case PointType.DEDUCTION_TASK:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_task);
					break;
				case PointType.DEDUCTION_EXCHANGE:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_exchange);
					break;
				case PointType.DEDUCTION_SYSTEM:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_system);
					break;
				case PointType.DEDUCTION_OTHER:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_other);
					break;
				case PointType.DEDUCTION_DEPOSIT:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_captain_certification_deduction);
					break;
				case PointType.DEDUCTION_LOTTERY_DRAW:
					pointTypeString = RsztApplication.getInstance().getString(R.string.deduction_type_lottery_draw);
					break;

				default:
					break;
			}

			return pointTypeString;
		}

		/**
		 * 获取积分来源（类型）的名称，用于UI显示
		 */
		public String getPointTypeString() {
			// Joins the source name with an income or expenditure word. For example, type 2001
			// gives the exchange name followed by the expenditure text, and an unknown code such
			// as 3000 gives an empty string.
			String pointTypeDesc = getOperateDesc();
			String typeDesc = "";

			// The two ranges do not overlap, so at most one of these assignments takes effect. The
			// second one leaves typeDesc unchanged when its test fails.
			typeDesc = isIncomeType() ? RsztApplication.getInstance().getString(R.string.income) : typeDesc;
			typeDesc = isDeductionType() ? RsztApplication.getInstance().getString(R.string.expenditure) : typeDesc;

			pointTypeDesc = (pointTypeDesc + typeDesc);
			return pointTypeDesc;
		}

		/**
		 * 是否为收入类型
		 */
		public boolean isIncomeType() {
			// Uses the same range as getPointTypeImageResId, so for any code the icon and the
			// label agree.
			return (type >= 1000 && type <= 1099);
		}

		/**
		 * 是否为支出类型
		 */
		public boolean isDeductionType() {
			return (type >= 2000 && type <= 2099);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order type, points, balance, in_date must match the Parcel constructor
			// below.
			dest.writeInt(this.type);
			dest.writeLong(this.points);
			dest.writeLong(this.balance);
			dest.writeLong(this.in_date);
		}

		public ListItem() {
		}

		protected ListItem(Parcel in) {
			this.type = in.readInt();
			this.points = in.readLong();
			this.balance = in.readLong();
			this.in_date = in.readLong();
		}

		public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {
			@Override
			public ListItem createFromParcel(Parcel source) {
				return new ListItem(source);
			}

			@Override
			public ListItem[] newArray(int size) {
				return new ListItem[size];
			}
		};
	}

	/**
	 * Type codes for ListItem.type: income sources sit in 1000 to 1099 and expenditure sources in
	 * 2000 to 2099, the ranges checked by isIncomeType and isDeductionType. Each code here has a
	 * case in getOperateDesc. A new code outside these ranges gets no icon and no income or
	 * expenditure word.
	 */
	public static class PointType {
		//积分来源
		/**收入来源：任务*/
		public static final int INCOME_TASK = 1000;
		/**收入来源：活动*/
		public static final int INCOME_ACTIVITY = 1001;
		/**收入来源：奖励*/
		public static final int INCOME_REWARD = 1002;
		/**收入来源：津贴*/
		public static final int INCOME_TALLOWANCE = 1003;
		/**收入来源：充值*/
		public static final int INCOME_RECHARGE = 1004;
		/**收入来源：返现*/
		public static final int INCOME_RETURN = 1005;
		/**收入来源：其他*/
		public static final int INCOME_OTHER = 1099;

		/**支出来源：兑换*/
		public static final int DEDUCTION_EXCHANGE = 2001;
		/**支出来源：系统*/
		public static final int DEDUCTION_SYSTEM = 2002;
		/**支出来源：任务*/
		public static final int DEDUCTION_TASK = 2000;
		/**支出来源：队长认证扣押金*/
		public static final int DEDUCTION_DEPOSIT = 2003;
		/**支出来源：抽奖*/
		public static final int DEDUCTION_LOTTERY_DRAW = 2004;
		/**支出来源：其他*/
		public static final int DEDUCTION_OTHER = 2099;
	}
}
