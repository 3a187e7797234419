/*
 * Stores imagenes_docalerts rows, matched by url and each holding a b64_data string, and reads
 * them back as ImagenesDocalert objects. The constructor builds insert, delete and update adapters
 * against the shared RoomDatabase, and each of the three blocking write methods runs one adapter
 * call in a transaction. getImagenesDocalerts reads on the calling thread. existsImagenWithUrl,
 * getBitmapByUrl and removeUnusedImages suspend and run their SQL through CoroutinesRoom.execute.
 * Each method times its work as a child of the current Sentry span when one exists.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity.ImagenesDocalert;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImagenesDocalertDao_Impl implements ImagenesDocalertDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImagenesDocalert> __insertionAdapterOfImagenesDocalert;

  private final EntityDeletionOrUpdateAdapter<ImagenesDocalert> __deletionAdapterOfImagenesDocalert;

  private final EntityDeletionOrUpdateAdapter<ImagenesDocalert> __updateAdapterOfImagenesDocalert;

  public ImagenesDocalertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImagenesDocalert = new EntityInsertionAdapter<ImagenesDocalert>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an insert with an existing url replace the stored row instead of
        // throwing.
        return "INSERT OR REPLACE INTO `imagenes_docalerts` (`url`,`b64_data`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ImagenesDocalert value) {
        // url is bound with bindString and no null check, so a null url makes the bind throw. Only
        // b64_data may be null.
        stmt.bindString(1, value.getUrl());
        if (value.getB64Data() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getB64Data());
        }
      }
    };
    this.__deletionAdapterOfImagenesDocalert = new EntityDeletionOrUpdateAdapter<ImagenesDocalert>(__db) {
      @Override
      protected String createQuery() {
        // Only url identifies the row to delete.
        return "DELETE FROM `imagenes_docalerts` WHERE `url` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ImagenesDocalert value) {
        stmt.bindString(1, value.getUrl());
      }
    };
    this.__updateAdapterOfImagenesDocalert = new EntityDeletionOrUpdateAdapter<ImagenesDocalert>(__db) {
      @Override
      protected String createQuery() {
        // url is bound both as the new value and in WHERE, so an update changes only b64_data. If
        // no row has that url, nothing changes.
        return "UPDATE OR ABORT `imagenes_docalerts` SET `url` = ?,`b64_data` = ? WHERE `url` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ImagenesDocalert value) {
        stmt.bindString(1, value.getUrl());
        if (value.getB64Data() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getB64Data());
        }
        stmt.bindString(3, value.getUrl());
      }
    };
  }

  // Inserts one object in its own transaction. Because of OR REPLACE, an existing url gets the new
  // b64_data.
  @Override
  public void insertImagenesDocalerts(final ImagenesDocalert imagenesDocalerts) {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImagenesDocalert.insert(imagenesDocalerts);
      // The insert is committed only if this line is reached. An exception rolls it back in
      // endTransaction.
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Deleting a url that is not stored changes no rows and does not throw.
  @Override
  public void deleteImagenesDocalert(final ImagenesDocalert imagenesDocalert) {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImagenesDocalert.handle(imagenesDocalert);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Runs in its own transaction, and only the row whose url equals the object's url is touched.
  @Override
  public void updateImagenesDocalert(final ImagenesDocalert imagenesDocalert) {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImagenesDocalert.handle(imagenesDocalert);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Reads all rows on the calling thread and builds each ImagenesDocalert through its constructor
  // rather than through setters.
  @Override
  public List<ImagenesDocalert> getImagenesDocalerts() {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
    } else {
      _span = null;
    }
    final String _sql = "SELECT * FROM imagenes_docalerts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfB64Data = CursorUtil.getColumnIndexOrThrow(_cursor, "b64_data");
      final List<ImagenesDocalert> _result = new ArrayList<ImagenesDocalert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImagenesDocalert _item;
        final String _tmpUrl;
        // url is read without a NULL check, unlike b64_data, which matches the writes that never
        // bind NULL for it.
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpB64Data;
        if (_cursor.isNull(_cursorIndexOfB64Data)) {
          _tmpB64Data = null;
        } else {
          _tmpB64Data = _cursor.getString(_cursorIndexOfB64Data);
        }
        _item = new ImagenesDocalert(_tmpUrl,_tmpB64Data);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  // Returns how many rows have this url, not a boolean: 0 means the url is absent.
  @Override
  public Object existsImagenWithUrl(final String url,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM imagenes_docalerts WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan _rootSpan = Sentry.getSpan();
        final ISpan _span;
        if (_rootSpan != null) {
          _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one row, so in practice the else branch that returns 0 is not
          // taken.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the stored b64_data for url. It returns null both when no row matches and when the
  // stored value is NULL, so a null result does not tell the two cases apart.
  @Override
  public Object getBitmapByUrl(final String url, final Continuation<? super String> $completion) {
    final String _sql = "select b64_data from imagenes_docalerts where url= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final ISpan _rootSpan = Sentry.getSpan();
        final ISpan _span;
        if (_rootSpan != null) {
          _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // If several rows match, only the first is read.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every row whose url is not in urls. Passing true to execute runs the work inside a
  // transaction. For example, with urls [a, b] the SQL becomes "delete from imagenes_docalerts
  // where url not in (?,?)", with a bound to index 1 and b to index 2.
  @Override
  public Object removeUnusedImages(final ArrayList<String> urls,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _rootSpan = Sentry.getSpan();
        final ISpan _span;
        if (_rootSpan != null) {
          _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDocalertDao");
        } else {
          _span = null;
        }
        // The SQL is assembled on each call because the number of placeholders depends on the size
        // of the list.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from imagenes_docalerts where url not in (");
        final int _inputSize = urls.size();
        // An empty list appends no placeholders and gives "not in ()". SQLite accepts this and
        // treats it as true for every row, so all rows are deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Bind indexes start at 1. Each url must be non-null, since bindString is used.
        for (String _item : urls) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // execute has already opened a transaction because its second argument was true, so this
        // one is nested inside it. The delete is committed only when the outer transaction also
        // succeeds.
        __db.beginTransaction();
        try {
          // The number of deleted rows that this returns is ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // No type converters are needed; both columns are plain strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
