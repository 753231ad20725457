/*
 * Declares the Room database over PhotoEntity at schema version 3 and hands out one shared
 * instance stored as "photos". The instance is built on the first call and registered with the
 * migrations from version 1 to 2 and from 2 to 3.
 */
package cut.out.pro.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [PhotoEntity::class],
    version = 3,
    exportSchema = false,
)
abstract class PhotoDatabase : RoomDatabase() {
    abstract val photoDao: PhotoDao
}

private lateinit var INSTANCE: PhotoDatabase

fun getDatabase(context: Context): PhotoDatabase {
    // Locking on the class object stops two first callers from both building an instance, and the
    // isInitialized check skips building on every later call.
    synchronized(PhotoDatabase::class.java) {
        if (!::INSTANCE.isInitialized) {
            // Passing the application context keeps the database from holding a context with a
            // shorter life.
            INSTANCE = Room.databaseBuilder(
                context.applicationContext,
                PhotoDatabase::class.java, "photos"
            ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()
        }
    }
    return INSTANCE
}
