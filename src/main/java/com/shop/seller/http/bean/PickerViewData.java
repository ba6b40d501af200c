package com.shop.seller.http.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A picker option that is only its text, such as a minute "30分".
 */
public class PickerViewData implements IPickerViewData {

    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        // Shown as is, so the unit must already be part of the text.
        return content;
    }
}
