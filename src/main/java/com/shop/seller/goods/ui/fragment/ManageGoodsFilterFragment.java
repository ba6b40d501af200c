/*
 * Drives a side filter drawer for the goods management screen with three sections: a goods-type
 * grid, a goods-status grid and a two-level list of shop categories. The current choice in each
 * section is held as one id string on the fragment. Every adapter and category row reads that id
 * when it redraws, so a tap only stores an id and asks for a redraw. The host calls setFilter
 * before the view is built, because pageType decides which fixed entries the type and status lists
 * get. Categories come from loadShopTypes and are drawn by refreshShopTypes, which may run before
 * or after the view exists. Confirm reports all three ids to the listener and closes the host's
 * drawer.
 */
package com.shop.seller.goods.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.shop.seller.util.CommonUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.ui.view.GridViewInScroll;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ShopClassificationBean;
import com.shop.seller.http.bean.TypeFilterBean;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageGoodsFilterFragment extends BaseFragment {
    private ScrollView scrollView;
    private GridViewInScroll goodsTypeGrid;
    private GridViewInScroll goodsStatusGrid;
    private LinearLayout shopTypeContainer;
    private List<TypeFilterBean> goodsTypeList;
    private TypeFilterAdapter goodsTypeAdapter;
    private TypeFilterAdapter goodsStatusAdapter;
    private List<TypeFilterBean> goodsStatusList;
    private List<TypeFilterBean> shopTypeList;
    /**
     * Used as case labels in getFilterItems, so they must stay compile-time constants; they pick
     * the list to build, not the adapter mode passed to TypeFilterAdapter.
     */
    private final int tabGoodsType = 0;
    private final int tabGoodsStatus = 1;
    /**
     * The three selection ids below are read by onBindViewHolder and
     * ShopTypeHolder.notifyDataSetChanged; the row whose typeId equals the stored id is drawn
     * highlighted.
     */
    private String selectedGoodsTypeId = "";
    private String selectedStatusId = "";
    private String selectedShopTypeId = "";
    private OnConfirmListener confirmListener;
    /**
     * 1, 2 and 3 choose the goods-status entries; 3 also drops one goods-type entry. Any other
     * value leaves the status list with only its "all" entry.
     */
    private int pageType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manage_goods_filter, container, false);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView_filter);
        // 商品类型
        goodsTypeGrid = (GridViewInScroll) view.findViewById(R.id.list_filter_goodsType);
        // 商品状态
        goodsStatusGrid = (GridViewInScroll) view.findViewById(R.id.list_filter_goodsStatus);
        // 商品分类
        shopTypeContainer = (LinearLayout) view.findViewById(R.id.container_filter_shopType);

        // Adapter modes 1 and 2 tie each grid to selectedGoodsTypeId and selectedStatusId
        // respectively inside onBindViewHolder.
        goodsTypeAdapter = new TypeFilterAdapter(getActivity(), 1);
        goodsTypeAdapter.getData().addAll(getFilterItems(tabGoodsType));

        goodsStatusAdapter = new TypeFilterAdapter(getActivity(), 2);
        goodsStatusAdapter.getData().addAll(getFilterItems(tabGoodsStatus));

        goodsTypeGrid.setAdapter(goodsTypeAdapter);
        goodsStatusGrid.setAdapter(goodsStatusAdapter);

        view.findViewById(R.id.btn_goodsFilter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmListener != null) {
                    // The listener is optional; the ids are passed as they stand, even if the user
                    // made no change since setFilter.
                    confirmListener.onConfirm(selectedGoodsTypeId, selectedStatusId, selectedShopTypeId);
                }

                ((ManageGoodsActivity) getActivity()).closeFilterDrawer();
            }
        });

        bindListener();

        // Draws categories if loadShopTypes already finished before the view was created;
        // otherwise the guard in refreshShopTypes makes this a no-op.
        refreshShopTypes();

        return view;
    }

    private void bindListener() {
        goodsTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeFilterBean bean = goodsTypeAdapter.getData().get(position);
                // Only the stored id changes; the whole grid is redrawn so the previously
                // highlighted cell is cleared too. Nothing is reported until confirm.
                selectedGoodsTypeId = bean.typeId;

                goodsTypeAdapter.notifyDataSetChanged();
            }
        });
        goodsStatusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeFilterBean bean = goodsStatusAdapter.getData().get(position);
                selectedStatusId = bean.typeId;
                goodsStatusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must run before onCreateView for pageType to shape the type and status lists; later calls
     * change the ids but not the already built entries until resetFilter runs.
     */
    public void setFilter(int pageType, String typeId, String statusId, String shopCategoryId, OnConfirmListener listener) {
        this.pageType = pageType;
        selectedGoodsTypeId = typeId;
        selectedStatusId = statusId;
        selectedShopTypeId = shopCategoryId;
        confirmListener = listener;
    }

    /**
     * Needs onCreateView to have run, since it uses both adapters and scrollView. It rebuilds both
     * lists for the current pageType and redraws every section from the stored ids. The ids
     * themselves are left unchanged.
     */
    public void resetFilter() {
        goodsTypeAdapter.getData().clear();
        goodsTypeAdapter.getData().addAll(getFilterItems(tabGoodsType));
        goodsTypeAdapter.notifyDataSetChanged();
        goodsStatusAdapter.getData().clear();
        goodsStatusAdapter.getData().addAll(getFilterItems(tabGoodsStatus));
        goodsStatusAdapter.notifyDataSetChanged();
        refreshSelection();

        // Brings the drawer back to its top after the lists are rebuilt.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * One adapter class serves the top two grids and every category's second-level grid;
     * adapterType decides which selection field it compares against.
     */
    private class TypeFilterAdapter extends BaseListAdapter<TypeFilterBean, TypeFilterAdapter.ItemHolder> {
        // 1: goods type, 2: goods status, 3: shop category
        private int adapterType;

        TypeFilterAdapter(Context context, int tabType) {
            super(context);
            this.adapterType = tabType;
        }

        /**
         * Used for second-level category grids, which are given their data list at construction
         * instead of filling getData() later.
         */
        TypeFilterAdapter(Context context, List<TypeFilterBean> data, int tabType) {
            super(context, data);
            this.adapterType = tabType;
        }

        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(ManageGoodsFilterFragment.this.getContext()).inflate(R.layout.item_goods_filter, parent, false));
        }

        public void onBindViewHolder(ItemHolder holder, TypeFilterBean item, int position) {
            // An adapterType outside 1 to 3 keeps selected empty, so only an item whose typeId is
            // the empty string would highlight.
            String selected = "";
            switch (adapterType) {
                case 1:
                    selected = selectedGoodsTypeId;
                    break;
                case 2:
                    selected = selectedStatusId;
                    break;
                case 3:
                    selected = selectedShopTypeId;
                    break;
            }
            // Each list's leading "all" entry shares its id with the fields' initial value, so it
            // shows as selected before any tap.
            if (item.typeId.equals(selected)) {
                holder.mTextView.setSelected(true);
                holder.mTextView.setTextColor(Color.parseColor("#6392FE"));
            } else {
                holder.mTextView.setSelected(false);
                // Unselected cells fall back to the app's main font colour; selected cells use the
                // fixed blue above.
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.main_font));
            }
            holder.mTextView.setText(item.typeName);
        }

        class ItemHolder extends BaseListAdapter.ViewHolder {
            private TextView mTextView;

            ItemHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.txt_filerItem_name);
            }
        }
    }

    /**
     * Returns the field list itself after clearing and refilling it, so each call rebuilds
     * goodsTypeList or goodsStatusList from scratch. For example, pageType 2 yields four status
     * entries: the "all" entry plus three.
     */
    private List<TypeFilterBean> getFilterItems(int tp) {
        List<TypeFilterBean> items = new ArrayList<>();
        switch (tp) {
            case tabGoodsType:
                if (goodsTypeList == null) {
                    goodsTypeList = new ArrayList<>();
                }
                goodsTypeList.clear();
                goodsTypeList.add(new TypeFilterBean("全部商品", "", new ArrayList<TypeFilterBean>()));
                goodsTypeList.add(new TypeFilterBean("自营商品", "2800", new ArrayList<TypeFilterBean>()));
                // pageType 3 omits one goods-type entry, so that screen shows four types instead
                // of five.
                if (pageType != 3) {
                    goodsTypeList.add(new TypeFilterBean("分销商品", "2802", new ArrayList<TypeFilterBean>()));
                }
                goodsTypeList.add(new TypeFilterBean("仅供货商品", "2801", new ArrayList<TypeFilterBean>()));
                goodsTypeList.add(new TypeFilterBean("既自营又供货", "2803", new ArrayList<TypeFilterBean>()));

                items = goodsTypeList;
                break;
            case tabGoodsStatus:
                if (goodsStatusList == null) {
                    goodsStatusList = new ArrayList<>();
                }
                goodsStatusList.clear();
                goodsStatusList.add(new TypeFilterBean("全部状态", "", new ArrayList<TypeFilterBean>()));

                switch (pageType) {
                    case 1:
                        goodsStatusList.add(new TypeFilterBean("出售中", "1500", new ArrayList<TypeFilterBean>()));
                        goodsStatusList.add(new TypeFilterBean("已售罄", "1502", new ArrayList<TypeFilterBean>()));
                        goodsStatusList.add(new TypeFilterBean("暂时无法出售", "1501", new ArrayList<TypeFilterBean>()));
                        break;
                    case 2:
                        goodsStatusList.add(new TypeFilterBean("仓库中", "1503", new ArrayList<TypeFilterBean>()));
                        goodsStatusList.add(new TypeFilterBean("已失效", "1504", new ArrayList<TypeFilterBean>()));
                        goodsStatusList.add(new TypeFilterBean("草稿", "1403", new ArrayList<TypeFilterBean>()));
                        break;
                    case 3:
                        goodsStatusList.add(new TypeFilterBean("审核中", "1400", new ArrayList<TypeFilterBean>()));
                        goodsStatusList.add(new TypeFilterBean("驳回", "1402", new ArrayList<TypeFilterBean>()));
                        break;
                }

                items = goodsStatusList;
                break;
        }

        return items;
    }

    public interface OnConfirmListener {
        void onConfirm(String typeId, String statusId, String catId);
    }

    /**
     * Each success replaces the whole category list and redraws it. Failure does nothing, so
     * earlier data and rows stay on screen.
     */
    public void loadShopTypes() {
        GoodsServiceHolder.INSTANCE.getService().findAllGoodsTypes().enqueue(new HttpCallback<List<ShopClassificationBean>>(getActivity(), false) {
            @Override
            public void onFailure(HttpFailedData failedData) {

            }

            @Override
            public void onSuccess(List<ShopClassificationBean> data, String message, String error) {
                if (shopTypeList == null) {
                    shopTypeList = new ArrayList<>();
                } else {
                    shopTypeList.clear();
                }
                // A leading "all categories" entry is added before the server's categories,
                // mirroring the other two sections.
                shopTypeList.add(new TypeFilterBean("全部分类", "", new ArrayList<TypeFilterBean>()));
                for (ShopClassificationBean bean : data) {
                    // Top-level categories keep their children as second-level TypeFilterBeans;
                    // deeper levels in the response are not read.
                    TypeFilterBean typeBean = new TypeFilterBean(bean.classifyName, bean.id, new ArrayList<TypeFilterBean>());
                    if (!CommonUtil.isEmpty(bean.childrenList)) {
                        for (ShopClassificationBean secondItem : bean.childrenList) {
                            typeBean.secondTypeList.add(new TypeFilterBean(secondItem.classifyName, secondItem.id, new ArrayList<TypeFilterBean>()));
                        }
                    }
                    shopTypeList.add(typeBean);
                }

                refreshShopTypes();
            }
        });
    }

    private void refreshShopTypes() {
        // Returns when the view is not built yet, no categories have loaded, or the fragment is
        // detached. This lets both call sites run in either order without touching a missing view.
        if (shopTypeContainer == null || shopTypeList == null || getActivity() == null || isDetached()) {
            return;
        }
        shopTypeContainer.removeAllViews();
        // Holders are cleared along with the views so refreshSelection only updates rows that are
        // still on screen.
        shopTypeHolders.clear();
        for (TypeFilterBean bean : shopTypeList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_filter_shop_type, shopTypeContainer, false);
            ShopTypeHolder holder = new ShopTypeHolder(view, bean);
            shopTypeContainer.addView(view);
            shopTypeHolders.add(holder);
        }

        refreshSelection();
    }

    private void refreshSelection() {
        for (ShopTypeHolder holder : shopTypeHolders) {
            holder.notifyDataSetChanged();
        }
    }

    /**
     * One holder per row in shopTypeContainer, in the same order as shopTypeList.
     */
    private List<ShopTypeHolder> shopTypeHolders = new ArrayList<>();

    /**
     * Binds one top-level category row: a title that can be selected itself and an optional grid
     * of its children.
     */
    private class ShopTypeHolder {
        private TypeFilterBean typeBean;
        private TextView titleView;
        private GridViewInScroll secondTypeGrid;
        private TypeFilterAdapter secondTypeAdapter;

        ShopTypeHolder(View view, final TypeFilterBean shopTypeBean) {
            this.typeBean = shopTypeBean;
            titleView = (TextView) view.findViewById(R.id.txt_shopTypeItem_title);
            titleView.setText(shopTypeBean.typeName);
            secondTypeGrid = (GridViewInScroll) view.findViewById(R.id.list_filter_shopType);
            // The grid is made visible only when children exist; otherwise it keeps the visibility
            // set in the row layout.
            if (!CommonUtil.isEmpty(shopTypeBean.secondTypeList)) {
                secondTypeGrid.setVisibility(View.VISIBLE);
            }

            secondTypeAdapter = new TypeFilterAdapter(getActivity(), shopTypeBean.secondTypeList, 3);
            secondTypeGrid.setAdapter(secondTypeAdapter);

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Top-level and second-level choices share selectedShopTypeId, so picking
                    // either one clears the highlight everywhere else once all rows are redrawn.
                    selectedShopTypeId = shopTypeBean.typeId;
                    refreshSelection();
                }
            });

            secondTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TypeFilterBean bean = secondTypeAdapter.getData().get(position);
                    selectedShopTypeId = bean.typeId;
                    refreshSelection();
                }
            });
        }

        /**
         * Highlights the title when its id matches the selection, then redraws the child grid so
         * its cells update from the same id.
         */
        public void notifyDataSetChanged() {
            if (typeBean.typeId.equals(selectedShopTypeId)) {
                titleView.setSelected(true);
                titleView.setTextColor(Color.parseColor("#6392FE"));
            } else {
                titleView.setSelected(false);
                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_font));
            }
            secondTypeAdapter.notifyDataSetChanged();
        }
    }
}
