/*
 * Defines the stored photo project row and the two manual upgrades that bring an older PhotoEntity
 * table to schema version 3 by adding columns.
 */
package cut.out.pro.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.joda.time.DateTime

/**
 * Defaults allow construction with no arguments; id 0 lets autoGenerate assign the key on insert,
 * and color defaults to 0xFFFFFFFF, which is -1 as an Int.
 */
@Entity
data class PhotoEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var path: String = "",
    var resultImgPath: String? = null,
    var width: Double = 51.0,
    var height: Double = 51.0,
    var maskPath: String? = null,
    var maskW: Int? = null,
    var maskH: Int? = null,
    var color: Int = 0xFFFFFFFF.toInt(),
    var suitId: Int? = null,
    var suitX: Float = 0f,
    var suitY: Float = 0f,
    var suitScaleFactor: Float = 1f,
    var dateUpdated: Long = DateTime.now().millis,
    var projectType: Int = 0,
)

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN suitId INTEGER")
        // SQLite requires a DEFAULT when ALTER TABLE adds a NOT NULL column.
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN suitX REAL NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN suitY REAL NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN suitScaleFactor REAL NOT NULL DEFAULT 1")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Every existing row receives this same dateUpdated, the moment the migration ran, fixed
        // into the column default.
        val currentDateTime = DateTime.now().millis
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN resultImgPath TEXT")
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN projectType INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE PhotoEntity ADD COLUMN dateUpdated INTEGER NOT NULL DEFAULT $currentDateTime")
    }
}
