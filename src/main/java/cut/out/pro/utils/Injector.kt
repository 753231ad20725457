/*
 * Builds a ViewModelProvider.Factory over a PhotoRepository from getDatabase, creating a new
 * repository on every call.
 */
package cut.out.pro.utils

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import cut.out.pro.data.PhotoRepository
import cut.out.pro.data.getDatabase

object Injector {
    // Repositories
    private fun providePhotoRepository(context: Context): PhotoRepository {
        return PhotoRepository(getDatabase(context))
    }

    // ViewModels
    fun provideViewModelFactory(context: Context): ViewModelProvider.Factory {
        return ViewModelFactory(providePhotoRepository(context))
    }
}
