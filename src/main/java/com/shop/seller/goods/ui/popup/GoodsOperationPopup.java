/*
 * Shows a full-width share popup for one goods item. The constructor inflates the layout and
 * routes the three share buttons through one shared listener. Both WeChat buttons call
 * shareToWeChat, which first requests share info from the goods service by goods id, share type
 * and shop id. It then loads the logo with Glide and sends the WeChat request only once that
 * bitmap arrives. The ids passed to the constructor are captured by the listeners, so each
 * instance shares exactly one item.
 */
package com.shop.seller.goods.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.goods.R;
import com.shop.seller.goods.http.GoodsServiceHolder;
import com.shop.seller.http.bean.ShareInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 商品操作弹窗，用于弹窗分享商品
 */
public class GoodsOperationPopup extends PopupWindow {
	public GoodsOperationPopup(Context context, String goodsId, String shopId, String shareType) {
		super(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_goods,null);
		contentView.findViewById(R.id.btn_shareGoods_cancel)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		// One listener serves all three buttons and branches on the clicked view's id; the user
		// button only closes the popup and shows a not-available toast.
		View.OnClickListener shareListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if(id == R.id.btn_share_user) {
					dismiss();
					ToastUtil.show(context, "该功能暂未开放");
				} else if(id == R.id.btn_share_weChat) {
					// The popup stays open while the share request runs; only the cancel and user
					// buttons dismiss it.
					shareToWeChat(context, goodsId, shopId, shareType, false);
				} else if(id == R.id.btn_share_weChatCircle) {
					shareToWeChat(context, goodsId, shopId, shareType, true);
				}
			}
		};
		contentView.findViewById(R.id.btn_share_user).setOnClickListener(shareListener);
		contentView.findViewById(R.id.btn_share_weChat).setOnClickListener(shareListener);
		contentView.findViewById(R.id.btn_share_weChatCircle).setOnClickListener(shareListener);
		setupWindow(contentView);
	}

	private void setupWindow(View contentView) {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background drawable lets the focusable PopupWindow receive back-key presses
		// and be dismissed by them on older Android releases.
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(false);
	}

	private void shareToWeChat(final Context context, String goodsId, String shopId, String shareType, final boolean isTimeline) {
		GoodsServiceHolder.INSTANCE.getService()
			.getShareInfo(
				goodsId,
				shareType,
				shopId)
			.enqueue(new HttpCallback<ShareInfoBean>(context) {
				@Override
				public void onSuccess(ShareInfoBean shareInfo, String msg, String code) {
					// A null body ends the flow silently, with no toast and no request to WeChat.
					if(shareInfo != null) {
						final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
						if(api.isWXAppInstalled()) {
							WXWebpageObject wxWebpageObject = new WXWebpageObject();
							wxWebpageObject.webpageUrl = shareInfo.linkUrl;

							final WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
							mediaMessage.title = shareInfo.title;
							mediaMessage.description = shareInfo.subtitle;

							// The logo is decoded at 200 by 200 as the message thumbnail; sending
							// happens inside onResourceReady, so if the image never loads nothing
							// is shared.
							Glide.with(context)
								.asBitmap().load(shareInfo.logo)
								.into(new SimpleTarget<Bitmap>(200,200) {
									@Override
									public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
										mediaMessage.setThumbImage(resource);

										SendMessageToWX.Req req = new SendMessageToWX.Req();
										req.message = mediaMessage;
										// true posts to the WeChat timeline (Moments), false to a
										// chat session.
										req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
										api.sendReq(req);
									}
								});
						} else {
							ToastUtil.show(context, "未检测到微信，请安装后重试");
						}
					}
				}

				@Override
				public void onFailure(HttpFailedData errorInfo) {

				}
			});

	}
}
