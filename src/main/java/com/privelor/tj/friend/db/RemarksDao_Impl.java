/*
 * Implements RemarksDao on a RoomDatabase. Prebuilt insertion, deletion and update adapters hold
 * the SQL and bind each Remark's three string columns. Both DAO methods run through
 * CoroutinesRoom.execute, so the Kotlin caller suspends while the work runs. Reads map each cursor
 * row to a new Remark, and writes wrap the adapter call in an explicit transaction.
 */
package com.privelor.tj.friend.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemarksDao_Impl implements RemarksDao {
  // Database shared by all three adapters and both queries.
  private final RoomDatabase __db;

  // Binds uid, selfUid and remark to positions 1–3 of an INSERT OR REPLACE, so a row with a
  // clashing key is overwritten rather than rejected.
  private final EntityInsertionAdapter<Remark> __insertionAdapterOfRemark;

  private final EntityDeletionOrUpdateAdapter<Remark> __deletionAdapterOfRemark;

  private final EntityDeletionOrUpdateAdapter<Remark> __updateAdapterOfRemark;

  public RemarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemark = new EntityInsertionAdapter<Remark>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Remark` (`uid`,`selfUid`,`remark`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Remark value) {
        // Each nullable field is checked and bound as SQL NULL rather than passing null to
        // bindString; every column in every adapter follows this pattern.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getSelfUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelfUid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemark());
        }
      }
    };
    // Matches rows on uid alone, so only that one value is bound.
    this.__deletionAdapterOfRemark = new EntityDeletionOrUpdateAdapter<Remark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Remark` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Remark value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    // Binds four placeholders: the three new column values, then uid again for the WHERE clause.
    // OR ABORT makes a constraint violation fail the statement.
    this.__updateAdapterOfRemark = new EntityDeletionOrUpdateAdapter<Remark>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Remark` SET `uid` = ?,`selfUid` = ?,`remark` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Remark value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getSelfUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelfUid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemark());
        }
        // Position 4 reuses the same uid as position 1, so this update finds a row by its uid and
        // cannot change that uid.
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
      }
    };
  }

  // Binds selfUid at position 1, then runs the read inside CoroutinesRoom.execute; the false flag
  // means no transaction is opened for it.
  @Override
  public Object getRemarksBySelfUid(final String selfUid, Continuation<? super Remark[]> arg1) {
    final String _sql = "SELECT * FROM remark WHERE selfUid= ?";
    // The statement is acquired from Room's pool sized for one argument and goes back through
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (selfUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfUid);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Remark[]>() {
      @Override
      public Remark[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException instead of yielding -1.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSelfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "selfUid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          // The array is sized from the cursor's row count, so no match gives an empty array
          // rather than null; for example, 3 matching rows fill slots 0, 1 and 2 in cursor order.
          final Remark[] _result = new Remark[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Remark _item;
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpSelfUid;
            if (_cursor.isNull(_cursorIndexOfSelfUid)) {
              _tmpSelfUid = null;
            } else {
              _tmpSelfUid = _cursor.getString(_cursorIndexOfSelfUid);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            _item = new Remark(_tmpUid,_tmpSelfUid,_tmpRemark);
            _result[_index] = _item;
            _index ++;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement run even if mapping throws, so neither
          // is held past this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Passes true so CoroutinesRoom treats the work as transactional, and the callable opens its own
  // transaction so all rows in the array commit together or none do.
  @Override
  public Object insertRemarks(final Remark[] remark, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRemark.insert(remark);
          // Success is marked only after every row is inserted; if insert throws, this line is
          // skipped and endTransaction rolls the whole batch back. Unit.INSTANCE is the Kotlin
          // void result handed to the continuation.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
