/*
 * Builds a category picker for a side drawer. It shows the fixed "全部分类" item and two blank
 * fillers, then the parent and child categories fetched from the goods service, in a three-column
 * grid. When the request succeeds, the server's parent/child tree is flattened into one list, and
 * the adapter positions of parent rows are recorded in a separate list. The grid reads that list
 * to make parent rows full-width. The click handler also reads it to find the parent of a clicked
 * child. A click marks the chosen item, pushes the category into the bound activity, starts
 * loading goods and closes the drawer.
 */
package com.shop.seller.goods.ui.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.DrawerMenuBean;
import com.shop.seller.http.bean.SystemClassificationBean;
import com.shop.seller.goods.ui.activity.AddDistributionGoodsActivity;
import com.shop.seller.goods.ui.category.DrawerMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuFragment extends BaseFragment {

    /**
     * These three values are compared with the type the adapter passes to onItemClick, so they
     * must match what the adapter reports.
     */
    private static int TYPE_CHILD = 1; // Viewtype 为子类
    private static int TYPE_BLANK = 2;//空白的类型
    private static int TYPE_PARENT = 3;//Viewtype 为父类

    private RecyclerView recyclerView;
    private List<DrawerMenuBean> menuItems;  // 所有条目的数据
    private DrawerMenuAdapter adapter;  // RecyclerView 适配器
    private GridLayoutManager layoutManager; // 网格布局管理
    private View view;
    /**
     * Holds the adapter positions of parent rows in ascending order, because each one is appended
     * just after its parent is added to menuItems.
     */
    private List<Integer> list = new ArrayList<>();
    private int selectedIndex = -1;
    /**
     * Set by bindActivity; the click handler dereferences it, so binding must happen before the
     * first click.
     */
    private AddDistributionGoodsActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because bindActivity and initRecyclerView both reach their views through
        // it.
        view = inflater.inflate(R.layout.add_distribution_goods_drawer_layout, null);
        // Only starts the request; the RecyclerView is built later, in the success callback.
        initData();
        return view;
    }

    /**
     * Reads view, so it must run after onCreateView has inflated it.
     */
    public void bindActivity(AddDistributionGoodsActivity activity) {
        this.activity = activity;

        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Divides before multiplying, with integer division: a width of 1080 gives 108 * 9 = 972,
        // and 1075 gives 107 * 9 = 963.
        layoutParams.width = width / 10 * 9;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        view.setLayoutParams(layoutParams);
    }

    /**
     * initialization data
     */
    protected void initData() {
        // The three fixed items fill the first grid row of three cells, so the first parent always
        // starts at position 3.
        menuItems = new ArrayList<>();

        DrawerMenuBean model = new DrawerMenuBean();
        model.setTypeName("全部分类");
        model.setTypeText("");
        model.setCityId("");
        model.setParentId("");
        model.setPictureUrl("");
        model.setHasNextFlag("");
        model.setType(TYPE_CHILD);
        model.setSordid(1);
        model.setCheck(true);
        menuItems.add(model);
        DrawerMenuBean blank = new DrawerMenuBean();
        blank.setTypeName("");
        blank.setTypeText("");
        blank.setCityId("");
        blank.setParentId("");
        blank.setPictureUrl("");
        blank.setHasNextFlag("");
        blank.setType(TYPE_BLANK);
        blank.setSordid(1);
        blank.setCheck(true);
        menuItems.add(blank);
        DrawerMenuBean blank1 = new DrawerMenuBean();
        blank1.setTypeName("");
        blank1.setTypeText("");
        blank1.setCityId("");
        blank1.setParentId("");
        blank1.setPictureUrl("");
        blank1.setHasNextFlag("");
        blank1.setType(TYPE_BLANK);
        blank1.setSordid(1);
        blank1.setCheck(true);
        menuItems.add(blank1);

        GoodsServiceHolder.INSTANCE.getService().findAllSystemTypes("024").enqueue(new HttpCallback<List<SystemClassificationBean>>(getActivity(), true) {
            @Override
            public void onSuccess(List<SystemClassificationBean> data, String message, String devMessage) {
                // Each parent is followed directly by its children; for example, parents with 2
                // and 1 children land at 3 (parent), 4 and 5, then 6 (parent) and 7.
                for (int i = 0; i < data.size(); i++) {
                    DrawerMenuBean modelParent = new DrawerMenuBean();
                    modelParent.setTypeName(data.get(i).typeName);
                    modelParent.setTypeText(data.get(i).typeText);
                    modelParent.setCityId(data.get(i).cityId);
                    modelParent.setParentId(data.get(i).parentId);
                    modelParent.setPictureUrl(data.get(i).pictureUrl);
                    modelParent.setHasNextFlag(data.get(i).hasNextFlag);
                    modelParent.setType(TYPE_PARENT);
                    // The sort id is the parent's index in the response, and its children below
                    // get the same value.
                    modelParent.setSordid(i);
                    modelParent.setCheck(false);
                    modelParent.setId(data.get(i).id);
                    menuItems.add(modelParent);
                    // Records the index of the parent just added, which is its adapter position.
                    list.add(menuItems.size() - 1);

                    for (int j = 0; j < data.get(i).childrenTypeList.size(); j++) {
                        SystemClassificationBean bean = data.get(i).childrenTypeList.get(j);
                        DrawerMenuBean model = new DrawerMenuBean();
                        model.setTypeName(bean.typeName);
                        model.setTypeText(bean.typeText);
                        model.setCityId(bean.cityId);
                        model.setParentId(bean.parentId);
                        model.setPictureUrl(bean.pictureUrl);
                        model.setHasNextFlag(bean.hasNextFlag);
                        model.setId(bean.id);
                        model.setType(TYPE_CHILD);
                        model.setSordid(i);
                        model.setCheck(false);
                        menuItems.add(model);
                    }
                }
                // Runs only after the whole response is flattened, so the adapter receives the
                // complete list.
                initRecyclerView();
            }

            @Override
            public void onFailure(HttpFailedData error) {
                error.toString();
            }
        });
    }

    @TargetApi(23)
    private void initRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_pinned);
        // Three spans per row; this matches the three fixed items placed at the top.
        layoutManager = new GridLayoutManager(getActivity(), 3);// 设置管理器
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Parent rows take the whole row and every other item takes one cell;
                // list.contains scans the list for each position.
                if (list.contains(position)) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DrawerMenuAdapter(menuItems, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener(new DrawerMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int type) {

                if (type == TYPE_CHILD) {
                    // Clears every check first, so only the items chosen below stay marked.
                    for (int i = 0; i < menuItems.size(); i++) {
                        menuItems.get(i).setCheck(false);
                    }
                    int position2 = 0;

                    // Because list ascends, this ends on the last parent before the click: with
                    // parents at 3 and 6, a child at 7 gives 6. If no parent lies before it, the
                    // value stays 0, the "全部分类" item.
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) < position) {
                            position2 = list.get(j);
                        }
                    }
                    menuItems.get(position).setCheck(true);
                    // Marks the child's parent row together with the child.
                    menuItems.get(position2).setCheck(true);
                    adapter.notifyDataSetChanged();

                    // A child sends its id as the goods type, whereas the parent branch below
                    // sends its typeText.
                    activity.goodsType=menuItems.get(position).getId();
                    activity.categoryText.setText(menuItems.get(position).getTypeName());
                    activity.loadGoods(true);
                } else if (type == TYPE_PARENT) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        menuItems.get(i).setCheck(false);
                    }
                    menuItems.get(position).setCheck(true);
                    adapter.notifyDataSetChanged();

                    activity.goodsType=menuItems.get(position).getTypeText();
                    activity.categoryText.setText(menuItems.get(position).getTypeName());
                    activity.loadGoods(true);
                }
                // Runs for every click, including types handled by neither branch.
                activity.drawerLayout.closeDrawers();
            }
        });

    }
}
