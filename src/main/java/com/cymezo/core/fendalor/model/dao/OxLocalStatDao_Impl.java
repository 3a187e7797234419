/*
 * Stores and reads OpenXstat records in the ox_local_stat table through Room. The constructor
 * builds three statement adapters that hold the insert, delete and update SQL and bind a record's
 * fields to it. Each write method runs one adapter call inside a transaction on the shared
 * RoomDatabase, and the read maps every row back into a new OpenXstat. The four data methods open
 * a child Sentry span when one is active and finish it in finally; writes set it OK only after the
 * transaction is marked successful.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.ads.OpenXstat;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OxLocalStatDao_Impl implements OxLocalStatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OpenXstat> __insertionAdapterOfOpenXstat;

  /**
   * Deletes by stat_id alone; the record's other fields play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter<OpenXstat> __deletionAdapterOfOpenXstat;

  private final EntityDeletionOrUpdateAdapter<OpenXstat> __updateAdapterOfOpenXstat;

  public OxLocalStatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert with an existing stat_id replace the row instead of failing
    // with a constraint error.
    this.__insertionAdapterOfOpenXstat = new EntityInsertionAdapter<OpenXstat>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ox_local_stat` (`stat_id`,`timestamp`,`zone_name`,`banner_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OpenXstat value) {
        // Indexes follow the column order of the INSERT text: 1 stat_id, 2 timestamp, 3 zone_name,
        // 4 banner_id.
        stmt.bindLong(1, value.getStatID());
        stmt.bindLong(2, value.getTimestamp());
        // zone_name is the only field that may be null, and it is bound as SQL NULL explicitly.
        if (value.getZoneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getZoneName());
        }
        stmt.bindLong(4, value.getBannerID());
      }
    };
    this.__deletionAdapterOfOpenXstat = new EntityDeletionOrUpdateAdapter<OpenXstat>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ox_local_stat` WHERE `stat_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OpenXstat value) {
        stmt.bindLong(1, value.getStatID());
      }
    };
    this.__updateAdapterOfOpenXstat = new EntityDeletionOrUpdateAdapter<OpenXstat>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT, a constraint failure aborts the statement and the exception reaches
        // updateOxLocalStat, whose transaction then rolls back.
        return "UPDATE OR ABORT `ox_local_stat` SET `stat_id` = ?,`timestamp` = ?,`zone_name` = ?,`banner_id` = ? WHERE `stat_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OpenXstat value) {
        stmt.bindLong(1, value.getStatID());
        stmt.bindLong(2, value.getTimestamp());
        if (value.getZoneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getZoneName());
        }
        stmt.bindLong(4, value.getBannerID());
        // The WHERE parameter repeats parameter 1, so the row is matched on its own stat_id and
        // that key never changes; a record with no matching row updates nothing.
        stmt.bindLong(5, value.getStatID());
      }
    };
  }

  @Override
  public void insertOxLocalStats(final OpenXstat... stats) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer!= null ? _sentry_tracer.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.OxLocalStatDao") : null;
    // Throws if called inside a suspending Room transaction; it runs before beginTransaction so
    // nothing is opened when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in within one transaction: if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every one back. An empty argument list writes no rows.
      __insertionAdapterOfOpenXstat.insert(stats);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      // Runs on success and on exception alike, so the transaction always ends and the span
      // finishes; after an exception the span has no OK status.
      __db.endTransaction();
      if (_sentry_span != null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public void deleteOxLocalStat(final OpenXstat stat) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer!= null ? _sentry_tracer.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.OxLocalStatDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A stat_id that matches no row deletes nothing and the transaction still commits.
      __deletionAdapterOfOpenXstat.handle(stat);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_sentry_span != null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public void updateOxLocalStat(final OpenXstat stat) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer!= null ? _sentry_tracer.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.OxLocalStatDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOpenXstat.handle(stat);
      __db.setTransactionSuccessful();
      if (_sentry_span!= null) {
        _sentry_span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_sentry_span != null) {
        _sentry_span.finish();
      }
    }
  }

  @Override
  public List<OpenXstat> getOxLocalStats() {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_span = _sentry_tracer!= null ? _sentry_tracer.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.OxLocalStatDao") : null;
    final String _sql = "SELECT * FROM ox_local_stat";
    // Zero bind arguments for the placeholder-free SQL; the statement is taken from Room's pool
    // and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws, so the
      // column order of SELECT * does not matter.
      final int _cursorIndexOfStatID = CursorUtil.getColumnIndexOrThrow(_cursor, "stat_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_name");
      final int _cursorIndexOfBannerID = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      // An empty table gives an empty list, never null.
      final List<OpenXstat> _result = new ArrayList<OpenXstat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OpenXstat _item;
        _item = new OpenXstat();
        final int _tmpStatID;
        _tmpStatID = _cursor.getInt(_cursorIndexOfStatID);
        _item.setStatID(_tmpStatID);
        final int _tmpTimestamp;
        _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpZoneName;
        if (_cursor.isNull(_cursorIndexOfZoneName)) {
          _tmpZoneName = null;
        } else {
          _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        }
        _item.setZoneName(_tmpZoneName);
        final int _tmpBannerID;
        _tmpBannerID = _cursor.getInt(_cursorIndexOfBannerID);
        _item.setBannerID(_tmpBannerID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close, span finish and statement release happen even if mapping throws; the read
      // never sets a span status.
      _cursor.close();
      if (_sentry_span!= null) {
        _sentry_span.finish();
      }
      _statement.release();
    }
  }

  /**
   * Every column is bound and read as a number or a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
