/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview, not served here): OptionsPickerView,
 * a dialog with up to three linked wheels listing the options given to setPicker (an option's
 * text is its IPickerViewData text, else its toString()); 确定 reports the picked indexes to
 * the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final TextView label1;
    private final TextView label2;
    private final TextView label3;

    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;

    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        label1 = new TextView(context);
        label2 = new TextView(context);
        label3 = new TextView(context);
        wheel1 = addWheel(label1);
        wheel2 = addWheel(label2);
        wheel3 = addWheel(label3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    refreshWheel2();
                    refreshWheel3();
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    refreshWheel3();
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * With linkage, options2Items.get(i) lists the second wheel's options for the first wheel's
     * option i, and options3Items.get(i).get(j) the third wheel's; without it, the second and
     * third wheels always show options2Items.get(0) and options3Items.get(0).get(0).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        setWheelItems(wheel1, texts(options1Items), cyclic1);
        refreshWheel2();
        refreshWheel3();
    }

    private void refreshWheel2() {
        ArrayList<T> items = pick(options2Items, linkage ? wheel1.getValue() : 0);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        label2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        setWheelItems(wheel2, texts(items), cyclic2);
    }

    private void refreshWheel3() {
        ArrayList<ArrayList<T>> columns = pick(options3Items, linkage ? wheel1.getValue() : 0);
        ArrayList<T> items = pick(columns, linkage ? wheel2.getValue() : 0);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        label3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setWheelItems(wheel3, texts(items), cyclic3);
    }

    private static <E> E pick(ArrayList<E> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static String[] texts(ArrayList<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    public void setLabels(String label1, String label2) {
        this.label1.setText(label1);
        this.label2.setText(label2);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.cyclic3 = cyclic3;
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
        wheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(option1);
        refreshWheel2();
        wheel2.setValue(option2);
        refreshWheel3();
        wheel3.setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onConfirm() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    options2Items == null ? 0 : wheel2.getValue(),
                    options3Items == null ? 0 : wheel3.getValue());
        }
    }
}
