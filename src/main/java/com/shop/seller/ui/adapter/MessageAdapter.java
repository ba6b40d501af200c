/*
 * Binds system messages to list rows on top of BaseRecyclerAdapter. createHolder inflates
 * item_system_message into a SystemMessageHolder, whose constructor paints the row's line view
 * with a vertical two-colour gradient once per holder. onBindViewHolder casts the item to
 * SystemMessageEntity, and bindSystemMessage fills in the title, content and date, adding a red
 * dot beside the title only for unread messages. Views are looked up from the holder's item view
 * on every bind, and each step is skipped when the holder, item view or text view is null.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.seller.dao.SystemMessageEntity;
import com.shop.seller.wrapper.BaseRecyclerAdapter;
import com.shop.seller365.R;

import java.util.List;

public final class MessageAdapter extends BaseRecyclerAdapter<SystemMessageEntity> {

    public MessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseRecyclerAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        return createSystemMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseHolder viewHolder, Object data, int position) {
        bindSystemMessage(((MessageAdapter.SystemMessageHolder) viewHolder), (SystemMessageEntity)data, position);
    }



    public SystemMessageHolder createSystemMessageHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_system_message, parent, false);
        return new SystemMessageHolder(view);
    }

    /**
     * A read message gets a null drawable, which is still passed on so that a dot left on a
     * recycled row is cleared.
     */
    public void bindSystemMessage(SystemMessageHolder systemMessageHolder, SystemMessageEntity data, int position) {
        // Unread messages show a red dot to the right of the title.
        Drawable drawable = data.hasRead ? (Drawable)null : ContextCompat.getDrawable(this.mContext, R.drawable.pic_m_reddot);
        if (drawable != null) {
            // setCompoundDrawables draws a drawable inside its own bounds, so without bounds taken
            // from the minimum size the dot would have empty bounds and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        View itemView = systemMessageHolder != null ? systemMessageHolder.getItemView() : null;
        TextView textView = itemView != null ? (TextView)itemView.findViewById(R.id.txt_systemMessage_title) : null;
        if (textView != null) {
            // Only the right-hand slot carries the dot; the left, top and bottom slots are
            // cleared.
            textView.setCompoundDrawables((Drawable)null, (Drawable)null, drawable, (Drawable)null);
        }

        itemView = systemMessageHolder != null ? systemMessageHolder.getItemView() : null;
        textView = itemView != null ? (TextView)itemView.findViewById(R.id.txt_systemMessage_title) : null;
        if (textView != null) {
            textView.setText(data.titile);
        }

        itemView = systemMessageHolder != null ? systemMessageHolder.getItemView() : null;
        textView = itemView != null ? (TextView)itemView.findViewById(R.id.txt_systemMessage_content) : null;
        if (textView != null) {
            textView.setText(data.content);
        }

        itemView = systemMessageHolder != null ? systemMessageHolder.getItemView() : null;
        textView = itemView != null ? (TextView)itemView.findViewById(R.id.txt_systemMessage_date) : null;
        if (textView != null) {
            textView.setText(data.createDate);
        }

    }

    public final class SystemMessageHolder extends BaseRecyclerAdapter.BaseHolder {

        public SystemMessageHolder(View itemView) {
            super(itemView);
            // The colours run from the first entry at the top to the second at the bottom.
            Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#6392FE"), Color.parseColor("#63AFFD")});
            // The inflated layout must contain line_systemMessage, since the lookup result is used
            // without a null check.
            itemView.findViewById(R.id.line_systemMessage).setBackground(drawable);
        }
    }
}
