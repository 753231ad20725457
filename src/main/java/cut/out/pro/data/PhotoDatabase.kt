package cut.out.pro.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Any change to the PhotoEntity columns needs a new version number.
 */
@Database(
    entities = [PhotoEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class PhotoDatabase : RoomDatabase() {
    abstract fun getPhotoDao(): PhotoDao
}
