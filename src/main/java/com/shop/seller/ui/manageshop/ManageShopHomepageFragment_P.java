/*
 * Shows the shop-decoration homepage preview as a vertical list built from a serialized decoration
 * bean, but only after the seller's recommended goods have been fetched and blank entries removed
 * from the bean's lists. While the list scrolls, it asks the preview activity to hide or show its
 * header by posting type-2 PreviewEvents on EventBus. HomepageEvents received while the fragment
 * is started open the image picker, start an activity for result, or submit. Submitting reads the
 * edited values back from the adapter's holders and sends them to saveShopDecorate, and a
 * successful save posts a type-100 PreviewEvent that closes the activity.
 */
package com.shop.seller.ui.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shop.seller.common.AppConfig;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.RecommendGoodsBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.ui.adapter.ShopFitUpAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des 店铺装修页面-首页Fragment
 */
public class ManageShopHomepageFragment_P extends BaseFragment {

    private final String TAG = getClass().getName();
    private RecyclerView recyclerView;
    private ShopFitUpAdapter adapter;
    /**
     * Running total of every vertical scroll delta since the listener was added; used instead of
     * the first item's offset when that item's view is not laid out.
     */
    private int scrollY;

    /**
     * The bean is stored under "data", the key onCreateView reads it back from, so the fragment
     * must be created here to have its arguments.
     */
    public static ManageShopHomepageFragment_P newInstance(ShopFitUpInfoBean shopInfo) {
        ManageShopHomepageFragment_P p = new ManageShopHomepageFragment_P();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shopInfo);
        p.setArguments(bundle);
        return p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_shop_homepage_p, container, false);
        recyclerView = view.findViewById(R.id.list_manageShop_model);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        setupRecyclerView();
        // The deserialized bean is handed on and mutated by the request callback; nothing is shown
        // until that request succeeds.
        loadRecommendGoods((ShopFitUpInfoBean) getArguments().getSerializable("data"));
        return view;
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                // Only acts while item 0 is the first visible position; further down the list no
                // event is posted.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View itemView = layoutManager.findViewByPosition(0);
                    if (itemView != null) {
                        // Hysteresis: hide once the first item is more than 300dp above the top,
                        // show again only within 10px of the top, and post nothing in between. For
                        // example, a top of -400dp posts true, while -100dp keeps the current
                        // state.
                        if (Math.abs(itemView.getTop()) > CommonUtil.dpToPx(getContext(), 300)) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.PreviewEvent(2, true));
                        } else if (Math.abs(itemView.getTop()) < 10) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.PreviewEvent(2, false));
                        }
                    } else {
                        // Fallback when item 0 has no attached view, using the accumulated scroll
                        // distance against the same two thresholds.
                        if (scrollY > CommonUtil.dpToPx(getContext(), 300)) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.PreviewEvent(2, true));
                        } else if (scrollY < 10) {
                            EventBus.getDefault().post(new ManageShopPreviewActivity.PreviewEvent(2, false));
                        }
                    }
                }
            }
        });
    }

    private void loadRecommendGoods(final ShopFitUpInfoBean bean) {
        ApiConfig.getService().findSellerCommend(1, AppConfig.pageSize)
                .enqueue(new HttpResponseCallback<List<RecommendGoodsBean>>(getContext()) {
                    @Override
                    public void onDataSuccess(List<RecommendGoodsBean> data, String code, String msg) {
                        // Blank entries are stripped before the adapter is built, so it never sees
                        // them; on failure no adapter is created and the list stays empty.
                        removeEmptyItems(bean);
                        bean.recommendGoodsList = data;
                        adapter = new ShopFitUpAdapter(getContext(), bean);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    /**
     * Each of the five lists is edited in place through its iterator, which avoids
     * ConcurrentModificationException; every list must be non-null or iterator() throws.
     */
    private void removeEmptyItems(ShopFitUpInfoBean shopInfo) {
        Iterator<ShopFitUpInfoBean.HotCommendGoodsListBean> hotGoodsIterator = shopInfo.hotCommendGoodsList.iterator();
        while (hotGoodsIterator.hasNext()) {
            ShopFitUpInfoBean.HotCommendGoodsListBean data = hotGoodsIterator.next();
            if (TextUtils.isEmpty(data.goodsId)) {
                hotGoodsIterator.remove();
            }
        }
        Iterator<ShopFitUpInfoBean.ShopDecorationCouponListBean> couponIterator = shopInfo.shopDecorationCouponList.iterator();
        while (couponIterator.hasNext()) {
            if (TextUtils.isEmpty(couponIterator.next().id)) {
                couponIterator.remove();
            }
        }
        Iterator<ShopFitUpInfoBean.CarouselImageListBean> carouselIterator = shopInfo.carouselImageList.iterator();
        while (carouselIterator.hasNext()) {
            ShopFitUpInfoBean.CarouselImageListBean data = carouselIterator.next();
            // A carousel entry is kept if either its image or its path is non-empty; only entries
            // lacking both are dropped.
            if (TextUtils.isEmpty(data.image) && TextUtils.isEmpty(data.path)) {
                carouselIterator.remove();
            }
        }
        Iterator<ShopFitUpInfoBean.NewGoodsCommendListBean> newGoodsIterator = shopInfo.newGoodsCommendList.iterator();
        while (newGoodsIterator.hasNext()) {
            ShopFitUpInfoBean.NewGoodsCommendListBean data = newGoodsIterator.next();
            if (TextUtils.isEmpty(data.goodsId)) {
                newGoodsIterator.remove();
            }
        }
        Iterator<ShopFitUpInfoBean.ShopDecorationPartBean> partIterator = shopInfo.shopDecorationPartList.iterator();
        while (partIterator.hasNext()) {
            ShopFitUpInfoBean.ShopDecorationPartBean data = partIterator.next();
            if (TextUtils.isEmpty(data.typeName)) {
                partIterator.remove();
            }
        }
    }

    /**
     * Collects every section's current values from the adapter and its holders and sends them in
     * one save request.
     */
    public void submit() {
        try {
            String shopName = adapter.topHolder.getCarouselParams();
            String shopClassification = adapter.classificationAdapter.getData();
            String shopLogo = adapter.topHolder.getCouponIds();
            String topGoods = adapter.hotGoodsHolder.getHotGoodsParams();
            String newGoods = adapter.recommendNewHolder.getNewGoodsParams();
            String shopSort = adapter.getModelSort();

            String picUrl1 = adapter.firstAdHolder.getAdParams();
            String picUrl2 = adapter.secondAdHolder.getAdParams();
            String photoUrl = adapter.topHolder.getLogo();
            // billFlag is sent as the first argument of the save request.
            int noticeFlag = adapter.shopFitUpInfoBean.billFlag;
            // The argument order must match saveShopDecorate's parameters, which is not the order the
            // values are read above.
            postShopInfo(noticeFlag, photoUrl, shopName, shopLogo, shopClassification, picUrl1, topGoods,
                    picUrl2, newGoods, shopSort);
        } catch (RuntimeException e) {
            // Any RuntimeException while collecting values, such as a null adapter because the
            // recommend request has not succeeded, is only logged and no request is sent.
            Log.d(TAG, "==submitError:" + e);
        }
    }

    private void postShopInfo(int noticeFlag, String photoUrl, String shopName, String shopLogo,
                              String shopClassification, String picUrl1, String topGoods,
                              String picUrl2, String newGoods, String shopSort) {
        ApiConfig.getService().saveShopDecorate(noticeFlag, photoUrl, shopName, shopLogo, shopClassification, picUrl1,
                topGoods, picUrl2, newGoods, shopSort)
                .enqueue(new HttpResponseCallback<Object>(getActivity()) {
                    @Override
                    public void onDataSuccess(Object data, String code, String msg) {
                        // The response can arrive after the fragment has detached; getActivity()
                        // is then null, and both the toast and the close event are skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.showToast(getActivity(), msg);
                        // Type 100 makes the preview activity set result -111 and finish.
                        EventBus.getDefault().post(new ManageShopPreviewActivity.PreviewEvent(100, null));
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    /**
     * Type 2 opens the picker for one image, type 1 starts event.data as an Intent with
     * event.requestCode, types 5 and 6 both submit, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomepageEvent event) {
        switch (event.type) {
            case 2:
                ImagePickerHelper.openImagePicker(this, false, 1, recyclerView);
                break;
            case 1:
                if (event.data instanceof Intent) {
                    startActivityForResult((Intent) event.data, event.requestCode);
                }
                break;
            case 5:
                submit();
                break;
            case 6:
                submit();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscription lasts only from onStart to onStop, so HomepageEvents posted while the
        // fragment is stopped, including the activity's submit request, are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The only constructor sets type; data and requestCode keep their defaults of null and 0.
     */
    public static class HomepageEvent {
        private int type;
        private Object data;
        private int requestCode;

        HomepageEvent(int type) {
            this.type = type;
        }
    }
}
