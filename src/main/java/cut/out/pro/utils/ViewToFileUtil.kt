package cut.out.pro.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.print.pdf.PrintedPdfDocument
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ViewToFileUtil {

    /**
     * Prints the LinearLayout or saves it as a PDF, depending on saveAsPDF.
     */
    fun printLinearLayoutAsPDF(
        context: Context,
        linearLayout: LinearLayout,
        jobName: String,
        saveAsPDF: Boolean,
        callback: ((String) -> Unit)? = null
    ) {
        // Only the PDF path reports a path, and it does so asynchronously on the main thread;
        // printing never invokes the callback.
        if (saveAsPDF) {
            saveLinearLayoutAsPDF(context, linearLayout, jobName) { path ->
                // Callback path from save operation
                callback?.invoke(path)
            }
        } else {
            printPDF(context, linearLayout, jobName)
        }
    }

    /**
     * Saves a View as a JPEG file in the external files directory.
     */
    fun saveLinearLayoutAsJPEG(
        linearLayout: LinearLayout,
        context: Context,
        callback: ((String) -> Unit)? = null
    ) {
        // Create a bitmap from the LinearLayout
        val bitmap = createBitmapFromLinearLayout(linearLayout, context)

        // Create a unique file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile appends random characters after this prefix, so two saves in the same
        // second still get distinct files.
        val fileName = "JPEG_${timeStamp}_"
        // May be null when external storage is unavailable; createTempFile then uses the default
        // temp directory.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        try {
            // Create a temporary file
            val image = File.createTempFile(fileName, ".jpg", storageDir)

            // Compress the bitmap to the file output stream as a JPEG
            val out = FileOutputStream(image)
            // JPEG has no alpha; the white background drawn in createBitmapFromLinearLayout keeps
            // transparent areas white.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()

            Log.d("photo_path","path = ${image.path}")
            // The callback runs only on success; an IOException is only logged.
            callback?.invoke(image.path)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun saveLinearLayoutAsPNG(
        linearLayout: LinearLayout,
        context: Context,
        callback: ((String) -> Unit)? = null
    ) {
        // Create a bitmap from the LinearLayout
        val bitmap = createBitmapFromLinearLayout(linearLayout, context)

        // Create a unique file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "PNG_${timeStamp}_"
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        try {
            // Create a temporary file
            val image = File.createTempFile(fileName, ".png", storageDir)

            // Compress the bitmap to the file output stream as a PNG
            val out = FileOutputStream(image)
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()

            Log.d("photo_path","path = ${image.path}")
            callback?.invoke(image.path)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun saveLinearLayoutAsPDF(
        context: Context,
        linearLayout: LinearLayout,
        fileName: String,
        callback: (String) -> Unit
    ) {
        // writeToPdf uses its own arguments, not the adapter's fields.
        val adapter = PdfDocumentAdapter(context, linearLayout, fileName)
        CoroutineScope(Dispatchers.Main).launch {
            // withContext runs the rendering on IO and resumes on Main, so the callback runs on
            // the main thread.
            val savedFilePath = adapter.writeToPdf(context, linearLayout, fileName)
            // A null path means the write failed, and no callback is made.
            savedFilePath?.let {
                callback(it)
            }
        }
    }


    private fun printPDF(context: Context, linearLayout: LinearLayout, jobName: String) {
        val adapter = PdfDocumentAdapter(context, linearLayout, jobName)
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, adapter, null)
    }

    private class PdfDocumentAdapter(
        private val context: Context,
        private val linearLayout: LinearLayout,
        private val fileName: String
    ) : PrintDocumentAdapter() {

        private var printAttributes: PrintAttributes = PrintAttributes.Builder()
            .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4) // Set to A4 size
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()

        override fun onLayout(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes,
            cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback,
            extras: Bundle?
        ) {
            // This keeps the attributes chosen in the print dialog so that onWrite builds its
            // document with them.
            printAttributes = newAttributes
            val info = PrintDocumentInfo.Builder(fileName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build()
            // true marks the layout as changed, so the framework goes on to call onWrite.
            callback.onLayoutFinished(info, true)
        }

        override fun onWrite(
            pages: Array<out PageRange>,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal?,
            callback: WriteResultCallback
        ) {
            val pdfDocument = PrintedPdfDocument(context, printAttributes)
            val page = pdfDocument.startPage(
                PdfDocument.PageInfo.Builder(595, 842, 1).create() // A4 size
            )
            val canvas: Canvas = page.canvas

            // Calculate the scaling and translation values
            val scaleX = canvas.width.toFloat() / linearLayout.width
            // A layout with width or height 0 (not yet measured) makes the scale infinite or NaN.
            val scaleY = canvas.height.toFloat() / linearLayout.height

            // Translate and scale the canvas to fill the page
            canvas.save()
            // Because scaleX and scaleY are each fitted to their own axis, width * scaleX equals
            // canvas.width, so dx and dy come to 0 (up to float rounding) and the layout is
            // stretched to fill the page, aspect ratio not kept.
            val dx = (canvas.width - (linearLayout.width * scaleX)) / 2f
            val dy = (canvas.height - (linearLayout.height * scaleY)) / 2f
            canvas.translate(dx, dy)
            canvas.scale(scaleX, scaleY)
            linearLayout.draw(canvas)
            canvas.restore()

            pdfDocument.finishPage(page)
            try {
                // Write the document to the file
                pdfDocument.writeTo(FileOutputStream(destination.fileDescriptor))
            } catch (e: IOException) {
                e.printStackTrace()
                // The print job is told the document could not be written.
                callback.onWriteFailed(e.message)
                return
            } finally {
                // Close the document
                pdfDocument.close()
            }
            // Reports ALL_PAGES whatever ranges were requested; the document has exactly one page.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }

        suspend fun writeToPdf(context: Context, linearLayout: LinearLayout, fileName: String): String? {
            return withContext(Dispatchers.IO) {
                val printAttributes = PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(PrintAttributes.Resolution("pdf", "pdf", 300, 300)) // 300 DPI
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build()

                val pdfDocument = PrintedPdfDocument(context, printAttributes)
                val page = pdfDocument.startPage(
                    PdfDocument.PageInfo.Builder(595, 842, 1).create() // A4 size
                )
                val canvas: Canvas = page.canvas

                // Calculate the scaling and translation values
                val scaleX = 595f  / linearLayout.width
                val scaleY = 842f / linearLayout.height

                // Translate and scale the canvas to fill the page
                canvas.save()
                // As in onWrite, scaleX and scaleY fill each axis separately, so these offsets are
                // 0 and the layout is stretched to the page.
                val dx = (595f - (linearLayout.width * scaleX)) / 2f
                val dy = (842f - (linearLayout.height * scaleY)) / 2f
                canvas.translate(dx, dy)
                canvas.scale(scaleX, scaleY)
                linearLayout.draw(canvas)
                canvas.restore()

                pdfDocument.finishPage(page)

                try {
                    // Save the document to the external files directory
                    val file = File(context.getExternalFilesDir(null), "$fileName.pdf")
                    FileOutputStream(file).use { pdfDocument.writeTo(it) }
                    // This try expression's value is the result returned from withContext.
                    file.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } finally {
                    // Close the document
                    pdfDocument.close()
                }
            }
        }
    }

    private fun createBitmapFromLinearLayout(linearLayout: LinearLayout, context: Context): Bitmap {
        // 2481 x 3507 px is A4 at 300 DPI (8.27 in x 300, 11.69 in x 300).
        val bitmap = Bitmap.createBitmap(2481, 3507, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw a white background
        canvas.drawColor(Color.WHITE)

        // Scale the LinearLayout to fit the bitmap while maintaining aspect ratio
        val scale = (2481f / linearLayout.width).coerceAtMost(3507f / linearLayout.height)
        canvas.scale(scale, scale)

        // There is no translate, so the scaled layout sits at the top-left corner.
        linearLayout.draw(canvas)
        return bitmap
    }

    fun createBitmapFromView(view: View, targetWidthInches: Float, targetHeightInches: Float): Bitmap {
        // Define the DPI (dots per inch)
        val dpi = 300f

        // Calculate the pixel dimensions
        val outputWidth = (targetWidthInches * dpi).toInt()
        // Truncated to Int; a result of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        val outputHeight = (targetHeightInches * dpi).toInt()

        // Create a bitmap with the desired output dimensions
        val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw a transparent background
        canvas.drawColor(Color.TRANSPARENT)

        // Calculate the scaling factors so the view fills the whole bitmap
        val scaleX = outputWidth / view.width.toFloat()
        val scaleY = outputHeight / view.height.toFloat()
        // max() covers the whole bitmap and crops the overflow; e.g. 4x6 in gives 1200x1800 px,
        // and a 1080x1080 view scales by 1.667 to 1800x1800, so dx = -300 trims 300 px from each
        // side.
        val scale: Float = max(scaleX, scaleY)

        // Calculate the offsets to center the scaled view in the bitmap
        val dx = (outputWidth - view.width * scale) / 2f
        val dy = (outputHeight - view.height * scale) / 2f

        // Apply the offsets to center the view
        canvas.translate(dx, dy)

        // Apply scaling to the canvas to fit the view to the desired dimensions
        canvas.scale(scale, scale)

        // Draw the view onto the canvas
        view.draw(canvas)

        return bitmap
    }



}
