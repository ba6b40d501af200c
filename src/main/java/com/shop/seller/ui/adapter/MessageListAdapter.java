/*
 * Shows a discussion as a list of message bubbles, on the right for the logged-in seller and on
 * the left for other senders. getItemViewType looks at each message's type and sender and picks a
 * view type, then createTextHolder inflates the matching layout. Every view type gets a
 * TextMessageHolder, and bindItem passes the message at the position to the holder's bindContent.
 * getMessages gives callers the backing list, creating it if it is null, so they can add messages
 * to it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.common.SellerSession;
import com.shop.seller.http.bean.im.SellerDiscussMessageBean;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter{

    private final int viewTypeRight = 1000;
    private final int viewTypeLeft = 1001;
    private final int viewTypeExtraA = 1002;
    private final int viewTypeExtraB = 1003;

    private Context mContext;
    /**
     * May be null; getItemCount then reports 0 and getMessages replaces it with an empty list.
     */
    private List<SellerDiscussMessageBean> messages;

    public MessageListAdapter(Context context , List<SellerDiscussMessageBean> messages){
        this.mContext = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseMessageHolder) holder, position);
    }

    /**
     * The constructor calls findViews, so subclasses add their own view lookups by overriding it
     * and calling super.
     */
    abstract class BaseMessageHolder extends RecyclerView.ViewHolder {

        /**
         * Found by findViews but never set by bindContent.
         */
        ImageView avatarView;

        BaseMessageHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        void findViews(View view) {
            avatarView = (ImageView) view.findViewById(R.id.img_messageItem_avatar);
        }

        /**
         * Called from bindItem each time a row is bound.
         */
        abstract void bindContent(SellerDiscussMessageBean message);
    }

    /**
     * The view holder for plain text messages.
     */
    class TextMessageHolder extends BaseMessageHolder {

        /**
         * Must not get a field initializer: Java runs it after the super constructor, which would
         * overwrite the value that findViews set during that constructor.
         */
        private TextView messageText;

        TextMessageHolder(View itemView) {
            super(itemView);
        }

        @Override
        void findViews(View view) {
            super.findViews(view);
            messageText = (TextView) view.findViewById(R.id.txt_messageItem_text);
        }

        @Override
        public void bindContent(SellerDiscussMessageBean message) {
            messageText.setText(message.messageContent);
        }
    }

    /**
     * Every branch returns a TextMessageHolder, and any view type other than left uses the
     * right-hand layout.
     */
    public TextMessageHolder createTextHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeLeft:
                return new TextMessageHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.item_message_text_left, parent, false));
            case viewTypeRight:
                return new TextMessageHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.item_message_text_right, parent, false));
            default:
                return new TextMessageHolder(
                        LayoutInflater.from(mContext)
                                .inflate(R.layout.item_message_text_right, parent, false));
        }
    }

    public void bindItem(final BaseMessageHolder holder, int position) {
        SellerDiscussMessageBean message = messages.get(position);

        holder.bindContent(message);

    }


    @Override
    public int getItemCount() {
        return messages == null ? 0: messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a message of type "image" skips the sender check and returns viewTypeRight, so
        // it takes the right-hand layout whoever sent it.
        SellerDiscussMessageBean message = messages.get(position);

        if (message.messageType.equals("text")) {
            // Only the logged-in seller's own messages take the right-hand layout. Any other
            // sender goes left.
            if(message.belongUserId.equals(SellerSession.sellerId)){
                return viewTypeRight;
            }else {
                return viewTypeLeft;
            }

        }
        return viewTypeRight;
    }

    /**
     * Returns the live list and not a copy, so messages added to it appear after the caller
     * notifies the adapter.
     */
    public List<SellerDiscussMessageBean> getMessages(){
        if(messages == null){
            messages = new ArrayList<>();
        }
        return messages;
    }


}
