/*
 * Keeps the state of one photo-editing session and hands storage, suit lookup, enhancement and
 * gallery saving to PhotoRepository. setPhotoToProceed starts a session by creating a fresh
 * EditorData. The setters fill that EditorData, and addPhoto copies it into a PhotoEntity. Setters
 * called before any session exist do nothing, because they go through a null-safe reference.
 * enhancePhoto reads bitmapToProceed and writes bitmapToResult, which saveResultToGallery then
 * saves.
 */
package cut.out.pro.data

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.BitmapCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cut.out.pro.Application
import cut.out.pro.ui.custom.ImageState
import cut.out.pro.ui.fragments.FeatureType
import cut.out.pro.utils.toBitmap
import cut.out.pro.utils.toByteArray
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PhotoViewModel(private val repository: PhotoRepository) : ViewModel() {
    private val _photosData = MutableLiveData<List<PhotoEntity>?>(null)
    val photosData: LiveData<List<PhotoEntity>?> get() = _photosData
    /**
     * Null until setPhotoToProceed runs, and replaced on each call, which drops any mask, size,
     * suit, position or color set earlier.
     */
    var dataForEditor: EditorData? = null
    private var bitmapToProceed: Bitmap? = null
    var bitmapToResult: Bitmap? = null

    private fun startEditor() {
        dataForEditor = EditorData()
    }

    /**
     * The limit is strict: a 5000x5000 ARGB_8888 bitmap takes exactly 100,000,000 bytes, so it is
     * kept as is.
     */
    fun setPhotoToProceed(bitmap: Bitmap) {
        startEditor()
        // Very large bitmaps are re-encoded to reduce memory usage
        bitmapToProceed =
            if (BitmapCompat.getAllocationByteCount(bitmap) > 100000000) bitmap.toByteArray().toBitmap() else bitmap
    }

    fun setResultToProceed(bitmap: Bitmap) {
        bitmapToResult = bitmap
    }

    fun getPhotoToProceed(): Bitmap? = bitmapToProceed

    fun setPhotoMask(resultMask: String, maskW: Int, maskH: Int) {
        dataForEditor?.let {
            it.mask = resultMask
            it.maskW = maskW
            it.maskH = maskH
        }
    }

    fun setSize(w: Double, h: Double) {
        dataForEditor?.apply { width = w; height = h }
    }

    fun setPhotoId(id: Int) {
        dataForEditor?.apply { this.id = id }
    }

    fun setBgColor(color: Int?) {
        dataForEditor?.apply { this.color = color }
    }

    fun addPhoto(
        itemPath: String,
        resultImgPath: String? = null,
        featureType: FeatureType = FeatureType.Documents,
        newId: (Long) -> Unit
    ) {
        val type = featureType.id
        // Without a session or the matching setter, the entity gets 51.0 x 51.0, a white
        // background, suit offset 0,0 and scale 1, while mask and suit fields stay null.
        val w = dataForEditor?.width ?: 51.0
        val h = dataForEditor?.height ?: 51.0
        val color = dataForEditor?.color ?: android.graphics.Color.WHITE
        val maskPath = dataForEditor?.mask
        val maskW = dataForEditor?.maskW
        val maskH = dataForEditor?.maskH
        val suitSelected = dataForEditor?.suitId
        val lastX = dataForEditor?.lastX ?: 0f
        val lastY = dataForEditor?.lastY ?: 0f
        val scale = dataForEditor?.scaleFactor ?: 1f
        val item = PhotoEntity(
            path = itemPath,
            resultImgPath = resultImgPath,
            width = w,
            height = h,
            projectType = type,
            maskPath = maskPath,
            maskW = maskW,
            maskH = maskH,
            suitId = suitSelected,
            color = color,
            suitX = lastX,
            suitY = lastY,
            suitScaleFactor = scale
        )
        // The id is set only after setPhotoId; otherwise the entity keeps its own default.
        dataForEditor?.id?.let { id -> item.id = id }
        repository.addPhoto(item, newId)
    }

    fun removePhoto(id: Int) = repository.removePhoto(id)

    fun getPhoto(id: Int, callback: (PhotoEntity?) -> Unit) =
        repository.getPhotoById(id, callback)

    /**
     * The callback runs once for each emitted list, not once overall, and collection lasts as long
     * as viewModelScope. postValue is used because this coroutine may not be on the main thread.
     */
    fun loadPhotos(callback: (Boolean) -> Unit) =
        repository.getPhotos { photos ->
            viewModelScope.launch {
                try {
                    photos.collectLatest {
                        _photosData.postValue(it)
                        callback(true)
                    }
                } catch (e: Exception) {
                    // An exception from the flow ends collection and reports false.
                    callback(false)
                }
            }
        }

    fun countPhotos(callback: (Int) -> Unit) = repository.countPhotos(callback)

    /**
     * Passing wasSelected = false looks up the image without changing the session's suit. An
     * unknown id returns null.
     */
    fun getSuitOriginalImage(id: Int, wasSelected: Boolean = true): Int? {
        if (wasSelected) {
            dataForEditor?.suitId = id
        }
        return repository.getSuitById(id)?.originalDrawableId
    }

    /**
     * A premium suit counts as locked only until the purchase flag is set, and an unknown id gives
     * false.
     */
    fun isSuitPremium(id: Int): Boolean =
        repository.getSuitById(id)?.isPremium == true && !Application.isPurchased

    fun getSuitList(): List<SuitModel> = repository.getSuitData()

    fun setSuitId(id: Int?) {
        dataForEditor?.suitId = id
    }

    fun saveSuitData(imageState: ImageState) {
        dataForEditor?.apply {
            lastX = imageState.translationX
            lastY = imageState.translationY
            scaleFactor = imageState.scaleFactor
        }
    }

    fun enhancePhoto(context: Context, onComplete: (Boolean) -> Unit) {
        // With no source bitmap, onComplete is never called.
        bitmapToProceed?.let {
            repository.enhancePhoto(context, it) { resBitmap ->
                bitmapToResult = resBitmap
                onComplete(resBitmap != null)
            }
        }
    }

    fun destroyEnhanceManager() {
        repository.destroyEnhanceManager()
    }

    /**
     * Only the bitmaps are released; dataForEditor is kept.
     */
    fun cleanEnhanceData() {
        bitmapToProceed = null
        bitmapToResult = null
    }

    fun saveResultToGallery(isSuccess: (Boolean) -> Unit) {
        bitmapToResult?.let { bitmap ->
            val result = repository.saveResultToGallery(bitmap)
            // A save succeeds when the repository returns a non-blank string, and with no result
            // bitmap it reports false.
            isSuccess(!result.isNullOrBlank())
        } ?: isSuccess(false)
    }
}
