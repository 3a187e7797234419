/*
 * Stores and reads favorite entries as rows of the `mis_favoritos` table in a Room database,
 * turning each row into a Favorito and back. The constructor builds reusable adapters and shared
 * statements once. Each write method runs one of them inside a database transaction through
 * CoroutinesRoom.execute. Each read method binds its arguments into a pooled RoomSQLiteQuery, maps
 * every cursor row column by column into a new Favorito, and releases the query when done. Every
 * operation opens a Sentry child span when a parent span is active and finishes it in a finally
 * block, so tracing never changes what the database call returns. One read is exposed as a Flow
 * that runs its query again whenever the table changes.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MisFavoritoDao_Impl implements MisFavoritoDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // provides beginTransaction, setTransactionSuccessful and endTransaction for the write methods.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by createFavorito; one instance serves every list
  // passed in, binding each element in turn.
  private final EntityInsertionAdapter<Favorito> __insertionAdapterOfFavorito;

  // Deletes by primary key only, so getId() is the only field of the passed entity that affects
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<Favorito> __deletionAdapterOfFavorito;

  // Rewrites all eight columns of the row whose id equals the entity's id; used by updateFavorito.
  private final EntityDeletionOrUpdateAdapter<Favorito> __updateAdapterOfFavorito;

  // Statement with no parameters, shared across calls; each use must acquire it and release it
  // afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorito;

  // Statement with one parameter for the content type; the value is rebound on every call because
  // the statement is shared.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavoritoByType;

  // Defines the SQL text of each adapter and shared statement here; the statement objects are
  // acquired from them on each call, so nothing touches the database until a DAO method runs.
  public MisFavoritoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorito = new EntityInsertionAdapter<Favorito>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces that row instead of failing, so saving a favorite with an existing id
        // overwrites it. nullif(?, 0) makes an id of 0 reach the table as NULL rather than 0.
        // Example: getId() 0 binds 0, nullif yields NULL; getId() 7 binds 7 and 7 is stored.
        return "INSERT OR REPLACE INTO `mis_favoritos` (`id`,`contenido_id`,`section`,`contenido_title`,`contenido_type`,`is_on`,`timestamp`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Favorito entity) {
        // Indexes 1 to 8 follow the column order in the INSERT text above; changing one without
        // the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getId_contenido());
        // The three text columns are bound with bindString; the five numeric columns use bindLong,
        // with the int getters widened to long.
        statement.bindString(3, entity.getSeccion());
        statement.bindString(4, entity.getTitulo());
        statement.bindString(5, entity.getTipoContenido());
        // is_on is stored as the integer from getActivated; the read queries below select active
        // rows by comparing this column with 1.
        statement.bindLong(6, entity.getActivated());
        statement.bindLong(7, entity.getTimestamp());
        statement.bindLong(8, entity.getVersion());
      }
    };
    this.__deletionAdapterOfFavorito = new EntityDeletionOrUpdateAdapter<Favorito>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the primary key decides which row goes; if no row has that id, nothing is deleted
        // and no error is raised.
        return "DELETE FROM `mis_favoritos` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Favorito entity) {
        // Same value as the WHERE placeholder; the other fields of the entity are not read.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfFavorito = new EntityDeletionOrUpdateAdapter<Favorito>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a constraint violation stops this statement, undoes its own changes and
        // throws, so updateFavorito's transaction is then not marked successful. If no row has the
        // id, the statement changes nothing and does not fail.
        return "UPDATE OR ABORT `mis_favoritos` SET `id` = ?,`contenido_id` = ?,`section` = ?,`contenido_title` = ?,`contenido_type` = ?,`is_on` = ?,`timestamp` = ?,`version` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Favorito entity) {
        // Parameters 1 to 8 set the new column values; parameter 9 is the WHERE key.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getId_contenido());
        statement.bindString(3, entity.getSeccion());
        statement.bindString(4, entity.getTitulo());
        statement.bindString(5, entity.getTipoContenido());
        statement.bindLong(6, entity.getActivated());
        statement.bindLong(7, entity.getTimestamp());
        statement.bindLong(8, entity.getVersion());
        // Parameter 9 uses the same getId() as parameter 1, so the update never moves a row to a
        // different primary key.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllFavorito = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause: every row in the table is removed, active or not.
        final String _query = "delete from mis_favoritos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFavoritoByType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches the type exactly; rows of every other type, and rows with NULL type, stay.
        final String _query = "delete from mis_favoritos WHERE contenido_type = ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every element is written or, if any
  // insert throws, none are. Each element goes through the INSERT OR REPLACE above. An empty list
  // opens and commits an empty transaction. Passing true asks CoroutinesRoom to treat the Callable
  // as transactional work and run it off the calling coroutine's thread; the method suspends until
  // the Callable finishes, and the Object return type follows the Kotlin suspend convention.
  @Override
  public Object createFavorito(final List<Favorito> favoritos,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Sentry.getSpan returns the span active in the current scope, or null when none is
        // active. A child span is created only when a parent exists, so every later span call is
        // guarded by a null check.
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        // The transaction is opened outside the try so that endTransaction in the finally only
        // runs once beginTransaction has succeeded.
        __db.beginTransaction();
        try {
          // insert(list) loops over the elements and reuses the one shared statement, rebinding it
          // for each Favorito.
          __insertionAdapterOfFavorito.insert(favoritos);
          // Must come before endTransaction, or endTransaction rolls the inserts back. If insert
          // throws, this line is skipped and the whole batch is undone.
          __db.setTransactionSuccessful();
          if (_rootSpan != null) {
            // OK is set only on the success path; when the insert throws, the span is still
            // finished below but this code sets no status on it.
            _rootSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, committing or rolling back, so the connection is
          // never left inside an open transaction.
          __db.endTransaction();
          if (_rootSpan != null) {
            // The span is finished after the transaction has ended, so its duration includes the
            // commit or rollback.
            _rootSpan.finish();
          }
        }
      }
    }, $completion);
  }

  // Removes the row whose primary key equals favorito.getId(), inside its own transaction. If no
  // such row exists, handle affects zero rows and the call still completes normally.
  @Override
  public Object deleteFavorito(final Favorito favorito, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        __db.beginTransaction();
        try {
          // handle returns the number of rows affected; the count is dropped here, so a missing
          // row is not reported to the caller.
          __deletionAdapterOfFavorito.handle(favorito);
          __db.setTransactionSuccessful();
          if (_rootSpan != null) {
            _rootSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
        }
      }
    }, $completion);
  }

  // Writes every column of favorito into the row with the same id, in its own transaction. When no
  // row has that id, nothing changes and the call returns normally; a constraint violation throws
  // through OR ABORT and the transaction rolls back.
  @Override
  public Object updateFavorito(final Favorito favorito, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        __db.beginTransaction();
        try {
          // The update adapter binds all nine parameters from favorito, including the id twice,
          // then executes once.
          __updateAdapterOfFavorito.handle(favorito);
          __db.setTransactionSuccessful();
          if (_rootSpan != null) {
            _rootSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
        }
      }
    }, $completion);
  }

  // Removes every favorite in one statement inside a transaction. An already empty table is not an
  // error.
  @Override
  public Object deleteAllFavorito(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        // Acquired before the transaction and released in the outer finally, after the transaction
        // has ended, so the shared statement goes back whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavorito.acquire();
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows removed, which is not used; zero rows is a normal result.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_rootSpan != null) {
              _rootSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_rootSpan != null) {
              _rootSpan.finish();
            }
          }
        } finally {
          // Release is needed so the next acquire can hand out the same compiled statement instead
          // of building a new one.
          __preparedStmtOfDeleteAllFavorito.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes every row whose contenido_type equals tipoCont exactly, whatever its is_on value, in a
  // single transaction.
  @Override
  public Object deleteAllFavoritoByType(final String tipoCont,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        // The shared statement keeps its bindings between uses, so the type is bound here on every
        // call, replacing the value from the previous call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavoritoByType.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tipoCont);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_rootSpan != null) {
              _rootSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_rootSpan != null) {
              _rootSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteAllFavoritoByType.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every row, whatever its is_on and type, in the order SQLite yields them since the
  // query has no ORDER BY. An empty table gives an empty list, never null. The query object is
  // taken from the pool here and released in the Callable's finally, so each call uses it exactly
  // once.
  @Override
  public Object getMisFavoritos(final Continuation<? super List<Favorito>> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to CoroutinesRoom so that cancelling the calling coroutine can also
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read, not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Favorito>>() {
      @Override
      @NonNull
      public List<Favorito> call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        // Runs the bound query against __db and returns a cursor that has to be closed; the
        // finally below closes it on both success and exception.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, not for each row.
          // getColumnIndexOrThrow throws if a column is absent, so a table without one of these
          // columns fails the call instead of leaving a field unset.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // Sized from the row count so the list need not grow while it is filled.
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop ends after the last row; an empty result skips the loop.
          while (_cursor.moveToNext()) {
            final Favorito _item;
            // Each row becomes a new Favorito built with the no-argument constructor and filled
            // through setters, one per column, in the same order the insert adapter binds them.
            _item = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _item.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            // getString returns null for a SQL NULL, and that null is passed on to the setter
            // unchanged.
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _item.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _item.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _item.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            // is_on is copied as stored; it is not normalised to 0 or 1 here.
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _item.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            // timestamp is the only column read with getLong; the other numeric columns are read
            // with getInt.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Order matters: the cursor is closed first, then the span is finished, then the query
          // is released back to the pool, after which it must not be touched.
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Matches on the contenido_id column, not on the primary key id. Returns the first matching row,
  // or null when none matches. If several rows share the contenido_id, for example with different
  // types, the query has no ORDER BY, so which one comes back is not fixed.
  @Override
  public Object getFavoritoById(final int id, final Continuation<? super Favorito> $completion) {
    final String _sql = "select * from mis_favoritos where contenido_id= ?";
    // Pooled query with room for one argument; it is bound here, before the Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for bindLong.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favorito>() {
      @Override
      @Nullable
      public Favorito call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final Favorito _result;
          // moveToFirst is false for an empty result, which leads to the null branch; when it is
          // true only that first row is mapped and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _result.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _result.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _result.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _result.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _result.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
          } else {
            // null is a normal outcome meaning no match; callers must handle it, which is why
            // call() is marked @Nullable.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns active rows (is_on = 1) whose contenido_type differs from 'retosemana', sorted by
  // contenido_title ascending. Rows whose type is NULL are also left out, because != against NULL
  // is never true in SQL. Under SQLite's default BINARY collation the sort is by character code,
  // so for example "Zeta" sorts before "alfa". No rows gives an empty list.
  @Override
  public Object getAllMarkFavoritos(final Continuation<? super List<Favorito>> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE is_on = 1 AND contenido_type != 'retosemana' ORDER BY contenido_title ASC";
    // No placeholders, so the query is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Favorito>>() {
      @Override
      @NonNull
      public List<Favorito> call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          // Rows arrive already sorted by the query; the loop keeps that order because it appends
          // each row as it reads it.
          while (_cursor.moveToNext()) {
            final Favorito _item;
            _item = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _item.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _item.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _item.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _item.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _item.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the row matching both contenido_id and contenido_type, without checking is_on, so
  // inactive favorites are returned too. Example: id 5 and type "x" match a row with contenido_id
  // 5 and type "x" whether its is_on is 0 or 1. Returns null when no row matches, and only the
  // first row if several do.
  @Override
  public Object getFavoritoByTipoId(final String tipoCont, final long id,
      final Continuation<? super Favorito> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE contenido_id= ? AND contenido_type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is the id and position 2 the type, matching the order of the placeholders in the
    // SQL; swapping them would compare each value with the wrong column.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, tipoCont);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favorito>() {
      @Override
      @Nullable
      public Favorito call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final Favorito _result;
          // Only the first row is mapped; with no match the result is null.
          if (_cursor.moveToFirst()) {
            _result = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _result.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _result.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _result.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _result.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _result.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same match as getFavoritoByTipoId, with the extra condition is_on = '1', so only active
  // favorites are returned; null otherwise.
  @Override
  public Object getFavoritoMarkByTipoId(final String tipoCont, final long id,
      final Continuation<? super Favorito> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE contenido_id = ? AND contenido_type =?  AND is_on ='1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null tipoCont binds SQL NULL. Because contenido_type = NULL is never true, the query then
    // matches no row and the method returns null without throwing.
    if (tipoCont == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tipoCont);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favorito>() {
      @Override
      @Nullable
      public Favorito call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final Favorito _result;
          // A match requires all three conditions; an inactive row with the right id and type
          // still gives null.
          if (_cursor.moveToFirst()) {
            _result = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _result.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _result.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _result.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _result.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _result.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first active row with the given contenido_id whose type equals either tipoCont1 or
  // tipoCont2. The parentheses matter: AND binds tighter than OR, so without them the second type
  // would match without the id and is_on checks. Passing the same type twice behaves like a
  // single-type lookup. If rows of both types match, which one is returned is not fixed, since
  // there is no ORDER BY.
  @Override
  public Object getFavoritoMarkByTipesId(final String tipoCont1, final String tipoCont2,
      final long id, final Continuation<? super Favorito> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE contenido_id = ? AND (contenido_type = ? OR contenido_type = ? ) AND is_on ='1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in placeholder order: id first, then the two types.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, tipoCont1);
    _argIndex = 3;
    _statement.bindString(_argIndex, tipoCont2);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Favorito>() {
      @Override
      @Nullable
      public Favorito call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final Favorito _result;
          // When no row matches, the result is null; otherwise only the first row is mapped.
          if (_cursor.moveToFirst()) {
            _result = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _result.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _result.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _result.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _result.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _result.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _result.setVersion(_tmpVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the active rows of one type, sorted by contenido_title ascending. An unknown type or
  // no active rows gives an empty list.
  @Override
  public Object getFavoritosByType(final String tipoCont,
      final Continuation<? super List<Favorito>> $completion) {
    // Identical SQL to getFavoritosByTypeFlow; the two differ only in how the result is delivered.
    final String _sql = "SELECT * FROM mis_favoritos WHERE contenido_type= ? AND is_on  = 1 ORDER BY contenido_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tipoCont);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Favorito>>() {
      @Override
      @NonNull
      public List<Favorito> call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Favorito _item;
            _item = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _item.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _item.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _item.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _item.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _item.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Observable version of getFavoritosByType: the method itself does not suspend and returns a
  // Flow at once. The query is bound once here and kept for the Flow's whole lifetime. createFlow
  // runs the Callable when the Flow is collected and again whenever Room's invalidation tracker
  // reports a change to mis_favoritos, emitting a fresh sorted list each time.
  @Override
  public Flow<List<Favorito>> getFavoritosByTypeFlow(final String tipoCont) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE contenido_type= ? AND is_on  = 1 ORDER BY contenido_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tipoCont);
    // Only changes to the tables listed here trigger a new query; writes to any other table never
    // cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"mis_favoritos"}, new Callable<List<Favorito>>() {
      @Override
      @NonNull
      public List<Favorito> call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          // Each emission builds a new list and new Favorito objects, so objects from an earlier
          // emission are not updated in place.
          while (_cursor.moveToNext()) {
            final Favorito _item;
            _item = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _item.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _item.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _item.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _item.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _item.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Unlike the suspend reads, this finally does not release the query, because the same
          // bound query runs again on the next invalidation.
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
        }
      }

      // The query goes back to the pool only when the Callable is garbage collected, that is once
      // the Flow is no longer referenced, not when a collector stops.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns active rows whose type is either tipoCont1 or tipoCont2, sorted together by
  // contenido_title, so the two types come back interleaved by title rather than grouped. The
  // parentheses keep the OR from escaping the is_on condition. Identical types act like a
  // single-type query.
  @Override
  public Object getFavoritosByTypes(final String tipoCont1, final String tipoCont2,
      final Continuation<? super List<Favorito>> $completion) {
    final String _sql = "SELECT * FROM mis_favoritos WHERE is_on = '1' AND (contenido_type = ? OR contenido_type = ?)  ORDER BY contenido_title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tipoCont1);
    _argIndex = 2;
    _statement.bindString(_argIndex, tipoCont2);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Favorito>>() {
      @Override
      @NonNull
      public List<Favorito> call() throws Exception {
        ISpan _span = Sentry.getSpan();

        ISpan _rootSpan = null;

        if (_span != null) {
          _rootSpan = _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisFavoritoDao");

        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfSeccion = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_title");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          // Empty when no active row has either type; the list is never null.
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Favorito _item;
            _item = new Favorito();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            _item.setId_contenido(_tmpId_contenido);
            final String _tmpSeccion;
            _tmpSeccion = _cursor.getString(_cursorIndexOfSeccion);
            _item.setSeccion(_tmpSeccion);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            _item.setTitulo(_tmpTitulo);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            _item.setTipoContenido(_tmpTipoContenido);
            final int _tmpActivated;
            _tmpActivated = _cursor.getInt(_cursorIndexOfActivated);
            _item.setActivated(_tmpActivated);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_rootSpan != null) {
            _rootSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters, since every column here is read and bound as
  // an int, long or String; the list returned is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
