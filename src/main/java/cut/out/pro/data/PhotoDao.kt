/*
 * Declares the Room queries on the PhotoEntity table: add a photo and get its row id, watch all
 * rows as a Flow, read or delete one row by id, and count the rows.
 */
package cut.out.pro.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PhotoDao {

    /**
     * With REPLACE, a row whose id already exists is overwritten rather than raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPhoto(item: PhotoEntity): Long

    @Query("SELECT * FROM PhotoEntity")
    fun getPhotos(): Flow<List<PhotoEntity>>

    @Query("SELECT * FROM PhotoEntity WHERE id = :id LIMIT 1")
    fun getPhotoById(id: Int): PhotoEntity?

    @Query("SELECT COUNT(*) FROM PhotoEntity")
    fun countPhotos(): Int

    @Query("DELETE FROM PhotoEntity WHERE id = :id")
    fun removePhotoById(id: Int)
}
