/*
 * Implements PhotoDao on Room's SQLite driver API. Each method gets a connection through
 * performBlocking or createFlow, prepares a statement, binds parameters from 1, steps through the
 * rows and closes the statement in a finally block. Inserts go through one EntityInsertAdapter
 * built in init, and its bind positions must match the column list of its INSERT text. Reads look
 * up every column index by name first, then copy each column into a PhotoEntity in constructor
 * order and turn SQL NULL into Kotlin null for nullable fields. Lookup by id and the count run
 * read-only with no transaction, while insert and delete run writable inside a transaction.
 */
package cut.out.pro.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"
)
public class PhotoDao_Impl(
    __db: RoomDatabase,
) : PhotoDao {
    /**
     * Supplies the connections for every method; it is set once in init from the constructor
     * argument.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused on every addPhoto call; it holds the INSERT OR REPLACE text
     * and the binding of each PhotoEntity field.
     */
    private val __insertAdapterOfPhotoEntity: EntityInsertAdapter<PhotoEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfPhotoEntity = object : EntityInsertAdapter<PhotoEntity>() {
            // nullif(?, 0) turns an id of 0 into NULL, so a new entity leaves its key to the
            // database, while a nonzero id meets REPLACE and overwrites the row with that id. The
            // 15 placeholders follow the column list in order.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `PhotoEntity` (`id`,`path`,`resultImgPath`,`width`,`height`,`maskPath`,`maskW`,`maskH`,`color`,`suitId`,`suitX`,`suitY`,`suitScaleFactor`,`dateUpdated`,`projectType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds by position from 1, so each index must match the column's place in the INSERT
            // text; swapping two indexes of the same type would write one field into the other's
            // column without any error.
            protected override fun bind(statement: SQLiteStatement, entity: PhotoEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.path)
                val _tmpResultImgPath: String? = entity.resultImgPath
                // Nullable fields bind an explicit NULL, and the same pattern repeats for
                // maskPath, maskW, maskH and suitId.
                if (_tmpResultImgPath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpResultImgPath)
                }
                statement.bindDouble(4, entity.width)
                statement.bindDouble(5, entity.height)
                val _tmpMaskPath: String? = entity.maskPath
                if (_tmpMaskPath == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpMaskPath)
                }
                val _tmpMaskW: Int? = entity.maskW
                if (_tmpMaskW == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmpMaskW.toLong())
                }
                val _tmpMaskH: Int? = entity.maskH
                if (_tmpMaskH == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpMaskH.toLong())
                }
                // Color is stored as a signed integer: an opaque value such as 0xFFFFFFFF is the
                // Int -1, bound as -1L and read back by toInt() as -1, so the bits come back
                // unchanged.
                statement.bindLong(9, entity.color.toLong())
                val _tmpSuitId: Int? = entity.suitId
                if (_tmpSuitId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpSuitId.toLong())
                }
                // Float fields are widened to Double because the statement binds only doubles;
                // widening is exact, so the read path's toFloat() returns the same Float.
                statement.bindDouble(11, entity.suitX.toDouble())
                statement.bindDouble(12, entity.suitY.toDouble())
                statement.bindDouble(13, entity.suitScaleFactor.toDouble())
                statement.bindLong(14, entity.dateUpdated)
                statement.bindLong(15, entity.projectType.toLong())
            }
        }
    }

    /**
     * Runs writable, inside a transaction, and blocks the caller until it finishes; it returns the
     * row id that insertAndReturnId reports for the inserted row.
     */
    public override fun addPhoto(item: PhotoEntity): Long {
        val _result: Long = performBlocking(__db, false, true) { _connection ->
            val _result: Long = __insertAdapterOfPhotoEntity.insertAndReturnId(_connection, item)
            _result
        }
        return _result
    }

    public override fun getPhotos(): Flow<List<PhotoEntity>> {
        val _sql: String = "SELECT * FROM PhotoEntity"
        // createFlow runs the block at once and again whenever the PhotoEntity table is marked
        // changed, emitting a fresh list each time; false means no transaction wraps the read.
        return createFlow(__db, false, arrayOf("PhotoEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Every index is looked up by name before stepping, so a missing column throws
                // before any row is built, and SELECT * leaves the column positions to the table
                // layout.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfResultImgPath: Int = getColumnIndexOrThrow(_stmt, "resultImgPath")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfMaskPath: Int = getColumnIndexOrThrow(_stmt, "maskPath")
                val _columnIndexOfMaskW: Int = getColumnIndexOrThrow(_stmt, "maskW")
                val _columnIndexOfMaskH: Int = getColumnIndexOrThrow(_stmt, "maskH")
                val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                val _columnIndexOfSuitId: Int = getColumnIndexOrThrow(_stmt, "suitId")
                val _columnIndexOfSuitX: Int = getColumnIndexOrThrow(_stmt, "suitX")
                val _columnIndexOfSuitY: Int = getColumnIndexOrThrow(_stmt, "suitY")
                val _columnIndexOfSuitScaleFactor: Int = getColumnIndexOrThrow(_stmt, "suitScaleFactor")
                val _columnIndexOfDateUpdated: Int = getColumnIndexOrThrow(_stmt, "dateUpdated")
                val _columnIndexOfProjectType: Int = getColumnIndexOrThrow(_stmt, "projectType")
                val _result: MutableList<PhotoEntity> = mutableListOf<PhotoEntity>()
                // Each step() moves to the next row and returns false after the last one, so an
                // empty table gives an empty list.
                while (_stmt.step()) {
                    val _item: PhotoEntity
                    val _tmpId: Int
                    // Integer columns come back as Long and are narrowed with toInt(), which keeps
                    // only the low 32 bits.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpPath: String
                    _tmpPath = _stmt.getText(_columnIndexOfPath)
                    val _tmpResultImgPath: String?
                    if (_stmt.isNull(_columnIndexOfResultImgPath)) {
                        _tmpResultImgPath = null
                    } else {
                        _tmpResultImgPath = _stmt.getText(_columnIndexOfResultImgPath)
                    }
                    val _tmpWidth: Double
                    _tmpWidth = _stmt.getDouble(_columnIndexOfWidth)
                    val _tmpHeight: Double
                    _tmpHeight = _stmt.getDouble(_columnIndexOfHeight)
                    val _tmpMaskPath: String?
                    if (_stmt.isNull(_columnIndexOfMaskPath)) {
                        _tmpMaskPath = null
                    } else {
                        _tmpMaskPath = _stmt.getText(_columnIndexOfMaskPath)
                    }
                    val _tmpMaskW: Int?
                    if (_stmt.isNull(_columnIndexOfMaskW)) {
                        _tmpMaskW = null
                    } else {
                        _tmpMaskW = _stmt.getLong(_columnIndexOfMaskW).toInt()
                    }
                    val _tmpMaskH: Int?
                    if (_stmt.isNull(_columnIndexOfMaskH)) {
                        _tmpMaskH = null
                    } else {
                        _tmpMaskH = _stmt.getLong(_columnIndexOfMaskH).toInt()
                    }
                    val _tmpColor: Int
                    _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
                    val _tmpSuitId: Int?
                    if (_stmt.isNull(_columnIndexOfSuitId)) {
                        _tmpSuitId = null
                    } else {
                        _tmpSuitId = _stmt.getLong(_columnIndexOfSuitId).toInt()
                    }
                    val _tmpSuitX: Float
                    _tmpSuitX = _stmt.getDouble(_columnIndexOfSuitX).toFloat()
                    val _tmpSuitY: Float
                    _tmpSuitY = _stmt.getDouble(_columnIndexOfSuitY).toFloat()
                    val _tmpSuitScaleFactor: Float
                    _tmpSuitScaleFactor = _stmt.getDouble(_columnIndexOfSuitScaleFactor).toFloat()
                    val _tmpDateUpdated: Long
                    _tmpDateUpdated = _stmt.getLong(_columnIndexOfDateUpdated)
                    val _tmpProjectType: Int
                    _tmpProjectType = _stmt.getLong(_columnIndexOfProjectType).toInt()
                    // Arguments are passed by position in PhotoEntity's constructor order, the
                    // same order the insert binds them.
                    _item =
                        PhotoEntity(_tmpId,_tmpPath,_tmpResultImgPath,_tmpWidth,_tmpHeight,_tmpMaskPath,_tmpMaskW,_tmpMaskH,_tmpColor,_tmpSuitId,_tmpSuitX,_tmpSuitY,_tmpSuitScaleFactor,_tmpDateUpdated,_tmpProjectType)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getPhotoById(id: Int): PhotoEntity? {
        val _sql: String = "SELECT * FROM PhotoEntity WHERE id = ? LIMIT 1"
        // Runs read-only with no transaction and blocks the calling thread until the row is read.
        val _result: PhotoEntity? =
            performBlocking(__db, true, false) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // SQLite numbers parameters from 1, and the single ? takes the id.
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, id.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfResultImgPath: Int =
                        getColumnIndexOrThrow(_stmt, "resultImgPath")
                    val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                    val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                    val _columnIndexOfMaskPath: Int = getColumnIndexOrThrow(_stmt, "maskPath")
                    val _columnIndexOfMaskW: Int = getColumnIndexOrThrow(_stmt, "maskW")
                    val _columnIndexOfMaskH: Int = getColumnIndexOrThrow(_stmt, "maskH")
                    val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
                    val _columnIndexOfSuitId: Int = getColumnIndexOrThrow(_stmt, "suitId")
                    val _columnIndexOfSuitX: Int = getColumnIndexOrThrow(_stmt, "suitX")
                    val _columnIndexOfSuitY: Int = getColumnIndexOrThrow(_stmt, "suitY")
                    val _columnIndexOfSuitScaleFactor: Int =
                        getColumnIndexOrThrow(_stmt, "suitScaleFactor")
                    val _columnIndexOfDateUpdated: Int = getColumnIndexOrThrow(_stmt, "dateUpdated")
                    val _columnIndexOfProjectType: Int = getColumnIndexOrThrow(_stmt, "projectType")
                    // LIMIT 1 gives at most one row; if no row has this id, step() returns false
                    // and the method returns null.
                    val _result: PhotoEntity?
                    if (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpPath: String
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                        val _tmpResultImgPath: String?
                        if (_stmt.isNull(_columnIndexOfResultImgPath)) {
                            _tmpResultImgPath = null
                        } else {
                            _tmpResultImgPath = _stmt.getText(_columnIndexOfResultImgPath)
                        }
                        val _tmpWidth: Double
                        _tmpWidth = _stmt.getDouble(_columnIndexOfWidth)
                        val _tmpHeight: Double
                        _tmpHeight = _stmt.getDouble(_columnIndexOfHeight)
                        val _tmpMaskPath: String?
                        if (_stmt.isNull(_columnIndexOfMaskPath)) {
                            _tmpMaskPath = null
                        } else {
                            _tmpMaskPath = _stmt.getText(_columnIndexOfMaskPath)
                        }
                        val _tmpMaskW: Int?
                        if (_stmt.isNull(_columnIndexOfMaskW)) {
                            _tmpMaskW = null
                        } else {
                            _tmpMaskW = _stmt.getLong(_columnIndexOfMaskW).toInt()
                        }
                        val _tmpMaskH: Int?
                        if (_stmt.isNull(_columnIndexOfMaskH)) {
                            _tmpMaskH = null
                        } else {
                            _tmpMaskH = _stmt.getLong(_columnIndexOfMaskH).toInt()
                        }
                        val _tmpColor: Int
                        _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
                        val _tmpSuitId: Int?
                        if (_stmt.isNull(_columnIndexOfSuitId)) {
                            _tmpSuitId = null
                        } else {
                            _tmpSuitId = _stmt.getLong(_columnIndexOfSuitId).toInt()
                        }
                        val _tmpSuitX: Float
                        _tmpSuitX = _stmt.getDouble(_columnIndexOfSuitX).toFloat()
                        val _tmpSuitY: Float
                        _tmpSuitY = _stmt.getDouble(_columnIndexOfSuitY).toFloat()
                        val _tmpSuitScaleFactor: Float
                        _tmpSuitScaleFactor =
                            _stmt.getDouble(_columnIndexOfSuitScaleFactor).toFloat()
                        val _tmpDateUpdated: Long
                        _tmpDateUpdated = _stmt.getLong(_columnIndexOfDateUpdated)
                        val _tmpProjectType: Int
                        _tmpProjectType = _stmt.getLong(_columnIndexOfProjectType).toInt()
                        _result =
                            PhotoEntity(_tmpId,_tmpPath,_tmpResultImgPath,_tmpWidth,_tmpHeight,_tmpMaskPath,_tmpMaskW,_tmpMaskH,_tmpColor,_tmpSuitId,_tmpSuitX,_tmpSuitY,_tmpSuitScaleFactor,_tmpDateUpdated,_tmpProjectType)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
        return _result
    }

    public override fun countPhotos(): Int {
        val _sql: String = "SELECT COUNT(*) FROM PhotoEntity"
        val _result: Int = performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // COUNT(*) returns one row even on an empty table, so the count is normally read
                // here and the else branch only supplies a default of 0.
                if (_stmt.step()) {
                    val _tmp: Int
                    // The count is the only column, so it is at index 0.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        return _result
    }

    public override fun removePhotoById(id: Int) {
        val _sql: String = "DELETE FROM PhotoEntity WHERE id = ?"
        // Runs writable and inside a transaction; one step() carries out the DELETE, and an id
        // with no matching row deletes nothing and raises no error.
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the type converter classes this DAO relies on; the list is empty because every field
     * binds directly as a number or text.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
