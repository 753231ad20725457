/*
 * Shows each PhotoEntity as a page whose CustomCanvasView gets the photo as its first image and,
 * when the entity names one, a suit drawable as its second. setData supplies both the photo list
 * and the suit list that onBindViewHolder and setupSuitImage read. Binding picks one of three
 * paths from the entity's color and mask fields. The masked path builds its bitmap in a coroutine
 * through SegmentHelper and finishes later. Each successful bind ends in validateCoverSize, which
 * shows the canvas only after its container has a size.
 */
package cut.out.pro.ui.custom

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cut.out.pro.R
import cut.out.pro.data.PhotoEntity
import cut.out.pro.data.SuitModel
import cut.out.pro.databinding.ImageSliderLayoutBinding
import cut.out.pro.utils.ProcessedListener
import cut.out.pro.utils.SegmentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotosAdapter : RecyclerView.Adapter<PhotosAdapter.ViewHolder>(), ProcessedListener {

    private var photos: List<PhotoEntity> = emptyList()
    private var suitList: List<SuitModel> = emptyList()
    /**
     * Built with this adapter as its ProcessedListener, so its callbacks arrive at imageProcessed.
     */
    private val segmentHelper = SegmentHelper(this)

    inner class ViewHolder(itemView: ImageSliderLayoutBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val indicator: ConstraintLayout = itemView.root
        val imgContainer: RelativeLayout = itemView.imgContainer
        val editableView: CustomCanvasView = itemView.editableView
        // The masked bitmap still being built for this holder's previous item, if any.
        var maskJob: Job? = null
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotosAdapter.ViewHolder {

        return ViewHolder(
            ImageSliderLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PhotosAdapter.ViewHolder, position: Int) {

        val item = photos[position]
        // A rebound holder drops the work for its previous item, so that item's bitmap never
        // lands here.
        holder.maskJob?.cancel()

        // A missing or undecodable file leaves the row hidden.
        val bitmap: Bitmap = BitmapFactory.decodeFile(item.path) ?: run {
            holder.editableView.visibility = View.INVISIBLE
            return
        }

        val color = item.color
        val maskPath = item.maskPath
        val maskW = item.maskW ?: 0
        val maskH = item.maskH ?: 0

        // An entity whose color equals the fullTransparent resource color has no background, so
        // the decoded photo is shown unmasked.
        if (color == ContextCompat.getColor(
                holder.itemView.context,
                R.color.fullTransparent
            )
        ) { // This the no background item
            //bind original item image to whole editable bitmap
            holder.editableView.setFirstImageAsBitmap(bitmap)

            //Setup suit if we have any
            setupSuitImage(holder, item)

            validateCoverSize(holder)

        } else if (!maskPath.isNullOrEmpty() && maskW != 0 && maskH != 0) {
            // The job runs on the main thread, and the canvas is filled only once the masked
            // bitmap returns. Storing the job lets a later rebind of this holder cancel it.
            holder.maskJob = CoroutineScope(Dispatchers.Main).launch {

                val maskedBitmap = segmentHelper.generateMaskBgColorViaSavedMask(
                    bitmap,
                    color,
                    maskPath,
                    maskW,
                    maskH
                )


                holder.editableView.setFirstImageAsBitmap(maskedBitmap)

                //Setup suit if we have any
                setupSuitImage(holder, item)

                validateCoverSize(holder)
            }

        } else {
            //bind original item image to whole editable bitmap
            holder.editableView.setFirstImageAsBitmap(bitmap)

            //Setup suit if we have any
            setupSuitImage(holder, item)

            validateCoverSize(holder)

        }

    }

    /**
     * post defers the block until after the container is laid out, so width and height are its
     * measured size instead of 0. The canvas turns visible only here, which also undoes the hidden
     * state left by a failed decode in an earlier bind of the same holder.
     */
    private fun validateCoverSize(holder: ViewHolder) {

        holder.imgContainer.post {
            val coverState = holder.editableView.currentState
            coverState.parentWidth = holder.imgContainer.width
            coverState.parentHeight = holder.imgContainer.height
            holder.editableView.currentState = coverState


            holder.editableView.visibility = View.VISIBLE
        }
    }

    //Setup suit if we have any
    private fun setupSuitImage(
        holder: ViewHolder,
        item: PhotoEntity
    ) {

        val suitId = item.suitId

        if (suitId != null) {
            // Linear search by id. An unknown or null suitId leaves the second image and the
            // state's translation and scale fields as they are.
            val suitModel = suitList.find { it.id == suitId }

            if (suitModel != null) {
                holder.editableView.setSecondImage(suitModel.originalDrawableId)

                val suitState = holder.editableView.currentState

                suitState.translationX = item.suitX
                suitState.translationY = item.suitY
                suitState.scaleFactor = item.suitScaleFactor

                holder.editableView.currentState = suitState
            }
        }

    }

    override fun getItemCount(): Int {
        return photos.size
    }


    /**
     * Both lists are replaced together and notifyDataSetChanged rebinds every row, so suit lookups
     * use the list given with these photos.
     */
    fun setData(photos: List<PhotoEntity>, suitList: List<SuitModel>) {
        this.photos = photos
        this.suitList = suitList

        notifyDataSetChanged()
    }

    override fun imageProcessed(resultMask: String, maskW: Int, maskH: Int) {

    }
}
