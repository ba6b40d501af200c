/*
 * Declares the two sides of a goods-list screen without implementing them. View2 exposes what a
 * presenter reads from the screen: page index, search keyword, refresh layout and host context. It
 * also exposes the ways to render results, such as replacing or appending list pages, opening
 * edit, delete, classify and detail screens, and showing dialogs and messages. Presenter takes the
 * screen's arguments and saved state, loads and refreshes data, and turns per-item actions into
 * calls back onto View2.
 */
package com.shop.seller.goods.ui;

import android.content.Context;
import android.os.Bundle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.seller.common.ui.BaseView;
import com.shop.seller.common.ui.ResultCallback;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;

import java.util.List;

public interface GoodsContract {
    interface View2 extends BaseView {
        int getPageIndex();
        void showGoodsList(List<AllGoodsBean.GoodsInfoBean> beanList);
        void appendGoodsList(List<AllGoodsBean.GoodsInfoBean> beanList);

        SmartRefreshLayout getRefreshLayout();
        String getKeyword();
        Context getHostContext();

        void showEditGoods(AllGoodsBean.GoodsInfoBean bean);
        void showDeleteGoods(AllGoodsBean.GoodsInfoBean bean);
        void showGoodsClassify(AllGoodsBean.GoodsInfoBean bean, String classifyId);
        void showOwnGoodsDetail(OwnGoodsDetailBean.GoodsInfoBean detail);
        void showOwnGoodsEdit(OwnGoodsDetailBean.GoodsInfoBean detail);
        void showConfirmDialog(String title, String content, String confirm, String cancel, NormalDialog.DialogCallback callback);

        void showMessage(String message);
    }
    interface Presenter extends ResultCallback<View2> {
        /**
         * Takes a plain Object rather than View2, so the type of the attached view is not checked
         * at compile time.
         */
        void attachView(Object view);
        void parseIntent(Bundle arguments);
        void restoreState(Bundle savedInstanceState);
        String getShopId();
        String getGoodsId();
        String getShareType();
        void loadData();
        void refreshData();
        void onEditGoods(AllGoodsBean.GoodsInfoBean bean);
        void onDeleteGoods(AllGoodsBean.GoodsInfoBean bean);
        void onShelveGoods(AllGoodsBean.GoodsInfoBean bean);
        void onUnshelveGoods(AllGoodsBean.GoodsInfoBean bean);
        /**
         * Unlike the per-item actions, this takes the ids and flag strings directly, plus an int
         * list position.
         */
        void submitGoodsOrder(String shopId,String goodsId,String isOperatingOrder, String inOrder, int position);
        void onCopyGoods(AllGoodsBean.GoodsInfoBean bean);
        void updateGoodsClassify(AllGoodsBean.GoodsInfoBean bean, String classifyId);
        void setGoodsVisible(AllGoodsBean.GoodsInfoBean bean, boolean visible);
        void shareGoodsLink(String goodsId, String shareType, String shopId);
    }
}
