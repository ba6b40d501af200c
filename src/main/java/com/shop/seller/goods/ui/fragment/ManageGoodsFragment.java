/*
 * Shows one page of a seller's goods in a pull-to-refresh list, sends the user's actions to a
 * GoodsContract presenter, and draws whatever the presenter sends back through the View2
 * callbacks. newInstance stores the page type and onCreate reads it. onCreateView binds the views,
 * and onResume attaches this view to the presenter and starts a load when no adapter is showing.
 * The presenter delivers rows through showGoodsList and appendGoodsList, which create the adapter
 * on first use. Row actions arrive by position, are resolved to beans from the adapter's data and
 * passed to the presenter, which answers through show* methods that open dialogs or screens.
 */
package com.shop.seller.goods.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.http.HttpHelper;
import com.shop.seller.common.ui.dialog.ConfirmDialog;
import com.shop.seller.common.ui.dialog.TipsDialog;
import com.shop.seller.common.ui.view.IconText;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.common.wrapper.NormalDialog;
import com.shop.seller.goods.R;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.goods.ui.GoodsContract;
import com.shop.seller.goods.ui.GoodsListPresenter;
import com.shop.seller.goods.ui.popup.EditSupplyPriceDialog;
import com.shop.seller.goods.ui.popup.EditSupplyPriceDialog2;
import com.shop.seller.goods.ui.popup.GoodsMorePopup;
import com.shop.seller.goods.ui.popup.GoodsOperationPopup;
import com.shop.seller.goods.ui.category.GoodsAdapter;
import com.shop.seller.goods.ui.activity.AddOwnGoodsActivity;
import com.shop.seller.goods.ui.activity.AddSupplyGoodsActivity;
import com.shop.seller.goods.ui.activity.EditDistributionGoodsPrice;
import com.shop.seller.goods.ui.activity.EditInventoryActivity;
import com.shop.seller.goods.ui.activity.GoodsDetailActivity;
import com.shop.seller.goods.ui.activity.ManageGoodsActivity;

import java.util.List;

/**
 * One instance is the target for every callback: refresh, load-more, the presenter's view
 * contract, the popup callback and the adapter's tip-closing listener, which is why initAdapter
 * passes this twice.
 */
public class ManageGoodsFragment extends BaseFragment
    implements com.scwang.smartrefresh.layout.listener.OnRefreshListener,
		com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
		GoodsContract.View2, GoodsMorePopup.Callback, GoodsAdapter.OnCloseTipsListener {
	/**
	 * Null until the first data delivery calls initAdapter, so every row callback that indexes
	 * into it assumes a list has already been shown.
	 */
	private GoodsAdapter adapter;
	private IconText noGoodsView;

	/**
	 * The fragment must be created through this factory, because onCreate reads pageType from the
	 * arguments set here.
	 */
	public static ManageGoodsFragment newInstance(int pageType) {
		Bundle args = new Bundle();
		args.putInt("pageType", pageType);
		ManageGoodsFragment fragment = new ManageGoodsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Holds a listener given by setScrollListener before the list view exists; onCreateView
	 * installs it and then clears it, so it is applied once.
	 */
	private AbsListView.OnScrollListener scrollListener;

	private GoodsContract.Presenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new GoodsListPresenter();
		pageType = getArguments().getInt("pageType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_on_sell_fragment, container, false);
		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout_manageGoods_list);
		listView = (ListView) view.findViewById(R.id.list_manageGoods_goods);
		noGoodsView = (IconText) view.findViewById(R.id.view_manageGoods_noGoods);
		if(scrollListener != null) {
			listView.setOnScrollListener(scrollListener);
			scrollListener = null;
		}

		String empty = "暂无商品";
		// Page types 1, 2 and 3 each get their own empty-list text, and any other value keeps the
		// generic default.
		switch (pageType) {
			case 1:
				empty = "您还没有出售的商品哦";
				break;
			case 2:
				empty = "仓库中还没有商品哦";
				break;
			case 3:
				empty = "没有正在审核的商品哦";
				break;
		}
		noGoodsView.setText(empty);

		bindListener();

		return view;
	}

	private SmartRefreshLayout refreshLayout;

	private ListView listView;

	/**
	 * 页面类型
	 * <li>1，销售中的商品列表</li>
	 * <li>2，仓库中的商品列表</li>
	 * <li>3，审核中的商品列表</li>
	 */
	private int pageType;

	@Override
	public void onResume() {
		super.onResume();
		// The view is attached on every resume, before any load starts, so the results the
		// presenter delivers always have a target.
		presenter.attachView(this);
		// A load happens only while the list has no current adapter, so coming back to this page
		// keeps the current list instead of reloading it.
		if(adapter == null || listView.getAdapter() != adapter) {
			presenter.loadData();
		}
	}

	@Override
	public void onDestroy() {
		presenter.onPrepare();
		super.onDestroy();
	}

	private void bindListener() {
		// 两个监听共用同名重载，需强制转换以选择对应的重载
		refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this);
		refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The tapped row's sell type picks the web page key: 2800, 2801 and 2803 share one
				// key and 2802 gets another. Any other type leaves the key empty but still opens
				// the page.
				AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(i);
				Bundle args = new Bundle();
				String modelKey = "";
				switch (bean.goodsSellType) {
					case "2800":
					case "2803":
					case "2801":
						modelKey = "selfGoodsInfo";
						break;
					case "2802":
						// A 2802 item whose status is 1504 stops here with a toast and does not
						// open the detail page.
						if("1504".equals(bean.goodsStatus)) {
							ToastUtil.show(getActivity(), "该商品已失效");
							return;
						}
						modelKey = "existSellGoodsInfo";
						break;
				}
				// The bean's identifying fields all travel to the detail page, and updateDate is
				// sent under the key updateDateCondition.
				args.putString("id", bean.id);
				args.putString("goodsId", bean.goodsId);
				args.putString("goodsSellType", bean.goodsSellType);
				args.putString("goodsStatus", bean.goodsStatus);
				args.putString("sellerId", bean.sellerId);
				args.putString("goodsPresetId", bean.goodsPresetId);
				args.putString("updateDateCondition", bean.updateDate);
				args.putString("operationFlag", bean.operationFlag);
				HttpHelper.startWebView(getActivity(), modelKey, "", args, GoodsDetailActivity.class);
			}
		});
	}

	/**
	 * Reloads the list as a pull to refresh does. Does nothing when the view has not been built yet.
	 */
	public void refreshList() {
		if(refreshLayout != null) {
			refreshLayout.autoRefresh();
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Pull-down runs loadData, the same call onResume makes, while pull-up runs refreshData.
		presenter.loadData();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		presenter.refreshData();
	}

	@Override
	public void onEdit(int position) {
		// Row callbacks resolve the position against the adapter's current data, so the row must
		// still be at that index when the callback fires.
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.setGoodsVisible(bean, false);
	}

	@Override
	public void showEditGoods(AllGoodsBean.GoodsInfoBean bean) {
		Intent intent = null;
		// The sell type picks the editor: 2800 and 2803 share one screen, 2801 and 2802 each have
		// their own, and any other type opens nothing.
		switch (bean.goodsSellType) {
			case "2803":
			case "2800":
				intent = new Intent(getActivity(), AddOwnGoodsActivity.class);
				break;
			case "2801":
				intent = new Intent(getActivity(), AddSupplyGoodsActivity.class);
				break;
			case "2802":
				intent = new Intent(getActivity(), EditDistributionGoodsPrice.class);
				break;
		}

		if(intent != null) {
			// When onlyChangeCount is set, the intent goes to the inventory screen and keeps the
			// same extras. The flag is then reset, so the next edit of this bean opens the full
			// editor.
			if(bean.onlyChangeCount) {
				intent.setClass(getActivity(), EditInventoryActivity.class);
				bean.onlyChangeCount = false;
			}

			intent.putExtra("goodsId", bean.goodsId);
			intent.putExtra("goodsStatus", bean.goodsStatus);
			intent.putExtra("id", bean.id);
			intent.putExtra("operationFlag", bean.operationFlag);
			intent.putExtra("goodsSellType", bean.goodsSellType);
			intent.putExtra("sellerId", bean.sellerId);
			intent.putExtra("goodsStatus", bean.goodsStatus);

			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onDelete(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.onDeleteGoods(bean);
	}

	@Override
	public void onShelve(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.onShelveGoods(bean);
	}

	@Override
	public void onUnshelve(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.onShelveGoods(bean);
	}

	@Override
	public void onShare(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);

		// The window is dimmed to 0.7 alpha while the popup shows, and the dismiss listener sets
		// it back to 1. Both steps use getActivity(), so the popup has to close while the fragment
		// is still attached.
		GoodsOperationPopup popup = new GoodsOperationPopup(getActivity(), bean.id, bean.goodsSellType, bean.goodsStatus);
		popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
				attrs.alpha = 1;
				getActivity().getWindow().setAttributes(attrs);
			}
		});
		WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		attrs.alpha = 0.7f;
		getActivity().getWindow().setAttributes(attrs);
	}

	@Override
	public void onCopy(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		if(getActivity() != null) {
			((ManageGoodsActivity) getActivity()).copyGoodsInfo(bean.goodsId, bean.goodsSellType,
					bean.id, bean.operationFlag);
			ToastUtil.show(getActivity(), "复制商品信息成功！\n点击添加自营商品或点击添加供货商品，粘贴商品信息");
		}
	}

	@Override
	public void onPromotion(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.onCopyGoods(bean);
	}

	public void reloadGoods(String goodsId, String goodsSellType, String id, String operationFlag) {
		presenter.submitGoodsOrder(goodsId, goodsSellType, id, operationFlag, 1);
	}

	@Override
	public void showOwnGoodsDetail(OwnGoodsDetailBean.GoodsInfoBean bean) {
		// On confirm the list reloads through autoRefresh, which fires onRefresh and therefore
		// loadData.
		EditSupplyPriceDialog2 dialog = new EditSupplyPriceDialog2(getActivity(), bean);
		dialog.show();
		dialog.setCallback(new NormalDialog.DialogCallback() {
			@Override
			public void onConfirm(Bundle args) {
				refreshLayout.autoRefresh();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	public void onSetPrice(int position) {
		new ConfirmDialog.ConfirmDialogBuilder(getActivity())
				.setTitle("确认取消供货?")
				.setContent("其他商家可能售卖此商品，取消供货后，其他商家添加的此商品会自动下架")
				.setCallback(new NormalDialog.DialogCallback() {
					@Override
					public void onConfirm(Bundle args) {
						// The bean is looked up only when the user confirms, so it is read from
						// the adapter's data at that moment, not from the data present when the
						// dialog opened.
						AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
						presenter.onEditGoods(bean);
					}

					@Override
					public void onCancel() {

					}
				})
				.show();

	}

	@Override
	public void onSetStock(int position) {
		AllGoodsBean.GoodsInfoBean bean = adapter.getData().get(position);
		presenter.setGoodsVisible(bean, true);
	}

	@Override
	public void showOwnGoodsEdit(OwnGoodsDetailBean.GoodsInfoBean bean) {
		// Uses the same reload-on-confirm flow as showOwnGoodsDetail, but with the other price
		// dialog.
		EditSupplyPriceDialog dialog = new EditSupplyPriceDialog(getActivity(), bean);
		dialog.show();
		dialog.setCallback(new NormalDialog.DialogCallback() {
			@Override
			public void onConfirm(Bundle args) {
				refreshLayout.autoRefresh();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	public void onShareGoodsLink(String goodsId, String sellerId, String operationFlag) {
		// The list reloads right after the share request; the null check covers calls made before
		// the view exists.
		presenter.shareGoodsLink(goodsId, sellerId, operationFlag);
		if(refreshLayout != null) {
			refreshLayout.autoRefresh();
		}
	}


	/**
	 * The listener is installed at once when the list exists, and is otherwise stored for
	 * onCreateView to apply.
	 */
	public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
		if(listView != null) {
			listView.setOnScrollListener(scrollListener);
		} else {
			this.scrollListener = scrollListener;
		}
	}

	private void initAdapter() {
		// A new adapter is built when there is none or when the list holds a different one, as
		// happens after the view is rebuilt while the fragment keeps its old adapter. Otherwise
		// the existing adapter and its rows are reused.
		if(adapter == null || listView.getAdapter() != adapter) {
			adapter = new GoodsAdapter(getActivity(), pageType, this, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void showDeleteGoods(AllGoodsBean.GoodsInfoBean bean) {
		ConfirmDialog dialog = new ConfirmDialog(getActivity(), "确认删除此商品？", "", "取消", "确定");
		dialog.show();
		dialog.setCallback(new NormalDialog.DialogCallback() {
			@Override
			public void onConfirm(Bundle args) {
				presenter.onUnshelveGoods(bean);
			}

			@Override
			public void onCancel() {

			}
		});
	}

	@Override
	public void showGoodsList(List<AllGoodsBean.GoodsInfoBean> list) {
		// Rows are replaced in place, and the empty view shows only when nothing remains, so an
		// empty result shows the page-type message set in onCreateView.
		initAdapter();
		adapter.getData().clear();
		adapter.getData().addAll(list);
		adapter.notifyDataSetChanged();
		noGoodsView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void appendGoodsList(List<AllGoodsBean.GoodsInfoBean> list) {
		initAdapter();
		// Load-more only appends rows and leaves the empty view as it was.
		adapter.getData().addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public SmartRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public String getKeyword() {
		// This page has no search, so the presenter always receives an empty keyword.
		return "";
	}

	@Override
	public Context getHostContext() {
		return getActivity();
	}

	@Override
	public void showMessage(String msg) {
		// Messages that arrive after the fragment is detached are dropped.
		if(getActivity() == null) {
			return;
		}
		new TipsDialog(getActivity(), msg).show();
	}

	@Override
	public void showConfirmDialog(String title, String content, String confirm, String cancel, NormalDialog.DialogCallback callback) {
		new ConfirmDialog.ConfirmDialogBuilder(getActivity())
				.setTitle(title)
				.setContent(content)
				.setCancelText(cancel)
				.setConfirmText(confirm)
				.setCallback(callback)
				.show();
	}

	@Override
	public int getPageIndex() {
		// The page index reported to the presenter is the page type, which is 1 to 3 for the known
		// pages.
		return pageType;
	}

	public void onShowLoading() {
		showLoading();
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	public int getPageType() {
		return pageType;
	}

	public String getGoodsId() {
		// These getters return an empty string before the presenter exists and the presenter's
		// value after that.
		if(presenter == null) {
		    return "";
        }
        return presenter.getGoodsId();
	}

	public String getShopId() {
		if(presenter == null) {
			return "";
		}
		return presenter.getShopId();
	}

	public String getShareType() {
		if(presenter == null) {
			return "";
		}
		return presenter.getShareType();
	}

	@Override
	public void onCloseTips(AllGoodsBean.GoodsInfoBean bean, String type) {
	    if(presenter == null) {
	        return;
        }
	    presenter.updateGoodsClassify(bean, type);
	}

	@Override
	public void showGoodsClassify(AllGoodsBean.GoodsInfoBean bean, String type) {
		// indexOf matches through the bean's equals. If the list was reloaded and no row matches,
		// the method returns without changing anything.
		int index = adapter.getData().indexOf(bean);
		if(index < 0) {
			return;
		}
		if("0".equals(type)) {
			// 清除商家消息
			adapter.getData().get(index).message = "";
		} else {
			// 清除供货商消息
			adapter.getData().get(index).supplyMessage = "";
		}
		adapter.notifyDataSetChanged();
		Log.d("ManageGoods", "==index: " + index);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// The presenter is rebuilt when missing, and parseIntent then receives the saved bundle,
		// which is null when the fragment is first created.
		if(presenter == null) {
			presenter = new GoodsListPresenter();
		}
		presenter.parseIntent(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// outState is handed to the presenter to fill in, and onViewStateRestored later passes the
		// same bundle back through parseIntent.
		presenter.restoreState(outState);
	}
}
