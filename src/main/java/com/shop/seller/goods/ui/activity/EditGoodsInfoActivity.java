/*
 * Lets a seller edit a goods item's name, recommendation text, system classification and shop
 * classification. On create it reads four identifiers from the launching intent and requests the
 * item's detail, whose response fills the inputs and the stored classification ids. Tapping either
 * classification label opens a picker screen, and a picker result carrying code -111 replaces that
 * id and label. Saving checks the inputs, sends them with the loaded updateDate and checkFlag, and
 * then finishes with result -111.
 */
package com.shop.seller.goods.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

public class EditGoodsInfoActivity extends BaseActivity {
    /**
     * These two request codes tell onActivityResult which picker has returned.
     */
    private final int requestCodeSystemClass = 1;
    private final int requestCodeShopClass = 2;

    private EditText goodsNameEdit;
    private EditText recommendEdit;
    private TextView systemClassText;
    private TextView shopClassText;

    /**
     * These identifiers come from the launching intent and are passed unchanged to both the detail
     * request and the update request.
     */
    private String goodsId;
    private String id;
    private String operationFlag;
    private String goodsSellType;

    /**
     * This stays null until the detail request succeeds, and validateAndSave refuses to save while
     * it is null.
     */
    private OwnGoodsDetailBean.GoodsInfoBean goodsInfo;
    /**
     * Copied from the loaded detail and sent back unchanged in the update.
     */
    private String checkFlag;
    /**
     * These ids start from the loaded detail and are replaced by picker results; saving requires
     * the system and shop ids to be non-empty.
     */
    private String systemClassId;
    private String systemClassParentId;
    private String shopClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_info);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightStatusBar(this);
        // initView runs after setContentView because findViewById needs the inflated layout, and
        // before loading so the callback has views to fill.
        initView();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        id = intent.getStringExtra("id");
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");
        // The save button shares the activity's click listener, and onClick tells the buttons
        // apart by view id.
        TagView saveBtn = findViewById(R.id.btn_editGoodsInfo_save);
        saveBtn.setOnClickListener(this);
        loadGoodsDetail();
    }

    /**
     * The request is asynchronous, so the fields stay at their initial values until onSuccess
     * runs.
     */
    private void loadGoodsDetail() {
        HttpCallback<OwnGoodsDetailBean> httpCallback = new HttpCallback<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean data, String code, String msg) {
                goodsInfo = data.goodsInfo;
                checkFlag = goodsInfo.checkFlag;
                goodsNameEdit.setText(goodsInfo.goodsName);
                recommendEdit.setText(goodsInfo.commendMessage);
                systemClassText.setText(goodsInfo.typeName);
                shopClassText.setText(goodsInfo.classifyName);
                systemClassId = goodsInfo.goodsType;
                systemClassParentId = goodsInfo.parentId;
                shopClassId = goodsInfo.shopGoodsType;
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        };
        // The service takes id, goodsSellType, goodsId and operationFlag in this order.
        GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(id, goodsSellType, goodsId, operationFlag).enqueue(httpCallback);
    }

    @Override
    public void onClick(View v) {
        // This local shadows the id field and holds the tapped view's id.
        int id = v.getId();
        if (id == R.id.btn_editGoodsInfo_save) {
            validateAndSave();
        } else if (id == R.id.btn_editGoodsInfo_chooseSystemClassification) {
            Intent intent = new Intent(this, ChooseSystemTypeActivity.class);
            // The current selection is handed to the picker; only the system picker also gets the
            // parent id and the shown name.
            intent.putExtra("chooseClassificationId", systemClassId);
            intent.putExtra("chooseClassificationParentId", systemClassParentId);
            intent.putExtra("chooseClassificationName", systemClassText.getText().toString());
            startActivityForResult(intent, requestCodeSystemClass);
        } else if (id == R.id.btn_editGoodsInfo_chooseShopClassification) {
            Intent intent = new Intent(this, ChooseShopTypeActivity.class);
            intent.putExtra("chooseClassificationId", shopClassId);
            startActivityForResult(intent, requestCodeShopClass);
        }
    }

    /**
     * The checks run in order and the first failure shows a tip and stops, so a blank name with no
     * system class reports only the name.
     */
    private void validateAndSave() {
        String goodsNameStr = goodsNameEdit.getText().toString();
        String recommendStr = recommendEdit.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a name of only spaces passes.
        if (TextUtils.isEmpty(goodsNameStr)) {
            showTipsDialog("请填写商品名称");
            return;
        }
        if (TextUtils.isEmpty(systemClassId)) {
            showTipsDialog("请选择系统分类");
            return;
        }
        if (TextUtils.isEmpty(shopClassId)) {
            showTipsDialog("请选择店内分类");
            return;
        }
        // The detail must be loaded before saving, since the update sends its updateDate back.
        if (goodsInfo == null) {
            showTipsDialog("商品信息未加载，请稍后重试");
            return;
        }
        saveGoodsInfo(goodsNameStr, recommendStr);
    }

    private void saveGoodsInfo(String goodsNameStr, String recommendStr) {
        HttpCallback<Object> httpCallback = new HttpCallback<Object>(this) {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                ToastUtil.showToast(EditGoodsInfoActivity.this, msg);
                // -111 is the same code this screen requires from the pickers, so the caller can
                // test for it the same way.
                EditGoodsInfoActivity.this.setResult(-111);
                finish();
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        };
        // The update is keyed by id, not goodsId, and carries the updateDate from the loaded
        // detail.
        GoodsServiceHolder.INSTANCE.getService().updateGoodsInfo(id, goodsInfo.updateDate, goodsNameStr, systemClassId, shopClassId, recommendStr, checkFlag, operationFlag, goodsSellType).enqueue(httpCallback);

    }

    private void initView() {
        goodsNameEdit = findViewById(R.id.edt_editGoodsInfo_goodsName);
        recommendEdit = findViewById(R.id.edt_editGoodsInfo_recommendInfo);
        systemClassText = findViewById(R.id.btn_editGoodsInfo_chooseSystemClassification);
        shopClassText = findViewById(R.id.btn_editGoodsInfo_chooseShopClassification);
        systemClassText.setOnClickListener(this);
        shopClassText.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the previous selection and label untouched.
        if (resultCode == -111) {
            switch (requestCode) {
                case requestCodeSystemClass:
                    systemClassId = data.getStringExtra("chooseClassificationId");
                    String classificationName = data.getStringExtra("chooseClassificationName");
                    // The parent id is kept so that reopening the system picker passes it back.
                    systemClassParentId = data.getStringExtra("chooseClassificationParentId");
                    systemClassText.setText(classificationName);
                    break;
                case requestCodeShopClass:
                    // The shop picker's result supplies no parent id, so only the id and name are
                    // read.
                    shopClassId = data.getStringExtra("chooseClassificationId");
                    String shopClassName = data.getStringExtra("chooseClassificationName");
                    shopClassText.setText(shopClassName);
                    break;
                default:
            }
        }
    }
}
