/*
 * Stores, updates, deletes and reads rows of the SQLite table local_search through Room, mapping
 * each row to a LocalContenido with eleven columns. Entity writes go through the insertion and
 * update adapters, which bind every column of an entity. Writes by key go through shared
 * statements, which are acquired, bound, run and released on every call. Blocking writes check
 * that they are not inside a suspending transaction and then wrap their work in their own
 * transaction. Methods taking a Continuation run through CoroutinesRoom: deletes inside a
 * transaction, reads with a cancellation signal. Each database method opens a Sentry child span
 * when a parent span exists and finishes it in a finally block.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * One RoomDatabase and one reusable statement object per write operation are held for the life of
 * the instance. Each read instead takes a pooled RoomSQLiteQuery per call and returns it once its
 * cursor is closed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalContenidoDao_Impl implements LocalContenidoDao {
  // Database that every statement and query in this class runs against; its begin, set-successful
  // and end transaction calls bracket each write.
  private final RoomDatabase __db;

  // Binds all eleven columns of an entity; only insertLocalContenidoes uses it.
  private final EntityInsertionAdapter<LocalContenido> __insertionAdapterOfLocalContenido;

  // Rewrites a whole row chosen by its rowid; only updateLocalContenido uses it.
  private final EntityDeletionOrUpdateAdapter<LocalContenido> __updateAdapterOfLocalContenido;

  // Reusable statement for updateSearchLocal, keyed by idvinculante rather than rowid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSearchLocal;

  // Reusable statement for deleteLocalContenido.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalContenido;

  // Reusable statement for deleteAllLocalContenido.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocalContenido;

  public LocalContenidoDao_Impl(@NonNull final RoomDatabase __db) {
    // Building the adapters and statements here runs no SQL; each one is prepared only when a
    // method first acquires it.
    this.__db = __db;
    this.__insertionAdapterOfLocalContenido = new EntityInsertionAdapter<LocalContenido>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a rowid of 0 into NULL, so an entity with rowid 0 is inserted with NULL in
        // that column while rowid 7 is sent as 7. OR ABORT makes a constraint clash throw instead
        // of replacing or skipping the row.
        return "INSERT OR ABORT INTO `local_search` (`rowid`,`idvinculante`,`tipovinculante`,`display_text`,`orden`,`tiene_alerta`,`tiene_advertencia`,`url_app`,`keywords`,`mostrar_keywords`,`time_stamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalContenido entity) {
        // Placeholder positions must follow the column list in the query above: 1 rowid, 2
        // idvinculante, 3 tipovinculante, 4 display_text, and so on up to 11 time_stamp.
        statement.bindLong(1, entity.getRowid());
        statement.bindLong(2, entity.getIdVinculante());
        statement.bindLong(3, entity.getTipoVinculante());
        // Nullable text goes through bindNull when absent, because bindString is only called with
        // a real string.
        if (entity.getDisplayText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDisplayText());
        }
        statement.bindLong(5, entity.getOrden());
        statement.bindLong(6, entity.getTieneAlerta());
        statement.bindLong(7, entity.getTieneAdvertencia());
        if (entity.getUrlApp() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrlApp());
        }
        if (entity.getKeywords() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKeywords());
        }
        // mostrar_keywords is the only nullable integer column written here; null is stored as SQL
        // NULL and any other value is bound as a long.
        if (entity.getMostrarKeywords() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getMostrarKeywords());
        }
        statement.bindLong(11, entity.getTimeStamp());
      }
    };
    this.__updateAdapterOfLocalContenido = new EntityDeletionOrUpdateAdapter<LocalContenido>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sets every column, rowid included, on the row whose rowid matches the entity; when no
        // row matches, nothing changes and no error is raised.
        return "UPDATE OR ABORT `local_search` SET `rowid` = ?,`idvinculante` = ?,`tipovinculante` = ?,`display_text` = ?,`orden` = ?,`tiene_alerta` = ?,`tiene_advertencia` = ?,`url_app` = ?,`keywords` = ?,`mostrar_keywords` = ?,`time_stamp` = ? WHERE `rowid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalContenido entity) {
        // Positions 1 to 11 match the insert binding; the rowid is bound a second time at 12 for
        // the WHERE clause, so the key it sets equals the key it matches.
        statement.bindLong(1, entity.getRowid());
        statement.bindLong(2, entity.getIdVinculante());
        statement.bindLong(3, entity.getTipoVinculante());
        if (entity.getDisplayText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDisplayText());
        }
        statement.bindLong(5, entity.getOrden());
        statement.bindLong(6, entity.getTieneAlerta());
        statement.bindLong(7, entity.getTieneAdvertencia());
        if (entity.getUrlApp() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUrlApp());
        }
        if (entity.getKeywords() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getKeywords());
        }
        if (entity.getMostrarKeywords() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getMostrarKeywords());
        }
        statement.bindLong(11, entity.getTimeStamp());
        statement.bindLong(12, entity.getRowid());
      }
    };
    this.__preparedStmtOfUpdateSearchLocal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only idvinculante is matched, so every row with that value is changed, whatever its
        // tipovinculante; rowid and mostrar_keywords are never set by this statement.
        final String _query = "update local_search set tipovinculante=?, display_text=?, orden=?, tiene_alerta=?, tiene_advertencia=?, keywords=?, url_app=?, time_stamp=? where idvinculante =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocalContenido = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row is removed only when both idvinculante and tipovinculante match.
        final String _query = "DELETE FROM local_search WHERE idvinculante=? AND tipovinculante=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLocalContenido = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a WHERE clause this empties the whole table.
        final String _query = "DELETE FROM local_search";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalContenidoes(final List<LocalContenido> localContenidoes) {
    // Each query is traced as a child of the current Sentry span, if any
    final ISpan parentSpan = Sentry.getSpan();
    final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
    // Throws when called from inside a suspending Room transaction, where this blocking call could
    // not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalContenido.insert(localContenidoes);
      __db.setTransactionSuccessful();
      // The OK status is set only after the work succeeds, so a failed insert finishes its span
      // with no status set.
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran and rolls back otherwise. The
      // span is finished after it, so the span's time includes the commit.
      __db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public void updateLocalContenido(final LocalContenido LocalContenido) {
    final ISpan parentSpan = Sentry.getSpan();
    final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalContenido.handle(LocalContenido);
      __db.setTransactionSuccessful();
      if (span != null) {
          span.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (span != null) {
          span.finish();
      }
    }
  }

  @Override
  public void updateSearchLocal(final int idVinculante, final int tipoVinculante,
      final String displayText, final int orden, final Integer tieneAlaert,
      final Integer advertencia, final String keyWords, final String urlApp,
      final int timeStamp) {
    final ISpan parentSpan = Sentry.getSpan();
    final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement, or a new one while another caller holds it; the
    // finally at the end must release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSearchLocal.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tipoVinculante);
    _argIndex = 2;
    // Binding happens on the calling thread before the transaction opens; each index below must
    // stay in step with the SET list in the query.
    if (displayText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, displayText);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, orden);
    _argIndex = 4;
    // Unlike in the entity adapters, the alert and warning values may be null here and are then
    // stored as SQL NULL.
    if (tieneAlaert == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, tieneAlaert);
    }
    _argIndex = 5;
    if (advertencia == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, advertencia);
    }
    _argIndex = 6;
    if (keyWords == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, keyWords);
    }
    _argIndex = 7;
    if (urlApp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, urlApp);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 9;
    _stmt.bindLong(_argIndex, idVinculante);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored, so an idvinculante with no rows is not reported.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (span != null) {
            span.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (span != null) {
            span.finish();
        }
      }
    } finally {
      // The statement is released whatever the outcome, so later calls can reuse it.
      __preparedStmtOfUpdateSearchLocal.release(_stmt);
    }
  }

  @Override
  public Object deleteLocalContenido(final int idVinculante, final int tipoVinculante,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
        // Unlike updateSearchLocal, acquiring and binding the statement happen inside the
        // Callable, on the thread that runs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalContenido.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idVinculante);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tipoVinculante);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows the DELETE affected, and that count
            // becomes the suspend result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (span != null) {
                span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteLocalContenido.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllLocalContenido(final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocalContenido.acquire();
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (span != null) {
                span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteAllLocalContenido.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<LocalContenido> getLocalContenidoes() {
    final ISpan parentSpan = Sentry.getSpan();
    final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
    final String _sql = "SELECT * FROM local_search";
    // Pooled query object with no arguments, handed back to the pool in the finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and null means
    // no cancellation signal applies.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column makes
      // getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "idvinculante");
      final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipovinculante");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
      final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
      final int _cursorIndexOfTieneAlerta = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_alerta");
      final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
      final int _cursorIndexOfUrlApp = CursorUtil.getColumnIndexOrThrow(_cursor, "url_app");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfMostrarKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "mostrar_keywords");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      // The row count sets the list's initial capacity, so the list does not grow while rows are
      // added.
      final List<LocalContenido> _result = new ArrayList<LocalContenido>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalContenido _item;
        final long _tmpRowid;
        _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
        final int _tmpIdVinculante;
        _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
        final int _tmpTipoVinculante;
        _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
        final String _tmpDisplayText;
        // isNull is checked first so that SQL NULL reaches the entity as a Java null.
        if (_cursor.isNull(_cursorIndexOfDisplayText)) {
          _tmpDisplayText = null;
        } else {
          _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
        }
        final int _tmpOrden;
        _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
        final int _tmpTieneAlerta;
        _tmpTieneAlerta = _cursor.getInt(_cursorIndexOfTieneAlerta);
        final int _tmpTieneAdvertencia;
        _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
        final String _tmpUrlApp;
        if (_cursor.isNull(_cursorIndexOfUrlApp)) {
          _tmpUrlApp = null;
        } else {
          _tmpUrlApp = _cursor.getString(_cursorIndexOfUrlApp);
        }
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        final Integer _tmpMostrarKeywords;
        // mostrar_keywords needs this check because getInt reads NULL as 0, and the check keeps a
        // stored NULL apart from a stored 0. The int columns without a check read NULL as 0.
        if (_cursor.isNull(_cursorIndexOfMostrarKeywords)) {
          _tmpMostrarKeywords = null;
        } else {
          _tmpMostrarKeywords = _cursor.getInt(_cursorIndexOfMostrarKeywords);
        }
        final int _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getInt(_cursorIndexOfTimeStamp);
        // Constructor arguments follow the table's column order, the same order used by the
        // insert.
        _item = new LocalContenido(_tmpRowid,_tmpIdVinculante,_tmpTipoVinculante,_tmpDisplayText,_tmpOrden,_tmpTieneAlerta,_tmpTieneAdvertencia,_tmpUrlApp,_tmpKeywords,_tmpMostrarKeywords,_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws: the cursor is closed, the span ends and the query
      // goes back to the pool.
      _cursor.close();
      if (span != null) {
          span.finish();
      }
      _statement.release();
    }
  }

  @Override
  public Object getLocalSearch(final Continuation<? super List<LocalContenido>> $completion) {
    final String _sql = "SELECT * FROM local_search GROUP BY idvinculante ORDER BY time_stamp DESC";
    // The query is acquired on the calling thread and released in the Callable's finally, after
    // the read finishes on Room's executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine fires this signal, which stops the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalContenido>>() {
      @Override
      public List<LocalContenido> call() throws Exception {
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "idvinculante");
          final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipovinculante");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTieneAlerta = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_alerta");
          final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
          final int _cursorIndexOfUrlApp = CursorUtil.getColumnIndexOrThrow(_cursor, "url_app");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfMostrarKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "mostrar_keywords");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final List<LocalContenido> _result = new ArrayList<LocalContenido>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalContenido _item;
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final int _tmpIdVinculante;
            _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            final int _tmpTipoVinculante;
            _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final int _tmpOrden;
            _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
            final int _tmpTieneAlerta;
            _tmpTieneAlerta = _cursor.getInt(_cursorIndexOfTieneAlerta);
            final int _tmpTieneAdvertencia;
            _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
            final String _tmpUrlApp;
            if (_cursor.isNull(_cursorIndexOfUrlApp)) {
              _tmpUrlApp = null;
            } else {
              _tmpUrlApp = _cursor.getString(_cursorIndexOfUrlApp);
            }
            final String _tmpKeywords;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmpKeywords = null;
            } else {
              _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
            }
            final Integer _tmpMostrarKeywords;
            if (_cursor.isNull(_cursorIndexOfMostrarKeywords)) {
              _tmpMostrarKeywords = null;
            } else {
              _tmpMostrarKeywords = _cursor.getInt(_cursorIndexOfMostrarKeywords);
            }
            final int _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getInt(_cursorIndexOfTimeStamp);
            _item = new LocalContenido(_tmpRowid,_tmpIdVinculante,_tmpTipoVinculante,_tmpDisplayText,_tmpOrden,_tmpTieneAlerta,_tmpTieneAdvertencia,_tmpUrlApp,_tmpKeywords,_tmpMostrarKeywords,_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (span != null) {
              span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalSearchByTipo(final List<Integer> tipos,
      final Continuation<? super List<LocalContenido>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM local_search WHERE tipovinculante in(");
    final int _inputSize = tipos.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY display_text ORDER BY orden desc");
    final String _sql = _stringBuilder.toString();
    // The list supplies every argument; the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound in the list's iteration order, and a null element throws when it is unboxed
    // for bindLong.
    for (Integer _item : tipos) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalContenido>>() {
      @Override
      public List<LocalContenido> call() throws Exception {
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "idvinculante");
          final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipovinculante");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTieneAlerta = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_alerta");
          final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
          final int _cursorIndexOfUrlApp = CursorUtil.getColumnIndexOrThrow(_cursor, "url_app");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfMostrarKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "mostrar_keywords");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final List<LocalContenido> _result = new ArrayList<LocalContenido>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalContenido _item_1;
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final int _tmpIdVinculante;
            _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            final int _tmpTipoVinculante;
            _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final int _tmpOrden;
            _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
            final int _tmpTieneAlerta;
            _tmpTieneAlerta = _cursor.getInt(_cursorIndexOfTieneAlerta);
            final int _tmpTieneAdvertencia;
            _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
            final String _tmpUrlApp;
            if (_cursor.isNull(_cursorIndexOfUrlApp)) {
              _tmpUrlApp = null;
            } else {
              _tmpUrlApp = _cursor.getString(_cursorIndexOfUrlApp);
            }
            final String _tmpKeywords;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmpKeywords = null;
            } else {
              _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
            }
            final Integer _tmpMostrarKeywords;
            if (_cursor.isNull(_cursorIndexOfMostrarKeywords)) {
              _tmpMostrarKeywords = null;
            } else {
              _tmpMostrarKeywords = _cursor.getInt(_cursorIndexOfMostrarKeywords);
            }
            final int _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getInt(_cursorIndexOfTimeStamp);
            _item_1 = new LocalContenido(_tmpRowid,_tmpIdVinculante,_tmpTipoVinculante,_tmpDisplayText,_tmpOrden,_tmpTieneAlerta,_tmpTieneAdvertencia,_tmpUrlApp,_tmpKeywords,_tmpMostrarKeywords,_tmpTimeStamp);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          if (span != null) {
              span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalSearchByIdVinculante(final int idVinculante,
      final Continuation<? super LocalContenido> $completion) {
    final String _sql = "SELECT * FROM local_search WHERE idvinculante=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idVinculante);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalContenido>() {
      @Override
      public LocalContenido call() throws Exception {
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalContenidoDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "idvinculante");
          final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipovinculante");
          final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "display_text");
          final int _cursorIndexOfOrden = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTieneAlerta = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_alerta");
          final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
          final int _cursorIndexOfUrlApp = CursorUtil.getColumnIndexOrThrow(_cursor, "url_app");
          final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
          final int _cursorIndexOfMostrarKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "mostrar_keywords");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final LocalContenido _result;
          // moveToFirst returns false on an empty result, which makes the suspend result null
          // instead of throwing.
          if(_cursor.moveToFirst()) {
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            final int _tmpIdVinculante;
            _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            final int _tmpTipoVinculante;
            _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
            final String _tmpDisplayText;
            if (_cursor.isNull(_cursorIndexOfDisplayText)) {
              _tmpDisplayText = null;
            } else {
              _tmpDisplayText = _cursor.getString(_cursorIndexOfDisplayText);
            }
            final int _tmpOrden;
            _tmpOrden = _cursor.getInt(_cursorIndexOfOrden);
            final int _tmpTieneAlerta;
            _tmpTieneAlerta = _cursor.getInt(_cursorIndexOfTieneAlerta);
            final int _tmpTieneAdvertencia;
            _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
            final String _tmpUrlApp;
            if (_cursor.isNull(_cursorIndexOfUrlApp)) {
              _tmpUrlApp = null;
            } else {
              _tmpUrlApp = _cursor.getString(_cursorIndexOfUrlApp);
            }
            final String _tmpKeywords;
            if (_cursor.isNull(_cursorIndexOfKeywords)) {
              _tmpKeywords = null;
            } else {
              _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
            }
            final Integer _tmpMostrarKeywords;
            if (_cursor.isNull(_cursorIndexOfMostrarKeywords)) {
              _tmpMostrarKeywords = null;
            } else {
              _tmpMostrarKeywords = _cursor.getInt(_cursorIndexOfMostrarKeywords);
            }
            final int _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getInt(_cursorIndexOfTimeStamp);
            _result = new LocalContenido(_tmpRowid,_tmpIdVinculante,_tmpTipoVinculante,_tmpDisplayText,_tmpOrden,_tmpTieneAlerta,_tmpTieneAdvertencia,_tmpUrlApp,_tmpKeywords,_tmpMostrarKeywords,_tmpTimeStamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (span != null) {
              span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
