/*
 * Draws a row of indicator dots, one per item up to the count given to setData. The dot at
 * activeIndex is wider and in the primary color, and the others are narrow and gray.
 * setActivePosition moves the highlight by rebinding only the old and new positions, while setData
 * rebinds every dot.
 */
package cut.out.pro.ui.custom

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import cut.out.pro.R
import cut.out.pro.databinding.ImageIndicatorBinding
import cut.out.pro.utils.px

class SliderAdapter : RecyclerView.Adapter<SliderAdapter.ViewHolder>() {
    var activeIndex = 0
    private var count = 0
    inner class ViewHolder(itemView: ImageIndicatorBinding) : RecyclerView.ViewHolder(itemView.root) {
        val indicator: MaterialCardView = itemView.root
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ImageIndicatorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = if (position == activeIndex) R.color.primaryBase else R.color.gray300
        // For example, with activeIndex 2 and count 4, position 2 is set to 16.px wide and
        // positions 0, 1 and 3 to 8.px.
        val width = if (position == activeIndex) 16.px else 8.px
        holder.indicator.setCardBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context, color
            )
        )
        val layoutParams = holder.indicator.layoutParams
        layoutParams.width = width
        holder.indicator.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return count
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(count: Int) {
        this.count = count
        notifyDataSetChanged()
    }

    fun setActivePosition(position : Int) {
        val preItem = activeIndex
        activeIndex = position
        // The old position is notified too, so its dot shrinks back. If position equals the
        // current index, the same item is rebound twice.
        notifyItemChanged(preItem)
        notifyItemChanged(activeIndex)
    }
}
