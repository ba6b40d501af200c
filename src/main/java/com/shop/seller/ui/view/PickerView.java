/*
 * Builds a three-level appointment-time picker for today or tomorrow, hour, and ten-minute slot on
 * top of OptionsPickerView. The constructor reads the clock once and fills three nested lists,
 * where each level-two and level-three list is indexed by the choices above it. The lists are then
 * handed to the picker. The lists stay fixed after that, and a registered listener gets the chosen
 * indexes together with the lists so it can look up the labels.
 */
package com.shop.seller.ui.view;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.util.DateUtil;
import com.shop.seller.http.bean.PickerViewData;
import com.shop.seller.http.bean.TimeBean;

import java.util.ArrayList;
import java.util.Calendar;

public class PickerView {

	/*多选器*/
	OptionsPickerView pvOptions;
	Context context;

	/**
	 * The three lists are kept as fields so the selection callback can pass them back, since the
	 * picker reports only indexes.
	 */
	private ArrayList<TimeBean> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();

	public PickerView(Context context) {
		this.context = context;
		Init();
	}

	@SuppressWarnings("ResourceType")
	private void Init() {
		pvOptions = new OptionsPickerView<>(context);

		options1Items.add(new TimeBean("今天", DateUtil.eu(0)));
		options1Items.add(new TimeBean("明天", DateUtil.eu(1)));

		ArrayList<String> mD = getTodayHourData();
		ArrayList<String> mD2 = getHourData();

		options2Items.add(mD);
		options2Items.add(mD2);

		ArrayList<ArrayList<IPickerViewData>> mD3 = new ArrayList<>();
		ArrayList<ArrayList<IPickerViewData>> mD32 = new ArrayList<>();

		// Today's slots go in first and tomorrow's full-day slots second, matching the order of
		// options1Items.
		mD3 = getmD2();
		mD32 = getmD();

		options3Items.add(mD3);
		options3Items.add(mD32);

		// The true flag links the wheels, so the hour and minute wheels follow the day and hour
		// chosen above them.
		pvOptions.setPicker(options1Items, options2Items, options3Items, true);

		pvOptions.setCancelable(true);
		pvOptions.setTitle("选择预约时间");


		//三级滚轮都不循环
		pvOptions.setCyclic(false,false,false);
		//设置默认选中的三级项目
		pvOptions.setSelectOptions(0, 0, 0);

	}
	/**
	 * A null listener is accepted; selections are then ignored.
	 */
	public void setOnoptionsSelectListener(final OnoptionsSelectListener listener) {
		if (pvOptions != null) {
			pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					if (listener != null)
					listener.onOptionsSelect(options1, options1Items, options2, options2Items, options3, options3Items);
				}
			});
		}
	}
	public interface OnoptionsSelectListener {
		void onOptionsSelect(int option1, ArrayList<TimeBean> options1Items, int option2,
							 ArrayList<ArrayList<String>> options2Items, int option3,
							 ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items);
	}

	public boolean isShowing() {
		return pvOptions.isShowing();
	}
	public void show() {
		pvOptions.show();
	}

	public void dismiss() {
		pvOptions.dismiss();
	}

	private ArrayList<String> getTodayHourData() {
		int hour = currentHour();
		// Once the time is past :20, the current hour is dropped. At 14:35 the list becomes
		// "立即取件", then "15点" through "23点".
		if (hour < 23 && currentMin() > 20) {
			++hour;
		}
		ArrayList<String> mD = new ArrayList<>();
		mD.add(0, "立即取件");
		// After 23:20 only the immediate-pickup entry remains.
		if (hour == 23 && currentMin() > 20) {

		} else {
			for (int x = hour; x < 24; x++) {
				mD.add(x + "点");
			}
		}
		return mD;
	}

	private ArrayList<String> getHourData() {
		ArrayList<String> mD = new ArrayList<>();
		for (int x = 0; x < 24; x++) {
			mD.add(x + "点");
		}
		return mD;
	}

	private ArrayList<IPickerViewData> getMinData() {
		ArrayList<IPickerViewData> mD2 = new ArrayList<>();
		for (int x = 0; x < 6; x++) {
			mD2.add(new PickerViewData(x * 10 + "分"));
		}
		return mD2;
	}

	private ArrayList<ArrayList<IPickerViewData>> getmD() {
		ArrayList<ArrayList<IPickerViewData>> mD = new ArrayList<>();
		for (int x = 0; x < 24; x++) {
			mD.add(getMinData());
		}
		return mD;
	}

	/**
	 * Index 0 is a blank row that pairs with the "立即取件" hour entry. Index 1 holds today's
	 * remaining slots, and the rows after it hold full hours.
	 */
	private ArrayList<ArrayList<IPickerViewData>> getmD2() {
		int hour = currentHour();
		if (currentMin() > 20) {
			++hour;
		}
		int loopTimes = 24 - hour;
		ArrayList<ArrayList<IPickerViewData>> mD2 = new ArrayList<>();
		// The hour reaches 24 after 23:20, so only a single "--" row is returned.
		if (loopTimes == 0) {
			ArrayList<IPickerViewData> mD = new ArrayList<>();
			mD.add(new PickerViewData("--"));
			mD2.add(mD);
			return mD2;
		}
		ArrayList<IPickerViewData> mD = new ArrayList<>();
		mD.add(new PickerViewData(""));
		mD2.add(0, mD);

		for (int x = 0; x < loopTimes + 1; x++) {
			if (x == 0) {
				mD2.add(getTodyMinData());
			} else {
				mD2.add(getMinData());
			}
		}
		return mD2;
	}

	/**
	 * Maps the current minute to the first slot offered. At 14:05 (0 < 5 ≤ 10) startMin is 4,
	 * giving only "40分" and "50分". At 14:35 it is 1, giving "10分" to "50分".
	 */
	private ArrayList<IPickerViewData> getTodyMinData() {
		int min = currentMin();
		int startMin = 3;
		if (min == 0) {
			startMin = 3;
		} else if (min > 0 && min <= 10) {
			startMin = 4;
		} else if (min > 10 && min <= 20) {
			startMin = 5;
		} else if (min > 20 && min <= 30) {
			startMin = 0;
		} else if (min > 30 && min <= 40) {
			startMin = 1;
		} else if(min > 40 && min <= 50){
			startMin = 2;
		} else {
			startMin = 3;
		}
		ArrayList<IPickerViewData> mD = new ArrayList<>();
		for (int x = startMin; x < 6; x++) {
			mD.add(new PickerViewData(x * 10 + "分"));
		}
		return mD;
	}

	private int currentMin() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	private int currentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public OptionsPickerView getPvOptions() {
		return pvOptions;
	}
}
