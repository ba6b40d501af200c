/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served here):
 * model.IPickerViewData, an option that gives the text the picker shows for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
