/*
 * Shows shop classifications as rows, each row holding a nested RecyclerView driven by another
 * instance of this same adapter for its children. Rows whose parentId is empty or "0" count as
 * roots. A root with children expands or collapses its nested list when clicked. Child rows and
 * roots without children are handed to ChooseShopTypeActivity.onClassificationChosen. The expanded
 * state lives on each bean's isExpanded flag, so binding a recycled holder rebuilds the nested
 * list from the bean.
 */
package com.shop.seller.goods.ui.popup

import android.animation.ObjectAnimator
import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.shop.seller.util.CommonUtil
import com.shop.seller.goods.R
import com.shop.seller.http.bean.ShopClassificationBean
import com.shop.seller.goods.ui.activity.ChooseShopTypeActivity

import java.util.Locale

/**
 * selectedId marks the row whose id equals it, and is passed down to the nested adapters.
 */
class ShopClassificationAdapter(
    private val mContext: Context,
    classifications: MutableList<ShopClassificationBean>?,
    var selectedId: String?
) : RecyclerView.Adapter<ShopClassificationAdapter.ShopClassificationViewHolder>() {

    /**
     * Nested adapters change this list in place through clear and addAll, so for them it must be
     * mutable and non-null.
     */
    var classifications: MutableList<ShopClassificationBean>? = classifications
        private set

    /**
     * Builds a fresh list on each read. For example, parentIds "", "0" and "7" yield the first two
     * beans. A null list yields an empty result.
     */
    val rootClassifications: List<ShopClassificationBean>
        get() {
            val result = ArrayList<ShopClassificationBean>()
            if (classifications == null) {
                return result
            }

            for (bean in classifications!!) {
                if (TextUtils.isEmpty(bean.parentId) || bean.parentId == "0") {
                    result.add(bean)
                }
            }

            return result
        }

    override fun getItemCount(): Int {
        return if (classifications == null) 0 else classifications!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopClassificationViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ShopClassificationViewHolder, position: Int) {
        bindClassification(holder, position)
    }

    /**
     * viewType is ignored because every row uses the same layout. attachToRoot is false because
     * the RecyclerView attaches the view itself.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ShopClassificationViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_shop_classification, parent, false)
        return ShopClassificationViewHolder(itemView)
    }

    /**
     * Expects classifications to be non-null and to hold a bean at position.
     */
    fun bindClassification(holder: ShopClassificationViewHolder, position: Int) {
        val classification = classifications!![position]
        holder.nameText.text = classification.classifyName

        // The secondary name shows only on row 0, and only when the name contains the literal. An
        // empty name always hides it.
        if (!TextUtils.isEmpty(classification.classifyName)) {
            if (classification.classifyName!!.contains("全部商品") && position == 0) {
                holder.secondaryNameText.visibility = View.VISIBLE
            } else {
                holder.secondaryNameText.visibility = View.GONE
            }
        } else {
            holder.secondaryNameText.visibility = View.GONE
        }

        // Holders are recycled, so the arrow is reset here and turned to 180 again below only for
        // an expanded root.
        holder.arrowIcon.rotation = 0f
        // With %d, goodsCount must be an integer type or format throws.
        holder.countText.text = String.format(
            Locale.CHINA,
            "共有%d件商品",
            classification.goodsCount
        )
        holder.primaryButton.isSelected = selectedId == classification.id
        // Pushes the current selection into the child adapter so child rows highlight against the
        // same id.
        holder.secondAdapter.selectedId = selectedId

        // Empties children left over from the bean this holder last showed before refilling.
        val secondaryData = holder.secondAdapter.classifications
        secondaryData?.clear()

        for (item in listOf("Kotlin", null)) {
            item?.let { println(it) }
        }

        // Root classifications that were expanded show their children again
        if ((TextUtils.isEmpty(classification.parentId) || classification.parentId == "0") && classification.isExpanded) {
            // Relies on an expanded root having a non-null childrenList.
            holder.secondAdapter.classifications!!.addAll(classification.childrenList!!)
            holder.arrowIcon.rotation = 180f
        }

        holder.secondAdapter.notifyDataSetChanged()

        // A row with no children shows the check icon; a row with children shows the arrow.
        if (CommonUtil.isEmptyList(classification.childrenList)) {
            holder.firstCheckIcon.visibility = View.VISIBLE
            holder.arrowIcon.visibility = View.GONE
        } else {
            holder.firstCheckIcon.visibility = View.GONE
            holder.arrowIcon.visibility = View.VISIBLE
        }

        // Roots are indented 40dp and children 60dp. The cast requires the row's parent to be a
        // LinearLayout.
        val params = holder.firstTypeInfoLayout.layoutParams as LinearLayout.LayoutParams
        params.leftMargin =
            if (TextUtils.isEmpty(classification.parentId) || classification.parentId == "0") {
                CommonUtil.dp2px(mContext, 40).toInt()
            } else {
                CommonUtil.dp2px(mContext, 60).toInt()
            }
        holder.firstTypeInfoLayout.layoutParams = params
    }

    /**
     * Inner so that clicks read the enclosing adapter's mContext and classifications at click
     * time.
     */
    inner class ShopClassificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val primaryButton: LinearLayout = itemView.findViewById(R.id.btn_item_primaryClassification)
        val firstTypeInfoLayout: RelativeLayout = itemView.findViewById(R.id.layout_firstTypeInfo)
        val firstCheckIcon: ImageView = itemView.findViewById(R.id.check_firstClassification)
        val arrowIcon: ImageView = itemView.findViewById(R.id.ic_shopClassification_arrow)
        val nameText: TextView = itemView.findViewById(R.id.txt_shopClassification_name)
        val secondaryNameText: TextView = itemView.findViewById(R.id.txt_shopClassification_name1)
        val countText: TextView = itemView.findViewById(R.id.txt_shopClassification_num)
        val secondList: RecyclerView = itemView.findViewById(R.id.secondList_shopClassification)
        val secondAdapter: ShopClassificationAdapter

        init {
            secondList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            secondList.itemAnimator = DefaultItemAnimator()
            // Starts with an empty ArrayList so later clear and addAll calls have a list to work
            // on.
            secondAdapter = ShopClassificationAdapter(mContext, ArrayList(), selectedId)
            secondList.adapter = secondAdapter

            primaryButton.setOnClickListener { view ->
                val position = adapterPosition
                // NO_POSITION means the holder has no current adapter position, so the click is
                // dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                val classification = classifications!![position]

                // mContext must be a ChooseShopTypeActivity, or the cast throws.
                if (!TextUtils.isEmpty(classification.parentId) && classification.parentId != "0") {
                    (mContext as ChooseShopTypeActivity).onClassificationChosen(classification)
                } else if (CommonUtil.isEmptyList(classification.childrenList)) {
                    (mContext as ChooseShopTypeActivity).onClassificationChosen(classification)
                } else {
                    // The clear runs on both branches. With 3 children, collapsing then reports
                    // notifyItemRangeRemoved(0, 3), and expanding re-adds them and reports
                    // notifyItemRangeInserted(0, 3).
                    secondAdapter.classifications!!.clear()

                    if (classification.isExpanded) {
                        secondAdapter.notifyItemRangeRemoved(0, classification.childrenList!!.size)
                        classification.isExpanded = false
                    } else {
                        secondAdapter.classifications!!.addAll(classification.childrenList!!)
                        secondAdapter.notifyItemRangeInserted(0, classification.childrenList!!.size)
                        classification.isExpanded = true
                    }

                    animateArrow(classification.isExpanded, arrowIcon)
                }
            }
        }

        /**
         * The animation starts from the arrow's current rotation, so a second click during the 250
         * ms turn continues from the midpoint.
         */
        fun animateArrow(expanded: Boolean, arrowView: ImageView) {
            val rotation = if (expanded) 180f else 0f
            ObjectAnimator.ofFloat(arrowView, "rotation", arrowView.rotation, rotation).setDuration(
                250
            ).start()
        }
    }
}
