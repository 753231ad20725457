/*
 * Implements the Room database for a single table, PhotoEntity. It supplies the open delegate that
 * creates, drops and checks that table, plus the invalidation tracker, table clearing and DAO
 * access that Room asks for. When Room opens the file, it compares the stored identity hash and
 * schema version 3 with the delegate's values. Creation runs createAllTables, and every open ends
 * in onOpen, which starts change tracking. The table name "PhotoEntity" appears in the create SQL,
 * validation, tracker and clear call, and all of them must agree.
 */
package cut.out.pro.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class PhotoDatabase_Impl : PhotoDatabase() {
  /**
   * Built on the first read of photoDao and reused after that; lazy's default synchronized mode
   * gives concurrent callers one shared instance.
   */
  private val _photoDao: Lazy<PhotoDao> = lazy {
    PhotoDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 must equal the target of the last migration (MIGRATION_2_3). The hashes are what
    // Room compares with the identity_hash row to notice a schema change made without a version
    // bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "7896d8ab316bb76fc31d1ef44dc45c5a", "5dd66151787b42e71d43076dea03bf62") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Column types and nullability here must mirror onValidateSchema and the PhotoEntity
        // fields: Kotlin Double and Float both become REAL, and Int and Long become INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PhotoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `resultImgPath` TEXT, `width` REAL NOT NULL, `height` REAL NOT NULL, `maskPath` TEXT, `maskW` INTEGER, `maskH` INTEGER, `color` INTEGER NOT NULL, `suitId` INTEGER, `suitX` REAL NOT NULL, `suitY` REAL NOT NULL, `suitScaleFactor` REAL NOT NULL, `dateUpdated` INTEGER NOT NULL, `projectType` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash so that later opens can compare it with the delegate's.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7896d8ab316bb76fc31d1ef44dc45c5a')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped here, not room_master_table.
        connection.execSQL("DROP TABLE IF EXISTS `PhotoEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registers PhotoEntity with the invalidation tracker so observers of DAO queries hear
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration changes tables, so triggers tied to old table shapes are gone
        // first.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected schema, compared with the live table after creation or migration. The fourth
        // argument is the primary-key position: 1 for id, 0 for every other column.
        val _columnsPhotoEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhotoEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("resultImgPath", TableInfo.Column("resultImgPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("width", TableInfo.Column("width", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("height", TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("maskPath", TableInfo.Column("maskPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("maskW", TableInfo.Column("maskW", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("maskH", TableInfo.Column("maskH", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("color", TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("suitId", TableInfo.Column("suitId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("suitX", TableInfo.Column("suitX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("suitY", TableInfo.Column("suitY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("suitScaleFactor", TableInfo.Column("suitScaleFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("dateUpdated", TableInfo.Column("dateUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotoEntity.put("projectType", TableInfo.Column("projectType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotoEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPhotoEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPhotoEntity: TableInfo = TableInfo("PhotoEntity", _columnsPhotoEntity, _foreignKeysPhotoEntity, _indicesPhotoEntity)
        // Reads the actual columns, foreign keys and indices of the table from the open
        // connection.
        val _existingPhotoEntity: TableInfo = read(connection, "PhotoEntity")
        // Any difference fails validation. For example, if an upgrade left out projectType, the
        // Found table would lack that column and Room would reject the open with this
        // Expected/Found text.
        if (!_infoPhotoEntity.equals(_existingPhotoEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |PhotoEntity(cut.out.pro.data.PhotoEntity).
              | Expected:
              |""".trimMargin() + _infoPhotoEntity + """
              |
              | Found:
              |""".trimMargin() + _existingPhotoEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only PhotoEntity is watched; the empty maps mean there are no FTS shadow tables or views to
    // map back to it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "PhotoEntity")
  }

  public override fun clearAllTables() {
    // false says the table has no foreign keys, matching the empty foreign-key set in validation.
    super.performClear(false, "PhotoEntity")
  }

  /**
   * Room checks that every converter listed for PhotoDao has been supplied before the DAO is used.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
    put(PhotoDao::class, PhotoDao_Impl.getRequiredConverters())
  }

  /**
   * Empty, so no auto-migration specs are needed.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations exist; upgrades from versions 1 and 2 depend on the manual MIGRATION_1_2
   * and MIGRATION_2_3 objects.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val photoDao: PhotoDao
    get() = _photoDao.value
}
