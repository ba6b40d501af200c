/*
 * Lets a seller create a self-run goods item, or edit an existing one. The item has up to five
 * photos, a name, a recommendation line, a system category, a shop category, a description,
 * group-buy options and one or more spec rows for price and stock. onCreate reads the intent
 * extras. A non-empty "id" switches to edit mode, and loadGoodsDetail then fills the form from the
 * server; otherwise only the remaining recommend-slot count is fetched. Picked or cropped photos
 * go to startUpload, whose UploadCallback reports through the main-thread handler so the
 * PhotoAdapter rows refresh or disappear. The bottom buttons set checkFlag and then call saveDraft
 * or submitGoods; both build a JSON spec array from specList and pass it to uploadGoods, which
 * creates or updates the item and finishes with result code -111.
 */
package com.shop.seller.goods.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.shop.seller.common.ui.dialog.TipsDialog;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.ui.view.DecimalInputTextWatcher;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.AddOwnGoodsBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.http.bean.RecommendCountBean;
import com.shop.seller.http.bean.UploadImageBean;
import com.shop.seller.goods.ui.category.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：新增或修改自营商品
 */
public class AddOwnGoodsActivity extends BaseActivity implements PhotoAdapter.PhotoPickListener {

    /**
     * Scrolled by animateSpecificationView only when its adjustScroll argument is true, that is,
     * while a newly added spec row expands or a removed one collapses.
     */
    private ScrollView scrollView;

    /**
     * 商品规格容器
     */
    private LinearLayout specificationContainer;
    /**
     * 系统分类
     */
    private TextView chooseSystemTypeText;
    /**
     * 店内分类
     */
    private TextView chooseShopTypeText;
    /**
     * 拼团下单选项
     */
    private TextView teamOrderText;
    /**
     * 拼返现下单选项
     */
    private TextView moneyOrderText;
    /**
     * 拼团人数
     */
    private LinearLayout teamNumLayout;
    /**
     * 拼团、拼返现分割线
     */
    private View groupLine;
    /**
     * 商品图片列表
     */
    private RecyclerView photoList;

    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 商品名称
     */
    private EditText goodsNameEdit;
    /**
     * 商品推荐语
     */
    private EditText recommendMessageEdit;
    /**
     * 拼团人数
     */
    private EditText teamNumEdit;
    /**
     * 商品描述
     */
    private TextView goodsDescriptionText;
    /**
     * 设置店内推荐
     */
    private TextView shopRecommendText;
    /**
     * 设置新商品推荐
     */
    private TextView newRecommendText;
    /**
     * 推荐位余量
     */
    private TextView recommendCountText;

    /**
     * 图片容器适配器
     */
    private PhotoAdapter photoAdapter;

    /**
     * 商品描述
     */
    private String goodsDescription;
    /**
     * 商品系统分类
     */
    private String goodsType;
    /**
     * 上级分类
     */
    private String parentId;

    /**
     * Shop category name taken from a loaded detail and shown in chooseShopTypeText; picking a new
     * shop category in onActivityResult updates the text view but not this field.
     */
    private String classifyName;
    /**
     * 店内分类
     */
    private String shopGoodsType;

    /**
     * Copied from the loaded detail and sent back unchanged as an argument of updateGoods; it is
     * never shown or edited.
     */
    private String updateDate;
    /**
     * 系统分类
     */
    private String typeName;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 详情id
     */
    private String id;
    /**
     * 操作标识
     */
    private String operationFlag;
    /**
     * 商品类别
     */
    private String goodsSellType;
    /**
     * 商品状态
     */
    private String goodsStatus;
    /**
     * 详情来源id
     */
    private String copyId;
    /**
     * 详情来源goodsId
     */
    private String copyGoodsId;
    /**
     * 详情来源操作标识
     */
    private String copyOperationFlag;
    /**
     * 商品类别
     */
    private String copyGoodsSellType;
    /**
     * 存为草稿tag
     */
    private TagView saveAsDemoTag;
    /**
     * 加入仓库tag
     */
    private TextView putIntoWarehouseText;
    /**
     * 剩余推荐位数量
     */
    private int recommendCount;
    /**
     * 商品审核标记
     * 0存为草稿，1加入仓库，2提交
     */
    private String checkFlag;
    /**
     * checkFlag as it arrived with the loaded detail. Only loadGoodsDetail assigns it, so the
     * draft and warehouse buttons cannot change it, and the submit button reuses it whenever it is
     * non-empty.
     */
    private String loadedCheckFlag;
    /**
     * Filled from the loaded detail and passed only to updateGoods, so it stays null for new
     * goods.
     */
    private String goodsPresetId;
    /**
     * Like selfFlag below, copied from the detail in loadGoodsDetail and handed to updateGoods as
     * one of its last arguments.
     */
    private String supplyFlag;
    private String selfFlag;

    private final int stateDraft = 1;
    private final int stateWarehouse = 2;
    private final int stateSubmit = 3;

    /**
     * Set to true in loadGoodsDetail when the detail's sell type is "2803". SpecViewHolder
     * instances built after that show the supply-price and recommend-price layouts from the start.
     */
    private boolean distributionEnabled = false; // 是否开启供应商品
    /**
     * One holder per visible spec row, in display order. Each SpecViewHolder adds itself here in
     * its constructor, and its delete button removes it. submitGoods and saveDraft walk this list
     * to build the spec JSON, so a row missing from it is never sent.
     */
    private List<SpecViewHolder> specList = new ArrayList<>();

    /**
     * 商品审核标记
     */
    private final int checkFlagDemo = 0; // 存为草稿
    /**
     * These values reach the server as strings through String.valueOf, so checkFlag holds "0", "1"
     * or "2" after a button click, or whatever string the loaded detail supplied.
     */
    private final int checkFlagWarehouse = 1; // 加入仓库
    private final int checkFlagSubmit = 2; // 提交

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread and is where OSS upload callbacks get back to the UI. Each message carries the
     * UploadImageBean it concerns. The bean's row is looked up with indexOf every time because
     * earlier rows may have been removed; a negative index means the bean has already left the
     * list and the message is dropped.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            int what = msg.what;
            // 0 刷新上传进度，1 上传完成，2 上传失败
            switch (what) {
                case 0: {
                    UploadImageBean imageBean = (UploadImageBean) msg.obj;
                    int position = photoAdapter.getImages().indexOf(imageBean);

                    if (position >= 0) {
                        // Passes a payload with the change notification instead of a plain rebind,
                        // so only that row's progress display is asked to update.
                        photoAdapter.notifyItemChanged(position, "refreshProgress");
                    }
                    break;
                }
                // Sent once by UploadCallback.onSuccess after it has set the bean's url and raised
                // progress to 1000, so this last refresh shows the finished state.
                case 1: {
                    UploadImageBean imageBean = (UploadImageBean) msg.obj;
                    int position = photoAdapter.getImages().indexOf(imageBean);
                    if (position >= 0) {
                        photoAdapter.notifyItemChanged(position, "refreshProgress");
                    }
                    break;
                }
                // A failed upload takes its row out of the adapter entirely, after a toast, rather
                // than leaving an image without a URL.
                case 2: {
                    ToastUtil.showToast(AddOwnGoodsActivity.this, "图片上传失败");
                    UploadImageBean imageBean = (UploadImageBean) msg.obj;
                    int position = photoAdapter.getImages().indexOf(imageBean);
                    if (position >= 0) {
                        photoAdapter.getImages().remove(position);
                        photoAdapter.notifyItemRemoved(position);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here: initView must run before bindListener because the listeners attach to
     * the fields it finds, and the default spec row and photo placeholder must exist before
     * loadGoodsDetail replaces them with loaded data.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_own_goods);

        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white),
            0); // 状态栏背景色
        StatusBarUtil.setLightStatusBarMode(this); // 状态栏字体色

        MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titleBar_addGoods);
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { handleBack(); }
        });


        initView();
        bindListener();

        // 判断新增或编辑商品
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId"); //商品id
        id = intent.getStringExtra("id"); //详情id
        operationFlag = intent.getStringExtra("operationFlag"); //操作标识
        goodsSellType = intent.getStringExtra("goodsSellType"); //商品类别
        goodsStatus = intent.getStringExtra("goodsStatus");
        // 进入复制页面入参
        copyGoodsId = intent.getStringExtra("copyGoodsId");
        copyId = intent.getStringExtra("copyid");
        copyOperationFlag = intent.getStringExtra("copyoperationFlag");
        copyGoodsSellType = intent.getStringExtra("copyGoodsSellType");
        // A non-empty detail id means edit mode: the title and top tip change and the existing
        // goods are loaded. Without an id the form stays blank and only the recommend-slot count
        // is requested.
        if (!TextUtils.isEmpty(id)) {
            titleBar.setTitleText("修改自营商品信息");
            titleBar.setRightBtnText("", new View.OnClickListener() {
                @Override public void onClick(View v) { }
            });
            TextView textView = (TextView) findViewById(R.id.txt_addOwnGoods_topTip);
            textView.setText("修改商品图片、名称、推荐语、系统分类、商品描述后，需人工审核通过后才能更新此信息，"
                + "但不影响此商品售卖；修改其他信息，不需要审核");
            loadGoodsDetail(id, goodsSellType, goodsId, operationFlag);
        } else {
            // 查询推荐位数量
            loadRecommendCount();
        }
    }

    /**
     * 查询推荐位数量
     */
    private void loadRecommendCount() {
        // Sets recommendCount from the server and shows it. If the request fails, nothing happens
        // and the count stays 0, so in the new-goods form the new-goods recommend toggle refuses
        // to turn on, because onClick requires a count above 0.
        GoodsServiceHolder.INSTANCE.getService()
            .getRecommendCount()
            .enqueue(new HttpCallback<RecommendCountBean>(this) {
                @Override public void onSuccess(RecommendCountBean data, String resultCode,
                    String resultMessage) {
                    recommendCount = CommonUtil.toInt(data.recommendCount);
                    recommendCountText.setText(String.format("剩余推荐位%s个", recommendCount));
                }

                @Override
                public void onFailure(HttpFailedData failedData) { }
            });
    }

    /**
     * 初始化商品图片列表
     */
    private void initPhotoList() {
        // Sets up a horizontal strip of photos. The decoration gives the first item a 10dp left
        // and 5dp right margin, the last item 5dp and 10dp, and every other item 5dp on both
        // sides. A lone item matches the first branch, so it gets 10dp and 5dp.
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false));
        photoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
                // 首尾图片外侧留出更大的边距
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 10);
                    outRect.right = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 5);
                } else if (itemPosition == photoAdapter.getItemCount() - 1) {
                    outRect.left = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 5);
                    outRect.right = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 10);
                } else {
                    outRect.left = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 5);
                    outRect.right = (int) CommonUtil.dip2px(AddOwnGoodsActivity.this, 5);
                }
            }
        });
        // The single empty UploadImageBean acts as the add-photo tile. Every later change removes
        // the last element before appending photos, and appends a fresh placeholder again while
        // fewer than five items remain.
        List<UploadImageBean> data = new ArrayList<>();
        data.add(new UploadImageBean());
        photoAdapter = new PhotoAdapter(this, data, this);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * 查询自营商品详情
     */
    private void loadGoodsDetail(String detailId, String sellType, String detailGoodsId,
        String detailOperationFlag) {
        // Fills the form from one goods detail. It is used for editing with the intent's ids and,
        // through onRightBtnClick, with the copy source's ids. A failed request leaves the form
        // untouched, and a null goodsInfo makes onSuccess do nothing.
        HttpCallback<OwnGoodsDetailBean> callback = new HttpCallback<OwnGoodsDetailBean>(this) {
            @Override public void onFailure(HttpFailedData failedData) {}

            @Override
            public void onSuccess(OwnGoodsDetailBean data, String resultCode,
                String resultMessage) {
                OwnGoodsDetailBean.GoodsInfoBean goodsInfoBean = data.goodsInfo;
                if (goodsInfoBean != null) {
                    checkFlag = goodsInfoBean.checkFlag;
                    loadedCheckFlag = goodsInfoBean.checkFlag;
                    goodsPresetId = goodsInfoBean.goodsPresetId;
                    updateDate = goodsInfoBean.updateDate;

                    // With no copy source, the screen is a plain edit, so the draft and warehouse
                    // actions and the tip are hidden and the submit button is relabelled as save.
                    if (TextUtils.isEmpty(copyId)) {
                        // 存为新商品
                        saveAsDemoTag.setVisibility(View.GONE);
                        putIntoWarehouseText.setVisibility(View.GONE);
                        submitButton.setText(R.string.save);
                        findViewById(R.id.txt_addOwnGoods_tip).setVisibility(View.GONE);
                    }
                    // 状态为1403时推荐设置不可点击
                    if ("1403".equals(goodsInfoBean.goodsStatus)) {
                        shopRecommendText.setEnabled(false);
                        newRecommendText.setEnabled(false);
                    }

                    // 商品图片
                    List<UploadImageBean> imageBeans = photoAdapter.getImages();
                    imageBeans.clear();
                    if (!TextUtils.isEmpty(goodsInfoBean.goodsLogo)) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.url = goodsInfoBean.goodsLogo;
                        imageBeans.add(imageBean);
                    }
                    if (!TextUtils.isEmpty(goodsInfoBean.img2)) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.url = goodsInfoBean.img2;
                        imageBeans.add(imageBean);
                    }
                    if (!TextUtils.isEmpty(goodsInfoBean.img3)) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.url = goodsInfoBean.img3;
                        imageBeans.add(imageBean);
                    }
                    if (!TextUtils.isEmpty(goodsInfoBean.img4)) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.url = goodsInfoBean.img4;
                        imageBeans.add(imageBean);
                    }
                    if (!TextUtils.isEmpty(goodsInfoBean.img5)) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.url = goodsInfoBean.img5;
                        imageBeans.add(imageBean);
                    }
                    if (imageBeans.size() < 5) {
                        imageBeans.add(new UploadImageBean());
                    }
                    photoAdapter.notifyDataSetChanged();

                    // 商品名
                    if (!TextUtils.isEmpty(goodsInfoBean.goodsName)) {
                        goodsNameEdit.setText(goodsInfoBean.goodsName);
                    }
                    // 商品推荐语
                    if (!TextUtils.isEmpty(goodsInfoBean.commendMessage)) {
                        recommendMessageEdit.setText(goodsInfoBean.commendMessage);
                    }

                    // 推荐位数量
                    recommendCount = CommonUtil.toInt(goodsInfoBean.recommendCount);
                    recommendCountText.setText(String.format("剩余推荐位%s个", recommendCount));

                    // 商品描述
                    goodsDescription = goodsInfoBean.getGoodsDescription();
                    supplyFlag = goodsInfoBean.supplyFlag;
                    selfFlag = goodsInfoBean.selfFlag;
                    if (TextUtils.isEmpty(goodsDescription)) {
                        goodsDescriptionText.setText(getString(R.string.add_goods_description));
                    } else {
                        goodsDescriptionText.setText("已添加");
                    }

                    // Category ids and names are stored so a later visit to a picker can preselect
                    // them and uploadGoods can send them without the user choosing again.
                    goodsType = goodsInfoBean.goodsType;
                    parentId = goodsInfoBean.parentId;
                    typeName = goodsInfoBean.typeName;
                    shopGoodsType = goodsInfoBean.shopGoodsType;
                    classifyName = goodsInfoBean.classifyName;
                    chooseShopTypeText.setText(classifyName);
                    chooseSystemTypeText.setText(typeName);
                    // 商品规格
                    if (!CommonUtil.isEmpty(goodsInfoBean.goodsSpecList)) {
                        specList.clear();
                        specificationContainer.removeAllViews();
                        for (int i = 0; i < goodsInfoBean.goodsSpecList.size(); i++) {
                            OwnGoodsDetailBean.GoodsSpecListBean goodsSpecListBean =
                                goodsInfoBean.goodsSpecList.get(i);
                            View view = LayoutInflater.from(AddOwnGoodsActivity.this)
                                .inflate(R.layout.item_add_goods_specification,
                                    specificationContainer, false);
                            specificationContainer.addView(view);
                            SpecViewHolder holder =
                                new SpecViewHolder(view, goodsSpecListBean.id);
                            if (i == 0
                                && TextUtils.isEmpty(goodsSpecListBean.specName)
                                && goodsInfoBean.goodsSpecList.size() == 1) {
                                holder.specNameLayout.setVisibility(View.GONE);
                                holder.deleteButton.setVisibility(View.GONE);
                            } else {
                                holder.specNameEdit.setText(goodsSpecListBean.specName);
                            }
                            holder.specPriceEdit.setText(goodsSpecListBean.currentCost);
                            holder.goodsCountEdit.setText(goodsSpecListBean.currentCount);
                            if (!TextUtils.isEmpty(goodsSpecListBean.groupCost)) {
                                holder.teamPriceEdit.setText(goodsSpecListBean.groupCost);
                            }
                            // For sell type "2803" the supply and recommend price fields are shown
                            // and filled. The recommend price is written only when a supply price
                            // exists. distributionEnabled is set here, after the first holder has
                            // been built, so the layouts are made visible explicitly for every
                            // row.
                            if ("2803".equals(goodsInfoBean.goodsSellType)) { // 分销商品
                                distributionEnabled = true;
                                holder.supplyPriceLayout.setVisibility(View.VISIBLE);
                                holder.recommendPriceLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(goodsSpecListBean.distributionCost)) {
                                    holder.supplyPriceEdit.setText(
                                        goodsSpecListBean.distributionCost);
                                    holder.recommendPriceEdit.setText(
                                        goodsSpecListBean.commendDistributionCost);
                                }
                            }
                        }
                    }


                    // A flag becomes selected only when it equals "1"; anything else, including
                    // null, clears the selection set in initView. updateTeamOrderVisibility then
                    // brings the team-size box and each row's group price field in line with the
                    // result.
                    teamOrderText.setSelected("1".equals(goodsInfoBean.groupFlag));
                    moneyOrderText.setSelected("1".equals(goodsInfoBean.cashbackFlag));
                    shopRecommendText.setSelected("1".equals(goodsInfoBean.sellerCommendFlag));
                    newRecommendText.setSelected("1".equals(goodsInfoBean.newGoodsCommendFlag));
                    if (!TextUtils.isEmpty(goodsInfoBean.groupPersonCount)) {
                        teamNumEdit.setText(goodsInfoBean.groupPersonCount);
                    }
                    updateTeamOrderVisibility();
                }
            }


        };
        GoodsServiceHolder.INSTANCE.getService().getGoodsDetail(detailId, sellType, detailGoodsId,
            detailOperationFlag).enqueue(callback);
    }

    /**
     * Shows the team-size box and each row's group price field while either group-buy option is
     * on, and hides them when both are off. The expand animation runs only from GONE, so toggling
     * the second option while the first is on does not animate again. The collapse runs every time
     * both are off. The divider goes INVISIBLE rather than GONE, so it keeps its space.
     */
    private void updateTeamOrderVisibility() {
        if (teamOrderText.isSelected() || moneyOrderText.isSelected()) {
            if (teamNumLayout.getVisibility() == View.GONE) {
                animateSpecificationView(true, (int) CommonUtil.dip2px(this, 50), teamNumLayout,
                    null, false);
                // setSpecDeleteVisible switches the group price layout of every spec row, not a
                // delete button.
                setSpecDeleteVisible(true);
            }


            groupLine.setVisibility(View.VISIBLE);
        } else {
            animateSpecificationView(false, (int) CommonUtil.dip2px(this, 50), teamNumLayout,
                null, false);
            setSpecDeleteVisible(false);
            groupLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Single click handler for every view registered in bindListener, chosen by view id. The
     * request codes 1, 2 and 3 used here are the ones onActivityResult handles.
     */
    @Override public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_addOwnGoods_groupDescription) { // 拼团方式描述
            new TipsDialog(this,
                "1、拼团购：买家下单时支付拼团价，达到拼团人数则拼团成功，卖家发货，否则，拼团失败；\n"
                    + "2、拼返现：买家下单时按现价支付，支付完成后将此商品分享出去，如果其他买家通过此链接产生购买"
                    + "并达到拼团人数，即享受拼团价格，将多支付的金额返还给买家；\n"
                    + "因商家库存不足、商家下架商品或商家取消拼团，待成团状态的拼团则自动成团", "知道了",
                " 拼团方式").show();
        } else if (viewId == R.id.txt_addGoods_teamOrder) { // 拼团购下单
            teamOrderText.setSelected(!teamOrderText.isSelected());
            updateTeamOrderVisibility();
        } else if (viewId == R.id.txt_addGoods_moneyOrder) { // 拼返现下单
            moneyOrderText.setSelected(!moneyOrderText.isSelected());
            updateTeamOrderVisibility();
        } else if (viewId
            == R.id.btn_addGoods_addSpecification) { // 添加规格
            addSpecification();
        } else if (viewId
            == R.id.btn_addGoods_chooseSystemType) { // 选择系统分类
            Intent intent = new Intent(this, ChooseSystemTypeActivity.class);
            intent.putExtra("chooseClassificationId", goodsType);
            intent.putExtra("chooseClassificationParentId", parentId);
            intent.putExtra("chooseClassificationName", typeName);
            startActivityForResult(intent, 1);
        } else if (viewId
            == R.id.btn_addGoods_chooseShopClassification) { // 选择店内分类
            Intent intent = new Intent(this, ChooseShopTypeActivity.class);
            intent.putExtra("chooseClassificationId", shopGoodsType);
            startActivityForResult(intent, 2);
        } else if (viewId
            == R.id.btn_addGoods_editGoodsDescription) { // 编辑商品描述
            Intent intent = new Intent(this, EditGoodsDescriptionActivity.class);
            intent.putExtra("description", goodsDescription);
            startActivityForResult(intent, 3);
        } else if (viewId == R.id.txt_addOwnGoods_setShopRecommend) { // 设置店内推荐
            // Shop recommendation has no quota and simply toggles.
            shopRecommendText.setSelected(!shopRecommendText.isSelected());
        } else if (viewId == R.id.txt_addOwnGoods_setNewRecommend) { // 设置新商品推荐
            // New-goods recommendation spends from recommendCount. With 1 slot left, selecting
            // drops it to 0, and a second unselected click is then ignored without changing
            // anything. Deselecting always gives the slot back and has no upper limit.
            if (newRecommendText.isSelected()) { // 取消推荐
                recommendCount += 1;
            } else { // 推荐，判断是否有剩余推荐位
                if (recommendCount > 0) {
                    recommendCount -= 1;
                } else {
                    return;
                }
            }
            recommendCountText.setText(String.format("剩余推荐位%s个", recommendCount));
            newRecommendText.setSelected(!newRecommendText.isSelected());
        } else if (viewId == R.id.btn_addOwnGoods_saveAsDemo) { // 存为草稿
            // The draft action is the lenient path: saveDraft requires only that uploads have
            // finished and that at least one field has content.
            checkFlag = String.valueOf(checkFlagDemo);
            saveDraft();
        } else if (viewId == R.id.btn_addOwnGoods_putIntoWarehouse) { // 加入仓库
            // Warehouse uses the full validation in submitGoods, the same as submit, but with
            // checkFlag "1".
            checkFlag = String.valueOf(checkFlagWarehouse);
            submitGoods();
        } else if (viewId == R.id.btn_addOwnGoods_submit) { // 提交
            // A flag from the loaded detail is kept; otherwise the submit flag is used, even
            // when an earlier button set another one.
            checkFlag = TextUtils.isEmpty(loadedCheckFlag) ? String.valueOf(checkFlagSubmit)
                : loadedCheckFlag;
            // When the intent's goodsStatus is "1403", submit goes through the lenient draft path,
            // yet checkFlag stays at the value chosen just above.
            if (!TextUtils.isEmpty(goodsStatus) && "1403".equals(goodsStatus)) {

                saveDraft(); // 保存草稿不需要输入定价
            } else {
                submitGoods();
            }
        }
    }

    /**
     * 提交商品（加入仓库，提交）
     */
    private void submitGoods() {
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        String url5 = "";
        if (!photoAdapter.isAllUploaded()) {
            showTipsDialog("请等待所有图片上传成功后提交");
            return;
        }

        List<String> imagePaths = photoAdapter.getUploadedUrls();
        if (imagePaths.size() == 0) {
            showTipsDialog("请至少添加一张商品图片");
            return;
        }
        // Spreads the uploaded URLs over five slots in order; unused slots stay empty strings. Two
        // URLs fill url1 and url2 and leave url3 to url5 as "". Any URL past the fifth is ignored.
        for (int i = 0; i < imagePaths.size(); i++) {
            if (i == 0) {
                url1 = imagePaths.get(i);
            } else if (i == 1) {
                url2 = imagePaths.get(i);
            } else if (i == 2) {
                url3 = imagePaths.get(i);
            } else if (i == 3) {
                url4 = imagePaths.get(i);
            } else if (i == 4) {
                url5 = imagePaths.get(i);
            }
        }
        String goodsName = goodsNameEdit.getText().toString();
        if (TextUtils.isEmpty(goodsName)) {
            showTipsDialog("请填写商品名称");
            return;
        }
        if (TextUtils.isEmpty(goodsType)) {
            showTipsDialog("请选择系统分类");
            return;
        }
        if (TextUtils.isEmpty(shopGoodsType)) {
            showTipsDialog("请选择店内分类");

            return;
        }
        boolean teamOrderSelected = teamOrderText.isSelected();
        boolean moneyOrderSelected = moneyOrderText.isSelected();
        String teamNum = teamNumEdit.getText().toString();

        // The team size is required only when a group option is on; with both off it is still read
        // and sent, possibly empty.
        if ((teamOrderSelected || moneyOrderSelected) && TextUtils.isEmpty(teamNum)) {
            showTipsDialog("请填写拼团人数");
            return;
        }

        // 拼团购、拼返现开关打开时，配置的拼团价会提交给后台
        com.alibaba.fastjson.JSONArray specArray =
            new com.alibaba.fastjson.JSONArray();
        for (SpecViewHolder holder : specList) {
            String specName = "";
            // The spec name is required only when its field is visible. A single unnamed spec,
            // with its name layout GONE, is sent with an empty specName.
            if (holder.specNameLayout.getVisibility() == View.VISIBLE) { // 不是唯一规格
                specName = holder.specNameEdit.getText().toString();
                if (TextUtils.isEmpty(specName)) {
                    showTipsDialog("请填写商品规格名称");
                    return;
                }
            }

            String specPrice = holder.specPriceEdit.getText().toString();
            String specTeamPrice = "";
            String goodsCount = holder.goodsCountEdit.getText().toString();
            if (TextUtils.isEmpty(specPrice)) {
                showTipsDialog("请填写价格");
                return;
            }
            // Group prices are read and required only while a group option is on; otherwise
            // groupCost goes out as an empty string even if the hidden field holds text.
            if (teamOrderSelected || moneyOrderSelected) { // 拼团开关打开
                specTeamPrice = holder.teamPriceEdit.getText().toString();
                if (TextUtils.isEmpty(specTeamPrice)) {
                    showTipsDialog("请填写拼团价格");
                    return;
                }
            }
            if (TextUtils.isEmpty(goodsCount)) {
                showTipsDialog("请填写库存");
                return;
            }
            if (teamOrderSelected || moneyOrderSelected) {
                // Stock must not be below the team size. With stock 3 and team size 5 the row is
                // rejected; 5 and 5 passes. Integer.parseInt throws NumberFormatException if
                // either field holds text that is not a whole number.
                if (Integer.parseInt(goodsCount) < Integer.parseInt(teamNum)) {
                    showTipsDialog("库存必须大于拼团人数");
                    return;
                }
            }
            com.alibaba.fastjson.JSONObject specDetail =
                new com.alibaba.fastjson.JSONObject();
            // In edit mode each spec carries its holder id: the server id for loaded rows, "" for
            // rows added on this screen. New goods send no id key at all.
            if (!TextUtils.isEmpty(id)) { // 修改详情的id
                specDetail.put("id", holder.id);
            }
            specDetail.put("specName", specName);
            specDetail.put("currentCost", specPrice);
            specDetail.put("groupCost", specTeamPrice);
            specDetail.put("currentCount", goodsCount);
            // Supply price is required for distribution rows, meaning those whose supply layout is
            // visible. Recommend price is sent as typed, even when empty.
            if (holder.supplyPriceLayout.getVisibility()
                == View.VISIBLE) { // 分销商品添加供货价和推荐价
                String supplyPrice = holder.supplyPriceEdit.getText().toString();
                String recommendPrice = holder.recommendPriceEdit.getText().toString();
                if (TextUtils.isEmpty(supplyPrice)) {
                    showTipsDialog("请填写供货价格");
                    return;
                }
                specDetail.put("distributionCost", supplyPrice);
                specDetail.put("commendDistributionCost", recommendPrice);
            }
            specArray.add(specDetail);
        }
        // The spec array travels as one JSON string argument, with the fields collected above.
        uploadGoods(url1, url2, url3, url4, url5, goodsName, teamOrderSelected,
            moneyOrderSelected, teamNum, specArray.toJSONString());
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        String url5 = "";
        boolean change = false; // 判断是否已编辑信息
        // Even a draft waits for uploads to finish, because an unfinished photo has no URL yet to
        // send.
        if (!photoAdapter.isAllUploaded()) {
            showTipsDialog("请等待所有图片上传成功后提交");
            return;
        }
        List<String> imagePaths = photoAdapter.getUploadedUrls();
        if (imagePaths.size() != 0) {
            change = true;
        } else {
            change = false;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            if (i == 0) {
                url1 = imagePaths.get(i);
            } else if (i == 1) {
                url2 = imagePaths.get(i);
            } else if (i == 2) {
                url3 = imagePaths.get(i);
            } else if (i == 3) {
                url4 = imagePaths.get(i);
            } else if (i == 4) {
                url5 = imagePaths.get(i);
            }
        }
        String goodsName = goodsNameEdit.getText().toString();
        if (!TextUtils.isEmpty(goodsName)) {
            change = true;
        }
        if (!TextUtils.isEmpty(goodsType)) {
            change = true;
        }
        if (!TextUtils.isEmpty(shopGoodsType)) {
            change = true;
        }
        if (!TextUtils.isEmpty(goodsDescription)) { // 判断商品描述
            change = true;
        }
        boolean teamOrderSelected = teamOrderText.isSelected();
        boolean moneyOrderSelected = moneyOrderText.isSelected();
        String teamNum = teamNumEdit.getText().toString();

        if ((teamOrderSelected || moneyOrderSelected) && !TextUtils.isEmpty(teamNum)) {
            change = true;
        }

        com.alibaba.fastjson.JSONArray specArray =
            new com.alibaba.fastjson.JSONArray();
        for (SpecViewHolder holder : specList) {
            String specName = "";
            if (holder.specNameLayout.getVisibility() == View.VISIBLE) { // 不是唯一规格
                specName = holder.specNameEdit.getText().toString();
                if (!TextUtils.isEmpty(specName)) {
                    change = true;
                }
            }

            String specPrice = holder.specPriceEdit.getText().toString();
            String specTeamPrice = "";
            String goodsCount = holder.goodsCountEdit.getText().toString();
            if (!TextUtils.isEmpty(specPrice)) {
                change = true;
            }
            if (teamOrderSelected || moneyOrderSelected) { // 拼团开关打开
                specTeamPrice = holder.teamPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(specTeamPrice)) {
                    change = true;
                }
            }
            if (!TextUtils.isEmpty(goodsCount)) {
                change = true;
            }


            com.alibaba.fastjson.JSONObject specDetail =
                new com.alibaba.fastjson.JSONObject();
            // Here the spec id is attached whenever goodsId is non-empty, a condition based on
            // goodsId rather than on the detail id used in submitGoods.
            if (!TextUtils.isEmpty(goodsId)) {
                specDetail.put("id", holder.id);
            }
            specDetail.put("specName", specName);
            specDetail.put("currentCost", specPrice);
            specDetail.put("groupCost", specTeamPrice);
            specDetail.put("currentCount", goodsCount);
            if (holder.supplyPriceLayout.getVisibility() == View.VISIBLE) {
                String supplyPrice = holder.supplyPriceEdit.getText().toString();
                String recommendPrice = holder.recommendPriceEdit.getText().toString();
                if (!TextUtils.isEmpty(supplyPrice)) {
                    change = true;
                }
                specDetail.put("distributionCost", supplyPrice);
                specDetail.put("commendDistributionCost", recommendPrice);
            }
            specArray.add(specDetail);
        }
        // Checked after the loop, because spec fields can be the only content. If one row has just
        // a stock value, change is true and the draft is sent.
        if (!change) {
            showTipsDialog("未添加任何信息，不能存为草稿");
            return;
        }
        uploadGoods(url1, url2, url3, url4, url5, goodsName, teamOrderSelected, moneyOrderSelected,
            teamNum, specArray.toJSONString());
    }

    /**
     * 上传数据
     */
    private void uploadGoods(String goodsLogo1, String goodsLogo2, String goodsLogo3,
        String goodsLogo4, String goodsLogo5, String goodsName, boolean teamOrderSelected,
        boolean moneyOrderSelected, String teamNum,
        String specArray) {
        // Sends the collected form: without a detail id it creates new goods, otherwise it updates
        // the loaded ones, adding the ids, preset id, sell type, update date, operation flag and
        // the self and supply flags from the detail. Booleans become "1" or "0". Failures are
        // ignored here, so the screen stays open for another try.
        String goodsRemark = recommendMessageEdit.getText().toString();
        if (TextUtils.isEmpty(id)) { // 新增商品
            GoodsServiceHolder.INSTANCE.getService()
                .createSelfGoods(
                    goodsLogo1, goodsLogo2, goodsLogo3, goodsLogo4, goodsLogo5,
                    goodsName, goodsRemark,
                    goodsType, shopGoodsType, goodsDescription, teamOrderSelected ? "1" : "0",
                    moneyOrderSelected ? "1" : "0", teamNum, specArray,
                    shopRecommendText.isSelected() ? "1" : "0",
                    newRecommendText.isSelected() ? "1" : "0", checkFlag)
                .enqueue(new HttpCallback<AddOwnGoodsBean>(this) {
                    @Override public void onFailure(HttpFailedData failedData) { }

                    @Override public void onSuccess(AddOwnGoodsBean data, String resultCode,
                        String resultMessage) {
                        // The follow-up dialog appears only for new goods submitted with checkFlag
                        // "2"; drafts and warehouse saves just toast and close. Both dialog
                        // answers finish with result code -111, and confirm also returns the new
                        // ids and goodsSellType "2800" to the caller.
                        if (TextUtils.isEmpty(goodsId) && checkFlag.equals(String.valueOf(
                            checkFlagSubmit))) { // 是新建商品并点击了提交，弹框
                            ConfirmDialog dialog =
                                new ConfirmDialog(AddOwnGoodsActivity.this,
                                    "商品发布成功!",
                                    "是否让其成为供货商品", "不用了",
                                    "好的");
                            dialog.show();
                            dialog.setCallback(
                                new NormalDialog.DialogCallback() {
                                    @Override public void onConfirm(Bundle bundle) {
                                        Intent intent = new Intent();
                                        intent.putExtra("id", data.id);
                                        intent.putExtra("goodsId", data.goodsId);
                                        intent.putExtra("operationFlag", data.operationFlag);
                                        intent.putExtra("goodsSellType", "2800");
                                        setResult(-111, intent);
                                        finish();
                                    }

                                    @Override public void onCancel() {
                                        setResult(-111);
                                        finish();
                                    }
                                });
                        } else {
                            ToastUtil.showToast(AddOwnGoodsActivity.this, resultMessage);
                            setResult(-111);
                            finish();
                        }
                    }
                });
        } else { // 修改商品

            // Updates always end with the server's message as a toast, result code -111 and the
            // activity closed, whatever the checkFlag.
            HttpCallback<JSONObject> callback = new HttpCallback<JSONObject>(this) {
                @Override public void onSuccess(JSONObject o, String resultCode,
                    String resultMessage) {
                    ToastUtil.showToast(AddOwnGoodsActivity.this, resultMessage);
                    setResult(-111);
                    finish();
                }

                @Override
                public void onFailure(HttpFailedData failedData) {
                }
            };
            GoodsServiceHolder.INSTANCE.getService()
                .updateGoods(id, goodsId, goodsPresetId, goodsSellType, updateDate, goodsLogo1,
                    goodsLogo2, goodsLogo3, goodsLogo4, goodsLogo5,
                    goodsName, goodsRemark, goodsType, shopGoodsType, goodsDescription,
                    teamOrderSelected ? "1" : "0",
                    moneyOrderSelected ? "1" : "0", teamNum, specArray,
                    shopRecommendText.isSelected() ? "1" : "0",
                    newRecommendText.isSelected() ? "1" : "0", checkFlag, operationFlag,
                    selfFlag, supplyFlag)
                .enqueue(callback);
        }
    }

    /**
     * 添加商品规格
     */
    private void addSpecification() {
        if (specList.size() == 1 && specList.get(0).specNameLayout.getVisibility() == View.GONE) {
            SpecViewHolder holder = specList.get(0);
            holder.deleteButton.setVisibility(View.VISIBLE);
            animateSpecificationView(true, (int) CommonUtil.dip2px(this, 50),
                holder.specNameLayout, null, false);
        } else {
            View view = LayoutInflater.from(AddOwnGoodsActivity.this)
                .inflate(R.layout.item_add_goods_specification, specificationContainer, false);
            specificationContainer.addView(view);
            SpecViewHolder holder = new SpecViewHolder(view, "");
            holder.deleteButton.setVisibility(View.VISIBLE);
            // measure(0, 0) passes an unspecified measure spec, so the detached row reports its
            // natural height, which becomes the target height of the expand animation.
            view.measure(0, 0);
            animateSpecificationView(true, view.getMeasuredHeight(), view, null, true);
        }
    }

    /**
     * Animates a view's layout height over 300ms. Expanding starts invisible at height 0, grows to
     * dropExtent and then fades in over 100ms. Collapsing fades out and shrinks at the same time;
     * at the end the view is removed from container when one is given, or set to GONE. After
     * expanding, the height stays fixed at dropExtent pixels instead of returning to wrap_content.
     */
    private void animateSpecificationView(boolean expand, int dropExtent, View view,
        ViewGroup container, boolean adjustScroll) {
        if (expand) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dropExtent);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    marginLayoutParams.height = animatedValue;
                    Log.d(TAG, "==height: " + marginLayoutParams.height);
                    view.setLayoutParams(marginLayoutParams);
                    // scrollBy is called with the current animated height on every frame, so the
                    // total scroll is the sum of all frame values rather than dropExtent.
                    if (adjustScroll) {
                        scrollView.scrollBy(0, animatedValue);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(100);
                    objectAnimator.start();
                }
            });
            valueAnimator.start();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(dropExtent, 0);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    marginLayoutParams.height = animatedValue;
                    view.setLayoutParams(marginLayoutParams);
                    if (adjustScroll) {
                        scrollView.scrollBy(0, animatedValue);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    if (container != null) {
                        container.removeView(view);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
            ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(100);
            objectAnimator.start();
            valueAnimator.start();
        }
    }

    /**
     * 添加商品图片
     */
    @Override public void onPhotosPicked(ArrayList<ImageItem> imageItems) {
        ImagePickerHelper.pickImages(this, false,
            imageItems != null ? 5 - imageItems.size() : 5, null, photoList);
    }

    /**
     * Switches every spec row's group price layout, despite the method's name; it is called
     * together with the team-size box animation.
     */
    private void setSpecDeleteVisible(boolean visible) {
        for (SpecViewHolder holder : specList) {
            holder.teamPriceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Starts the OSS upload of the bean's local path under the "app/shop/goods/" key prefix and
     * keeps the returned task on the bean. Constructing the UploadCallback also starts the 500ms
     * progress polling for this bean.
     */
    private synchronized void startUpload(UploadImageBean bean) {
        bean.uploadImageTask =
            OssUploader.upload(getApplicationContext(), bean.path, "app/shop/goods/",
                OssUploader.getUploadToken(),
                new UploadCallback(bean));
    }

    /**
     * Only result code -111 is handled, so a cancelled picker or editor changes nothing. Codes 1,
     * 2 and 3 come from the pickers opened in onClick, and 110 comes from the crop screen. Code
     * 100 is read as an image selection from the "extra_result_items" extra.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -111) {
            switch (requestCode) {
                case 1: // 选择系统分类
                    goodsType = data.getStringExtra("chooseClassificationId"); // id
                    parentId = data.getStringExtra("chooseClassificationParentId"); // id
                    typeName = data.getStringExtra("chooseClassificationName"); // 名称
                    chooseSystemTypeText.setText(typeName);
                    break;
                case 2: // 选择店内分类
                    // A missing result intent leaves the current shop category as it is.
                    if (data == null) return;
                    shopGoodsType = data.getStringExtra("chooseClassificationId");
                    String name = data.getStringExtra("chooseClassificationName");
                    chooseShopTypeText.setText(name);
                    break;
                case 3: // 编辑商品描述
                    goodsDescription = data.getStringExtra("data");
                    if (TextUtils.isEmpty(goodsDescription)) {
                        goodsDescriptionText.setText(getString(R.string.add_goods_description));
                    } else {
                        goodsDescriptionText.setText("已添加");
                    }
                    break;
                case 100: // 选择照片
                    if (data != null) {
                        ArrayList<ImageItem> images =
                            (ArrayList<ImageItem>) data.getSerializableExtra(
                                "extra_result_items");
                        // The paths are collected before the dialog, so either answer uses the
                        // same selection: confirm hands them to CropImageActivity and processes
                        // them later under code 110, cancel adds them at once.
                        if (images != null && images.size() > 0) { // 选择了至少一张图片，弹框询问是否裁剪
                            ArrayList<String> pathList = new ArrayList<>();
                            for (ImageItem item : images) {
                                pathList.add(item.path);
                            }
                            new ConfirmDialog.ConfirmDialogBuilder(this)
                                .setTitle("需要裁剪这些图片吗？")
                                .setContent("")
                                .setConfirmText("好的")
                                .setCancelText("不用了")
                                .setCallback(new NormalDialog.DialogCallback() {
                                    @Override public void onConfirm(Bundle data) {
                                        Intent intent = new Intent(AddOwnGoodsActivity.this,
                                            CropImageActivity.class);
                                        intent.putStringArrayListExtra("pathList", pathList);
                                        startActivityForResult(intent, 110);
                                    }

                                    @Override public void onCancel() {
                                        List<UploadImageBean> photos = photoAdapter.getImages();
                                        // Drops the add tile at the end, appends one bean per path
                                        // and starts its upload, then puts the tile back while
                                        // fewer than five items remain. From [A, B, tile], picking
                                        // C and D gives [A, B, C, D, tile]; picking three gives
                                        // five photos and no tile.
                                        photos.remove(photos.size() - 1);
                                        for (String path : pathList) {
                                            UploadImageBean imageBean = new UploadImageBean();
                                            imageBean.path = path;
                                            photos.add(imageBean);
                                            startUpload(imageBean);
                                        }
                                        if (photos.size() < 5) {
                                            photos.add(new UploadImageBean());
                                        }
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                })
                                .show();
                        }
                    }
                    break;
                case 110: // 编辑照片
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("cropImagePathList");
                    List<UploadImageBean> photos = photoAdapter.getImages();
                    // Cropped paths are added exactly as in the cancel branch above: the tile is
                    // removed, uploads start, and a tile is appended while fewer than five items
                    // remain.
                    photos.remove(photos.size() - 1);
                    for (String path : imagePaths) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.path = path;
                        photos.add(imageBean);
                        startUpload(imageBean);
                    }
                    if (photos.size() < 5) {
                        photos.add(new UploadImageBean());
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override public void onBackPressed() {
        handleBack();
    }

    /**
     * Both the title-bar back button and the system back key come here. Leaving always needs
     * confirmation, and confirming finishes without setting a result, so the caller sees a cancel.
     */
    private void handleBack() {
        String title = TextUtils.isEmpty(id) ? "确定放弃新增商品?" : "确定放弃修改商品?";
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, "", "取消", "确定");
        confirmDialog.show();
        confirmDialog.setCallback(new NormalDialog.DialogCallback() {
            @Override public void onConfirm(Bundle data) { finish(); }

            @Override public void onCancel() { }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        photoList = (RecyclerView) findViewById(R.id.list_addGoods_photo);
        // 存为草稿tag
        saveAsDemoTag = (TagView) findViewById(R.id.btn_addOwnGoods_saveAsDemo);
        putIntoWarehouseText = (TextView) findViewById(R.id.btn_addOwnGoods_putIntoWarehouse);
        recommendCountText = (TextView) findViewById(R.id.txt_addOwnGoods_recommendCount);
        goodsNameEdit = (EditText) findViewById(R.id.edt_addOwnGoods_goodsName);
        recommendMessageEdit =
            (EditText) findViewById(R.id.edt_addOwnGoods_recommendMessage);
        shopRecommendText = (TextView) findViewById(R.id.txt_addOwnGoods_setShopRecommend);
        newRecommendText = (TextView) findViewById(R.id.txt_addOwnGoods_setNewRecommend);

        teamNumEdit = (EditText) findViewById(R.id.edt_addOwnGoods_teamNum);
        teamOrderText = (TextView) findViewById(R.id.txt_addGoods_teamOrder);
        submitButton = (TextView) findViewById(R.id.btn_addOwnGoods_submit);
        moneyOrderText = (TextView) findViewById(R.id.txt_addGoods_moneyOrder);
        // 拼团购人数填写框
        teamNumLayout = (LinearLayout) findViewById(R.id.layout_addOwnGoods_teamNum);
        groupLine = findViewById(R.id.line_addOwnGoods_group);
        chooseSystemTypeText = (TextView) findViewById(R.id.btn_addGoods_chooseSystemType);
        chooseShopTypeText = (TextView) findViewById(R.id.btn_addGoods_chooseShopClassification);
        goodsDescriptionText =
            (TextView) findViewById(R.id.btn_addGoods_editGoodsDescription);
        specificationContainer = (LinearLayout) findViewById(R.id.container_addGoods_specification);
        scrollView = (ScrollView) findViewById(R.id.scrollView_addGoods);
        // These selections must come before the default SpecViewHolder is built, because its
        // constructor hides the group price field when neither group option is selected.
        teamOrderText.setSelected(true);
        shopRecommendText.setSelected(true);

        // 默认有一个规格
        View view = LayoutInflater.from(AddOwnGoodsActivity.this)
            .inflate(R.layout.item_add_goods_specification, specificationContainer, false);

        specificationContainer.addView(view);
        SpecViewHolder holder = new SpecViewHolder(view, "");
        holder.specNameLayout.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        initPhotoList();
    }

    /**
     * 绑定控件点击事件
     */
    private void bindListener() {
        findViewById(R.id.btn_addGoods_addSpecification)
            .setOnClickListener(this); // 添加规格
        findViewById(R.id.btn_addOwnGoods_groupDescription)
            .setOnClickListener(this); // 点击查看拼团方式
        saveAsDemoTag.setOnClickListener(this); // 点击存为草稿
        putIntoWarehouseText.setOnClickListener(this); // 点击加入仓库
        goodsDescriptionText.setOnClickListener(this); // 点击编辑商品描述
        chooseShopTypeText.setOnClickListener(this); // 点击选择店内分类
        shopRecommendText.setOnClickListener(this); // 点击设置店内推荐
        newRecommendText.setOnClickListener(this); // 点击设置新商品推荐
        chooseSystemTypeText.setOnClickListener(this); // 点击选择系统分类
        // 拼团人数布局展开、隐藏
        teamOrderText.setOnClickListener(this);
        moneyOrderText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Loads the copy source's detail into the current form, overwriting what it holds. The
     * intent's own id is untouched, so saving still creates or updates according to that id.
     */
    @Override public void onRightBtnClick() {
        if (!TextUtils.isEmpty(copyId)) {
            loadGoodsDetail(copyId, copyGoodsSellType, copyGoodsId, copyOperationFlag);
        }
    }


    /**
     * Tracks one bean's upload. OSS calls onProgress on its own threads, where the method only
     * stores progress; the 500ms runnable and the success and failure messages go through the
     * handler so the list is touched only on the main thread. Setting hasComplete stops the
     * polling.
     */
    private class UploadCallback implements OssUploader.UploadCallback {
        UploadImageBean bean;

        UploadCallback(UploadImageBean bean) {
            this.bean = bean;
            // 进度条监听
            handler.postDelayed(progressRunnable, 500);
        }

        /**
         * Reposts itself every 500ms and stops once hasComplete is set, by either onSuccess or
         * onFailure.
         */
        private Runnable progressRunnable = new Runnable() {
            @Override public void run() {
                if (bean.hasComplete) return;
                Message message = Message.obtain();
                message.what = 0;
                message.obj = bean;
                handler.sendMessage(message);

                //每隔500ms检测进度
                handler.postDelayed(progressRunnable, 500);
            }
        };

        @Override public synchronized void onProgress(PutObjectRequest request, long currentSize,
            long totalSize) {
            if (bean.hasComplete) return;
            // Progress is stored in thousandths, not percent: 512000 of 2048000 bytes gives 250,
            // and success sets it to 1000.
            bean.progress = (int) (currentSize * 1000 / totalSize);
        }

        @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The public URL is the configured server base joined with the uploaded object's key.
            // It is set before hasComplete, so once the bean reports complete its URL is already
            // in place.
            bean.url = AppConfig.serverUrl("https://goods-images.example/") + request.getObjectKey();
            bean.hasComplete = true;
            bean.progress = 1000;


            Message message = Message.obtain();
            message.what = 1;
            message.obj = bean;
            handler.sendMessage(message);
        }

        @Override public void onFailure(PutObjectRequest request,
            ClientException clientException, ServiceException serviceException) {
            // hasComplete is set on failure as well, both to stop the progress polling and to let
            // the handler's case 2 drop the row.
            bean.hasComplete = true;
            Message message = Message.obtain();
            message.what = 2;
            message.obj = bean;
            handler.sendMessage(message);


        }
    }

    /**
     * Holds the views of one spec row. When itemView is null, each lookup falls back to the
     * activity's own findViewById. The constructor applies the distribution and group-option
     * visibility, wires the delete button, attaches decimal watchers to the price fields and
     * finally registers itself in specList, so creating a holder is what adds a row to the
     * payload.
     */
    private class SpecViewHolder {
        private FrameLayout supplyPriceLayout; // 供货价布局
        private FrameLayout recommendPriceLayout; // 推荐价布局
        private EditText specNameEdit; // 规格名
        private FrameLayout specNameLayout; // 规格名布局
        private FrameLayout teamPriceLayout; // 拼团购价格布局
        private EditText specPriceEdit; // 规格价格
        private EditText teamPriceEdit; // 拼团购价格
        private EditText goodsCountEdit; // 商品数量
        private EditText supplyPriceEdit; // 供货价
        private EditText recommendPriceEdit; // 推荐价
        private ImageButton deleteButton;
        private String id; // 规格详情id，用于修改规格时提交

        SpecViewHolder(final View itemView, String id) {
            this.id = id;
            this.supplyPriceLayout =
                (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_supplyPrice)
                    : itemView.findViewById(R.id.layout_goodsSpec_supplyPrice));
            recommendPriceLayout =
                (FrameLayout) (itemView == null
                    ? findViewById(R.id.layout_goodsSpec_recommendPrice)
                    : itemView.findViewById(R.id.layout_goodsSpec_recommendPrice));
            this.supplyPriceEdit =
                (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_supplyPrice)
                    : itemView.findViewById(R.id.edt_goodsSpec_supplyPrice));
            recommendPriceEdit =
                (EditText) (itemView == null
                    ? findViewById(R.id.edt_goodsSpec_recommendPrice)
                    : itemView.findViewById(R.id.edt_goodsSpec_recommendPrice));
            this.specNameEdit =
                (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specName)
                    : itemView.findViewById(R.id.edt_goodsSpec_specName));
            this.specNameLayout =
                (FrameLayout) (itemView == null ? findViewById(R.id.layout_goodsSpec_specName)
                    : itemView.findViewById(R.id.layout_goodsSpec_specName));
            this.specPriceEdit =
                (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_specPrice)
                    : itemView.findViewById(R.id.edt_goodsSpec_specPrice));
            this.teamPriceLayout =
                (FrameLayout) (itemView == null
                    ? findViewById(R.id.layout_goodsSpec_specTeamPrice)
                    : itemView.findViewById(R.id.layout_goodsSpec_specTeamPrice));
            this.teamPriceEdit =
                (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_teamPrice)
                    : itemView.findViewById(R.id.edt_goodsSpec_teamPrice));
            this.goodsCountEdit =
                (EditText) (itemView == null ? findViewById(R.id.edt_goodsSpec_goodsCount)
                    : itemView.findViewById(R.id.edt_goodsSpec_goodsCount));
            this.deleteButton =
                (ImageButton) (itemView == null
                    ? findViewById(R.id.btn_specificationItem_del)
                    : itemView.findViewById(R.id.btn_specificationItem_del));
            if (distributionEnabled) {
                supplyPriceLayout.setVisibility(View.VISIBLE);
                recommendPriceLayout.setVisibility(View.VISIBLE);
            }
            // 拼团购状态、拼返现状态和输入框联动
            if (!teamOrderText.isSelected() && !moneyOrderText.isSelected()) {
                teamPriceLayout.setVisibility(View.GONE);
            }
            // Deleting the only row does not remove it; it hides the name field again and turns
            // the row back into the unnamed single spec. With several rows, the row collapses and
            // leaves the container. It is taken out of specList immediately rather than when the
            // animation ends, so a save during the animation already leaves it out.
            this.deleteButton.setOnClickListener(new View.OnClickListener() { // 点击删除商品规格
                @Override public void onClick(View v) {
                    if (specList.size() == 1) {
                        deleteButton.setVisibility(View.GONE);
                        animateSpecificationView(false, (int) CommonUtil.dip2px(
                            AddOwnGoodsActivity.this, 50), specNameLayout, null,
                            false);
                    } else {
                        if (itemView != null) {
                            animateSpecificationView(false, itemView.getMeasuredHeight(), itemView,
                                specificationContainer,
                                true);
                            specList.remove(SpecViewHolder.this);
                        }
                    }
                }
            });

            // Only the four price fields get a DecimalInputTextWatcher; the name and stock fields
            // have none.
            new DecimalInputTextWatcher(specPriceEdit, 2);
            new DecimalInputTextWatcher(teamPriceEdit, 2);
            new DecimalInputTextWatcher(supplyPriceEdit, 2);
            new DecimalInputTextWatcher(recommendPriceEdit, 2);


            // Registration happens last, after all views are bound, so code walking specList never
            // sees a half-built holder.
            specList.add(SpecViewHolder.this);
        }
    }
}
