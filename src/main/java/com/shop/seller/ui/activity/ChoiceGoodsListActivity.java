/*
 * Shows a list of goods handed in by the caller, lets the seller drop goods from it, and returns
 * what remains to the caller. onCreate reads the intent extras into fields before calling
 * initView, because initView passes from, type and activity into the adapter. The goods list is
 * added only after initView has created the adapter. Tapping a row's check icon removes that row
 * and updates the submit label through the static updateSubmitText. The submit button collects the
 * remaining goods, joins their ids and returns them with result code -111.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择商品页
 */
public class ChoiceGoodsListActivity extends BaseActivity {
    /**
     * Created in initView, so it is null until initView has run.
     */
    private GoodsListAdapter goodsAdapter;
    /**
     * Static so the adapter's check listener can reach it through updateSubmitText; each initView
     * call overwrites it with the button of the newest instance.
     */
    private static TextView submitButton;//提交按钮
    /**
     * Starts from the caller's "chocesize" extra and is replaced by the size of the remaining list
     * on submit.
     */
    private String selectedCount = "";//已经选择几个商品
    /**
     * "1" together with type "1" shows the submit button, and "1" makes back finish without
     * asking; a blank value takes a separate branch in the check icon rules of bindGoodsItem.
     */
    private String from = "";//从其他从哪里访问，这个用来确定按钮显示出现
    /**
     * Rebuilt on submit from the remaining goods, each id followed by a comma.
     */
    private String idString = "";//商品的id拼接的字符串
    private String type = "";
    private String activity = ""; //是否是活动
    private String goodsUseRang = "";//活动商品适用范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_goods_list);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        goodsUseRang = intent.getStringExtra("goodsUseRang");
        idString = intent.getStringExtra("idString");
        selectedCount = intent.getStringExtra("chocesize");
        type = intent.getStringExtra("type");
        activity = intent.getStringExtra("activity");
        // Must run after the extras are read, because the adapter copies from, type and activity,
        // and before the list is added, because it creates goodsAdapter.
        initView();
        // Only a from value of "1" changes the button here; any other value leaves the visibility
        // set by the layout.
        if ("1".equals(from)) {
            if ("1".equals(type)) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
        // The caller must put "goodsList" as a serializable ArrayList, because a missing extra
        // comes back null and addAll(null) throws NullPointerException.
        ArrayList<ChooseGoodsBean.GoodsListBean> goodsList = (ArrayList<ChooseGoodsBean.GoodsListBean>) intent.getSerializableExtra("goodsList");
        goodsAdapter.getData().addAll(goodsList);
        goodsAdapter.notifyDataSetChanged();
    }

    private void initView() {
        MerchantTitleBar titleBar = findViewById(R.id.titlebar);
        // With from "1" back closes at once; otherwise a confirm dialog opens, and only its
        // confirm path (onResult) finishes, while cancel keeps the screen.
        titleBar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(from)) {
                    finish();
                } else {
                    AskDialog askDialog = new AskDialog(ChoiceGoodsListActivity.this, "", "是否取消编辑返回上级界面", "取消", "确定");
                    askDialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle resultData) {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    askDialog.show();
                }
            }
        });
        // Only these two codes change the title; any other value, including null, keeps the title
        // from the layout.
        if ("3102".equals(goodsUseRang)) {
            titleBar.setTitleText("已选择商品(指定不可用)");
        } else if ("3101".equals(goodsUseRang)) {
            titleBar.setTitleText("已选择商品(指定可用)");
        }
        // 列表视图
        ListView listView = findViewById(R.id.list_all_goods);
        // The empty view appears when the adapter has no rows, for example after every row has
        // been removed with its check icon.
        listView.setEmptyView(findViewById(R.id.layout_allGoods_emptyView));
        // Created without items; rows are added later through getData().addAll in onCreate.
        goodsAdapter = new GoodsListAdapter(this, null, from, type, activity);
        listView.setAdapter(goodsAdapter);
        submitButton = findViewById(R.id.btnSubmit);
        // Shows the caller's count until the first check tap replaces it with the live count.
        submitButton.setText("确定(" + selectedCount + ")");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i;
                ArrayList<ChooseGoodsBean.GoodsListBean> idList = new ArrayList<>();
                // Only rows still in the adapter with a non-empty goodsId are returned; rows
                // removed by the check icon are already gone from the data.
                ArrayList<ChooseGoodsBean.GoodsListBean> list = goodsAdapter.getSelectedGoods();
                selectedCount = list.size() + "";
                idString = "";
                // 选择完的id
                if (list.size() == 0) {
                    ToastUtil.showToast(ChoiceGoodsListActivity.this, "未选择商品");
                } else {
                    for (i = 0; i < list.size(); i++) {
                        // The trailing comma is kept, for example ids "12" and "34" give "12,34,".
                        idString += list.get(i).goodsId + ",";
                    }
                }
                Intent data = new Intent();
                data.putExtra("idString", idString);
                data.putExtra("chocesize", selectedCount);
                data.putExtra("idList", list);
                // -111 is a custom result code, so the caller has to compare against this value
                // and not RESULT_OK.
                setResult(-111, data);
                finish();
            }
        });
    }

    /**
     * Relies on the static button set in initView, so it can only be called after some instance
     * has run initView.
     */
    public static void updateSubmitText(String count) {
        submitButton.setText("确定(" + count + ")");
    }

    // 自定义 Adapter
    public class GoodsListAdapter extends BaseListAdapter {
        /**
         * Copies of the activity's values taken at construction; bindGoodsItem reads them to
         * decide whether the check icon shows.
         */
        String from = "", type = "", activity = "";

        public GoodsListAdapter(Context context, List<ChooseGoodsBean.GoodsListBean> items, String from, String type, String activity) {
            super(context, items);
            this.from = from;
            this.type = type;
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same goods holder whatever the viewType.
            return createGoodsViewHolder(parent, viewType);
        }

        public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_choice_goods_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item, int position) {
            GoodsViewHolder vh = (GoodsViewHolder) holder;
            // The cast throws ClassCastException if the data holds anything other than
            // GoodsListBean.
            bindGoodsItem(vh, (ChooseGoodsBean.GoodsListBean) item,position);
        }


        /*custom viewHolder*/
        public class GoodsViewHolder extends ViewHolder {
            private TextView goodsNameView, tv_goods_inventory, tv_goods_from;
            private ImageView checkView, shopActivityFlagView, platformGroupView, cashbackView, groupView;
            private ImageView img_goods_icon;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                img_goods_icon = itemView.findViewById(R.id.img_goods_icon);
                goodsNameView = itemView.findViewById(R.id.tv_goods_name);
                tv_goods_from = itemView.findViewById(R.id.tv_goods_from);
                tv_goods_inventory = itemView.findViewById(R.id.tv_goods_inventory);
                checkView = itemView.findViewById(R.id.img_goods_check);
                shopActivityFlagView = itemView.findViewById(R.id.img1);
                platformGroupView = itemView.findViewById(R.id.img2);
                cashbackView = itemView.findViewById(R.id.img3);
                groupView = itemView.findViewById(R.id.img4);
            }
        }

        public void bindGoodsItem(GoodsViewHolder vh, ChooseGoodsBean.GoodsListBean itemData, int position) {
            ShopUtils.loadImage(mContext, itemData.goodsLogo, R.drawable.ic_manage_shop_icon_default, vh.img_goods_icon);
            vh.goodsNameView.setText(itemData.goodsName);
            // Only "2800" is labelled as self-run; any other value, including null, is labelled as
            // distribution.
            if ("2800".equals(itemData.goodsSellType)) {
                vh.tv_goods_from.setText("自营");
            } else {
                vh.tv_goods_from.setText("分销");
            }
            vh.tv_goods_inventory.setText(itemData.currentCount);
            // The listener captures the position at bind time, removes that index from the adapter
            // data, rebinds all rows so visible positions stay current, and pushes the new count
            // to the submit label.
            vh.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.remove(position);
                    notifyDataSetChanged();
                    updateSubmitText(getSelectedGoods().size() + "");
                }
            });

            // Traced cases: a blank from hides the check only when activity is "1"; from "1" shows
            // it only when type is "1" and activity is not "1". Any other non-blank from leaves
            // the visibility as the reused row view last had it.
            if (CommonUtil.isNotBlank(this.from)) {
                if ("1".equals(this.from)) {
                    if ("1".equals(type)) {
                        if ("1".equals(activity)) {
                            vh.checkView.setVisibility(View.GONE);
                        } else {
                            vh.checkView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        vh.checkView.setVisibility(View.GONE);
                    }
                }
            } else {
                if ("1".equals(activity)) {
                    vh.checkView.setVisibility(View.GONE);
                } else {
                    vh.checkView.setVisibility(View.VISIBLE);
                }
            }

            // Each of the four badges shows only for a flag of exactly "1"; setting GONE otherwise
            // resets reused row views.
            if ("1".equals(itemData.shopActivityFlag)) {
                vh.shopActivityFlagView.setVisibility(View.VISIBLE);
            } else {
                vh.shopActivityFlagView.setVisibility(View.GONE);
            }
            if ("1".equals(itemData.groupFlag)) {
                vh.groupView.setVisibility(View.VISIBLE);
            } else {
                vh.groupView.setVisibility(View.GONE);
            }
            if ("1".equals(itemData.platformGroupGoodsFlag)) {
                vh.platformGroupView.setVisibility(View.VISIBLE);
            } else {
                vh.platformGroupView.setVisibility(View.GONE);
            }
            if ("1".equals(itemData.cashbackFlag)) {
                vh.cashbackView.setVisibility(View.VISIBLE);
            } else {
                vh.cashbackView.setVisibility(View.GONE);
            }
        }

        /*当前页面选择的商品*/
        public ArrayList<ChooseGoodsBean.GoodsListBean> getSelectedGoods() {
            ArrayList<ChooseGoodsBean.GoodsListBean> selectedGoods = new ArrayList<>();
            // Walks the adapter's backing list and skips entries whose goodsId is null or empty.
            for (Object item : data) {
                ChooseGoodsBean.GoodsListBean goodsData = (ChooseGoodsBean.GoodsListBean) item;
                if (!TextUtils.isEmpty(goodsData.goodsId)) {
                    selectedGoods.add(goodsData);
                }
            }
            return selectedGoods;
        }
    }
}
