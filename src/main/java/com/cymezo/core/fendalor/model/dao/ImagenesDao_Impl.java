/*
 * Maps rows of the imagenes table to IDimagen objects and back, and runs every statement on one
 * shared RoomDatabase. The constructor builds three write adapters, each pairing a SQL statement
 * with a bind step, and each write method runs its adapter call inside a transaction. Reads
 * acquire a pooled query, walk the cursor and copy the columns into new IDimagen objects. Two of
 * the reads suspend and run their query through CoroutinesRoom.execute with the caller's
 * continuation. Each method times its work as a child of the current Sentry span when one exists,
 * and finishes that span in a finally block.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.imagenes.IDimagen;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImagenesDao_Impl implements ImagenesDao {
  // Every adapter and method runs its statements and transactions against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IDimagen> __insertionAdapterOfIDimagen;

  private final EntityDeletionOrUpdateAdapter<IDimagen> __deletionAdapterOfIDimagen;

  private final EntityDeletionOrUpdateAdapter<IDimagen> __updateAdapterOfIDimagen;

  public ImagenesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that clashes with an existing key is overwritten instead of failing
    // the insert, so inserting an id that is already stored again refreshes its url and formato.
    this.__insertionAdapterOfIDimagen = new EntityInsertionAdapter<IDimagen>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `imagenes` (`id`,`url`,`formato`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IDimagen value) {
        stmt.bindLong(1, value.getId());
        // url and formato may be null and are bound as SQL NULL, because bindString does not
        // accept null.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFormato() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormato());
        }
      }
    };
    // The delete matches on id only, so the other fields of the object passed in play no part.
    this.__deletionAdapterOfIDimagen = new EntityDeletionOrUpdateAdapter<IDimagen>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `imagenes` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IDimagen value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // id is bound twice, as the new value and in WHERE, so an update never changes the key. An
    // object whose id is not stored updates zero rows. OR ABORT undoes just this statement when a
    // constraint fails.
    this.__updateAdapterOfIDimagen = new EntityDeletionOrUpdateAdapter<IDimagen>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `imagenes` SET `id` = ?,`url` = ?,`formato` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IDimagen value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFormato() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormato());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  // Inserts the whole list in one transaction, so if any insert throws, none of the rows stay
  // written.
  @Override
  public void insertImagenes(final List<IDimagen> imagenes) {
    // Sentry.getSpan returns null when no span is active; _span then stays null and every later
    // span call is skipped.
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
    } else {
      _span = null;
    }
    // Keeps this blocking call from running in a context inherited from a suspending transaction;
    // Room throws there instead of going on.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIDimagen.insert(imagenes);
      // Only this mark commits. If insert throws, endTransaction in the finally block rolls back,
      // and the span finishes without an OK status.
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

  // Deletes the row with the matching id. Finding no such row is not an error.
  @Override
  public void deleteImagene(final IDimagen imagene) {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIDimagen.handle(imagene);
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

  // Overwrites url and formato of the stored row that has the same id, in a transaction of its
  // own.
  @Override
  public void updateImagene(final IDimagen imagene) {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfIDimagen.handle(imagene);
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

  // Reads every row, in whatever order SQLite returns them, on the calling thread. An empty table
  // gives an empty list, not null.
  @Override
  public List<IDimagen> getImagenes() {
    final ISpan _rootSpan = Sentry.getSpan();
    final ISpan _span;
    if (_rootSpan != null) {
      _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
    } else {
      _span = null;
    }
    final String _sql = "SELECT * FROM imagenes";
    // The second argument is the number of bind parameters. Acquired queries are pooled and must
    // be released, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup throws if a
      // column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFormato = CursorUtil.getColumnIndexOrThrow(_cursor, "formato");
      // Sized to the row count up front so the list does not have to grow while it fills.
      final List<IDimagen> _result = new ArrayList<IDimagen>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IDimagen _item;
        _item = new IDimagen();
        final int _tmpId;
        // id needs no NULL check because it is read into a primitive int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        // NULL columns are mapped to null explicitly before the value is read with getString.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFormato;
        if (_cursor.isNull(_cursorIndexOfFormato)) {
          _tmpFormato = null;
        } else {
          _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
        }
        _item.setFormato(_tmpFormato);
        _result.add(_item);
      }
      // The finally block still runs after this return: it closes the cursor, finishes the span
      // and releases the query.
      return _result;
    } finally {
      _cursor.close();
      if (_span != null) {
        _span.finish();
      }
      _statement.release();
    }
  }

  // The query is built and bound on the caller's thread. The callable runs it on Room's query
  // executor and resumes $completion with the result.
  @Override
  public Object getImagenById(final int id,
      final Continuation<? super IDimagen> $completion) {
    final String _sql = "SELECT * FROM imagenes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This signal lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IDimagen>() {
      @Override
      public IDimagen call() throws Exception {
        // The span starts inside the callable, so it times the query where it actually runs and
        // leaves out the setup on the caller's thread.
        final ISpan _rootSpan = Sentry.getSpan();
        final ISpan _span;
        if (_rootSpan != null) {
          _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFormato = CursorUtil.getColumnIndexOrThrow(_cursor, "formato");
          final IDimagen _result;
          // Only the first row is used. When no row has this id, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new IDimagen();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _result.setUrl(_tmpUrl);
            final String _tmpFormato;
            if (_cursor.isNull(_cursorIndexOfFormato)) {
              _tmpFormato = null;
            } else {
              _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
            }
            _result.setFormato(_tmpFormato);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          // The query is released inside the callable, so the callable must run only once; each
          // call of the method builds a fresh statement.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the images linked to idEspec through especialidad_has_imagen. ORDER BY random()
  // shuffles them, so two calls can return the same rows in different orders. An idEspec with no
  // links gives an empty list.
  @Override
  public Object getIDimagenesByIdEspec(final int idEspec,
      final Continuation<? super List<IDimagen>> $completion) {
    final String _sql = "SELECT * FROM imagenes WHERE id IN ( SELECT id_imagen FROM especialidad_has_imagen WHERE id_especialidad = ?) ORDER BY random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idEspec);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IDimagen>>() {
      @Override
      public List<IDimagen> call() throws Exception {
        final ISpan _rootSpan = Sentry.getSpan();
        final ISpan _span;
        if (_rootSpan != null) {
          _span = _rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.ImagenesDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFormato = CursorUtil.getColumnIndexOrThrow(_cursor, "formato");
          final List<IDimagen> _result = new ArrayList<IDimagen>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IDimagen _item;
            _item = new IDimagen();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item.setUrl(_tmpUrl);
            final String _tmpFormato;
            if (_cursor.isNull(_cursorIndexOfFormato)) {
              _tmpFormato = null;
            } else {
              _tmpFormato = _cursor.getString(_cursorIndexOfFormato);
            }
            _item.setFormato(_tmpFormato);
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
    }, $completion);
  }

  // No type converters are needed, since every column maps to int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
