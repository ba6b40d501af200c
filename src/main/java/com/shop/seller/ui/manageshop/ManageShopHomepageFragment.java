/*
 * Edits a shop's homepage layout. It loads the decoration data into ManageShopModelListAdapter,
 * then relays between the adapter's module holders and the host activity over EventBus. Holders
 * post EventMessage to open picker screens or the image picker, and onActivityResult routes each
 * result by request code to the holder that asked. Preview and save both run buildParams first; it
 * reads every holder and throws with a prompt when a module is incomplete. Picked images appear at
 * once and upload to OSS, with progress kept on the bean and refreshes posted to the UI thread.
 */
package com.shop.seller.ui.manageshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.util.ImagePickerHelper;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.http.bean.UploadFileBaseBean;
import com.shop.seller.ui.adapter.ManageShopModelListAdapter;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.OssUploader;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des 店铺装修页面-首页Fragment（编辑）
 * 模块列表由ManageShopModelListAdapter显示，各模块通过EventMessage请求选图、打开选择页；
 * ManageShopActivity的预览、保存按钮也通过EventMessage送到这里
 */
public class ManageShopHomepageFragment extends BaseFragment {

    /**
     * An instance field holding the runtime class name, used only as the log tag.
     */
    private final String TAG = getClass().getName();
    /**
     * 预览页的请求码，预览页保存成功后返回-111
     */
    private static final int REQUEST_PREVIEW = 20;
    private RecyclerView recyclerView;
    private ManageShopModelListAdapter adapter;
    /**
     * A running total of dy since the list was created, used only when item 0 has no attached
     * view.
     */
    private int scrollY;

    public static ManageShopHomepageFragment newInstance() {
        return new ManageShopHomepageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_shop_homepage, container, false);
        recyclerView = view.findViewById(R.id.list_manageShop_model);
        setupRecyclerView();
        loadShopInfo();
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
                // 顶部模块滚出300dp后上移店铺名，回到顶部时还原
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View itemView = layoutManager.findViewByPosition(0);
                    // Item 0's top offset goes negative as it scrolls up, so its absolute value is
                    // the distance scrolled; scrollY is the fallback when the view is not laid
                    // out.
                    int top = itemView != null ? Math.abs(itemView.getTop()) : scrollY;
                    if (top > CommonUtil.dpToPx(getContext(), 300)) {
                        EventBus.getDefault().post(new ManageShopActivity.MessageEvent(2, true));
                    } else if (top < 10) {
                        EventBus.getDefault().post(new ManageShopActivity.MessageEvent(2, false));
                    }
                }
            }
        });
    }

    /**
     * 获取店铺装修信息
     */
    private void loadShopInfo() {
        ApiConfig.getService().getShopDecorateInfo()
                .enqueue(new HttpResponseCallback<ShopFitUpInfoBean>(getActivity()) {
                    @Override
                    public void onDataSuccess(ShopFitUpInfoBean data, String code, String msg) {
                        // The response can arrive after the fragment is detached, when getActivity
                        // is null and there is no context for the adapter.
                        if (getActivity() == null) {
                            return;
                        }
                        // Message 1 carries the shop name and message 3 the address to the
                        // activity.
                        EventBus.getDefault().post(new ManageShopActivity.MessageEvent(1, data.shopName));
                        EventBus.getDefault().post(new ManageShopActivity.MessageEvent(3, data.shopAddress));
                        // The adapter is created only here; until then onMessageEvent and
                        // onActivityResult return early.
                        adapter = new ManageShopModelListAdapter(getActivity(), data);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    /**
     * 从各模块收集保存所需的参数，同时写回adapter的ShopFitUpInfoBean（预览页用它显示）。
     * 有模块不完整时抛出RuntimeException，message为提示文字（"NoTips"表示已弹出询问框）
     *
     * @param actionType 0 预览，1 保存；轮播图未关联的询问框确认后据此重新发出 4 或 6
     */
    private String[] buildParams(int actionType) {
        // Reads every holder through the adapter, so it must only run once loadShopInfo has
        // succeeded. The returned array order (logo, carousel, coupons, parts, first ad, hot
        // goods, second ad, new goods, sort) is the positional order submit passes to
        // saveShopDecorate.
        String carouselImageJson = adapter.topViewHolder.getBannersJson(actionType);
        String couponIds = adapter.topViewHolder.getCouponIds();
        String partJson = adapter.classificationModelHolder.getClassificationJson();
        String firstImageJson = adapter.firstAdHolder.buildAdJson();
        String hotCommendGoodsJson = adapter.hotGoodsHolder.getGoodsJson();
        String secondImageJson = adapter.secondAdHolder.buildAdJson();
        String newRecommendGoodsJson = adapter.recommendNewHolder.getGoodsJson();
        String moduleSort = adapter.getModelSort();
        return new String[]{adapter.topViewHolder.getLogo(), carouselImageJson, couponIds, partJson, firstImageJson,
                hotCommendGoodsJson, secondImageJson, newRecommendGoodsJson, moduleSort};
    }

    private void showBuildError(RuntimeException e) {
        Log.d(TAG, "==buildError:" + e);
        // Any other message is shown as a toast; "NoTips" is only logged.
        if (!"NoTips".equals(e.getMessage())) {
            ToastUtil.showToast(getActivity(), e.getMessage());
        }
    }

    /**
     * 预览：把编辑中的装修信息交给预览页
     */
    private void preview() {
        try {
            // The result is thrown away; the call here validates the modules and writes their
            // edits into the adapter's bean, which is what the preview screen is given.
            buildParams(0);
        } catch (RuntimeException e) {
            showBuildError(e);
            return;
        }
        Intent intent = new Intent(getActivity(), ManageShopPreviewActivity.class);
        intent.putExtra("data", adapter.getShopFitUpInfoBean());
        // The result comes back through onActivityResult under REQUEST_PREVIEW.
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * 保存店铺装修
     */
    private void submit() {
        String[] params;
        try {
            params = buildParams(1);
        } catch (RuntimeException e) {
            showBuildError(e);
            return;
        }
        // billFlag comes from the loaded bean, and params[0..8] keep buildParams' order.
        ApiConfig.getService().saveShopDecorate(adapter.shopFitUpInfoBean.billFlag, params[0], params[1], params[2], params[3],
                params[4], params[5], params[6], params[7], params[8])
                .enqueue(new HttpResponseCallback<Object>(getActivity()) {
                    @Override
                    public void onDataSuccess(Object data, String code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.showToast(getActivity(), msg);
                        // 100 关闭店铺装修页
                        EventBus.getDefault().post(new ManageShopActivity.MessageEvent(100, null));
                    }

                    @Override
                    public void onDataFailed(HttpFailedData failedData) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // 装修信息还没加载完时，各模块和按钮都无从操作
        if (adapter == null) {
            return;
        }
        switch (event.type) {
            case 1:
                // 模块要打开的选择页，结果按requestCode回到onActivityResult
                startActivityForResult(event.intent, event.requestCode);
                break;
            case 2:
                // 选图，选中的图片给adapter.whichPic指明的位置
                ImagePickerHelper.openImagePicker(this, false, event.requestCode, recyclerView);
                break;
            case 3:
                // Types 3 and 5 reset the banner skip flag so a fresh preview or save checks the
                // banners again. Types 4 and 6 keep the flag so the check is passed over.
                adapter.topViewHolder.resetSkipCheck();
                preview();
                break;
            case 4:
                preview();
                break;
            case 5:
                adapter.topViewHolder.resetSkipCheck();
                submit();
                break;
            case 6:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 各选择页和预览页都以-111返回结果
        if (resultCode != -111 || adapter == null) {
            return;
        }
        // Checked before the null-data test because the preview result needs no extras.
        if (requestCode == REQUEST_PREVIEW) {
            // 已在预览页保存，关闭店铺装修页
            EventBus.getDefault().post(new ManageShopActivity.MessageEvent(100, null));
            return;
        }
        if (data == null) {
            return;
        }
        // Defaults to -1 when the picker sent no position; the holders receive the value as it is.
        int position = data.getIntExtra("choosePosition", -1);
        switch (requestCode) {
            case ImagePickerHelper.REQUEST_CODE_PICK: {
                // Only the first picked image is used, even if more were returned.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.size() == 0) {
                    return;
                }
                setPickedImage(images.get(0).path);
                break;
            }
            case 10: // 添加/更换分类
                adapter.chooseClassification(position, (ShopFitUpInfoBean.ShopDecorationPartBean) data.getSerializableExtra("data"));
                break;
            case 11: // 热销推荐商品
                adapter.hotGoodsHolder.updateGoods(position, (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData"));
                break;
            case 12: // 轮播图关联商品
                adapter.topViewHolder.setBannerGoods(position, (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData"));
                break;
            case 13: { // 优惠券
                // Each chosen coupon is converted to the top module's bean type, keeping id, cost
                // and spending limit, and the result replaces the module's coupon list.
                ArrayList<CouponsBean.ConponListBean> selected = (ArrayList<CouponsBean.ConponListBean>) data.getSerializableExtra("data");
                ArrayList<ShopCouponBean.ShopCouponListBean> coupons = new ArrayList<>();
                for (CouponsBean.ConponListBean bean : selected) {
                    coupons.add(new ShopCouponBean.ShopCouponListBean(bean.couponId, bean.cost, bean.buyCostLimit));
                }
                adapter.topViewHolder.setCoupons(coupons);
                break;
            }
            case 14: // 轮播图关联分类
                adapter.topViewHolder.setBannerType(position, data.getStringExtra("chooseClassificationId"), data.getStringExtra("chooseClassificationName"));
                break;
            case 15: // 推荐新品
                adapter.recommendNewHolder.updateGoods(position, (ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData"));
                break;
            case 16: // 广告位关联分类
            case 17:
                (requestCode == 16 ? adapter.firstAdHolder : adapter.secondAdHolder)
                        .setTypeLink(data.getStringExtra("chooseClassificationId"), data.getStringExtra("chooseClassificationName"));
                break;
            case 18: // 广告位关联商品
            case 19:
                (requestCode == 18 ? adapter.firstAdHolder : adapter.secondAdHolder)
                        .setGoodsLink((ChooseGoodsBean.GoodsListBean) data.getSerializableExtra("chooseGoodsData"));
                break;
        }
    }

    /**
     * 选中的图片放到轮播图或广告位，并上传到OSS
     */
    private void setPickedImage(String path) {
        // whichPic, set in the adapter before the picker opens, picks the target; any other value
        // ignores the image.
        switch (adapter.whichPic) {
            case ManageShopModelListAdapter.CHOOSE_BANNER: {
                final ShopFitUpInfoBean.CarouselImageListBean bean = adapter.topViewHolder.setBannerImage(path);
                // The server URL is cleared until the upload succeeds and sets it again.
                bean.image = "";
                upload(bean, path, new Runnable() {
                    @Override
                    public void run() {
                        adapter.topViewHolder.refreshBanners();
                    }
                });
                break;
            }
            case ManageShopModelListAdapter.CHOOSE_AD_1:
            case ManageShopModelListAdapter.CHOOSE_AD_2: {
                final ManageShopModelListAdapter.AdHolder holder =
                        adapter.whichPic == ManageShopModelListAdapter.CHOOSE_AD_1 ? adapter.firstAdHolder : adapter.secondAdHolder;
                ShopFitUpInfoBean.ADBean bean = holder.setImage(path);
                // The ad bean keeps the local path alongside the cleared image; only this branch
                // sets path here.
                bean.path = path;
                bean.image = "";
                upload(bean, path, new Runnable() {
                    @Override
                    public void run() {
                        holder.updateProgress();
                    }
                });
                // Refreshes at once so the slot shows the new image at progress 0 before the first
                // callback; the banner branch waits for the upload callbacks instead.
                holder.updateProgress();
                break;
            }
        }
    }

    /**
     * 上传图片，进度（千分比）记在bean.progress，成功后地址记在image；每次变化后在主线程执行refresh
     */
    private void upload(final UploadFileBaseBean bean, String path, final Runnable refresh) {
        // Progress restarts at 0, and the task handle is kept on the bean in uploadLogoTask.
        bean.progress = 0;
        bean.uploadLogoTask = OssUploader.upload(getActivity().getApplicationContext(), path, "app/shop/goods/",
                CommonUtil.randomUuid(), new OssUploader.UploadCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Progress is stored in thousandths: e.g. 300 of 1200 bytes gives
                        // 300*1000/1200 = 250. The product is computed in long, so large files do
                        // not overflow before the division.
                        bean.progress = (int) (currentSize * 1000 / totalSize);
                        // Refresh is posted through the RecyclerView so it runs on the UI thread
                        // whatever thread reports progress.
                        recyclerView.post(refresh);
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public address is the configured server base followed by the object
                        // key, stored on whichever concrete bean type was uploaded.
                        String url = AppConfig.serverUrl("https://media-storage.example/") + request.getObjectKey();
                        if (bean instanceof ShopFitUpInfoBean.CarouselImageListBean) {
                            ((ShopFitUpInfoBean.CarouselImageListBean) bean).image = url;
                        } else {
                            ((ShopFitUpInfoBean.ADBean) bean).image = url;
                        }
                        // Set to 1000 explicitly so success shows as complete whatever the last
                        // progress callback reported.
                        bean.progress = 1000;
                        recyclerView.post(refresh);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // On failure progress drops to 0 and image stays empty; the toast and the
                        // refresh both run on the UI thread.
                        bean.progress = 0;
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "图片上传失败");
                                refresh.run();
                            }
                        });
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop, so holder requests posted while the
        // fragment is stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 模块列表和店铺装修页发给本页的消息：
     * 1 打开选择页（intent, requestCode），2 选图（第二个参数为张数），3 预览，4 跳过轮播图检查后预览，5 保存，6 跳过检查后保存
     */
    public static class EventMessage {
        /**
         * type selects the branch in onMessageEvent; intent is read only for 1, and requestCode
         * only for 1 and 2.
         */
        private int type;
        private Intent intent;
        private int requestCode;

        public EventMessage(int type) {
            this.type = type;
        }

        public EventMessage(int type, int requestCode) {
            this.type = type;
            this.requestCode = requestCode;
        }

        public EventMessage(int type, Intent intent, int requestCode) {
            this.type = type;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }
}
