/*
 * Stores, reads, counts and deletes rows of the android_accesslog table through Room, one row per
 * AndroidAccesslog with nineteen long or string columns. The constructor builds an insert adapter
 * and a reusable range-delete statement on the shared RoomDatabase, and the DAO methods use them
 * later. Writes run inside a database transaction that commits only when the statement succeeds,
 * while reads take a pooled query, walk a cursor and build entities. Each DAO method starts a
 * Sentry child span only when a span is already active, and finishes it in a finally block so the
 * span also ends when the call throws.
 */
package uninitialized.application.id.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uninitialized.application.id.room.entity.AndroidAccesslog;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AndroidAccesslogDao_Impl implements AndroidAccesslogDao {
  // Shared database handle; every statement and transaction in this class runs against it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insert call, so the INSERT text and binding
  // order are defined only here.
  private final EntityInsertionAdapter<AndroidAccesslog> __insertionAdapterOfAndroidAccesslog;

  // One compiled DELETE that is acquired before each range delete and released after it, so the
  // statement is not rebuilt on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAndroidAccesslogsBetweenIds;

  public AndroidAccesslogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAndroidAccesslog = new EntityInsertionAdapter<AndroidAccesslog>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an aid of 0 into NULL before it reaches the table, e.g. aid 0 is
        // stored as NULL and aid 7 as 7. OR ABORT makes a constraint conflict throw instead of
        // skipping or replacing the row.
        return "INSERT OR ABORT INTO `android_accesslog` (`aid`,`path`,`timestamp`,`nombre1`,`valor1`,`nombre2`,`valor2`,`nombre3`,`valor3`,`nombre4`,`valor4`,`nombre5`,`valor5`,`variables`,`session_id`,`session_seconds`,`network_status`,`from`,`payload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AndroidAccesslog value) {
        // Parameter indexes 1 to 19 must follow the column list of the INSERT text exactly; adding
        // or reordering a column means changing both together.
        stmt.bindLong(1, value.getAid());
        stmt.bindString(2, value.getPath());
        stmt.bindLong(3, value.getTimestamp());
        // Nullable text columns get bindNull so the row holds SQL NULL rather than a string;
        // getTopAndroidAccesslogs reads them back with isNull to restore null.
        if (value.getNombre1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNombre1());
        }
        if (value.getValor1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValor1());
        }
        if (value.getNombre2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNombre2());
        }
        if (value.getValor2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValor2());
        }
        if (value.getNombre3() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNombre3());
        }
        if (value.getValor3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getValor3());
        }
        if (value.getNombre4() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNombre4());
        }
        if (value.getValor4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValor4());
        }
        if (value.getNombre5() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNombre5());
        }
        if (value.getValor5() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getValor5());
        }
        // variables, session_id and network_status, like path, go through bindString with no NULL
        // branch, unlike the optional columns around them.
        stmt.bindString(14, value.getVariables());
        stmt.bindString(15, value.getSession_id());
        stmt.bindLong(16, value.getSession_seconds());
        stmt.bindString(17, value.getNetwork_status());
        if (value.getFrom() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFrom());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPayload());
        }
      }
    };
    this.__preparedStmtOfDeleteAndroidAccesslogsBetweenIds = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // BETWEEN includes both ends: start 10 and end 20 removes aid 10 through 20 (11 rows if
        // all exist), and start greater than end matches nothing.
        final String _query = "DELETE FROM android_accesslog WHERE aid BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAndroidAccesslogs(final AndroidAccesslog... androidAccesslogs) {
    // A span is only opened when Sentry already has one on this thread; otherwise child stays null
    // and every later span call is skipped.
    ISpan span = Sentry.getSpan();
    ISpan child = null;
    if (span != null) {
      child = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.AndroidAccesslogDao");
    }
    // Room's guard against running this blocking call inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities of the varargs go in under one transaction, so one aborted row makes
      // endTransaction roll back the rows before it as well.
      __insertionAdapterOfAndroidAccesslog.insert(androidAccesslogs);
      // The span is marked OK only after the commit is flagged; on an exception it is finished
      // with no status set.
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached, and the span
      // finishes after it so its timing includes the commit or rollback.
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public int deleteAndroidAccesslogsBetweenIds(final long start, final long end) {
    ISpan span = Sentry.getSpan();
    ISpan __db_span = null;
    if (span != null) {
      __db_span = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.AndroidAccesslogDao");
    }
    __db.assertNotSuspendingTransaction();
    // Both ids are bound before the try blocks, and the statement goes back to the shared slot in
    // the outer finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAndroidAccesslogsBetweenIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, start);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, end);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows the DELETE removed, 0 when no aid is in range; the same value
        // is returned to the caller after the commit is flagged.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (__db_span != null) {
          __db_span.setStatus(SpanStatus.OK);
        }
        return _result;
      } finally {
        __db.endTransaction();
        if (__db_span != null) {
          __db_span.finish();
        }
      }
    } finally {
      // Releasing in the outer finally returns the shared statement even when the transaction
      // throws, so the next call can acquire it.
      __preparedStmtOfDeleteAndroidAccesslogsBetweenIds.release(_stmt);
    }
  }

  @Override
  public List<AndroidAccesslog> getTopAndroidAccesslogs() {
    ISpan span = Sentry.getSpan();
    ISpan __db_span = null;
    if (span != null) {
      __db_span = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.AndroidAccesslogDao");
    }
    // Ascending aid with LIMIT 50 returns at most the 50 rows with the lowest aid, e.g. a table of
    // 120 rows yields its first 50 by aid.
    final String _sql = "SELECT * FROM android_accesslog ORDER BY aid ASC LIMIT 50";
    // The pooled query has 0 arguments, since the SQL has no placeholders; it must be released in
    // the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested; the cursor stays open until the
    // finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the cursor's column order
      // does not matter, and a missing column throws here before any row is read.
      final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNombre1 = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre1");
      final int _cursorIndexOfValor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "valor1");
      final int _cursorIndexOfNombre2 = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre2");
      final int _cursorIndexOfValor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "valor2");
      final int _cursorIndexOfNombre3 = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre3");
      final int _cursorIndexOfValor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "valor3");
      final int _cursorIndexOfNombre4 = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre4");
      final int _cursorIndexOfValor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "valor4");
      final int _cursorIndexOfNombre5 = CursorUtil.getColumnIndexOrThrow(_cursor, "nombre5");
      final int _cursorIndexOfValor5 = CursorUtil.getColumnIndexOrThrow(_cursor, "valor5");
      final int _cursorIndexOfVariables = CursorUtil.getColumnIndexOrThrow(_cursor, "variables");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfSessionSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "session_seconds");
      final int _cursorIndexOfNetworkStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "network_status");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
      // getCount sizes the list to the number of rows, at most 50 here, so adding entities does
      // not grow the array.
      final List<AndroidAccesslog> _result = new ArrayList<AndroidAccesslog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AndroidAccesslog _item;
        final long _tmpAid;
        _tmpAid = _cursor.getLong(_cursorIndexOfAid);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpNombre1;
        // Each optional column is checked with isNull before reading, so a NULL stored by the
        // insert adapter comes back as null rather than as a string.
        if (_cursor.isNull(_cursorIndexOfNombre1)) {
          _tmpNombre1 = null;
        } else {
          _tmpNombre1 = _cursor.getString(_cursorIndexOfNombre1);
        }
        final String _tmpValor1;
        if (_cursor.isNull(_cursorIndexOfValor1)) {
          _tmpValor1 = null;
        } else {
          _tmpValor1 = _cursor.getString(_cursorIndexOfValor1);
        }
        final String _tmpNombre2;
        if (_cursor.isNull(_cursorIndexOfNombre2)) {
          _tmpNombre2 = null;
        } else {
          _tmpNombre2 = _cursor.getString(_cursorIndexOfNombre2);
        }
        final String _tmpValor2;
        if (_cursor.isNull(_cursorIndexOfValor2)) {
          _tmpValor2 = null;
        } else {
          _tmpValor2 = _cursor.getString(_cursorIndexOfValor2);
        }
        final String _tmpNombre3;
        if (_cursor.isNull(_cursorIndexOfNombre3)) {
          _tmpNombre3 = null;
        } else {
          _tmpNombre3 = _cursor.getString(_cursorIndexOfNombre3);
        }
        final String _tmpValor3;
        if (_cursor.isNull(_cursorIndexOfValor3)) {
          _tmpValor3 = null;
        } else {
          _tmpValor3 = _cursor.getString(_cursorIndexOfValor3);
        }
        final String _tmpNombre4;
        if (_cursor.isNull(_cursorIndexOfNombre4)) {
          _tmpNombre4 = null;
        } else {
          _tmpNombre4 = _cursor.getString(_cursorIndexOfNombre4);
        }
        final String _tmpValor4;
        if (_cursor.isNull(_cursorIndexOfValor4)) {
          _tmpValor4 = null;
        } else {
          _tmpValor4 = _cursor.getString(_cursorIndexOfValor4);
        }
        final String _tmpNombre5;
        if (_cursor.isNull(_cursorIndexOfNombre5)) {
          _tmpNombre5 = null;
        } else {
          _tmpNombre5 = _cursor.getString(_cursorIndexOfNombre5);
        }
        final String _tmpValor5;
        if (_cursor.isNull(_cursorIndexOfValor5)) {
          _tmpValor5 = null;
        } else {
          _tmpValor5 = _cursor.getString(_cursorIndexOfValor5);
        }
        final String _tmpVariables;
        _tmpVariables = _cursor.getString(_cursorIndexOfVariables);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final long _tmpSession_seconds;
        _tmpSession_seconds = _cursor.getLong(_cursorIndexOfSessionSeconds);
        final String _tmpNetwork_status;
        _tmpNetwork_status = _cursor.getString(_cursorIndexOfNetworkStatus);
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        final String _tmpPayload;
        if (_cursor.isNull(_cursorIndexOfPayload)) {
          _tmpPayload = null;
        } else {
          _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        }
        // Constructor arguments go in the same order as the INSERT column list, aid first and
        // payload last.
        _item = new AndroidAccesslog(_tmpAid,_tmpPath,_tmpTimestamp,_tmpNombre1,_tmpValor1,_tmpNombre2,_tmpValor2,_tmpNombre3,_tmpValor3,_tmpNombre4,_tmpValor4,_tmpNombre5,_tmpValor5,_tmpVariables,_tmpSession_id,_tmpSession_seconds,_tmpNetwork_status,_tmpFrom,_tmpPayload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed, the span finished with no status, and the pooled query released,
      // even when reading a row throws.
      _cursor.close();
      if (__db_span != null) {
        __db_span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public int countAndroidAccesslogs() {
    ISpan span = Sentry.getSpan();
    ISpan __db_span = null;
    if (span != null) {
      __db_span = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.AndroidAccesslogDao");
    }
    // COUNT(*) always yields one row; the else branch below only covers a cursor with no first row
    // and then reports 0.
    final String _sql = "SELECT COUNT(*) FROM android_accesslog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Index 0 is the only column of the count result, read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      if (__db_span != null) {
        __db_span.finish();
      }
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a long or String, so no type converter is
  // involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
