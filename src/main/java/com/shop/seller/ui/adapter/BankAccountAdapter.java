/*
 * Shows bank accounts as rows with the bank name, the account holder's name and a logo, and marks
 * the row whose card id matches the stored selected id. The base adapter's create and bind
 * callbacks pass through to createBankAccountViewHolder and bindItemView. bindItemView casts each
 * data object to the account record. setSelectedCardId only swaps the id used for that match and
 * does not refresh the list, so the caller must trigger a rebind for the new mark to show.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.common.wrapper.BaseListAdapter;
import com.shop.seller365.R;

import java.util.List;

public class BankAccountAdapter extends BaseListAdapter {
    private String selectedCardId;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankAccountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object data, int position) {
        // Every item in the list must be a BankAccountBaen.RecordlistBean, or this cast throws
        // ClassCastException.
        bindItemView((BankAccountViewHolder) holder, (BankAccountBaen.RecordlistBean) data, position);
    }

    public BankAccountAdapter(Context context, List<BankAccountBaen.RecordlistBean> items, String selectedCardId) {
        super(context, items);
        this.selectedCardId = selectedCardId;
    }

    class BankAccountViewHolder extends ViewHolder {

        private TextView bankNameText, userNameText;
        private ImageView logoImage, img_choice;

        BankAccountViewHolder(View itemView) {
            super(itemView);
            bankNameText = itemView.findViewById(R.id.tv_bank_name);
            logoImage = itemView.findViewById(R.id.img_bank_icon);
            userNameText = itemView.findViewById(R.id.tv_user_name);
            img_choice = itemView.findViewById(R.id.img_choice);
        }

    }

    public BankAccountViewHolder createBankAccountViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // without adding it; the RecyclerView-style base adapter attaches it later.
        return new BankAccountViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bank_account, parent, false));
    }

    public void bindItemView(BankAccountViewHolder holder, BankAccountBaen.RecordlistBean data, int position) {

        holder.bankNameText.setText(data.bankName);
        holder.userNameText.setText(data.realName);
        // The same drawable is used while loading and on failure, so a missing or bad logoUrl
        // still shows a placeholder.
        ShopUtils.loadImage(mContext, data.logoUrl, ShopUtils.buildOptions(R.drawable.ic_shop_banner_none, R.drawable.ic_shop_banner_none, true), holder.logoImage);
        // The equals call runs on selectedCardId, so it must not be null; a null cardId on a
        // record just leaves that row unselected.
        if (selectedCardId.equals(data.cardId)) {
            holder.img_choice.setSelected(true);
        } else {
            holder.img_choice.setSelected(false);
        }
    }

    public void setSelectedCardId(String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }
}
