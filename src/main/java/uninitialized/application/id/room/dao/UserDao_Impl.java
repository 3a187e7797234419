/*
 * Runs UserDao's queries against a RoomDatabase. updateUser writes one User inside a transaction
 * through an update adapter, and getAll reads every row into User objects. updateDocFeedScroll
 * runs the interface's own body, which copies the user with the new scroll index and passes it to
 * updateUser. Each database method opens a "db.sql.room" child span only when a span is active,
 * and finishes it whatever happens.
 */
package uninitialized.application.id.room.dao;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uninitialized.application.id.room.entity.User;

/**
 * Room data-access object for the user table, keyed by uid. Sentry spans are opened only when a
 * span is already active.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the UPDATE statement and binds each User to it.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. The row is matched by uid, so
        // a User whose uid matches no row changes nothing.
        return "UPDATE OR ABORT `user` SET `uid` = ?,`session_token` = ?,`feed_scroll_index` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final User value) {
        // Positions 1 to 3 fill the SET list and position 4 the WHERE; uid is bound twice, so a
        // row's key is written back unchanged.
        stmt.bindString(1, value.getUid());
        // A null session token is bound as SQL NULL.
        if (value.getSessionToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionToken());
        }
        stmt.bindLong(3, value.getFeedScrollIndex());
        stmt.bindString(4, value.getUid());
      }
    };
  }

  @Override
  public void updateUser(final User u) {
    ISpan span = Sentry.getSpan();
    ISpan child = null;
    if (span != null) {
      child = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.UserDao");
    }
    __db.assertNotSuspendingTransaction();
    // The transaction is committed only if setTransactionSuccessful is reached, so an exception
    // from handle rolls it back and the span never gets the OK status.
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(u);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      // endTransaction and the span's finish run whether or not the update succeeded.
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public List<User> getAll() {
    ISpan span = Sentry.getSpan();
    ISpan __db_span = null;
    if (span != null) {
      __db_span = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.UserDao");
    }
    final String _sql = "SELECT * FROM user";
    // The query takes zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once; a missing column throws before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfSessionToken = CursorUtil.getColumnIndexOrThrow(_cursor, "session_token");
      final int _cursorIndexOfFeedScrollIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "feed_scroll_index");
      // Sized to the row count; an empty table returns an empty list.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final User _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpSessionToken;
        // SQL NULL becomes a null token, while uid and the scroll index are read directly.
        if (_cursor.isNull(_cursorIndexOfSessionToken)) {
          _tmpSessionToken = null;
        } else {
          _tmpSessionToken = _cursor.getString(_cursorIndexOfSessionToken);
        }
        final int _tmpFeedScrollIndex;
        _tmpFeedScrollIndex = _cursor.getInt(_cursorIndexOfFeedScrollIndex);
        _item = new User(_tmpUid,_tmpSessionToken,_tmpFeedScrollIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed, the span finished and the statement released even when reading
      // throws.
      _cursor.close();
      if (__db_span != null) {
        __db_span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public void updateDocFeedScroll(final User doc, final int scrollIndex, final Context context) {
    UserDao.DefaultImpls.updateDocFeedScroll(UserDao_Impl.this, doc, scrollIndex, context);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The DAO needs no type converters.
    return Collections.emptyList();
  }
}
