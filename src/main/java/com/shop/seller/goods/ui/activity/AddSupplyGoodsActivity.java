/*
 * Screen for creating or editing a supply goods entry. It gathers up to five photos, a name, a
 * recommendation text, a system type, a shop type, a description and one or more specification
 * rows, then sends them to the goods service. A non-empty id extra puts it in edit mode: the form
 * is filled from the goods detail request and saving calls the update endpoint, while without it
 * saving calls the create endpoint. Photos start uploading to OSS as soon as they are picked or
 * cropped, and UploadCallback reports progress, success and failure through the shared handler,
 * which refreshes or removes items in the photo adapter. Each SpecificationItem wraps one inflated
 * row and registers itself in specItems, the list that submitGoods and saveDraft walk to build the
 * spec JSON.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.util.OssUploader;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.activity.CropImageActivity;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.goods.ui.category.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//新增供货商品/修改供货商品
public class AddSupplyGoodsActivity extends BaseActivity implements PhotoAdapter.PhotoPickListener {
    private TextView saveDraftButton;
    private TextView putIntoWarehouseButton;
    private RecyclerView imageList;
    private PhotoAdapter imageAdapter;
    private EditText goodsNameEdit;
    private EditText recommendMessageEdit;
    private TextView systemTypeText;
    private TextView shopTypeText;
    private TextView descriptionText;

    private LinearLayout specContainer;
    private TextView addSpecButton;
    private TextView submitButton;
    private ScrollView scrollView;

    /**
     * Intent extras read in onCreate. A non-empty id means edit mode: it switches saving from
     * create to update, adds spec ids to the payload and changes the back prompt.
     */
    private String goodsId;
    private String id;
    private String operationFlag;
    private String goodsSellType;
    private String copyId;
    private String goodsStatus;
    private String goodsDescription;
    public String supplyFlag;
    public String selfFlag;

    /**
     * Values copied from the loaded goods detail or from the child picker screens. The update
     * request sends most of them back as loaded, so an edit carries flags such as group buying and
     * cashback that this form never shows.
     */
    private String typeId;
    private String parentTypeId;
    private String typeName;
    private String shopTypeId;
    private String classifyName;
    private String groupFlag;
    private String cashbackFlag;
    private String goodsPresetId;
    private String updateDate;
    private String groupPersonCount;
    private String sellerCommendFlag;
    /**
     * checkFlag is the flag sent with each save. loadedCheckFlag keeps the value from the detail
     * and stays null for a new entry, which makes the submit button fall back to "2".
     */
    private String checkFlag;
    private String loadedCheckFlag;
    private String newGoodsCommendFlag;

    private final int requestCodeSystemType = 1;
    private final int requestCodeShopType = 2;
    private final int requestCodeDescription = 3;
    private final int msgUploadProgress = 0;
    private final int msgUploadSuccess = 1;
    private final int msgUploadFailed = 2;

    /**
     * Rows currently on screen, in the order they were added. Every SpecificationItem adds itself
     * here in its constructor and its delete button removes it, so this list, not specContainer,
     * decides which rows are submitted.
     */
    private List<SpecificationItem> specItems = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://updateProgress
                    UploadImageBean imageBean = (UploadImageBean) msg.obj;
                    // The bean may already have been removed after a failure, so indexOf can
                    // return -1 and the refresh is skipped. The payload lets the adapter tell a
                    // progress tick from a full rebind.
                    int index = imageAdapter.getImages().indexOf(imageBean);
                    if (index >= 0) {
                        imageAdapter.notifyItemChanged(index, "refreshProgress");
                    }
                    break;
                case 1: //成功
                    UploadImageBean success = (UploadImageBean) msg.obj;
                    int pos = imageAdapter.getImages().indexOf(success);
                    if (pos >= 0) {
                        // No payload here, so the whole item is rebound and drawn with its
                        // uploaded state.
                        imageAdapter.notifyItemChanged(pos);
                    }
                    break;
                case 2: //失败
                    ToastUtil.show(AddSupplyGoodsActivity.this, "图片上传失败");
                    UploadImageBean image = (UploadImageBean) msg.obj;
                    // A failed photo is dropped from both the list and the view, and the user must
                    // pick it again.
                    int failIndex = imageAdapter.getImages().indexOf(image);
                    if (failIndex >= 0) {
                        imageAdapter.getImages().remove(failIndex);
                        imageAdapter.notifyItemRemoved(failIndex);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supply_goods);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        // initView must run first: it binds the views and builds the default spec row and the
        // photo adapter that loadGoodsDetail later fills.
        initView();

        MerchantTitleBar titleBar = findViewById(R.id.titleBar_addSupplyGoods);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        id = intent.getStringExtra("id");
        operationFlag = intent.getStringExtra("operationFlag");
        goodsSellType = intent.getStringExtra("goodsSellType");
        copyId = intent.getStringExtra("copyId");
        goodsStatus = intent.getStringExtra("goodsStatus");

        // Edit mode restyles the top tip, retitles the screen, clears the right title button and
        // loads the existing goods to fill the form.
        if (!TextUtils.isEmpty(id)) {
            TextView topTip = findViewById(R.id.txt_addOwnGoods_topTip);
            int[] gradientColors = {Color.parseColor("#DEB671"), Color.parseColor("#F4D788")};
            topTip.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors));
            topTip.setTextColor(Color.parseColor("#AD7E2D"));
            topTip.setText("修改商品图片、名称、推荐语、系统分类、商品描述后，需人工审核通过后才能更新此信息，但不影响此商品售卖；修改其他信息，不需要审核");
            MerchantTitleBar titleBar1 = findViewById(R.id.titleBar_addSupplyGoods);
            titleBar1.setTitleText("修改供货商品信息");
            titleBar1.setRightBtnText("", null);
            loadGoodsDetail(id);
        }
    }

    /**
     * Requests the goods detail for the given id and, on success, overwrites the form. The
     * parameter shadows the field, so when it is called with copyId the loaded data fills the form
     * while the field id stays as it was. A copy into a new entry therefore still saves through
     * the create branch. Failures are ignored and leave the form unchanged.
     */
    private void loadGoodsDetail(String id) {
        HttpCallback<OwnGoodsDetailBean> callback = new HttpCallback<OwnGoodsDetailBean>(this) {
            @Override
            public void onSuccess(OwnGoodsDetailBean result, String msg, String code) {
                OwnGoodsDetailBean.GoodsInfoBean goodsInfo = result.goodsInfo;
                if (goodsInfo == null) {
                    return;
                }

                // Both flags take the loaded value, so submit later resends it instead of the
                // default "2".
                checkFlag = goodsInfo.checkFlag;
                loadedCheckFlag = goodsInfo.checkFlag;
                goodsPresetId = goodsInfo.goodsPresetId;//预置商品
                updateDate = goodsInfo.updateDate;//最后修改时间

                // With no copyId the screen is a plain edit, so the draft and warehouse buttons
                // and the tip are hidden and submit is relabelled as save.
                if (TextUtils.isEmpty(copyId)) {
                    saveDraftButton.setVisibility(View.GONE);
                    putIntoWarehouseButton.setVisibility(View.GONE);
                    submitButton.setText(getString(R.string.save));
                    findViewById(R.id.txt_addSupplyGoods_tip).setVisibility(View.GONE);
                }


                // Rebuilds the photo list from the five image fields, skipping empty ones and
                // keeping their order. For example, logo and img3 set give two beans with urls and
                // no local path.
                List<UploadImageBean> dataList = imageAdapter.getImages();
                dataList.clear();
                if (!TextUtils.isEmpty(goodsInfo.goodsLogo)) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.url = goodsInfo.goodsLogo;
                    dataList.add(bean);
                }
                if (!TextUtils.isEmpty(goodsInfo.img2)) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.url = goodsInfo.img2;
                    dataList.add(bean);
                }
                if (!TextUtils.isEmpty(goodsInfo.img3)) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.url = goodsInfo.img3;
                    dataList.add(bean);
                }
                if (!TextUtils.isEmpty(goodsInfo.img4)) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.url = goodsInfo.img4;
                    dataList.add(bean);
                }
                if (!TextUtils.isEmpty(goodsInfo.img5)) {
                    UploadImageBean bean = new UploadImageBean();
                    bean.url = goodsInfo.img5;
                    dataList.add(bean);
                }
                // A trailing empty bean is the add-photo slot. It is appended only while fewer
                // than five photos are shown, so a full set of five has no slot.
                if (dataList.size() < 5) {
                    dataList.add(new UploadImageBean());
                }
                imageAdapter.notifyDataSetChanged();

                goodsNameEdit.setText(goodsInfo.goodsName);
                recommendMessageEdit.setText(goodsInfo.commendMessage);

                // Type ids, names and flags are stored even when empty. Only non-empty names
                // overwrite the picker labels, so a missing name leaves the default text.
                typeId = goodsInfo.goodsType;
                parentTypeId = goodsInfo.parentId;
                typeName = goodsInfo.typeName;

                shopTypeId = goodsInfo.shopGoodsType;
                classifyName = goodsInfo.classifyName;
                if (!TextUtils.isEmpty(classifyName)) {
                    shopTypeText.setText(classifyName);
                }
                if (!TextUtils.isEmpty(typeName)) {
                    systemTypeText.setText(typeName);
                }

                selfFlag = goodsInfo.selfFlag;
                supplyFlag = goodsInfo.supplyFlag;
                goodsDescription = goodsInfo.getGoodsDescription();
                groupFlag = goodsInfo.groupFlag;//拼团
                cashbackFlag = goodsInfo.cashbackFlag;//返现
                groupPersonCount = goodsInfo.groupPersonCount;//拼团人数
                sellerCommendFlag = goodsInfo.sellerCommendFlag;
                newGoodsCommendFlag = goodsInfo.newGoodsCommendFlag;

                // The description itself is not shown. The label only says whether one exists, and
                // the text is passed to the editor screen on click.
                if (TextUtils.isEmpty(goodsDescription)) {
                    descriptionText.setText(getString(R.string.add_goods_description));
                } else {
                    descriptionText.setText("已添加");
                }


                // An empty spec list returns early, keeping the rows already on screen; for a new
                // form that is the default unnamed row.
                if (CommonUtil.isEmpty(goodsInfo.goodsSpecList)) {
                    return;
                }

                // Both the registry and the views are cleared before rebuilding, because each new
                // SpecificationItem appends itself to specItems.
                specItems.clear();
                specContainer.removeAllViews();
                for (int i = 0; i < goodsInfo.goodsSpecList.size(); i++) {
                    OwnGoodsDetailBean.GoodsSpecListBean spec = goodsInfo.goodsSpecList.get(i);
                    View itemView = LayoutInflater.from(AddSupplyGoodsActivity.this).inflate(R.layout.item_add_supply_goods_specification, specContainer, false);
                    specContainer.addView(itemView);

                    // Carries the server spec id so an update can match each row to its existing
                    // spec.
                    SpecificationItem specificationItem = new SpecificationItem(itemView, spec.id);
                    // A single spec with no name is shown as the default unnamed row, the same
                    // shape initView creates.
                    if (i == 0 && TextUtils.isEmpty(spec.specName) && goodsInfo.goodsSpecList.size() == 1) {
                        specificationItem.specNameLayout.setVisibility(View.GONE);
                        specificationItem.deleteButton.setVisibility(View.GONE);
                    } else {
                        specificationItem.specNameEdit.setText(spec.specName);
                    }

                    // distributionCost goes to the price field and commendDistributionCost to the
                    // sell price field. submitGoods and saveDraft send them back under the same
                    // keys.
                    specificationItem.distributionCostEdit.setText(spec.distributionCost);
                    specificationItem.currentCountEdit.setText(spec.currentCount);
                    specificationItem.sellPriceEdit.setText(spec.commendDistributionCost);
                    specificationItem.deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        };


        // goodsSellType, goodsId and operationFlag come from the intent and are sent unchanged
        // with every detail request.
        GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(id, goodsSellType, goodsId, operationFlag).enqueue(callback);
    }

    @Override
    public void onClick(View v) {
        // Request codes 1, 2 and 3 used below must match the branches in onActivityResult that
        // read the picked system type, shop type and description.
        int id = v.getId();
        if (id == R.id.btn_addSupplyGoods_addSpecification) {
            addSpecification();
        } else if (id == R.id.btn_addSupplyGoods_chooseSystemType) {
            Intent intent = new Intent(this, ChooseSystemTypeActivity.class);
            intent.putExtra("chooseClassificationId", typeId);
            intent.putExtra("chooseClassificationParentId", parentTypeId);
            intent.putExtra("chooseClassificationName", typeName);
            startActivityForResult(intent, 1);
        } else if (id == R.id.btn_addSupplyGoods_chooseShopClassification) {
            Intent intent = new Intent(this, ChooseShopTypeActivity.class);
            intent.putExtra("chooseClassificationId", shopTypeId);
            startActivityForResult(intent, 2);
        } else if (id == R.id.btn_addSupplyGoods_editGoodsDescription) {
            Intent intent = new Intent(this, EditGoodsDescriptionActivity.class);
            intent.putExtra("description", goodsDescription);
            startActivityForResult(intent, 3);
        } else if (id == R.id.btn_addSupplyGoods_saveAsDemo) {
            // The draft button always sends "0" and uses the relaxed draft checks, and the
            // warehouse button always sends "1" with full validation.
            checkFlag = "0";
            saveDraft();
        } else if (id == R.id.btn_addSupplyGoods_putIntoWarehouse) {
            checkFlag = "1";
            submitGoods();
        } else if (id == R.id.btn_addSupplyGoods_submit) {
            // Submit keeps a checkFlag loaded from the goods detail and otherwise uses "2", even
            // when the draft or warehouse button set "0" or "1" before.
            checkFlag = TextUtils.isEmpty(loadedCheckFlag) ? "2" : loadedCheckFlag;

            // A goods status of "1403" routes submit through saveDraft, so only the draft check
            // that something was entered applies instead of the full field validation.
            if (!TextUtils.isEmpty(goodsStatus) && "1403".equals(goodsStatus)) {
                saveDraft();
            } else {
                submitGoods();
            }
        }
    }

    @Override
    public void onRightBtnClick() {
        if (!TextUtils.isEmpty(copyId)) {
            loadGoodsDetail(copyId);
        }
    }

    private void submitGoods() {
        // Validation stops at the first failure and shows a tip dialog; nothing is sent. The order
        // is: uploads finished, at least one photo, name, system type, shop type, then each spec
        // row's name, price and stock.
        if (!imageAdapter.isAllUploaded()) {
            showTipsDialog("请等待所有图片上传成功后提交");
            return;
        }

        List<String> urlList = imageAdapter.getUploadedUrls();
        if (urlList.size() == 0) {
            showTipsDialog("请至少添加一张商品图片");
            return;
        }
        String logoUrl = "";
        String imgUrl2 = "";
        String imgUrl3 = "";
        String imgUrl4 = "";
        String imgUrl5 = "";
        // URLs are mapped by position to logo and img2..img5; missing ones stay empty strings.
        // With three uploaded URLs, logo, img2 and img3 are set and img4 and img5 are sent as "".
        // Any URL past the fifth is ignored.
        for (int i = 0; i < urlList.size(); i++) {
            if (i == 0) {
                logoUrl = urlList.get(0);
            } else if (i == 1) {
                imgUrl2 = urlList.get(1);
            } else if (i == 2) {
                imgUrl3 = urlList.get(2);
            } else if (i == 3) {
                imgUrl4 = urlList.get(3);
            } else if (i == 4) {
                imgUrl5 = urlList.get(4);
            }
        }

        String goodsName = goodsNameEdit.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            showTipsDialog("请填写商品名称");
            return;
        }

        if (TextUtils.isEmpty(typeId)) {
            showTipsDialog("请选择系统分类");
            return;
        }

        if (TextUtils.isEmpty(shopTypeId)) {
            showTipsDialog("请选择店内分类");
            return;
        }

        // Builds a JSON array with one object per row in specItems order. The sell price is sent
        // even when empty, because only price and stock are required.
        com.alibaba.fastjson.JSONArray parser = new com.alibaba.fastjson.JSONArray();
        for (SpecificationItem item : specItems) {
            String specName = item.specNameEdit.getText().toString();
            String distributionCost = item.distributionCostEdit.getText().toString();
            String sellPrice = item.sellPriceEdit.getText().toString();
            String goodsCount = item.currentCountEdit.getText().toString();

            // The name is required only when the name field is visible, so the default unnamed
            // single row passes with an empty name.
            if (item.specNameLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(specName)) {
                showTipsDialog("请填写商品规格名称");
                return;
            }

            if (TextUtils.isEmpty(distributionCost)) {
                showTipsDialog("请填写价格");
                return;
            }

            if (TextUtils.isEmpty(goodsCount)) {
                showTipsDialog("请填写库存");
                return;
            }

            com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
            // Spec ids are sent only in edit mode; rows added during an edit carry the empty id
            // given in addSpecification.
            if (!TextUtils.isEmpty(id)) {
                requestParams.put("id", item.id);
            }
            requestParams.put("specName", specName);
            requestParams.put("distributionCost", distributionCost);
            requestParams.put("commendDistributionCost", sellPrice);
            requestParams.put("currentCount", goodsCount);

            parser.add(requestParams);
        }

        // The joined JSON string is sent as one specList form value.
        saveGoods(logoUrl, imgUrl2, imgUrl3, imgUrl4, imgUrl5, goodsName, parser.toJSONString());
    }

    private void saveDraft() {
        // Draft saving still waits for all uploads, because only uploaded URLs can be sent.
        if (!imageAdapter.isAllUploaded()) {
            showTipsDialog("请等待所有图片上传成功后提交");
            return;
        }

        List<String> urlList = imageAdapter.getUploadedUrls();
        // needSave becomes true as soon as any one field has content, so a draft with only a name,
        // only a type or only a stock count is accepted. The recommendation text and the sell
        // price alone do not count.
        boolean needSave = urlList.size() != 0;
        String logoUrl = "";
        String imgUrl2 = "";
        String imgUrl3 = "";
        String imgUrl4 = "";
        String imgUrl5 = "";
        for (int i = 0; i < urlList.size(); i++) {
            if (i == 0) {
                logoUrl = urlList.get(0);
            } else if (i == 1) {
                imgUrl2 = urlList.get(1);
            } else if (i == 2) {
                imgUrl3 = urlList.get(2);
            } else if (i == 3) {
                imgUrl4 = urlList.get(3);
            } else if (i == 4) {
                imgUrl5 = urlList.get(4);
            }
        }

        String brandName = goodsNameEdit.getText().toString();//名称
        if (!TextUtils.isEmpty(brandName)) {
            needSave = true;
        }

        if (!TextUtils.isEmpty(typeId)) {
            needSave = true;
        }

        if (!TextUtils.isEmpty(shopTypeId)) {
            needSave = true;
        }

        com.alibaba.fastjson.JSONArray parser = new com.alibaba.fastjson.JSONArray();
        for (SpecificationItem item : specItems) {
            String specName = item.specNameEdit.getText().toString();
            String distributionCost = item.distributionCostEdit.getText().toString();
            String sellPrice = item.sellPriceEdit.getText().toString();
            String goodsCount = item.currentCountEdit.getText().toString();

            // A hidden name field never counts, even if it still holds text from before it was
            // collapsed.
            if (item.specNameLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(specName)) {
                needSave = true;
            }

            if (!TextUtils.isEmpty(distributionCost)) {
                needSave = true;
            }

            if (!TextUtils.isEmpty(goodsCount)) {
                needSave = true;
            }

            com.alibaba.fastjson.JSONObject requestParams = new com.alibaba.fastjson.JSONObject();
            if (!TextUtils.isEmpty(id)) {
                requestParams.put("id", item.id);
            }
            requestParams.put("specName", specName);
            requestParams.put("distributionCost", distributionCost);
            requestParams.put("commendDistributionCost", sellPrice);
            requestParams.put("currentCount", goodsCount);

            parser.add(requestParams);
        }

        // Refuses an entirely empty draft with a tip dialog instead of sending a request.
        if (!needSave) {
            showTipsDialog("未添加任何信息，不能存为草稿");
            return;
        }

        saveGoods(logoUrl, imgUrl2, imgUrl3, imgUrl4, imgUrl5, brandName, parser.toJSONString());
    }


    /**
     * Sends the assembled fields to the create endpoint when id is empty and to the update
     * endpoint otherwise. Both success paths show the response code as a toast, return result -111
     * to the caller and close the screen. Failures do nothing here and the screen stays open.
     */
    private void saveGoods(String logoUrl, String imgUrl2, String imgUrl3, String imgUrl4, String imgUrl5, String brandName, String specList) {
        String commendMessage = recommendMessageEdit.getText().toString();

        // Untyped callback for the create call; its result is cast to String before
        // onSubmitSuccess runs.
        HttpCallback callback = new HttpCallback(this) {
            @Override
            public void onSuccess(Object result, String msg, String code) {
                onSubmitSuccess((String) result, msg, code);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }

            public void onSubmitSuccess(String result, String msg, String code) {
                ToastUtil.show(AddSupplyGoodsActivity.this, code);
                setResult(-111);
                finish();
            }
        };


        if (TextUtils.isEmpty(id)) {
            GoodsServiceHolder.INSTANCE.getService().createSupplyGoods(logoUrl, imgUrl2, imgUrl3, imgUrl4, imgUrl5, brandName, commendMessage, typeId, shopTypeId, goodsDescription, specList, checkFlag).enqueue(callback);
        } else {
            HttpCallback<JSONObject> callback1 = new HttpCallback<JSONObject>(this) {
                @Override
                public void onSuccess(JSONObject result, String msg, String code) {
                    ToastUtil.show(AddSupplyGoodsActivity.this, code);
                    setResult(-111);
                    finish();
                }

                @Override
                public void onFailure(HttpFailedData failedData) {

                }
            };
            // The update also resends the detail's preset id, last update date, group and cashback
            // settings, recommend flags and supply/self flags. These only have values after
            // loadGoodsDetail succeeded.
            GoodsServiceHolder.INSTANCE.getService().updateGoods(id, goodsId, goodsPresetId, goodsSellType, updateDate, logoUrl, imgUrl2, imgUrl3, imgUrl4, imgUrl5, brandName, commendMessage, typeId, shopTypeId, goodsDescription, groupFlag, cashbackFlag, groupPersonCount, specList, sellerCommendFlag, newGoodsCommendFlag, checkFlag, operationFlag, selfFlag, supplyFlag).enqueue(callback1);
        }
    }


    private void addSpecification() {
        // When the only row is the unnamed default, adding a spec reveals its name field (animated
        // to 40dp) and its delete button instead of inflating a second row. The first spec thus
        // gets a name before more rows appear.
        if (specItems.size() == 1 && specItems.get(0).specNameLayout.getVisibility() == View.GONE) {
            SpecificationItem item = specItems.get(0);
            item.deleteButton.setVisibility(View.VISIBLE);
            animateSpecification(true, (int) CommonUtil.dpToPx(this, 40), item.specNameLayout, null, false);
        } else {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, specContainer, false);
            // measure(0, 0) measures with UNSPECIFIED specs, so the row's natural height is known
            // before layout and can be used as the animation target.
            itemView.measure(0, 0);
            specContainer.addView(itemView);

            // An empty spec id marks a row that has no server spec yet; the constructor also
            // registers the row in specItems.
            SpecificationItem specificationItem = new SpecificationItem(itemView, "");
            specificationItem.deleteButton.setVisibility(View.VISIBLE);
            animateSpecification(true, itemView.getMeasuredHeight(), itemView, null, true);
        }
    }

    /**
     * Expands or collapses target by animating its layout height over 300 ms and fading its alpha
     * over 100 ms. On expand the fade starts after the height finishes; on collapse both start
     * together. A collapse ends by removing target from container, or hiding it when container is
     * null. The final height stays fixed in the layout params rather than returning to wrap
     * content.
     */
    private void animateSpecification(boolean animateIn, final int measuredHeight, final View target, final ViewGroup container, final boolean scroll) {
        if (animateIn) {
            // The view is made visible but fully transparent, so it takes space while growing and
            // only appears once its height is set.
            target.setAlpha(0);
            target.setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(0, measuredHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int vlue = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                    layoutParams.height = vlue;
                    target.setLayoutParams(layoutParams);

                    // scrollBy adds the current animated height on each frame, keeping the growing
                    // or shrinking row in view inside the scroll view.
                    if (scroll) {
                        scrollView.scrollBy(0, vlue);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(100).start();
                }
            });
            animator.start();
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(measuredHeight, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int vlue = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
                    layoutParams.height = vlue;
                    target.setLayoutParams(layoutParams);

                    if (scroll) {
                        scrollView.scrollBy(0, vlue);
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A null container means only a part of a row, such as the name layout, was
                    // collapsed, so it is hidden and can be shown again by addSpecification.
                    if (container != null) {
                        container.removeView(target);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                }
            });
            ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(100).start();
            animator.start();
        }
    }

    /**
     * Binds all views, then creates the single default spec row with its name field hidden, which
     * is the shape addSpecification and the delete button check for.
     */
    private void initView() {
        imageList = findViewById(R.id.list_addSupplyGoods_photo);
        saveDraftButton = findViewById(R.id.btn_addSupplyGoods_saveAsDemo);
        putIntoWarehouseButton = findViewById(R.id.btn_addSupplyGoods_putIntoWarehouse);
        goodsNameEdit = findViewById(R.id.edt_addSupplyGoods_goodsName);
        recommendMessageEdit = findViewById(R.id.edt_addSupplyGoods_recommendMessage);
        systemTypeText = findViewById(R.id.btn_addSupplyGoods_chooseSystemType);
        shopTypeText = findViewById(R.id.btn_addSupplyGoods_chooseShopClassification);
        descriptionText = findViewById(R.id.btn_addSupplyGoods_editGoodsDescription);
        specContainer = findViewById(R.id.container_addSupplyGoods_specification);
        addSpecButton = findViewById(R.id.btn_addSupplyGoods_addSpecification);
        scrollView = findViewById(R.id.scrollView_addSupplyGoods);
        submitButton = findViewById(R.id.btn_addSupplyGoods_submit);
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_add_supply_goods_specification, specContainer, false);
        specContainer.addView(itemView);
        SpecificationItem item = new SpecificationItem(itemView, "");
        item.specNameLayout.setVisibility(View.GONE);

        initRecyclerView();
        bindListener();
    }

    private void bindListener() {
        addSpecButton.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
        shopTypeText.setOnClickListener(this);
        systemTypeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        saveDraftButton.setOnClickListener(this);
        putIntoWarehouseButton.setOnClickListener(this);
    }

    /**
     * The photo strip is horizontal. The first item gets 10dp on its left and the last 10dp on its
     * right, others 5dp on both sides; a lone item is position 0 and takes the first branch. The
     * list starts with just the empty add-photo slot.
     */
    private void initRecyclerView() {
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 10);
                    outRect.right = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 5);
                } else if (parent.getChildAdapterPosition(view) == imageAdapter.getItemCount() - 1) {
                    outRect.left = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 5);
                    outRect.right = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 10);
                } else {
                    outRect.left = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 5);
                    outRect.right = (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 5);
                }
            }
        });
        List<UploadImageBean> dataList = new ArrayList<>();
        dataList.add(new UploadImageBean());
        imageAdapter = new PhotoAdapter(this, dataList, this);
        imageList.setAdapter(imageAdapter);
    }

    @Override
    public void onPhotosPicked(ArrayList<ImageItem> pickedPhotos) {
        int maxPhoto = 5;
        if (pickedPhotos != null) {
            maxPhoto -= pickedPhotos.size();
        }
        ImagePickerHelper.pickImages(this, false, maxPhoto, null, imageList);
    }

    //启动图片上传任务
    private synchronized void startUpload(UploadImageBean uploadImageBean) {
        // Starts an OSS upload of the bean's local path under the goods folder and keeps the task
        // on the bean. The callback created here begins the 500 ms progress refresh at once.
        uploadImageBean.uploadImageTask = OssUploader.upload(getApplicationContext(), uploadImageBean.path, "app/shop/goods/", OssUploader.getCredentialProvider(), new UploadCallback(uploadImageBean));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked images return under request code 100 with result -111. The user is then asked
        // whether to crop: confirming sends the paths to CropImageActivity with code 110,
        // cancelling adds and uploads them as they are.
        if (requestCode == 100 && resultCode == -111) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    final ArrayList<String> pathList = new ArrayList<>();
                    for (ImageItem item : images) {
                        pathList.add(item.path);
                    }
                    new ConfirmDialog.ConfirmDialogBuilder(this)
                            .setTitle("需要裁剪这些图片吗？")
                            .setContent("")
                            .setConfirmText("好的")
                            .setCancelText("不用了")
                            .setCallback(new NormalDialog.DialogCallback() {
                                @Override
                                public void onConfirm(Bundle extraData) {
                                    Intent intent = new Intent(AddSupplyGoodsActivity.this, CropImageActivity.class);
                                    intent.putStringArrayListExtra("pathList", pathList);
                                    startActivityForResult(intent, 110);
                                }

                                @Override
                                public void onCancel() {
                                    // Removes the trailing add-photo slot, appends one bean per
                                    // path and starts its upload, then adds a slot back if fewer
                                    // than five photos remain. For example, 2 photos plus the slot
                                    // with 3 new paths give 5 photos and no slot.
                                    List<UploadImageBean> dataList = imageAdapter.getImages();
                                    dataList.remove(dataList.size() - 1);
                                    for (String path : pathList) {
                                        UploadImageBean bean = new UploadImageBean();
                                        bean.path = path;
                                        dataList.add(bean);
                                        startUpload(bean);
                                    }
                                    if (dataList.size() < 5) {
                                        dataList.add(new UploadImageBean());
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }).show();
                }
            }
        } else if (requestCode == 110 && resultCode == -111) {
            // Cropped paths go through the same slot-remove, append, upload and slot-restore steps
            // as the cancel branch.
            ArrayList<String> cropImagePathList = data.getStringArrayListExtra("cropImagePathList");
            List<UploadImageBean> dataList = imageAdapter.getImages();
            dataList.remove(dataList.size() - 1);
            for (String path : cropImagePathList) {
                UploadImageBean bean = new UploadImageBean();
                bean.path = path;
                dataList.add(bean);
                startUpload(bean);
            }
            if (dataList.size() < 5) {
                dataList.add(new UploadImageBean());
            }
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 1 && resultCode == -111) {
            // A system type pick replaces the id, parent id and name together; the parent id is
            // passed back to the picker next time.
            typeId = data.getStringExtra("chooseClassificationId");
            parentTypeId = data.getStringExtra("chooseClassificationParentId");
            typeName = data.getStringExtra("chooseClassificationName");
            systemTypeText.setText(typeName);
        } else if (requestCode == 2 && resultCode == -111) {
            shopTypeId = data.getStringExtra("chooseClassificationId");
            String shopTypeClassificationName = data.getStringExtra("chooseClassificationName");
            shopTypeText.setText(shopTypeClassificationName);
        } else if (requestCode == 3 && resultCode == -111) {
            // An empty returned description resets the label to the add prompt; the description is
            // still sent as returned.
            goodsDescription = data.getStringExtra("data");
            if (TextUtils.isEmpty(goodsDescription)) {
                descriptionText.setText(getString(R.string.add_goods_description));
            } else {
                descriptionText.setText("已添加");
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back, from the title bar or the device key, always asks for confirmation. Confirming closes
     * the screen without saving; cancelling keeps it open.
     */
    private void handleBack() {
        String titleText;
        if (TextUtils.isEmpty(id)) {
            titleText = "确定放弃新增供货商品?";
        } else {
            titleText = "确定放弃修改供货商品?";
        }
        ConfirmDialog dialog = new ConfirmDialog(this, titleText, "", "取消", "确定");
        dialog.show();
        dialog.setCallback(new NormalDialog.DialogCallback() {
            @Override
            public void onConfirm(Bundle extraData) {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Holds the input views of one inflated spec row plus the row's server spec id. It registers
     * itself in specItems on creation, and its delete button handles removal.
     */
    private class SpecificationItem {
        private EditText specNameEdit;
        private EditText distributionCostEdit;
        private EditText sellPriceEdit;
        private EditText currentCountEdit;
        private LinearLayout specNameLayout;
        private ImageButton deleteButton;
        private String id;

        SpecificationItem(View itemView, String id) {
            this.id = id;
            // Each view is looked up inside the row when one is given, otherwise in the activity
            // layout.
            specNameEdit = itemView == null ? findViewById(R.id.edt_goodsSpec_specName) : itemView.findViewById(R.id.edt_goodsSpec_specName);
            sellPriceEdit = itemView == null ? findViewById(R.id.edt_goodsSpec_sellPrice) : itemView.findViewById(R.id.edt_goodsSpec_sellPrice);
            specNameLayout = itemView == null ? findViewById(R.id.layout_goodsSpec_specName) : itemView.findViewById(R.id.layout_goodsSpec_specName);
            distributionCostEdit = itemView == null ? findViewById(R.id.edt_goodsSpec_specPrice) : itemView.findViewById(R.id.edt_goodsSpec_specPrice);
            distributionCostEdit = itemView == null ? findViewById(R.id.edt_goodsSpec_specPrice) : itemView.findViewById(R.id.edt_goodsSpec_specPrice);
            currentCountEdit = itemView == null ? findViewById(R.id.edt_goodsSpec_goodsCount) : itemView.findViewById(R.id.edt_goodsSpec_goodsCount);
            deleteButton = itemView == null ? findViewById(R.id.btn_specificationItem_del) : itemView.findViewById(R.id.btn_specificationItem_del);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last remaining row is never removed. Deleting it hides its own delete
                    // button and collapses its name field back to the 40dp-high unnamed default.
                    if (specItems.size() == 1) {
                        deleteButton.setVisibility(View.GONE);
                        animateSpecification(false, (int) CommonUtil.dpToPx(AddSupplyGoodsActivity.this, 40), specNameLayout, null, false);
                    } else {
                        // The row leaves specItems at once, so a save during the 300 ms collapse
                        // already ignores it. The view itself is removed from specContainer when
                        // the animation ends.
                        if (itemView != null) {
                            animateSpecification(false, itemView.getMeasuredHeight(), itemView, specContainer, true);
                            specItems.remove(SpecificationItem.this);
                        }
                    }
                }
            });
            specItems.add(this);
        }
    }

    /**
     * Tracks one bean's upload. Progress is written straight onto the bean and shown by a polling
     * runnable; success and failure are forwarded to the handler as messages 1 and 2.
     */
    private class UploadCallback implements OssUploader.UploadCallback {
        UploadImageBean uploadImage;

        UploadCallback(UploadImageBean uploadImage) {
            this.uploadImage = uploadImage;
            // Polling starts as soon as the callback exists, before any progress is reported.
            handler.postDelayed(progressRunnable, 500);
        }

        //每500毫秒刷新一次上传进度，直到上传结束
        private Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // hasComplete is set on both success and failure, which ends the 500 ms polling
                // loop.
                if (uploadImage.hasComplete) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 0;
                message.obj = uploadImage;
                handler.sendMessage(message);
                handler.postDelayed(progressRunnable, 500);
            }
        };

        @Override
        public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            if (uploadImage.hasComplete) {
                return;
            }

            // Progress is kept in thousandths, computed in long before the int cast. For example,
            // 256 of 1024 bytes gives 250, and success sets 1000.
            uploadImage.progress = (int) (currentSize * 1000 / totalSize);
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the configured server base plus the object key chosen by the
            // uploader. getUploadedUrls in the adapter later collects it for the save request.
            uploadImage.url = AppConfig.serverUrl("https://oss-bucket.example/") + request.getObjectKey();
            uploadImage.hasComplete = true;
            uploadImage.progress = 1000;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = uploadImage;
            handler.sendMessage(message);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Completion is marked before the message is sent, so the progress runnable stops and
            // late progress calls are ignored.
            uploadImage.hasComplete = true;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = uploadImage;
            handler.sendMessage(message);
        }
    }

}
