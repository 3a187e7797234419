/*
 * Stores and reads LocalInteraccion rows in the local_interacciones table through Room. The
 * constructor builds one insert, update or delete adapter, or one reusable statement, per write
 * shape. Each write method runs its adapter or statement inside a database transaction. Each read
 * maps every cursor row, column by column, into a new LocalInteraccion. Blocking methods run on
 * the caller's thread, while the Continuation-taking methods and the Flow query hand their work to
 * CoroutinesRoom. Each query and write method opens a Sentry child span when a parent span is
 * active and finishes it on exit, so database time appears under the caller's trace.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;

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

/**
 * Implements LocalInteraccioneDao against a single RoomDatabase. The adapters and shared
 * statements are created once in the constructor and reused by every call, so the class holds no
 * per-call state beyond what each method creates locally.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation",
    "CastCanBeRemovedNarrowingVariableType"
})
public final class LocalInteraccioneDao_Impl implements LocalInteraccioneDao {
  // Database that every adapter, shared statement and query in this class is bound to; it also
  // owns transactions and cursor creation.
  private final RoomDatabase __db;

  // Insert adapter used by both insertLocalInteracciones overloads, for a single entity and for a
  // list.
  private final EntityInsertionAdapter<LocalInteraccion> __insertionAdapterOfLocalInteraccion;

  // Delete adapter keyed only on the entity's id, so all other fields of the passed entities are
  // ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<LocalInteraccion> __deletionAdapterOfLocalInteraccion;

  // Update adapter that rewrites every column of the row whose id matches the entity's current id.
  private final EntityDeletionOrUpdateAdapter<LocalInteraccion> __updateAdapterOfLocalInteraccion;

  // Reusable compiled statement for removeLocalInteracciones; callers must acquire it, bind the
  // text argument and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfRemoveLocalInteracciones;

  // Reusable compiled statement with no arguments that clears the whole table; delete acquires and
  // releases it around each run.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the adapters and shared statements against the given database; none of them touches the
  // database until a DAO method runs it.
  public LocalInteraccioneDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalInteraccion = new EntityInsertionAdapter<LocalInteraccion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique or key column replace the
        // existing row rather than fail. nullif(?, 0) turns a bound id of 0 into NULL, so an
        // entity whose id is still 0 is not stored with 0 as its key. For example, id 0 is written
        // as NULL, while id 12 is written as 12 and replaces any existing row 12.
        return "INSERT OR REPLACE INTO `local_interacciones` (`id`,`id_vinculante`,`id_pa`,`id_medicamento`,`id_combi`,`is_medicamento`,`texto`,`subtexto`,`tiene_advertencia`,`advertencia`,`tipoVinculante`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's fields in the same order as the column list above, starting at index 1.
      // Positions 1 to 10 are bound without null checks, so the three string getters are expected
      // to return non-null values here.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalInteraccion entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getIdVinculante());
        statement.bindLong(3, entity.getIdPa());
        statement.bindLong(4, entity.getIdMedicamento());
        statement.bindLong(5, entity.getIdCombiPAs());
        statement.bindLong(6, entity.getMedicamento());
        statement.bindString(7, entity.getTexto());
        statement.bindString(8, entity.getSubTexto());
        statement.bindLong(9, entity.getTieneAdvertencia());
        statement.bindString(10, entity.getAdvertencia());
        // tipoVinculante is the only nullable Integer field, so a missing value is stored as SQL
        // NULL rather than being unboxed. Unboxing a null would throw.
        if (entity.getTipoVinculante() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTipoVinculante());
        }
      }
    };
    this.__deletionAdapterOfLocalInteraccion = new EntityDeletionOrUpdateAdapter<LocalInteraccion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone, so a passed entity whose id is not present in the table deletes
        // nothing and raises no error.
        return "DELETE FROM `local_interacciones` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalInteraccion entity) {
        // Only the key is needed for the WHERE clause, so only index 1 is bound.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocalInteraccion = new EntityDeletionOrUpdateAdapter<LocalInteraccion>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as changing id to one already used, abort
        // this statement and throw. Index 12 is the WHERE key, and the SET clause writes id back
        // to the same value.
        return "UPDATE OR ABORT `local_interacciones` SET `id` = ?,`id_vinculante` = ?,`id_pa` = ?,`id_medicamento` = ?,`id_combi` = ?,`is_medicamento` = ?,`texto` = ?,`subtexto` = ?,`tiene_advertencia` = ?,`advertencia` = ?,`tipoVinculante` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalInteraccion entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getIdVinculante());
        statement.bindLong(3, entity.getIdPa());
        statement.bindLong(4, entity.getIdMedicamento());
        statement.bindLong(5, entity.getIdCombiPAs());
        statement.bindLong(6, entity.getMedicamento());
        statement.bindString(7, entity.getTexto());
        statement.bindString(8, entity.getSubTexto());
        statement.bindLong(9, entity.getTieneAdvertencia());
        statement.bindString(10, entity.getAdvertencia());
        if (entity.getTipoVinculante() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTipoVinculante());
        }
        // The WHERE id uses the same getId value bound at index 1, so the update can only target
        // the row the entity already identifies.
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfRemoveLocalInteracciones = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by exact text match, so every row whose texto equals the argument is removed,
        // including duplicates, and none are removed when no row matches.
        final String _query = "delete from local_interacciones where texto = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so each run empties local_interacciones entirely.
        final String _query = "DELETE FROM local_interacciones";
        return _query;
      }
    };
  }

  // Inserts one entity inside its own transaction. A conflicting row is replaced as set by the
  // insertion query.
  @Override
  public void insertLocalInteracciones(final LocalInteraccion localInteracciones) {
    // Sentry.getSpan yields the currently active span, or null when no trace is running; the child
    // span is only created and later finished when a parent exists.
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    // Throws if called from inside a suspending Room transaction, where a blocking call on this
    // thread could deadlock against the transaction's coroutine.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalInteraccion.insert(localInteracciones);
      // Marks the transaction for commit only after the insert returns. If insert throws,
      // endTransaction in the finally block rolls it back and the span is finished without an OK
      // status.
      __db.setTransactionSuccessful();
      if (_daoSpan != null) {
        _daoSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
    }
  }

  // Inserts the whole list in one transaction, so either every element is written or, if any
  // insert throws, none are. An empty list commits an empty transaction.
  @Override
  public void insertLocalInteracciones(final List<LocalInteraccion> localInteracciones) {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalInteraccion.insert(localInteracciones);
      __db.setTransactionSuccessful();
      if (_daoSpan != null) {
        _daoSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
    }
  }

  // Deletes each listed entity by id within one transaction. Entities with ids not in the table
  // are skipped by SQLite, and any failure rolls back all deletions made in this call.
  @Override
  public void deleteLocalInteraccione(final List<LocalInteraccion> localInteraccione) {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement once per element and sums the affected
      // rows; that count is discarded here.
      __deletionAdapterOfLocalInteraccion.handleMultiple(localInteraccione);
      __db.setTransactionSuccessful();
      if (_daoSpan != null) {
        _daoSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
    }
  }

  // Rewrites the row matching the entity's id within a transaction. If no row has that id, nothing
  // changes and no exception is thrown.
  @Override
  public void updateLocalInteraccione(final LocalInteraccion localInteraccione) {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalInteraccion.handle(localInteraccione);
      __db.setTransactionSuccessful();
      if (_daoSpan != null) {
        _daoSpan.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
    }
  }

  // Suspend-style delete of all rows whose texto equals nombre. Passing true to
  // CoroutinesRoom.execute runs the callable on Room's transaction executor, and the result is
  // returned through the continuation.
  @Override
  public Object removeLocalInteracciones(final String nombre,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _databaseSpan = Sentry.getSpan();
        ISpan _daoSpan = null;
        if (_databaseSpan != null) {
          _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
        }
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use.
        // It must be paired with release in the outer finally, or the shared instance stays
        // locked.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveLocalInteracciones.acquire();
        int _argIndex = 1;
        // The single placeholder in the delete query is at index 1.
        _stmt.bindString(_argIndex, nombre);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows matched; that number is dropped and
            // callers only receive Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_daoSpan != null) {
              _daoSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_daoSpan != null) {
              _daoSpan.finish();
            }
          }
        } finally {
          // Released after endTransaction so the statement is returned for reuse even when the
          // delete or the commit throws.
          __preparedStmtOfRemoveLocalInteracciones.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspend-style clear of the entire table, run on Room's transaction executor and resumed
  // through the continuation with Unit.
  @Override
  public Object delete(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _databaseSpan = Sentry.getSpan();
        ISpan _daoSpan = null;
        if (_databaseSpan != null) {
          _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
        }
        // No arguments to bind, because the clearing query has no placeholders.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_daoSpan != null) {
              _daoSpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_daoSpan != null) {
              _daoSpan.finish();
            }
          }
        } finally {
          // Returning the shared statement in the outer finally lets later delete calls reuse the
          // same compiled query.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a Flow that emits the filtered rows and emits again whenever local_interacciones is
  // invalidated by a write through this database. Only rows with is_medicamento greater than -1
  // pass: for stored values -1, 0 and 1, the rows with 0 and 1 are emitted, and a NULL value
  // compares as unknown and is left out.
  @Override
  public Flow<List<LocalInteraccion>> getLocalInteracciones() {
    final String _sql = "SELECT * FROM local_interacciones  where is_medicamento  > -1 ";
    // This statement is captured by the callable and reused for every re-query of the flow, so it
    // cannot be released at the end of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table-name array is what the
    // invalidation tracker watches to decide when to run the callable again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_interacciones"}, new Callable<List<LocalInteraccion>>() {
      @Override
      public List<LocalInteraccion> call() throws Exception {
        ISpan _databaseSpan = Sentry.getSpan();
        ISpan _daoSpan = null;
        if (_databaseSpan != null) {
          _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
        }
        // The false argument skips copying the result into a new cursor, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query rather than per row;
          // getColumnIndexOrThrow throws if a column named here is absent from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
          final int _cursorIndexOfIdPa = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pa");
          final int _cursorIndexOfIdMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "id_medicamento");
          final int _cursorIndexOfIdCombiPAs = CursorUtil.getColumnIndexOrThrow(_cursor, "id_combi");
          final int _cursorIndexOfMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "is_medicamento");
          final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
          final int _cursorIndexOfSubTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto");
          final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
          final int _cursorIndexOfAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "advertencia");
          final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoVinculante");
          // getCount presizes the list to the number of rows, so an empty table yields an empty
          // list rather than null.
          final List<LocalInteraccion> _result = new ArrayList<LocalInteraccion>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocalInteraccion _item;
            _item = new LocalInteraccion();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIdVinculante;
            _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            _item.setIdVinculante(_tmpIdVinculante);
            final int _tmpIdPa;
            _tmpIdPa = _cursor.getInt(_cursorIndexOfIdPa);
            _item.setIdPa(_tmpIdPa);
            final int _tmpIdMedicamento;
            _tmpIdMedicamento = _cursor.getInt(_cursorIndexOfIdMedicamento);
            _item.setIdMedicamento(_tmpIdMedicamento);
            final int _tmpIdCombiPAs;
            _tmpIdCombiPAs = _cursor.getInt(_cursorIndexOfIdCombiPAs);
            _item.setIdCombiPAs(_tmpIdCombiPAs);
            final int _tmpMedicamento;
            _tmpMedicamento = _cursor.getInt(_cursorIndexOfMedicamento);
            _item.setMedicamento(_tmpMedicamento);
            final String _tmpTexto;
            // String columns are checked for NULL before reading so that a stored NULL becomes a
            // null field rather than whatever getString would return.
            if (_cursor.isNull(_cursorIndexOfTexto)) {
              _tmpTexto = null;
            } else {
              _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
            }
            _item.setTexto(_tmpTexto);
            final String _tmpSubTexto;
            if (_cursor.isNull(_cursorIndexOfSubTexto)) {
              _tmpSubTexto = null;
            } else {
              _tmpSubTexto = _cursor.getString(_cursorIndexOfSubTexto);
            }
            _item.setSubTexto(_tmpSubTexto);
            final int _tmpTieneAdvertencia;
            _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
            _item.setTieneAdvertencia(_tmpTieneAdvertencia);
            final String _tmpAdvertencia;
            if (_cursor.isNull(_cursorIndexOfAdvertencia)) {
              _tmpAdvertencia = null;
            } else {
              _tmpAdvertencia = _cursor.getString(_cursorIndexOfAdvertencia);
            }
            _item.setAdvertencia(_tmpAdvertencia);
            // Uses a boxed Integer so that a NULL tipoVinculante survives the round trip; the int
            // columns above are read without a null check.
            final Integer _tmpTipoVinculante;
            if (_cursor.isNull(_cursorIndexOfTipoVinculante)) {
              _tmpTipoVinculante = null;
            } else {
              _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
            }
            _item.setTipoVinculante(_tmpTipoVinculante);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and finishing the span in finally keeps both from leaking when row
          // mapping throws; no OK status is set on this span.
          _cursor.close();
          if (_daoSpan != null) {
            _daoSpan.finish();
          }
        }
      }

      // The shared query statement is released only when the callable object is finalized, because
      // every emission of the flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getLocalInteracciones with the same is_medicamento filter, returning
  // one snapshot list instead of a stream.
  @Override
  public List<LocalInteraccion> getLocalInteraccionesList() {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    final String _sql = "SELECT * FROM local_interacciones  where is_medicamento  > -1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects use from inside a suspending transaction before the blocking query opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
      final int _cursorIndexOfIdPa = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pa");
      final int _cursorIndexOfIdMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "id_medicamento");
      final int _cursorIndexOfIdCombiPAs = CursorUtil.getColumnIndexOrThrow(_cursor, "id_combi");
      final int _cursorIndexOfMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "is_medicamento");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfSubTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto");
      final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
      final int _cursorIndexOfAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "advertencia");
      final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoVinculante");
      final List<LocalInteraccion> _result = new ArrayList<LocalInteraccion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalInteraccion _item;
        _item = new LocalInteraccion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIdVinculante;
        _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
        _item.setIdVinculante(_tmpIdVinculante);
        final int _tmpIdPa;
        _tmpIdPa = _cursor.getInt(_cursorIndexOfIdPa);
        _item.setIdPa(_tmpIdPa);
        final int _tmpIdMedicamento;
        _tmpIdMedicamento = _cursor.getInt(_cursorIndexOfIdMedicamento);
        _item.setIdMedicamento(_tmpIdMedicamento);
        final int _tmpIdCombiPAs;
        _tmpIdCombiPAs = _cursor.getInt(_cursorIndexOfIdCombiPAs);
        _item.setIdCombiPAs(_tmpIdCombiPAs);
        final int _tmpMedicamento;
        _tmpMedicamento = _cursor.getInt(_cursorIndexOfMedicamento);
        _item.setMedicamento(_tmpMedicamento);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _item.setTexto(_tmpTexto);
        final String _tmpSubTexto;
        if (_cursor.isNull(_cursorIndexOfSubTexto)) {
          _tmpSubTexto = null;
        } else {
          _tmpSubTexto = _cursor.getString(_cursorIndexOfSubTexto);
        }
        _item.setSubTexto(_tmpSubTexto);
        final int _tmpTieneAdvertencia;
        _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
        _item.setTieneAdvertencia(_tmpTieneAdvertencia);
        final String _tmpAdvertencia;
        if (_cursor.isNull(_cursorIndexOfAdvertencia)) {
          _tmpAdvertencia = null;
        } else {
          _tmpAdvertencia = _cursor.getString(_cursorIndexOfAdvertencia);
        }
        _item.setAdvertencia(_tmpAdvertencia);
        final Integer _tmpTipoVinculante;
        if (_cursor.isNull(_cursorIndexOfTipoVinculante)) {
          _tmpTipoVinculante = null;
        } else {
          _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
        }
        _item.setTipoVinculante(_tmpTipoVinculante);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
      // This statement belongs to a single call, so it is released together with the cursor once
      // the list is built or mapping fails.
      _statement.release();
    }
  }

  // Finds a row by id_vinculante whose is_medicamento equals the second argument, and delivers it
  // through the continuation. For example, arguments 5 and 1 match a row with id_vinculante 5 and
  // is_medicamento 1; tipoVinculante does not take part in the match.
  @Override
  public Object getLocalInteraccion(final int idvinculante, final int tipoVinculante,
      final Continuation<? super LocalInteraccion> continuation) {
    final String _sql = "SELECT * FROM local_interacciones WHERE id_vinculante = ? AND is_medicamento = ?";
    // Acquired with two argument slots because the query has two placeholders, bound in order at
    // indexes 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idvinculante);
    _argIndex = 2;
    _statement.bindLong(_argIndex, tipoVinculante);
    // The cancellation signal lets a cancelled coroutine interrupt the running query; it is passed
    // both to execute and, through it, to the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalInteraccion>() {
      @Override
      public LocalInteraccion call() throws Exception {
        ISpan _databaseSpan = Sentry.getSpan();
        ISpan _daoSpan = null;
        if (_databaseSpan != null) {
          _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
        }
        // null is passed here instead of the cancellation signal, so only the execute call above
        // holds it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
          final int _cursorIndexOfIdPa = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pa");
          final int _cursorIndexOfIdMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "id_medicamento");
          final int _cursorIndexOfIdCombiPAs = CursorUtil.getColumnIndexOrThrow(_cursor, "id_combi");
          final int _cursorIndexOfMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "is_medicamento");
          final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
          final int _cursorIndexOfSubTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto");
          final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
          final int _cursorIndexOfAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "advertencia");
          final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoVinculante");
          final LocalInteraccion _result;
          // Only the first matching row is mapped; any further matches are ignored, and no match
          // makes the result null.
          if (_cursor.moveToFirst()) {
            _result = new LocalInteraccion();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpIdVinculante;
            _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
            _result.setIdVinculante(_tmpIdVinculante);
            final int _tmpIdPa;
            _tmpIdPa = _cursor.getInt(_cursorIndexOfIdPa);
            _result.setIdPa(_tmpIdPa);
            final int _tmpIdMedicamento;
            _tmpIdMedicamento = _cursor.getInt(_cursorIndexOfIdMedicamento);
            _result.setIdMedicamento(_tmpIdMedicamento);
            final int _tmpIdCombiPAs;
            _tmpIdCombiPAs = _cursor.getInt(_cursorIndexOfIdCombiPAs);
            _result.setIdCombiPAs(_tmpIdCombiPAs);
            final int _tmpMedicamento;
            _tmpMedicamento = _cursor.getInt(_cursorIndexOfMedicamento);
            _result.setMedicamento(_tmpMedicamento);
            final String _tmpTexto;
            if (_cursor.isNull(_cursorIndexOfTexto)) {
              _tmpTexto = null;
            } else {
              _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
            }
            _result.setTexto(_tmpTexto);
            final String _tmpSubTexto;
            if (_cursor.isNull(_cursorIndexOfSubTexto)) {
              _tmpSubTexto = null;
            } else {
              _tmpSubTexto = _cursor.getString(_cursorIndexOfSubTexto);
            }
            _result.setSubTexto(_tmpSubTexto);
            final int _tmpTieneAdvertencia;
            _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
            _result.setTieneAdvertencia(_tmpTieneAdvertencia);
            final String _tmpAdvertencia;
            if (_cursor.isNull(_cursorIndexOfAdvertencia)) {
              _tmpAdvertencia = null;
            } else {
              _tmpAdvertencia = _cursor.getString(_cursorIndexOfAdvertencia);
            }
            _result.setAdvertencia(_tmpAdvertencia);
            final Integer _tmpTipoVinculante;
            if (_cursor.isNull(_cursorIndexOfTipoVinculante)) {
              _tmpTipoVinculante = null;
            } else {
              _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
            }
            _result.setTipoVinculante(_tmpTipoVinculante);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_daoSpan != null) {
            _daoSpan.finish();
          }
          // Released inside call because the statement serves this one lookup only.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking read of rows whose is_medicamento is exactly 0 or -1. For stored values -1, 0, 1 and
  // 2, the rows with -1 and 0 are returned; NULL is not in the list and is never returned.
  @Override
  public List<LocalInteraccion> getLocalInteraccionesExcludeIdPa() {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    // The same column is filtered in getLocalInteracciones, but here -1 is included and values
    // above 0 are excluded.
    final String _sql = "SELECT * FROM local_interacciones WHERE is_medicamento IN (0, -1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
      final int _cursorIndexOfIdPa = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pa");
      final int _cursorIndexOfIdMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "id_medicamento");
      final int _cursorIndexOfIdCombiPAs = CursorUtil.getColumnIndexOrThrow(_cursor, "id_combi");
      final int _cursorIndexOfMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "is_medicamento");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfSubTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto");
      final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
      final int _cursorIndexOfAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "advertencia");
      final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoVinculante");
      final List<LocalInteraccion> _result = new ArrayList<LocalInteraccion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalInteraccion _item;
        _item = new LocalInteraccion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIdVinculante;
        _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
        _item.setIdVinculante(_tmpIdVinculante);
        final int _tmpIdPa;
        _tmpIdPa = _cursor.getInt(_cursorIndexOfIdPa);
        _item.setIdPa(_tmpIdPa);
        final int _tmpIdMedicamento;
        _tmpIdMedicamento = _cursor.getInt(_cursorIndexOfIdMedicamento);
        _item.setIdMedicamento(_tmpIdMedicamento);
        final int _tmpIdCombiPAs;
        _tmpIdCombiPAs = _cursor.getInt(_cursorIndexOfIdCombiPAs);
        _item.setIdCombiPAs(_tmpIdCombiPAs);
        final int _tmpMedicamento;
        _tmpMedicamento = _cursor.getInt(_cursorIndexOfMedicamento);
        _item.setMedicamento(_tmpMedicamento);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _item.setTexto(_tmpTexto);
        final String _tmpSubTexto;
        if (_cursor.isNull(_cursorIndexOfSubTexto)) {
          _tmpSubTexto = null;
        } else {
          _tmpSubTexto = _cursor.getString(_cursorIndexOfSubTexto);
        }
        _item.setSubTexto(_tmpSubTexto);
        final int _tmpTieneAdvertencia;
        _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
        _item.setTieneAdvertencia(_tmpTieneAdvertencia);
        final String _tmpAdvertencia;
        if (_cursor.isNull(_cursorIndexOfAdvertencia)) {
          _tmpAdvertencia = null;
        } else {
          _tmpAdvertencia = _cursor.getString(_cursorIndexOfAdvertencia);
        }
        _item.setAdvertencia(_tmpAdvertencia);
        final Integer _tmpTipoVinculante;
        if (_cursor.isNull(_cursorIndexOfTipoVinculante)) {
          _tmpTipoVinculante = null;
        } else {
          _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
        }
        _item.setTipoVinculante(_tmpTipoVinculante);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
      // Released after the cursor closes so the pooled query object can be reused by later
      // queries.
      _statement.release();
    }
  }

  // Blocking read with the same is_medicamento filter as getLocalInteraccionesExcludeIdPa, also
  // dropping rows where either id_medicamento or id_pa equals the given id.
  @Override
  public List<LocalInteraccion> getLocalInteraccionesExcludeIdMed(final int id) {
    ISpan _databaseSpan = Sentry.getSpan();
    ISpan _daoSpan = null;
    if (_databaseSpan != null) {
      _daoSpan = _databaseSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.LocalInteraccioneDao");
    }
    // Both inequalities must hold, so a row is dropped if either column matches. With id 7, a row
    // with id_medicamento 7 and id_pa 3 is dropped, a row with id_medicamento 2 and id_pa 7 is
    // dropped, and a row with 2 and 3 is kept. A NULL in either column makes its comparison
    // unknown, which also drops the row.
    final String _sql = "SELECT * FROM local_interacciones WHERE is_medicamento IN (0, -1) AND id_medicamento!= ? and id_pa  != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same id is bound to both placeholders, index 1 for id_medicamento and index 2 for id_pa.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIdVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "id_vinculante");
      final int _cursorIndexOfIdPa = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pa");
      final int _cursorIndexOfIdMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "id_medicamento");
      final int _cursorIndexOfIdCombiPAs = CursorUtil.getColumnIndexOrThrow(_cursor, "id_combi");
      final int _cursorIndexOfMedicamento = CursorUtil.getColumnIndexOrThrow(_cursor, "is_medicamento");
      final int _cursorIndexOfTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "texto");
      final int _cursorIndexOfSubTexto = CursorUtil.getColumnIndexOrThrow(_cursor, "subtexto");
      final int _cursorIndexOfTieneAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "tiene_advertencia");
      final int _cursorIndexOfAdvertencia = CursorUtil.getColumnIndexOrThrow(_cursor, "advertencia");
      final int _cursorIndexOfTipoVinculante = CursorUtil.getColumnIndexOrThrow(_cursor, "tipoVinculante");
      // An empty result, for example when every eligible row references the id, returns an empty
      // list.
      final List<LocalInteraccion> _result = new ArrayList<LocalInteraccion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalInteraccion _item;
        _item = new LocalInteraccion();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIdVinculante;
        _tmpIdVinculante = _cursor.getInt(_cursorIndexOfIdVinculante);
        _item.setIdVinculante(_tmpIdVinculante);
        final int _tmpIdPa;
        _tmpIdPa = _cursor.getInt(_cursorIndexOfIdPa);
        _item.setIdPa(_tmpIdPa);
        final int _tmpIdMedicamento;
        _tmpIdMedicamento = _cursor.getInt(_cursorIndexOfIdMedicamento);
        _item.setIdMedicamento(_tmpIdMedicamento);
        final int _tmpIdCombiPAs;
        _tmpIdCombiPAs = _cursor.getInt(_cursorIndexOfIdCombiPAs);
        _item.setIdCombiPAs(_tmpIdCombiPAs);
        final int _tmpMedicamento;
        _tmpMedicamento = _cursor.getInt(_cursorIndexOfMedicamento);
        _item.setMedicamento(_tmpMedicamento);
        final String _tmpTexto;
        if (_cursor.isNull(_cursorIndexOfTexto)) {
          _tmpTexto = null;
        } else {
          _tmpTexto = _cursor.getString(_cursorIndexOfTexto);
        }
        _item.setTexto(_tmpTexto);
        final String _tmpSubTexto;
        if (_cursor.isNull(_cursorIndexOfSubTexto)) {
          _tmpSubTexto = null;
        } else {
          _tmpSubTexto = _cursor.getString(_cursorIndexOfSubTexto);
        }
        _item.setSubTexto(_tmpSubTexto);
        final int _tmpTieneAdvertencia;
        _tmpTieneAdvertencia = _cursor.getInt(_cursorIndexOfTieneAdvertencia);
        _item.setTieneAdvertencia(_tmpTieneAdvertencia);
        final String _tmpAdvertencia;
        if (_cursor.isNull(_cursorIndexOfAdvertencia)) {
          _tmpAdvertencia = null;
        } else {
          _tmpAdvertencia = _cursor.getString(_cursorIndexOfAdvertencia);
        }
        _item.setAdvertencia(_tmpAdvertencia);
        final Integer _tmpTipoVinculante;
        if (_cursor.isNull(_cursorIndexOfTipoVinculante)) {
          _tmpTipoVinculante = null;
        } else {
          _tmpTipoVinculante = _cursor.getInt(_cursorIndexOfTipoVinculante);
        }
        _item.setTipoVinculante(_tmpTipoVinculante);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_daoSpan != null) {
        _daoSpan.finish();
      }
      _statement.release();
    }
  }

  // Returns an empty list because every column in this class is read and written with the cursor's
  // and statement's own int and string methods, with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
