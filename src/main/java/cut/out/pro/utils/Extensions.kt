/*
 * Collects small Android helpers: bitmap decoding, rotation, scaling and encoding, unit
 * conversion, file and gallery saving, share and URL intents, clipboard copy and haptic clicks.
 * Saved files flow into sharing: savePhotoToIntDir writes a PNG and hands its path to a callback,
 * and the share helpers turn such paths into content URIs through getUriFromFileProvider and
 * AUTHORITY. The helpers keep no shared mutable state; toastMe and the ByteBuffer, Bitmap and File
 * helpers need no Context of their own, while the rest run on a Context or View supplied by the
 * caller.
 */
package cut.out.pro.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.Image
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import cut.out.pro.Application
import cut.out.pro.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Shows any value's toString through the application instance, so it can be called where no
 * Activity is at hand.
 */
fun Any.toastMe() {
    Toast.makeText(Application.instance, this.toString(), Toast.LENGTH_LONG).show()
}

/**
 * Reads only the first plane as encoded bytes, which suits images whose plane holds a compressed
 * picture such as JPEG; rewind makes the copy start at position zero even if the buffer was read
 * before.
 */
inline fun Image.toBitmap(): Bitmap {
    val buffer = this.planes[0].buffer
    buffer.rewind()
    val bytes = ByteArray(buffer.remaining())
    buffer.get(bytes)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

/**
 * Rotates about the origin; createBitmap re-fits the result, so a 90 degree turn of 400x300 gives
 * 300x400, with filtering on.
 */
inline fun Bitmap.rotate(degrees: Float): Bitmap = Bitmap.createBitmap(
    this , 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true
)

/**
 * Treats the value as millimetres and rounds to two places, so 50.8 gives 2.00; the Number
 * returned is a BigDecimal.
 */
fun Double.toInch(): Number = this
    .div(25.4)
    .toBigDecimal()
    .setScale(2, RoundingMode.HALF_EVEN)

/**
 * Inverse of toInch: 1.0 gives 25.40, also a BigDecimal.
 */
fun Double.toMm(): Number = this
    .times(25.4)
    .toBigDecimal()
    .setScale(2, RoundingMode.HALF_EVEN)

/**
 * Divides by density and truncates, so 100 at density 2.75 gives 36.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
/**
 * Multiplies by density and truncates, so 10 at density 2.75 gives 27.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * FileProvider.getUriForFile needs this to equal the authority of a provider declared for the app.
 */
private const val AUTHORITY = "id.photo.maker.passport.photo.provider"

fun Context.openPDFShareDialog(pdfPath: String, title: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.putExtra(Intent.EXTRA_STREAM, File(pdfPath).getUriFromFileProvider(this))
    shareIntent.putExtra(Intent.EXTRA_TEXT, title)
    // Lets the chosen receiver read the content URI without holding storage permission.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "application/pdf"
    startActivity(Intent.createChooser(shareIntent, "Share via"))
}

fun Context.openIMGShareDialog(imagePath: String, title: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.putExtra(Intent.EXTRA_STREAM, File(imagePath).getUriFromFileProvider(this))
    shareIntent.putExtra(Intent.EXTRA_TEXT, title)
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "image/*"
    startActivity(Intent.createChooser(shareIntent, "Share via"))
}

fun Context.openEmailShareDialog(imagePath: String, title: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_STREAM, File(imagePath).getUriFromFileProvider(this))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayListOf<String>())
    intent.putExtra(Intent.EXTRA_SUBJECT, "Shared from Cutout")
    intent.putExtra(Intent.EXTRA_TEXT, title)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The type is chosen by whether the path text contains pdf anywhere, not by its extension.
    if(imagePath.contains("pdf")){
        intent.type = "application/pdf"
    }else{
        intent.type = "image/*"
    }
    startActivity(Intent.createChooser(intent, "Share via"))
}

/**
 * FileProvider throws IllegalArgumentException for a file outside the provider's configured paths.
 */
fun File.getUriFromFileProvider(context: Context): Uri =
    FileProvider.getUriForFile(context, AUTHORITY, this)


fun Context.savePhotoToIntDir(bitmap: Bitmap, callback: (path: String) -> Unit) {
    val timeStamp: String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "PNG_" + timeStamp + "_"
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    try {
        // createTempFile puts random digits between prefix and suffix, so two saves in the same
        // second get distinct names; a null storageDir falls back to the system temp folder.
        val file = File.createTempFile(
            imageFileName,  /* prefix */
            ".png",  /* suffix */
            storageDir /* directory */
        )
        val os = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        os.close()
        Log.d("photo_path", "path = " + file.path)
        // The callback runs only after a successful write; on IOException it is never called.
        callback.invoke(file.path)
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

fun Uri.toBitmap(context: Context): Bitmap? {
    return try {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            val source = ImageDecoder.createSource(context.contentResolver, this)
            // The copy yields a mutable ARGB_8888 bitmap that can be drawn on, at the cost of
            // holding two bitmaps briefly.
            ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true)
        }else{
            MediaStore.Images.Media.getBitmap(context.contentResolver, this).copy(Bitmap.Config.ARGB_8888, true)
        }
    } catch (e: OutOfMemoryError) {
        "Image is too large!".toastMe()
        // Only OutOfMemoryError is turned into null; other decoding failures propagate to the
        // caller.
        null
    }
}

fun saveMaskToFile(context: Context, byteBuffer: ByteBuffer): String? {
    // Named by the current epoch milliseconds inside private app storage.
    val file = File(context.filesDir, DateTime.now().millis.toString())
    try {
        // array() writes the whole backing array whatever the buffer's position and limit, and
        // needs an array-backed buffer.
        FileOutputStream(file).use { fos -> fos.write(byteBuffer.array()) }
    } catch (e: IOException) {
        e.printStackTrace()
        // No path is given for a mask that was not written.
        return null
    }
    return file.absolutePath
}

fun Context.openUrl(url: String) {
    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    startActivity(i)
}

fun Context.copyEmailToClipboard(email: String) {
    val emailCopied = getString(R.string.email_copied)
    val clip: ClipData = ClipData.newPlainText(emailCopied, email)
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(clip)
    // Posting to Main lets this be called off the UI thread, since Toast needs a looper thread.
    CoroutineScope(Dispatchers.Main).launch { Toast.makeText(this@copyEmailToClipboard, emailCopied, Toast.LENGTH_SHORT).show() }
}

inline fun Context.openShareDialog(text: String, url: String){
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, "$text: $url")

    startActivity(Intent.createChooser(intent, "Share with:"))
}

// region ByteArray to Bitmap
fun ByteArray.toBitmap(sampleSize: Int = 4): Bitmap {
    val options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.RGB_565
        inSampleSize = sampleSize
    }
    return BitmapFactory.decodeByteArray(this, 0, size, options)
}

fun Bitmap.toByteArray(quality: Int = 70): ByteArray {
    val stream = ByteArrayOutputStream()
    // JPEG drops transparency, so cut-out backgrounds become opaque.
    compress(Bitmap.CompressFormat.JPEG, quality, stream)
    return stream.toByteArray()
}

fun scaleDownBitmapIfNeeded(bitmap: Bitmap, maxDimension: Int = 1000): Bitmap {
    val width = bitmap.width
    val height = bitmap.height

    // Check if scaling is needed
    if (width <= maxDimension && height <= maxDimension) {
        // The same instance comes back, so callers must not treat the result as a separate copy.
        return bitmap // No need to scale down
    }

    // Calculate the scale factor
    val scaleFactor = maxOf(width / maxDimension.toFloat(), height / maxDimension.toFloat())

    // Create a scaled bitmap
    return Bitmap.createScaledBitmap(
        bitmap,
        (width / scaleFactor).toInt(),
        (height / scaleFactor).toInt(),
        true
    )
}


fun Context.getApplicationBgs(): List<Int>{
    // Resolves each resource id in photoBgColors to an ARGB int, keeping their order.
    return photoBgColors.map {
        getColor(it)
    }.toList()
}

/**
 * Returns an absolute file path below Q and a content URI string from Q on; null when compression
 * fails or IO throws.
 */
fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String): String? {
    var fos: OutputStream? = null
    try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // For versions below Q: the app's media folder, which the media scanner indexes, so the
            // photo reaches the gallery without a storage permission.
            val directory = File(context.externalMediaDirs.first(), "Pictures")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // An existing file with the same name is overwritten.
            val file = File(directory, fileName)
            fos = FileOutputStream(file)
            return if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)){
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                file.absolutePath
            }else{
                null
            }
        } else {
            // For Android Q and above
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/MyApp")
                put(MediaStore.Images.Media.TITLE, fileName)
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            // From Q on, MediaStore places the file under the relative folder, with no direct path
            // access needed.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return null
            fos = context.contentResolver.openOutputStream(uri)
            return if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos!!)){
                uri.toString()
            }else{
                null
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            // Runs after either branch's return value is computed, so the stream is closed before
            // the caller gets the path.
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return null
}

fun prepareBitmapToShare(bitmap: Bitmap, context: Context, callback: ((path: String) -> Unit)? = null) {
    // The share copy is the same timestamped PNG in the app's pictures folder that
    // savePhotoToIntDir writes.
    context.savePhotoToIntDir(bitmap) { path -> callback?.invoke(path) }
}

/**
 * For views with their own listener that still want the same key-press vibration.
 */
fun performClickHaptic(view: View){
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/**
 * Replaces any click listener already set; the vibration fires before onClick runs.
 */
fun View.addHapticClickListener(onClick: () -> Unit) {
    setOnClickListener {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        onClick()
    }
}
