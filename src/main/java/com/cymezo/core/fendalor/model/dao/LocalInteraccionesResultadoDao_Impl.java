/*
 * Stores and reads LocalInteraccionResultado rows in the local_interacciones_resultado table
 * through a Room database. It offers batch insert, single-row delete and update, removal by parent
 * or texto2, clearing the whole table, and a Flow of all rows sorted by texto2. The constructor
 * builds the statement adapters and shared statements once, and each public method reuses them
 * against the same __db. Every operation except the Flow query opens its own transaction. Each one
 * wraps its database work in a child of the current Sentry span when one exists; the writing
 * methods mark it OK only after the transaction is marked successful, and all finish it in a
 * finally block.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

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
public final class LocalInteraccionesResultadoDao_Impl implements LocalInteraccionesResultadoDao {
  // Database that all adapters and shared statements below are bound to; every method runs its SQL
  // and transactions against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalInteraccionResultado> __insertionAdapterOfLocalInteraccionResultado;

  private final EntityDeletionOrUpdateAdapter<LocalInteraccionResultado> __deletionAdapterOfLocalInteraccionResultado;

  private final EntityDeletionOrUpdateAdapter<LocalInteraccionResultado> __updateAdapterOfLocalInteraccionResultado;

  // Cached compiled delete used by removeLocalInteraccionesResultadoParent; acquire hands out this
  // statement, or a fresh one while it is in use, and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveLocalInteraccionesResultadoParent;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LocalInteraccionesResultadoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalInteraccionResultado = new EntityInsertionAdapter<LocalInteraccionResultado>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL so SQLite assigns a new rowid: rowid 0 inserts
        // a new row, while rowid 7 replaces any existing row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `local_interacciones_resultado` (`rowid`,`interaccion`,`severidad`,`texto1`,`subtexto1`,`texto2`,`subtexto2`,`parent`,`id_vinculante`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocalInteraccionResultado value) {
        // Bind positions 1 to 9 must follow the column order in the INSERT text above.
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getInteraccion());
        stmt.bindLong(3, value.getSeveridad());
        stmt.bindString(4, value.getTexto1());
        // subtexto1 is the only column bound as SQL NULL when absent.
        if (value.getSubtexto1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtexto1());
        }
        stmt.bindString(6, value.getTexto2());
        stmt.bindString(7, value.getSubtexto2());
        stmt.bindString(8, value.getParent());
        stmt.bindLong(9, value.getId_vinculante());
      }
    };
    this.__deletionAdapterOfLocalInteraccionResultado = new EntityDeletionOrUpdateAdapter<LocalInteraccionResultado>(__db) {
      @Override
      protected String createQuery() {
        // Matches on rowid alone, so the other fields of the passed entity play no part in which
        // row is removed.
        return "DELETE FROM `local_interacciones_resultado` WHERE `rowid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocalInteraccionResultado value) {
        stmt.bindLong(1, value.getRowid());
      }
    };
    this.__updateAdapterOfLocalInteraccionResultado = new EntityDeletionOrUpdateAdapter<LocalInteraccionResultado>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw instead of
        // replacing rows; rowid appears both in SET and in WHERE.
        return "UPDATE OR ABORT `local_interacciones_resultado` SET `rowid` = ?,`interaccion` = ?,`severidad` = ?,`texto1` = ?,`subtexto1` = ?,`texto2` = ?,`subtexto2` = ?,`parent` = ?,`id_vinculante` = ? WHERE `rowid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocalInteraccionResultado value) {
        stmt.bindLong(1, value.getRowid());
        stmt.bindLong(2, value.getInteraccion());
        stmt.bindLong(3, value.getSeveridad());
        stmt.bindString(4, value.getTexto1());
        if (value.getSubtexto1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtexto1());
        }
        stmt.bindString(6, value.getTexto2());
        stmt.bindString(7, value.getSubtexto2());
        stmt.bindString(8, value.getParent());
        stmt.bindLong(9, value.getId_vinculante());
        // Position 10 feeds the WHERE clause, so the row whose rowid equals the entity's rowid is
        // rewritten in place, keeping the same rowid.
        stmt.bindLong(10, value.getRowid());
      }
    };
    this.__preparedStmtOfRemoveLocalInteraccionesResultadoParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same text, so for "X" this removes rows whose parent is
        // "X" and also rows whose texto2 is "X".
        final String _query = "delete from local_interacciones_resultado where parent = ? or texto2=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties the whole table.
        final String _query = "DELETE FROM local_interacciones_resultado";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalInteraccionesResultados(
      final List<LocalInteraccionResultado> localInteraccionesResultados) {
    // Sentry.getSpan returns the active span, if any; without one no child span is created and the
    // null checks below skip all tracing.
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
    // Room's check that this blocking call is not made inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so if any row throws, none of the list
      // is committed.
      __insertionAdapterOfLocalInteraccionResultado.insert(localInteraccionesResultados);
      __db.setTransactionSuccessful();
      if (_sentryQuerySpan != null) _sentryQuerySpan.setStatus(SpanStatus.OK);
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; after an exception it rolls
      // back.
      __db.endTransaction();
      if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
    }
  }

  @Override
  public void deleteLocalInteraccionesResultado(
      final LocalInteraccionResultado localInteraccionesResultado) {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded, so an entity whose rowid matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfLocalInteraccionResultado.handle(localInteraccionesResultado);
      __db.setTransactionSuccessful();
      if (_sentryQuerySpan != null) _sentryQuerySpan.setStatus(SpanStatus.OK);
    } finally {
      __db.endTransaction();
      if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
    }
  }

  @Override
  public void updateLocalInteraccionesResultado(
      final LocalInteraccionResultado localInteraccionesResultado) {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an entity whose rowid matches no stored row changes nothing and reports
      // nothing.
      __updateAdapterOfLocalInteraccionResultado.handle(localInteraccionesResultado);
      __db.setTransactionSuccessful();
      if (_sentryQuerySpan != null) _sentryQuerySpan.setStatus(SpanStatus.OK);
    } finally {
      __db.endTransaction();
      if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
    }
  }

  @Override
  public Object removeLocalInteraccionesResultadoParent(final String texto,
      final Continuation<? super Unit> continuation) {
    // Suspending variant: CoroutinesRoom.execute with true runs the callable inside a transaction
    // off the caller's thread and resumes the continuation with Unit, following the Kotlin
    // suspend-function return convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentrySpan = Sentry.getSpan();
        final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLocalInteraccionesResultadoParent.acquire();
        int _argIndex = 1;
        // Arguments are bound before the try blocks, so they must be set on the freshly acquired
        // statement each call.
        _stmt.bindString(_argIndex, texto);
        _argIndex = 2;
        _stmt.bindString(_argIndex, texto);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryQuerySpan != null) _sentryQuerySpan.setStatus(SpanStatus.OK); return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
          }
        } finally {
          // Released in the outer finally so the shared statement is returned even when the delete
          // or transaction throws.
          __preparedStmtOfRemoveLocalInteraccionesResultadoParent.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void delete() {
    final ISpan _sentrySpan = Sentry.getSpan();
    final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
    __db.assertNotSuspendingTransaction();
    // Acquired only after the assertion, and released in the outer finally whatever the outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (_sentryQuerySpan != null) _sentryQuerySpan.setStatus(SpanStatus.OK);
      } finally {
        __db.endTransaction();
        if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flow<List<LocalInteraccionResultado>> getLocalInteraccionesResultadosOrdered() {
    // Query with no arguments, so RoomSQLiteQuery.acquire gets 0 as its argument count.
    final String _sql = "SELECT * FROM local_interacciones_resultado ORDER BY texto2 ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow re-runs the callable whenever the listed table is invalidated by a write,
    // emitting a fresh sorted list each time; false means no transaction around the read.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"local_interacciones_resultado"}, new Callable<List<LocalInteraccionResultado>>() {
      @Override
      public List<LocalInteraccionResultado> call() throws Exception {
        final ISpan _sentrySpan = Sentry.getSpan();
        final ISpan _sentryQuerySpan = _sentrySpan == null ? null : _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccionesResultadoDao");
        // Each run opens a new cursor over the same pooled statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per run; a missing column throws instead of
          // reading a wrong field.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfInteraccion = CursorUtil.getColumnIndexOrThrow(_cursor, "interaccion");
          final int _cursorIndexOfSeveridad = CursorUtil.getColumnIndexOrThrow(_cursor, "severidad");
          final int _cursorIndexOfTexto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "texto1");
          final int _cursorIndexOfSubtexto1 = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto1");
          final int _cursorIndexOfTexto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "texto2");
          final int _cursorIndexOfSubtexto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto2");
          final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
          // Pre-sized with the cursor's row count; an empty table yields an empty list, not null.
          final List<LocalInteraccionResultado> _result = new ArrayList<LocalInteraccionResultado>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalInteraccionResultado _item;
            _item = new LocalInteraccionResultado();
            final long _tmpRowid;
            _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
            _item.setRowid(_tmpRowid);
            final int _tmpInteraccion;
            _tmpInteraccion = _cursor.getInt(_cursorIndexOfInteraccion);
            _item.setInteraccion(_tmpInteraccion);
            final int _tmpSeveridad;
            _tmpSeveridad = _cursor.getInt(_cursorIndexOfSeveridad);
            _item.setSeveridad(_tmpSeveridad);
            final String _tmpTexto1;
            _tmpTexto1 = _cursor.getString(_cursorIndexOfTexto1);
            _item.setTexto1(_tmpTexto1);
            final String _tmpSubtexto1;
            // Only subtexto1 is checked for NULL; the other text columns are read directly with
            // getString.
            if (_cursor.isNull(_cursorIndexOfSubtexto1)) {
              _tmpSubtexto1 = null;
            } else {
              _tmpSubtexto1 = _cursor.getString(_cursorIndexOfSubtexto1);
            }
            _item.setSubtexto1(_tmpSubtexto1);
            final String _tmpTexto2;
            _tmpTexto2 = _cursor.getString(_cursorIndexOfTexto2);
            _item.setTexto2(_tmpTexto2);
            final String _tmpSubtexto2;
            _tmpSubtexto2 = _cursor.getString(_cursorIndexOfSubtexto2);
            _item.setSubtexto2(_tmpSubtexto2);
            final String _tmpParent;
            _tmpParent = _cursor.getString(_cursorIndexOfParent);
            _item.setParent(_tmpParent);
            final int _tmpId_vinculante;
            _tmpId_vinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            _item.setId_vinculante(_tmpId_vinculante);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The span is finished here but its status is never set to OK, unlike the write methods.
          if (_sentryQuerySpan != null) _sentryQuerySpan.finish();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled RoomSQLiteQuery once the callable is collected, since the Flow may
        // run it many times before then.
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column maps to a long, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
