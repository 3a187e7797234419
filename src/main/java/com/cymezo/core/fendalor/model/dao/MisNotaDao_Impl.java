/*
 * Maps rows of the `mis_notas` SQLite table to `Nota` objects through Room. Writes and one-shot
 * reads are Kotlin suspend functions that take a `Continuation`, and one `Flow` re-queries
 * whenever the table changes. The constructor builds the reusable insert, update and delete
 * statements once, and every method then works against the single `RoomDatabase` kept in `db`.
 * Writes run inside an explicit transaction, and reads copy each cursor row column by column into
 * a new `Nota`. Each query method wraps its database work in a Sentry child span. Write methods
 * mark that span OK after the transaction is flagged successful; read methods only finish it.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.notas.Nota;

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
public final class MisNotaDao_Impl implements MisNotaDao {
  // The one database every statement, adapter and query in this class is bound to; transactions
  // and cursors all go through it.
  private final RoomDatabase db;

  // Reusable insert statement. Its `bind` fills the six placeholders from a `Nota`, and `insert`
  // runs it once per element of a list.
  private final EntityInsertionAdapter<Nota> __insertionAdapterOfNota;

  // Reusable update statement keyed on `id`, driven through `handle`, which binds and executes it
  // for the given `Nota`.
  private final EntityDeletionOrUpdateAdapter<Nota> __updateAdapterOfNota;

  // Compiled once and shared across calls to `deleteMisNota`; `acquire` and `release` must be
  // paired around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMisNota;

  // Compiled once and shared across calls to `deleteNota`; the two placeholders are rebound on
  // every call before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNota;

  public MisNotaDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNota = new EntityInsertionAdapter<Nota>(__db) {
      @Override
      protected String createQuery() {
        // `nullif(?, 0)` turns an `id` of 0 into NULL. For an integer primary key, SQLite then
        // assigns the next row id itself, so a `Nota` built with id 0 is stored as a new row. `OR
        // REPLACE` makes a row that clashes on a key or unique constraint overwrite the existing
        // one instead of failing.
        return "INSERT OR REPLACE INTO `mis_notas` (`id`,`contenido_id`,`contenido_type`,`titulo`,`contenido`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Nota value) {
        // Placeholder positions follow the column list above: 1 `id`, 2 `contenido_id`, 3
        // `contenido_type`, 4 `titulo`, 5 `contenido`, 6 `timestamp`. Reordering either side would
        // store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_contenido());
        stmt.bindString(3, value.getTipoContenido());
        stmt.bindString(4, value.getTitulo());
        stmt.bindString(5, value.getContenido());
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    this.__updateAdapterOfNota = new EntityDeletionOrUpdateAdapter<Nota>(__db) {
      @Override
      protected String createQuery() {
        // `OR ABORT` stops only this statement on a constraint violation, leaving the surrounding
        // transaction to the caller. If no row has the given `id`, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `mis_notas` SET `id` = ?,`contenido_id` = ?,`contenido_type` = ?,`titulo` = ?,`contenido` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Nota value) {
        // Placeholder 1 rewrites `id` with the same value used in the `WHERE` at position 7, so an
        // update never moves a row to a new key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getId_contenido());
        stmt.bindString(3, value.getTipoContenido());
        stmt.bindString(4, value.getTitulo());
        stmt.bindString(5, value.getContenido());
        stmt.bindLong(6, value.getTimestamp());
        // The `WHERE` key is the `Nota`'s own `id`. A `Nota` with id 5 therefore overwrites the
        // other five columns of row 5 only.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMisNota = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no `WHERE`, so every row of `mis_notas` is removed.
        final String _query = "delete from mis_notas";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNota = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row matching both the content id and the content type. A content id alone
        // does not select rows across types.
        final String _query = "delete from mis_notas where contenido_id = ? AND  contenido_type = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertMisNotas(final List<Nota> misNotas, final Continuation<? super Unit> continuation) {
    // The second argument `true` asks Room to run the callable on its transaction path, keeping
    // this write apart from concurrent reads.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // `getSpan` yields the active Sentry span or null. When it is null, no child span is
        // created and every later span step is skipped.
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        // One transaction covers the whole list, so either every `Nota` is written or, on an
        // exception, none are.
        db.beginTransaction();
        try {
          // Each element is bound and executed in turn. An empty list writes nothing, but the
          // empty transaction still commits.
          __insertionAdapterOfNota.insert(misNotas);
          // Without this flag, `endTransaction` rolls back. It is only reached when every insert
          // succeeded, so a throw skips it and undoes the batch.
          db.setTransactionSuccessful();
          if (_innerSpan != null)  {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the transaction is always closed and the span
          // finished. A failed call leaves the span without an OK status.
          db.endTransaction();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    }, continuation);
  }

  @Override
  public Object updateNota(final Nota nota, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        db.beginTransaction();
        try {
          // The affected-row count returned by `handle` is discarded, so callers cannot tell
          // whether a matching `id` existed.
          __updateAdapterOfNota.handle(nota);
          db.setTransactionSuccessful();
          if (_innerSpan != null)  {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMisNota(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        // Takes the shared compiled statement. It must be handed back in the outer `finally` so
        // later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMisNota.acquire();
        try {
          db.beginTransaction();
          try {
            // Returns how many rows were deleted, but that count is not passed back to the caller.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            if (_innerSpan != null)  {
              _innerSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
            if(_innerSpan != null) {
              _innerSpan.finish();
            }
          }
        } finally {
          // The outer `finally` releases the statement even if the transaction or delete throws;
          // the inner `finally` has already closed the transaction.
          __preparedStmtOfDeleteMisNota.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNota(final int idContenido, final String tipoCont,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNota.acquire();
        int _argIndex = 1;
        // Binds the content id to position 1 and the type to position 2, matching the order of the
        // placeholders in the delete query.
        _stmt.bindLong(_argIndex, idContenido);
        _argIndex = 2;
        _stmt.bindString(_argIndex, tipoCont);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            if (_innerSpan != null)  {
              _innerSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
            if(_innerSpan != null) {
              _innerSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteNota.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getMisNotas(final Continuation<? super List<Nota>> continuation) {
    // Sorting by `titulo` ascending gives the list in title order. SQLite's default binary
    // collation puts uppercase letters before lowercase.
    final String _sql = "SELECT * FROM mis_notas ORDER BY titulo ASC";
    // Borrows a pooled query object sized for zero bind arguments. It goes back to the pool in the
    // `finally` once the rows have been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` means no transaction is needed for a plain read. The cancellation signal ties the
    // query to the calling coroutine's cancellation.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Nota>>() {
      @Override
      public List<Nota> call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        // The cursor is opened on the worker thread Room picks, and closed in the `finally` below
        // whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up once per cursor rather than per row. A column missing
          // from the result makes `getColumnIndexOrThrow` throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Presizing to the cursor's row count avoids regrowth. With no rows, the loop never runs
          // and an empty list, not null, is returned.
          final List<Nota> _result = new ArrayList<Nota>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Nota _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            // `contenido_id` is read with `getInt`, matching the `int` parameter the `Nota`
            // constructor takes in second position.
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            // Arguments follow the constructor order: id, content id, type, title, body,
            // timestamp.
            _item = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
          // Returning the pooled query here makes it available to the next caller; it must not be
          // used after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNotaBy(final int idContenido, final String tipoContenido,
      final Continuation<? super Nota> continuation) {
    // With no `ORDER BY`, SQLite decides which row comes first if several rows share the same
    // content id and type.
    final String _sql = "select * from mis_notas where contenido_id=? and contenido_type= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idContenido);
    _argIndex = 2;
    // `tipoContenido` is bound without a null check, unlike in `getNoteByTipoId`.
    _statement.bindString(_argIndex, tipoContenido);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Nota>() {
      @Override
      public Nota call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Nota _result;
          // Only the first row is mapped, and any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
          } else {
            // No matching row yields null, so a suspend caller receives null rather than an
            // exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNoteByType(final String tipoCont, final Continuation<? super List<Nota>> continuation) {
    // Same row mapping as `getMisNotas`, restricted to one `contenido_type` and still ordered by
    // title.
    final String _sql = "SELECT * FROM mis_notas WHERE  contenido_type  =? ORDER BY  titulo  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tipoCont);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Nota>>() {
      @Override
      public List<Nota> call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<Nota> _result = new ArrayList<Nota>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Nota _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNoteByTypes(final String tipoCont1, final String tipoCont2,
      final Continuation<? super List<Nota>> continuation) {
    // Matches rows of either type, so passing the same type twice gives the same rows as
    // `getNoteByType`. Each row appears once even if it matches both.
    final String _sql = "SELECT * FROM mis_notas WHERE  contenido_type  =? OR  contenido_type  =? ORDER BY  titulo  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tipoCont1);
    _argIndex = 2;
    _statement.bindString(_argIndex, tipoCont2);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Nota>>() {
      @Override
      public List<Nota> call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final List<Nota> _result = new ArrayList<Nota>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Nota _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNoteByTipoId(final String tipoCont, final long id,
      final Continuation<? super Nota> continuation) {
    // The same lookup as `getNotaBy`, except that the content id is bound as a `long` and a null
    // type is accepted.
    final String _sql = "SELECT * FROM mis_notas WHERE contenido_id =? AND contenido_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null type is bound as SQL NULL. Because `contenido_type = NULL` is never true in SQL, that
    // query matches no row and the method returns null.
    if (tipoCont == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tipoCont);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Nota>() {
      @Override
      public Nota call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Nota _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<Nota> getNoteByTipoIdFlow(final String tipoCont, final long id) {
    // Bound once when the flow is created. Every re-run of the query below reuses these same
    // arguments.
    final String _sql = "SELECT * FROM mis_notas WHERE contenido_id =? AND contenido_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (tipoCont == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tipoCont);
    }
    // Room runs the callable on collection and again each time `mis_notas` is invalidated by a
    // write. Every run re-reads the row, and a run that finds no match returns null.
    return CoroutinesRoom.createFlow(db, false, new String[]{"mis_notas"}, new Callable<Nota>() {
      @Override
      public Nota call() throws Exception {
        final ISpan _span = Sentry.getSpan();
        final ISpan _innerSpan = _span != null ? _span.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.MisNotaDao") : null;
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_id");
          final int _cursorIndexOfTipoContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido_type");
          final int _cursorIndexOfTitulo = CursorUtil.getColumnIndexOrThrow(_cursor, "titulo");
          final int _cursorIndexOfContenido = CursorUtil.getColumnIndexOrThrow(_cursor, "contenido");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Nota _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpId_contenido;
            _tmpId_contenido = _cursor.getInt(_cursorIndexOfIdContenido);
            final String _tmpTipoContenido;
            _tmpTipoContenido = _cursor.getString(_cursorIndexOfTipoContenido);
            final String _tmpTitulo;
            _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
            final String _tmpContenido;
            _tmpContenido = _cursor.getString(_cursorIndexOfContenido);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new Nota(_tmpId,_tmpId_contenido,_tmpTipoContenido,_tmpTitulo,_tmpContenido,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Unlike the suspend queries, this `finally` does not release the query object, because
          // the same bound statement is needed for every later re-run.
          _cursor.close();
          if(_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, since an
      // earlier release would let the pool rebind it while the flow still runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The empty list tells Room this DAO needs no type converters, since every `Nota` column maps to
  // a long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
