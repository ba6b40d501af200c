package com.shop.seller.http.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * First column of the time pickers: the text shown (a day such as "今天", or an hour) and the
 * date it belongs to, yyyy-MM-dd.
 */
public class TimeBean implements IPickerViewData {

    private String name;
    /**
     * Not shown in the picker; it tells which day the chosen entry belongs to.
     */
    private String date;

    public TimeBean(String name, String date) {
        this.name = name;
        this.date = date;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
