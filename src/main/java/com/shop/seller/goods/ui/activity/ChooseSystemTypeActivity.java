/*
 * Lets the seller pick a two-level system category. It loads the category tree from the goods
 * service, shows top-level entries in one list and the children of the chosen entry in the other,
 * and returns the picked child's id, parent id and name to the caller. A preselection arrives
 * through the same three intent extras used for the result, so the screen reopens on the previous
 * choice. The first list's adapter exists only after the load succeeds. Confirming is done through
 * the right title button.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.SystemClassificationBean;
import com.shop.seller.goods.ui.category.SecondLevelTypeAdapter;
import com.shop.seller.goods.ui.category.FirstLevelTypeAdapter;

import java.util.List;

public class ChooseSystemTypeActivity extends BaseActivity {
    private ListView firstLevelList;
    private ListView secondLevelList;
    private FirstLevelTypeAdapter firstLevelAdapter;
    private SecondLevelTypeAdapter secondLevelAdapter;
    /**
     * Parent id of the current second-level choice; it picks which first-level entry to open after
     * loading and is returned alongside the child id.
     */
    private String selectedParentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_system_type);
        StatusBarUtil.setStatusBarColor(ChooseSystemTypeActivity.this,
                getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(ChooseSystemTypeActivity.this);
        firstLevelList = findViewById(R.id.list_systemType_firsType);
        secondLevelList = findViewById(R.id.list_systemType_secondType);
        bindListener();
        Intent intent = getIntent();


        // The second-level adapter is created before the load so the incoming selection can be
        // stored on it; its selectedId and selectedName hold the screen's current choice.
        secondLevelAdapter = new SecondLevelTypeAdapter(this, null);
        secondLevelList.setAdapter(secondLevelAdapter);
        secondLevelAdapter.selectedId = intent.getStringExtra("chooseClassificationId");
        selectedParentId = intent.getStringExtra("chooseClassificationParentId");
        secondLevelAdapter.selectedName = intent.getStringExtra("chooseClassificationName");


        loadSystemTypes();
    }

    private void bindListener() {
        firstLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFirstLevel(position);
            }
        });
        secondLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a child only records it as the choice and redraws the list to highlight
                // it; nothing is returned until the right button is pressed.
                SystemClassificationBean secondBean = secondLevelAdapter.getData().get(position);
                secondLevelAdapter.selectedId = secondBean.id;
                selectedParentId = secondBean.parentId;
                secondLevelAdapter.selectedName = secondBean.typeName;
                secondLevelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Highlights the first-level row and replaces the second list's contents with that entry's
     * childrenTypeList. Switching parents does not clear the recorded child choice, so the
     * previous choice stays in effect until another child is tapped.
     */
    private void selectFirstLevel(int firstLevelPosition) {
        firstLevelAdapter.selectedPosition = firstLevelPosition;
        firstLevelAdapter.notifyDataSetChanged();
        SystemClassificationBean firstBean = firstLevelAdapter.getData().get(firstLevelPosition);
        List<SystemClassificationBean> secondBeans = firstBean.childrenTypeList;
        secondLevelAdapter.getData().clear();
        secondLevelAdapter.getData().addAll(secondBeans);
        secondLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRightBtnClick() {
        // An empty or null selected id means no child was chosen yet, so a toast is shown and the
        // screen stays open.
        if (TextUtils.isEmpty(secondLevelAdapter.selectedId)) {
            ToastUtil.showToast(this, "请选择分类");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chooseClassificationId", secondLevelAdapter.selectedId);
        intent.putExtra("chooseClassificationParentId", selectedParentId);
        intent.putExtra("chooseClassificationName", secondLevelAdapter.selectedName);
        // The caller receives the three extras under the same keys it sent, with -111 as the
        // result code.
        setResult(-111, intent);
        finish();
    }

    private void loadSystemTypes() {
        GoodsServiceHolder.INSTANCE.getService().findAllSystemTypes("024").enqueue(new HttpCallback<List<SystemClassificationBean>>(this) {

            @Override
            public void onSuccess(List<SystemClassificationBean> data, String code, String msg) {
                // The adapter is rebuilt from the response. This is the first point where
                // firstLevelAdapter is non-null, which selectFirstLevel relies on.
                firstLevelAdapter = new FirstLevelTypeAdapter(ChooseSystemTypeActivity.this, data);
                firstLevelList.setAdapter(firstLevelAdapter);
                if (!CommonUtil.isEmpty(data)) {
                    // Defaults to the first entry when no top-level id matches the incoming parent
                    // id, including when that id is null. For ids [a, b, c] and parent id b, the
                    // loop stops at i = 1 and opens b's children.
                    int selectedPosition = 0;
                    for (int i = 0; i < data.size(); i++) {
                        SystemClassificationBean bean = data.get(i);
                        if (bean.id.equals(selectedParentId)) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    selectFirstLevel(selectedPosition);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }
}
