/*
 * Shows saved PhotoEntity projects as cards in a RecyclerView, in the reverse of the order passed
 * to setData. For each row, onBindViewHolder decodes the result image from its file path and
 * formats the update date. It wires tap and long press to the optional callbacks and, after
 * layout, sets the card height from the cover width. The list stays empty until setData is called,
 * and each call replaces the whole list and rebinds every row.
 */
package cut.out.pro.ui.adapters

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import cut.out.pro.data.PhotoEntity
import cut.out.pro.databinding.ProjectItemCardBinding
import cut.out.pro.utils.addHapticClickListener
import cut.out.pro.utils.performClickHaptic

import java.util.Locale

import org.joda.time.DateTime

class ProjectAdapter : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

    /**
     * Holds the list in the reverse of the order given to setData; it is empty until the first
     * call, so getItemCount is zero.
     */
    private var photos: List<PhotoEntity> = emptyList()

    /**
     * Callers assign these; when one is left null, the gesture does nothing, though a long press
     * still runs performClickHaptic.
     */
    var onItemClick: ((PhotoEntity) -> Unit)? = null
    var onItemLongPress: ((PhotoEntity) -> Unit)? = null

    inner class ViewHolder(itemView: ProjectItemCardBinding) : RecyclerView.ViewHolder(itemView.root) {
        val mainContainer: MaterialCardView = itemView.root
        val coverImg: ImageView = itemView.coverImg
        val imageConstraint: ConstraintLayout = itemView.imageConstraint
        val dateUpdatedTxt: MaterialTextView = itemView.cardTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ProjectItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the reversed list, so after setData([a, b, c]) row 0 shows c and row 2
        // shows a.
        val dataModel: PhotoEntity = photos[position]

        val formattedDate = dataModel.dateUpdated.let {
            DateTime(it).toString("dd.MM.YY", Locale.getDefault())
        }
        // decodeFile returns null when the path cannot be decoded, and setImageBitmap(null) then
        // leaves the cover empty.
        val resultBitmap = BitmapFactory.decodeFile(dataModel.resultImgPath)

        // Just update the UI elements that are visible immediately. The cover is set here, not in
        // the deferred listener, so a rebound row never shows an earlier project's bitmap.
        holder.dateUpdatedTxt.text = formattedDate
        holder.coverImg.setImageBitmap(resultBitmap)
        holder.coverImg.scaleType = ImageView.ScaleType.CENTER_CROP

        holder.coverImg.addHapticClickListener {
            onItemClick?.invoke(dataModel)
        }

        holder.coverImg.setOnLongClickListener {
            performClickHaptic(holder.coverImg)
            onItemLongPress?.invoke(dataModel)
            // Returning true consumes the long press, so a click is not also delivered when the
            // finger lifts.
            true
        }

        // Height depends on the cover width, so it is set after the layout pass. The listener
        // removes itself, as setting the layout params lays the card out again.
        holder.mainContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener { override fun onGlobalLayout() {
            holder.mainContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            holder.mainContainer.let { container ->
                val layoutParams = container.layoutParams.apply {
                    // Example: a cover 300 px wide gives a card 420 px high, a width-to-height
                    // ratio of 1 to 1.4.
                    height = (holder.coverImg.width * 1.4).toInt()
                }
                container.layoutParams = layoutParams
            }
        } })
    }

    override fun getItemCount(): Int = photos.size

    fun setData(photos: List<PhotoEntity>) {
        this.photos = photos.reversed()
        // No per-item diff is computed, so every visible row is rebound even when one entry
        // changed.
        notifyDataSetChanged()
    }
}
