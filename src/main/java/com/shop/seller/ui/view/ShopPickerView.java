/*
 * Wraps an OptionsPickerView in a two-wheel hour and minute picker titled for choosing a time.
 * Init fills the hour wheel with 25 entries, "00" through "24", each paired in a TimeBean with
 * today's date string. It fills the minute wheel with one list per hour: six ten-minute steps for
 * hours 00 to 23, and only "00" for hour 24. The selection listener passes the chosen indexes
 * together with the backing lists, so callers look values up themselves. Callers construct the
 * picker, set the listener, then call show or dismiss. The remaining private helpers build lists
 * trimmed to the time left in the current day from the device clock.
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

/**
 * 详细描述:我的店铺-->时间选择器
 * 注意：1.获取当日的时间格式： DateUtil.eu(0)
 * <p>
 * 使用步骤：
 * 1.ShopPickerView pickerView = new ShopPickerView(context);
 * 2.pickerView.setOnoptionsSelectListener();
 * 3.pickerView.show(int, int)/pickerView.dismiss();
 */
public class ShopPickerView {

    // 一级数据
    private ArrayList<TimeBean> options1Items = new ArrayList<>();
    /**
     * Built in Init from the constructor; isShowing, show and dismiss use it without a null check.
     */
    OptionsPickerView pvOptions;
    /**
     * Only index 0 of the outer list is filled; it holds the per-hour minute lists.
     */
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    Context context;

    public ShopPickerView(Context context) {
        this.context = context;
        Init();

    }

    private void Init() {
        pvOptions = new OptionsPickerView(context);
        ArrayList<String> data = getHourData();//代表小时的数据

        // One TimeBean per hour string; the date string is read again on every pass.
        for (int i = 0; i < data.size(); i++) {
            String hourStr = data.get(i);
            String date = DateUtil.eu(0);//获取当日的时间格式
            TimeBean timeBean = new TimeBean(hourStr, date);
            options1Items.add(timeBean);
        }


        //=================第三级时间===================
        ArrayList<ArrayList<IPickerViewData>> options3Items_01 = new ArrayList<>();//第一个选项的分钟数据（全部）
        // Replaces the empty list created on the line above.
        options3Items_01 = getHourMinuteData();//所有小时对应的分钟数据

        options3Items.add(options3Items_01);//第三级时间数据
        // The second wheel gets the per-hour lists, and true links the wheels, so the minutes
        // shown follow the selected hour.
        pvOptions.setPicker(options1Items, options3Items.get(0), true);

        pvOptions.setCancelable(true);//是否可以取消
        pvOptions.setTitle("选择时间");
        pvOptions.setCyclic(false);//是否循环滚动
        // Starts on hour "00" and minute "00".
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setLabels("时", "分");

    }


    /**
     * Does nothing if the picker was never built; a null callback is tolerated and simply ignored
     * when an option is picked.
     */
    public void setOnoptionsSelectListener(OnoptionsSelectListener onoptionsSelectListener){
        if(pvOptions==null){
            return;
        }
       pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
           @Override
           public void onOptionsSelect(int options1, int option2, int options3) {
               if(onoptionsSelectListener!=null){
                   // The third index is not forwarded. A caller reads the minute as
                   // options3Items.get(0).get(options1).get(option2).
                   onoptionsSelectListener.onOptionsSelect(options1,options1Items,option2,options3Items);
               }
           }
       });
    }

    public interface OnoptionsSelectListener{
        void onOptionsSelect(int options1, ArrayList<TimeBean>items1Items, int option2, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items);
    }

    public boolean isShowing(){
       return pvOptions.isShowing();
    }

    /**
     * Both arguments are indexes. For example, show(9, 3) selects hour "09" and minute "30". The
     * selection is applied after show.
     */
    public void  show(int data,int minute){
        pvOptions.show();
        pvOptions.setSelectOptions(data,minute);
    }

    public void dismiss(){
        pvOptions.dismiss();
    }

/******************************时间数据获取开始*****************************/

    /**
     * 获取当天时间选择的数据（小时）
     *
     * @return
     */
    private ArrayList<String> getTodayHourData() {
        // Starts at the current hour and moves one hour on when more than 20 minutes have passed.
        // For example, at 14:25 k becomes 15, giving the fixed first entry followed by "15点"
        // through "23点".
        ArrayList<String> optionsDeliveryHours_01 = new ArrayList<>();
        int k = currentHour();
        /*分钟超过20时取下一小时*/
        if (k < 23 && currentMin() > 20) {
            k++;
        }
        optionsDeliveryHours_01.add(0, "立即取件");
        /*判断是否可以选择时间,最后一个小时*/
        if (k == 23 && currentMin() > 20) {
            return optionsDeliveryHours_01;
        } else {
            for (int i = k; i < 24; i++) {
                optionsDeliveryHours_01.add(i + "点");
            }

        }
        return optionsDeliveryHours_01;
    }




    /**
     * 获取所有小时数据
     *
     * @return
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> optionsDeliveryHours = new ArrayList<>();

        // Runs to 24 inclusive, so there are 25 hours and the last one stands for midnight at the
        // end of the day.
        for (int i = 0; i < 24 + 1; i++) {
            if (i < 10) {
                optionsDeliveryHours.add("0" + i);
            } else {
                optionsDeliveryHours.add("" + i);
            }
        }
        return optionsDeliveryHours;
    }

    /**
     * 分钟数据
     *
     * @return
     */
    private ArrayList<IPickerViewData> getMinData() {
        ArrayList<IPickerViewData> mins = new ArrayList<>();
        // Six labels in ten-minute steps; the i == 0 branch prefixes a zero so the first label
        // reads "00".
        for (int i = 0; i < 6; i++) {
            String minDateStr = "";
            if (i == 0) {
                minDateStr = "0" + i * 10;
                IPickerViewData seconds = new PickerViewData(minDateStr);
                mins.add(seconds);
            } else {
                minDateStr = "" + i * 10;
                IPickerViewData seconds = new PickerViewData(minDateStr);
                mins.add(seconds);
            }
        }
        return mins;
    }

    private ArrayList<ArrayList<IPickerViewData>> getHourMinuteData() {

        ArrayList<ArrayList<IPickerViewData>> options = new ArrayList<>();

        for (int i = 0; i < 24 + 1; i++) {
            // Hour 24 allows only "00", so no time later than 24:00 can be picked.
            if (i == 24) {
                ArrayList<IPickerViewData> sMin = new ArrayList<>();
                sMin.add(new PickerViewData("00"));
                options.add(sMin);
            } else {
                options.add(getMinData());
            }
        }
        return options;
    }

    /**
     * 获取当天剩余可选的时间（小时+分钟）
     *
     * @return
     */
    private ArrayList<ArrayList<IPickerViewData>> getAvailableHourMinuteData() {

        // The cut-off here is 20 minutes or more, unlike the more-than-20 test in
        // getTodayHourData.
        int _thisHour = currentHour();
        if (currentMin() >= 20) {//超过20分则从下一小时开始
             _thisHour ++;
        }
        // Counts the hours left. For example, at 22:35 _thisHour becomes 23 and hour becomes 1.
        int hour = 24 - _thisHour;

        ArrayList<ArrayList<IPickerViewData>> options = new ArrayList<>();

        /*一天都不能选择*/
        if (hour == 0) {
            ArrayList<IPickerViewData> sMin = new ArrayList<>();//第几个小时
            sMin.add(new PickerViewData("--"));
            options.add(sMin);
        } else {

            ArrayList<IPickerViewData> sMin = new ArrayList<>();//第几个小时
            sMin.add(new PickerViewData(""));
            // A blank placeholder sits at index 0, followed by hour + 1 lists, the first trimmed
            // for the current hour. At 22:35 that gives three lists in total.
            options.add(0, sMin);
            for (int i = 0; i < hour + 1; i++) {
                if (i == 0) {
                    options.add(getTodayMinData());
                } else {

                    options.add(getMinData());
                }
            }
        }
        return options;
    }

    private ArrayList<IPickerViewData> getTodayMinData() {
        ArrayList<IPickerViewData> options2Minutes = new ArrayList<>();

        // Chooses the first ten-minute step from the current minute. For example, minute 15 gives
        // i = 5 (only "50"), minute 25 gives i = 0 (all six), and minute 45 gives i = 2 ("20" to
        // "50").
        int minute = currentMin();
        int i = 3;
        if (minute == 0) {//0
            i = 3;
        } else if (minute > 0 && minute <= 10) {//0-10
            i = 4;
        } else if (minute > 10 && minute <= 20) {//10-20
            i = 5;
        } else if (minute > 20 && minute <= 30) {//20-30
            i = 0;
        } else if (minute > 30 && minute <= 40) {//30-40
            i = 1;
        } else if (minute > 40 && minute <= 50) {//40-50
            i = 2;
        }

        // Labels here have no zero padding, so i = 0 produces "0". Minutes above 50 keep the
        // default 3, giving "30" to "50".
        for (; i < 6; i++) {
            options2Minutes.add(new PickerViewData(i * 10 + ""));
        }
        return options2Minutes;

    }

    private int currentMin() {
        // Reads the device clock in the default time zone on every call, so separate calls can
        // straddle a minute or hour change.
        Calendar cal = Calendar.getInstance();
        int min = cal.get(Calendar.MINUTE);
        return min;
    }

    /**
     * 获取当前时间对应的小时
     *
     */
    private int currentHour() {
        Calendar cal = Calendar.getInstance();//获取当前日期
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour;

    }


/******************************时间数据获取结束*****************************/

    public OptionsPickerView getPvOptions() {
        // Gives callers the underlying library picker for settings this wrapper does not expose.
        return pvOptions;
    }
}
