/*
 * Lets ViewModelProvider build PhotoViewModel, which needs a PhotoRepository argument.
 */
package cut.out.pro.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cut.out.pro.data.PhotoRepository
import cut.out.pro.data.PhotoViewModel

/**
 * Builds PhotoViewModel with the given repository; no other view model is known.
 */
class ViewModelFactory(private val repository: PhotoRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(PhotoViewModel::class.java)) {
            return PhotoViewModel(repository) as T
        }
        // Any other class fails at once.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
