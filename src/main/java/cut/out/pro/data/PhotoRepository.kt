/*
 * Wraps a photo database and an image-enhancement model behind callback-style methods for the UI.
 * Each database method starts a new coroutine on the IO dispatcher and hands its result to a
 * callback on the main dispatcher, so callers get results later instead of as a return value.
 * Enhancement reuses one lazily created DetectionManager and tracks only the latest job.
 * destroyEnhanceManager cancels that job and releases the manager, and the next enhancePhoto call
 * builds a fresh one. Suit options come from a fixed list in code, not from the database.
 */
package cut.out.pro.data

import android.content.Context
import android.graphics.Bitmap

import cut.out.pro.Application
import cut.out.pro.R
import cut.out.pro.aiutils.DetectionManager
import cut.out.pro.utils.saveBitmapToGallery

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class PhotoRepository(val database: PhotoDatabase) {

    var enhanceManager: DetectionManager? = null
    private var enhanceJob: Job? = null

    /**
     * The id the DAO returns for the inserted row is passed to newId on the main thread.
     */
    fun addPhoto(item: PhotoEntity, newId: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val id = database.photoDao.addPhoto(item)
            withContext(Dispatchers.Main) {
                newId(id)
            }
        }
    }

    /**
     * The row is read first so its stored file path is known; that file is deleted, then the row
     * is removed in a second IO coroutine. A missing row skips the file step but still issues the
     * delete by id.
     */
    fun removePhoto(id: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val photo = database.photoDao.getPhotoById(id)
            withContext(Dispatchers.Main) {
                if (photo != null) {
                    photo.path?.let {
                        File(it).delete()
                    }
                }

                CoroutineScope(Dispatchers.IO).launch {
                    database.photoDao.removePhotoById(id)
                }
            }
        }
    }

    /**
     * The callback receives the Flow itself and must collect it to get the lists.
     */
    fun getPhotos(callback: (Flow<List<PhotoEntity>>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val photos = database.photoDao.getPhotos()
            withContext(Dispatchers.Main) {
                callback(photos)
            }
        }
    }

    fun getPhotoById(id: Int, callback: (PhotoEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val photo = database.photoDao.getPhotoById(id)
            withContext(Dispatchers.Main) {
                callback(photo)
            }
        }
    }

    fun countPhotos(callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val count = database.photoDao.countPhotos()
            withContext(Dispatchers.Main) {
                callback(count)
            }
        }
    }

    fun getSuitById(id: Int): SuitModel? {
        // Rebuilds the whole list on each call, so getSuitById(15) or any id outside 1 to 14 gives
        // null.
        return getSuitData().find { it.id == id }
    }

    /**
     * Suits 4–7 and 11–14 pass true as the fourth argument; the rest use SuitModel's default for
     * it.
     */
    fun getSuitData(): List<SuitModel> {
        return listOf(
            SuitModel(1, R.drawable.suit_1_preview, R.drawable.suit_1),
            SuitModel(2, R.drawable.suit_2_preview, R.drawable.suit_2),
            SuitModel(3, R.drawable.suit_3_preview, R.drawable.suit_3),
            SuitModel(4, R.drawable.suit_4_preview, R.drawable.suit_4, true),
            SuitModel(5, R.drawable.suit_5_preview, R.drawable.suit_5, true),
            SuitModel(6, R.drawable.suit_6_preview, R.drawable.suit_6, true),
            SuitModel(7, R.drawable.suit_7_preview, R.drawable.suit_7, true),
            SuitModel(8, R.drawable.suit_8_preview, R.drawable.suit_8),
            SuitModel(9, R.drawable.suit_9_preview, R.drawable.suit_9),
            SuitModel(10, R.drawable.suit_10_preview, R.drawable.suit_10),
            SuitModel(11, R.drawable.suit_11_preview, R.drawable.suit_11, true),
            SuitModel(12, R.drawable.suit_12_preview, R.drawable.suit_12, true),
            SuitModel(13, R.drawable.suit_13_preview, R.drawable.suit_13, true),
            SuitModel(14, R.drawable.suit_14_preview, R.drawable.suit_14, true)
        )
    }

    fun enhancePhoto(context: Context,bmpToEnhance: Bitmap, callback: (Bitmap?) -> Unit) {
        if (enhanceManager == null) {
            enhanceManager = DetectionManager(Application.instance)
        }

        // Cancelling the earlier job means its withContext switches throw instead of reaching that
        // request's callback.
        enhanceJob?.cancel()

        enhanceJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = enhanceManager?.run(bmpToEnhance, 512)
                withContext(Dispatchers.Main) {
                    // A result that arrives after destroyEnhanceManager cleared the field is
                    // dropped, not delivered.
                    if (enhanceManager != null) {
                        callback(result)
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // A failed run reports no result rather than the input as if enhanced.
                    callback(null)
                }
            }
        }
        enhanceJob?.start()
    }

    fun destroyEnhanceManager() {
        // The running job is cancelled before the model is released, and clearing the field makes
        // the next enhancePhoto create a new manager.
        enhanceJob?.cancel()
        enhanceManager?.onDestroy()
        enhanceManager = null
    }

    /**
     * Every save uses the same file name, and the returned String? is whatever saveBitmapToGallery
     * gives back.
     */
    fun saveResultToGallery(bmp: Bitmap) : String?{
        return saveBitmapToGallery(
            Application.instance,
            bmp,
            "result_image.png"
        )
    }
}
