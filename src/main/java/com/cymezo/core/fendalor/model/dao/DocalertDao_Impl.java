/*
 * Stores and loads DocAlert objects in the docalerts SQLite table through Room, implementing
 * DocalertDao. The constructor builds three entity adapters (insert-or-replace, delete by id,
 * update by id) and two shared statements (clear every read flag, delete every row), all bound to
 * one RoomDatabase. The blocking write methods run an adapter inside an explicit begin/success/end
 * transaction. The suspend methods hand a Callable to CoroutinesRoom.execute, which runs it for
 * the calling coroutine. Each database method opens a Sentry child span when a span is active and
 * finishes it in a finally block. Each query acquires a pooled RoomSQLiteQuery, binds its
 * arguments when the method is called, maps cursor rows to new DocAlert instances column by
 * column, then closes the cursor and releases the query.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Its only state is the database handle plus the adapters and statements created once in the
 * constructor and reused by every call. Column names, bind indexes and cursor reads must stay in
 * step with the docalerts table and the DocAlert getters and setters, because nothing here checks
 * the mapping beyond a column-name lookup.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocalertDao_Impl implements DocalertDao {
  // Database that every adapter, shared statement and query in this class runs against. It also
  // supplies the beginTransaction, setTransactionSuccessful and endTransaction calls that the
  // write methods use.
  private final RoomDatabase __db;

  // Writes whole DocAlert entities with INSERT OR REPLACE. insertDocalerts uses it for lists.
  private final EntityInsertionAdapter<DocAlert> __insertionAdapterOfDocAlert;

  // Deletes one row matched by id. deleteDocalert uses it.
  private final EntityDeletionOrUpdateAdapter<DocAlert> __deletionAdapterOfDocAlert;

  // Rewrites every column of the row matched by id. updateDocalert uses it.
  private final EntityDeletionOrUpdateAdapter<DocAlert> __updateAdapterOfDocAlert;

  // Reusable statement that sets read to 0 on every row. markAllAsNotRead uses it.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllAsNotRead;

  // Reusable statement that empties the table. deleteAllDocAlerts uses it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDocAlerts;

  // Builds all adapters and shared statements against the same database. This must be done before
  // any DAO method runs, since each method reads one of these final fields.
  public DocalertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDocAlert = new EntityInsertionAdapter<DocAlert>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that collides with an existing primary or unique key removes
        // the old row and takes its place. Inserting the same alert twice therefore leaves one row
        // holding the second copy's values. The 27 placeholders follow the column list order, and
        // bind below must match it index by index.
        return "INSERT OR REPLACE INTO `docalerts` (`id`,`user_alerts`,`orden`,`title`,`search_text`,`creation_date`,`autor`,`source`,`publishing`,`content`,`open_access`,`original_title`,`original_link`,`link_app_mobile`,`texto_boton_app_mobile`,`read`,`idImagDefault`,`changed`,`created`,`patrocinado`,`texto_patrocinado`,`etiquetas_libres`,`imagen_ficha`,`urlImagenThumb`,`imagen_estatica`,`alerta_externa`,`url_externa`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DocAlert value) {
        // Indexes 1 to 27 follow the column list in createQuery. Adding, removing or reordering a
        // column means changing the query and every bind index after the change.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserAlerts());
        stmt.bindLong(3, value.getOrder());
        // title (index 4), search_text (index 5) and autor (index 7) are bound with no null check.
        // The entity must hold non-null strings in these three fields for an insert to go through.
        stmt.bindString(4, value.getTitle());
        stmt.bindString(5, value.getSearchText());
        // Nullable text columns follow one pattern: a null getter result is bound as SQL NULL,
        // anything else as text. creation_date is the first such column, fed from the Fecha
        // property.
        if (value.getFecha() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFecha());
        }
        stmt.bindString(7, value.getAuthorName());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getPublishing() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPublishing());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getOpenaccess() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOpenaccess());
        }
        if (value.getOriginalTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginalTitle());
        }
        if (value.getOriginalLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginalLink());
        }
        if (value.getLinkApp_mobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLinkApp_mobile());
        }
        if (value.getTextoBoton_mobile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTextoBoton_mobile());
        }
        // read is stored as an integer flag. markAllAsNotRead sets it to 0, and the random queries
        // filter on read = 0 or read = 1.
        stmt.bindLong(16, value.getRead());
        stmt.bindLong(17, value.getIdImagDefault());
        // changed and created are bound as longs and read back with getLong. They keep 64-bit
        // values, while the other numeric columns are read back with getInt.
        stmt.bindLong(18, value.getChanged());
        stmt.bindLong(19, value.getCreated());
        // The queries compare patrocinado with 0. Above 0, a row qualifies for getPatrocinados and
        // the carousel query. At 0 or below, it qualifies for randomNoLeidas.
        stmt.bindLong(20, value.getPatrocinado());
        if (value.getTextoPatrocinador() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTextoPatrocinador());
        }
        if (value.getEtiquetas() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEtiquetas());
        }
        if (value.getUrlImagen() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUrlImagen());
        }
        if (value.getUrlImagenThumb() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUrlImagenThumb());
        }
        if (value.getImagenEstatica() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getImagenEstatica());
        }
        // alerta_externa is an integer column bound directly. url_externa at 27 is the last
        // nullable text column and closes the list.
        stmt.bindLong(26, value.getAlertaExterna());
        if (value.getUlrExterna() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUlrExterna());
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the DocAlert passed in play no part.
    this.__deletionAdapterOfDocAlert = new EntityDeletionOrUpdateAdapter<DocAlert>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `docalerts` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DocAlert value) {
        // The only placeholder is the WHERE id, taken from the entity.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter that rewrites the full row. It matches on id, like the deletion adapter.
    this.__updateAdapterOfDocAlert = new EntityDeletionOrUpdateAdapter<DocAlert>(__db) {
      @Override
      protected String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops this statement with an error and
        // undoes its changes. The exception then skips setTransactionSuccessful in updateDocalert,
        // so the whole transaction rolls back. The SET list writes id too, with the same value
        // used in WHERE, so the key never changes through this path.
        return "UPDATE OR ABORT `docalerts` SET `id` = ?,`user_alerts` = ?,`orden` = ?,`title` = ?,`search_text` = ?,`creation_date` = ?,`autor` = ?,`source` = ?,`publishing` = ?,`content` = ?,`open_access` = ?,`original_title` = ?,`original_link` = ?,`link_app_mobile` = ?,`texto_boton_app_mobile` = ?,`read` = ?,`idImagDefault` = ?,`changed` = ?,`created` = ?,`patrocinado` = ?,`texto_patrocinado` = ?,`etiquetas_libres` = ?,`imagen_ficha` = ?,`urlImagenThumb` = ?,`imagen_estatica` = ?,`alerta_externa` = ?,`url_externa` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DocAlert value) {
        // Indexes 1 to 27 repeat the insert binding exactly, including the non-null requirement
        // for title, search_text and autor.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserAlerts());
        stmt.bindLong(3, value.getOrder());
        stmt.bindString(4, value.getTitle());
        stmt.bindString(5, value.getSearchText());
        if (value.getFecha() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFecha());
        }
        stmt.bindString(7, value.getAuthorName());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getPublishing() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPublishing());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getOpenaccess() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOpenaccess());
        }
        if (value.getOriginalTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOriginalTitle());
        }
        if (value.getOriginalLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOriginalLink());
        }
        if (value.getLinkApp_mobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLinkApp_mobile());
        }
        if (value.getTextoBoton_mobile() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTextoBoton_mobile());
        }
        stmt.bindLong(16, value.getRead());
        stmt.bindLong(17, value.getIdImagDefault());
        stmt.bindLong(18, value.getChanged());
        stmt.bindLong(19, value.getCreated());
        stmt.bindLong(20, value.getPatrocinado());
        if (value.getTextoPatrocinador() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTextoPatrocinador());
        }
        if (value.getEtiquetas() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEtiquetas());
        }
        if (value.getUrlImagen() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUrlImagen());
        }
        if (value.getUrlImagenThumb() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getUrlImagenThumb());
        }
        if (value.getImagenEstatica() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getImagenEstatica());
        }
        stmt.bindLong(26, value.getAlertaExterna());
        if (value.getUlrExterna() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUlrExterna());
        }
        // Index 28 fills the WHERE placeholder. Example: a DocAlert with id 42 binds 42 at index 1
        // and again at index 28, rewriting row 42 in place. If no row has id 42, nothing changes
        // and no error is raised.
        stmt.bindLong(28, value.getId());
      }
    };
    // Clears the read flag on every row. The SQL has no WHERE clause.
    this.__preparedStmtOfMarkAllAsNotRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update docalerts set read = 0";
        return _query;
      }
    };
    // Empties the whole table. The caller discards the number of deleted rows.
    this.__preparedStmtOfDeleteAllDocAlerts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from docalerts";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction: either every alert is written or, if any insert
  // throws, none is. An empty list writes nothing and commits an empty transaction. Repeated ids
  // in the list end with the last entry's values, because each later insert replaces the earlier
  // row.
  @Override
  public void insertDocalerts(final List<DocAlert> docalerts) {
    // Tracing: if a Sentry span is active, a child span with operation db.sql.room is started for
    // this call. With no active span, _span stays null and every tracing step below is skipped.
    io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
    final io.sentry.ISpan _span;
    if (_rootSpan != null) {
      _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
    } else {
      _span = null;
    }
    // Rejects a call made from inside a suspending Room transaction, because this method blocks
    // while holding its own transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached. An exception from
    // insert skips that call, so the finally block rolls everything back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocAlert.insert(docalerts);
      __db.setTransactionSuccessful();
      // The span is marked OK only on the success path. A failed insert leaves the span without a
      // status, but the finally block still finishes it.
      if (_span != null) {
        _span.setStatus(io.sentry.SpanStatus.OK);
      }
    } finally {
      // The transaction ends before the span finishes, so the span's duration includes the commit
      // or the rollback.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Deletes the row whose id equals the given alert's id, in its own transaction. An id with no
  // matching row deletes nothing and raises no error. The affected-row count from handle is
  // dropped.
  @Override
  public void deleteDocalert(final DocAlert docalert) {
    io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
    final io.sentry.ISpan _span;
    if (_rootSpan != null) {
      _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the id through the deletion adapter and runs the DELETE once.
      __deletionAdapterOfDocAlert.handle(docalert);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(io.sentry.SpanStatus.OK);
      }
    } finally {
      // Commits if handle returned normally, rolls back if it threw. The span is finished either
      // way.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Rewrites all 27 columns of the row with the same id. Any nullable field left null on the
  // object becomes SQL NULL in the row, so callers must pass a fully filled DocAlert, not a
  // partial one. An id that matches no row changes nothing.
  @Override
  public void updateDocalert(final DocAlert docalert) {
    io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
    final io.sentry.ISpan _span;
    if (_rootSpan != null) {
      _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
    } else {
      _span = null;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 28 placeholders and runs the UPDATE once. The affected-row count it
      // returns is discarded.
      __updateAdapterOfDocAlert.handle(docalert);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(io.sentry.SpanStatus.OK);
      }
    } finally {
      // Commits after a successful update, otherwise rolls back. The span then finishes whatever
      // the outcome.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  // Suspend function: the Continuation carries the caller's coroutine, and the Object returned is
  // either the result or Kotlin's suspension marker. Passing true makes CoroutinesRoom.execute run
  // the callable inside a Room transaction, so the beginTransaction below nests within that outer
  // one.
  @Override
  public Object markAllAsNotRead(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The span is started inside call, so it measures the time the work actually runs, not the
        // time spent waiting to be dispatched.
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        final io.sentry.ISpan _span;
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // The shared statement is acquired outside the transaction and released in the outer
        // finally. It goes back even when the update or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllAsNotRead.acquire();
        try {
          __db.beginTransaction();
          try {
            // Updates every row and ignores the changed-row count. On an empty table it changes
            // nothing and still succeeds.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(io.sentry.SpanStatus.OK);
            }
            // Unit.INSTANCE is returned only after setTransactionSuccessful. The inner finally
            // still runs endTransaction before the value reaches the caller, so a failed commit
            // replaces the return with an exception.
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          // Must pair with the acquire above on every path so the shared statement can be handed
          // out again.
          __preparedStmtOfMarkAllAsNotRead.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same flow as markAllAsNotRead, but with the delete-all statement. Every row is removed inside
  // a transaction that nests within the one CoroutinesRoom.execute opens. An already empty table
  // is a no-op that still succeeds.
  @Override
  public Object deleteAllDocAlerts(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        final io.sentry.ISpan _span;
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // Acquired before the transaction begins and released in the outer finally, matching
        // markAllAsNotRead.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDocAlerts.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes all rows. The deleted-row count is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(io.sentry.SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteAllDocAlerts.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the alert with the given id, or null when no row matches. The SQL is prepared and id
  // bound immediately at call time, and the callable runs it later. Passing false means no
  // wrapping transaction is opened for this single read.
  @Override
  public Object getDocAlertSById(final int id, final Continuation<? super DocAlert> $completion) {
    final String _sql = "SELECT * FROM docalerts where id=?";
    // Takes a pooled query sized for one argument. The callable's finally releases it, so this
    // query object serves a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A fresh signal is made per call and handed to CoroutinesRoom.execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DocAlert>() {
      @Override
      public DocAlert call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // Runs the bound statement against the database. The cursor is closed in the finally block
        // below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before any row is read.
          // getColumnIndexOrThrow fails if a name is absent, which catches a table and entity that
          // have drifted apart. SELECT * returns all 27 columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "user_alerts");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
          // Several column and property names differ here: creation_date maps to Fecha, autor to
          // AuthorName and orden to Order. A rename must change both the string here and the
          // setter used below.
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "autor");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPublishing = CursorUtil.getColumnIndexOrThrow(_cursor, "publishing");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOpenaccess = CursorUtil.getColumnIndexOrThrow(_cursor, "open_access");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "original_title");
          final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "original_link");
          final int _cursorIndexOfLinkAppMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "link_app_mobile");
          final int _cursorIndexOfTextoBotonMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_boton_app_mobile");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfIdImagDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "idImagDefault");
          final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfPatrocinado = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocinado");
          final int _cursorIndexOfTextoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_patrocinado");
          final int _cursorIndexOfEtiquetas = CursorUtil.getColumnIndexOrThrow(_cursor, "etiquetas_libres");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_ficha");
          final int _cursorIndexOfUrlImagenThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagenThumb");
          final int _cursorIndexOfImagenEstatica = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_estatica");
          final int _cursorIndexOfAlertaExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "alerta_externa");
          final int _cursorIndexOfUlrExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "url_externa");
          final DocAlert _result;
          // moveToFirst is false on an empty result, which leaves _result null. Only the first row
          // is mapped, so at most one alert comes back.
          if (_cursor.moveToFirst()) {
            _result = new DocAlert();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpUserAlerts;
            _tmpUserAlerts = _cursor.getInt(_cursorIndexOfUserAlerts);
            _result.setUserAlerts(_tmpUserAlerts);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final String _tmpTitle;
            // title, search_text and autor are read with getString and no isNull check, matching
            // their unchecked binding on insert and update.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _result.setSearchText(_tmpSearchText);
            final String _tmpFecha;
            // Nullable columns test isNull first, so SQL NULL becomes Java null on the entity
            // rather than a converted value.
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            }
            _result.setFecha(_tmpFecha);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            _result.setAuthorName(_tmpAuthorName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _result.setSource(_tmpSource);
            final String _tmpPublishing;
            if (_cursor.isNull(_cursorIndexOfPublishing)) {
              _tmpPublishing = null;
            } else {
              _tmpPublishing = _cursor.getString(_cursorIndexOfPublishing);
            }
            _result.setPublishing(_tmpPublishing);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final String _tmpOpenaccess;
            if (_cursor.isNull(_cursorIndexOfOpenaccess)) {
              _tmpOpenaccess = null;
            } else {
              _tmpOpenaccess = _cursor.getString(_cursorIndexOfOpenaccess);
            }
            _result.setOpenaccess(_tmpOpenaccess);
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            _result.setOriginalTitle(_tmpOriginalTitle);
            final String _tmpOriginalLink;
            if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
              _tmpOriginalLink = null;
            } else {
              _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
            }
            _result.setOriginalLink(_tmpOriginalLink);
            final String _tmpLinkApp_mobile;
            if (_cursor.isNull(_cursorIndexOfLinkAppMobile)) {
              _tmpLinkApp_mobile = null;
            } else {
              _tmpLinkApp_mobile = _cursor.getString(_cursorIndexOfLinkAppMobile);
            }
            _result.setLinkApp_mobile(_tmpLinkApp_mobile);
            final String _tmpTextoBoton_mobile;
            if (_cursor.isNull(_cursorIndexOfTextoBotonMobile)) {
              _tmpTextoBoton_mobile = null;
            } else {
              _tmpTextoBoton_mobile = _cursor.getString(_cursorIndexOfTextoBotonMobile);
            }
            _result.setTextoBoton_mobile(_tmpTextoBoton_mobile);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _result.setRead(_tmpRead);
            final int _tmpIdImagDefault;
            _tmpIdImagDefault = _cursor.getInt(_cursorIndexOfIdImagDefault);
            _result.setIdImagDefault(_tmpIdImagDefault);
            final long _tmpChanged;
            // changed and created use getLong, so values beyond the int range survive the round
            // trip.
            _tmpChanged = _cursor.getLong(_cursorIndexOfChanged);
            _result.setChanged(_tmpChanged);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _result.setCreated(_tmpCreated);
            final int _tmpPatrocinado;
            _tmpPatrocinado = _cursor.getInt(_cursorIndexOfPatrocinado);
            _result.setPatrocinado(_tmpPatrocinado);
            final String _tmpTextoPatrocinador;
            if (_cursor.isNull(_cursorIndexOfTextoPatrocinador)) {
              _tmpTextoPatrocinador = null;
            } else {
              _tmpTextoPatrocinador = _cursor.getString(_cursorIndexOfTextoPatrocinador);
            }
            _result.setTextoPatrocinador(_tmpTextoPatrocinador);
            final String _tmpEtiquetas;
            if (_cursor.isNull(_cursorIndexOfEtiquetas)) {
              _tmpEtiquetas = null;
            } else {
              _tmpEtiquetas = _cursor.getString(_cursorIndexOfEtiquetas);
            }
            _result.setEtiquetas(_tmpEtiquetas);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            _result.setUrlImagen(_tmpUrlImagen);
            final String _tmpUrlImagenThumb;
            if (_cursor.isNull(_cursorIndexOfUrlImagenThumb)) {
              _tmpUrlImagenThumb = null;
            } else {
              _tmpUrlImagenThumb = _cursor.getString(_cursorIndexOfUrlImagenThumb);
            }
            _result.setUrlImagenThumb(_tmpUrlImagenThumb);
            final String _tmpImagenEstatica;
            if (_cursor.isNull(_cursorIndexOfImagenEstatica)) {
              _tmpImagenEstatica = null;
            } else {
              _tmpImagenEstatica = _cursor.getString(_cursorIndexOfImagenEstatica);
            }
            _result.setImagenEstatica(_tmpImagenEstatica);
            final int _tmpAlertaExterna;
            _tmpAlertaExterna = _cursor.getInt(_cursorIndexOfAlertaExterna);
            _result.setAlertaExterna(_tmpAlertaExterna);
            final String _tmpUlrExterna;
            if (_cursor.isNull(_cursorIndexOfUlrExterna)) {
              _tmpUlrExterna = null;
            } else {
              _tmpUlrExterna = _cursor.getString(_cursorIndexOfUlrExterna);
            }
            _result.setUlrExterna(_tmpUlrExterna);
          } else {
            _result = null;
          }
          // On an empty result this is null. The finally block runs before the value reaches the
          // caller.
          return _result;
        } finally {
          // Cleanup order is: close the cursor, finish the span, release the pooled query. It runs
          // whether mapping succeeded or threw. Read paths never set an OK status on the span.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts the unread rows among the given ids. Example: ids [4, 7, 9] build "... WHERE id
  // in(?,?,?) AND read = 0" and bind 4, 7, 9. If only rows 4 and 9 have read 0, the result is 2.
  // Repeated ids count a row once, because count(*) counts matching rows, not list entries: [5, 5]
  // gives at most 1.
  @Override
  public Object getCountDocAlertNoRead(final List<Integer> ids,
      final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM docalerts WHERE id in(");
    final int _inputSize = ids.size();
    // Appends one question mark per id, separated by commas. An empty list appends nothing, so the
    // SQL holds "in()". SQLite accepts that as an always-false test, and the count is 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND read = 0");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, because this query has no other placeholders.
    // The pooled query must be acquired at that size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order at positions 1, 2, 3 and so on. Each Integer is unboxed, so a null
    // element throws NullPointerException here, before any query is scheduled. Later changes to
    // the list do not affect the bound query.
    for (Integer _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) always yields one row. The 0 branch covers only a cursor that unexpectedly
          // has none.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the only column: the count.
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

  // Returns every unread row with patrocinado above 0 and user_alerts = 1. SQLite's random()
  // shuffles the rows, so two calls can return the same rows in different orders. No match gives
  // an empty list, never null.
  @Override
  public Object getPatrocinados(final Continuation<? super List<DocAlert>> $completion) {
    final String _sql = "SELECT * FROM docalerts WHERE patrocinado > 0 AND read = 0 AND user_alerts = 1 ORDER BY random()";
    // The SQL has no placeholders, so the pooled query is acquired with size 0 and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocAlert>>() {
      @Override
      public List<DocAlert> call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column mapping as getDocAlertSById. Further renamed columns are: imagen_ficha to
          // UrlImagen, etiquetas_libres to Etiquetas, texto_patrocinado to TextoPatrocinador and
          // url_externa to UlrExterna.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "user_alerts");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "autor");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPublishing = CursorUtil.getColumnIndexOrThrow(_cursor, "publishing");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOpenaccess = CursorUtil.getColumnIndexOrThrow(_cursor, "open_access");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "original_title");
          final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "original_link");
          final int _cursorIndexOfLinkAppMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "link_app_mobile");
          final int _cursorIndexOfTextoBotonMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_boton_app_mobile");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfIdImagDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "idImagDefault");
          final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfPatrocinado = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocinado");
          final int _cursorIndexOfTextoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_patrocinado");
          final int _cursorIndexOfEtiquetas = CursorUtil.getColumnIndexOrThrow(_cursor, "etiquetas_libres");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_ficha");
          final int _cursorIndexOfUrlImagenThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagenThumb");
          final int _cursorIndexOfImagenEstatica = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_estatica");
          final int _cursorIndexOfAlertaExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "alerta_externa");
          final int _cursorIndexOfUlrExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "url_externa");
          // Capacity is preset to the row count, so the list does not grow while it fills.
          final List<DocAlert> _result = new ArrayList<DocAlert>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and ends
          // the loop after the last. Each row gets its own new DocAlert.
          while (_cursor.moveToNext()) {
            final DocAlert _item;
            _item = new DocAlert();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpUserAlerts;
            _tmpUserAlerts = _cursor.getInt(_cursorIndexOfUserAlerts);
            _item.setUserAlerts(_tmpUserAlerts);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setSearchText(_tmpSearchText);
            final String _tmpFecha;
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            _item.setAuthorName(_tmpAuthorName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpPublishing;
            if (_cursor.isNull(_cursorIndexOfPublishing)) {
              _tmpPublishing = null;
            } else {
              _tmpPublishing = _cursor.getString(_cursorIndexOfPublishing);
            }
            _item.setPublishing(_tmpPublishing);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpOpenaccess;
            if (_cursor.isNull(_cursorIndexOfOpenaccess)) {
              _tmpOpenaccess = null;
            } else {
              _tmpOpenaccess = _cursor.getString(_cursorIndexOfOpenaccess);
            }
            _item.setOpenaccess(_tmpOpenaccess);
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            _item.setOriginalTitle(_tmpOriginalTitle);
            final String _tmpOriginalLink;
            if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
              _tmpOriginalLink = null;
            } else {
              _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
            }
            _item.setOriginalLink(_tmpOriginalLink);
            final String _tmpLinkApp_mobile;
            if (_cursor.isNull(_cursorIndexOfLinkAppMobile)) {
              _tmpLinkApp_mobile = null;
            } else {
              _tmpLinkApp_mobile = _cursor.getString(_cursorIndexOfLinkAppMobile);
            }
            _item.setLinkApp_mobile(_tmpLinkApp_mobile);
            final String _tmpTextoBoton_mobile;
            if (_cursor.isNull(_cursorIndexOfTextoBotonMobile)) {
              _tmpTextoBoton_mobile = null;
            } else {
              _tmpTextoBoton_mobile = _cursor.getString(_cursorIndexOfTextoBotonMobile);
            }
            _item.setTextoBoton_mobile(_tmpTextoBoton_mobile);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpIdImagDefault;
            _tmpIdImagDefault = _cursor.getInt(_cursorIndexOfIdImagDefault);
            _item.setIdImagDefault(_tmpIdImagDefault);
            final long _tmpChanged;
            _tmpChanged = _cursor.getLong(_cursorIndexOfChanged);
            _item.setChanged(_tmpChanged);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final int _tmpPatrocinado;
            _tmpPatrocinado = _cursor.getInt(_cursorIndexOfPatrocinado);
            _item.setPatrocinado(_tmpPatrocinado);
            final String _tmpTextoPatrocinador;
            if (_cursor.isNull(_cursorIndexOfTextoPatrocinador)) {
              _tmpTextoPatrocinador = null;
            } else {
              _tmpTextoPatrocinador = _cursor.getString(_cursorIndexOfTextoPatrocinador);
            }
            _item.setTextoPatrocinador(_tmpTextoPatrocinador);
            final String _tmpEtiquetas;
            if (_cursor.isNull(_cursorIndexOfEtiquetas)) {
              _tmpEtiquetas = null;
            } else {
              _tmpEtiquetas = _cursor.getString(_cursorIndexOfEtiquetas);
            }
            _item.setEtiquetas(_tmpEtiquetas);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            _item.setUrlImagen(_tmpUrlImagen);
            final String _tmpUrlImagenThumb;
            if (_cursor.isNull(_cursorIndexOfUrlImagenThumb)) {
              _tmpUrlImagenThumb = null;
            } else {
              _tmpUrlImagenThumb = _cursor.getString(_cursorIndexOfUrlImagenThumb);
            }
            _item.setUrlImagenThumb(_tmpUrlImagenThumb);
            final String _tmpImagenEstatica;
            if (_cursor.isNull(_cursorIndexOfImagenEstatica)) {
              _tmpImagenEstatica = null;
            } else {
              _tmpImagenEstatica = _cursor.getString(_cursorIndexOfImagenEstatica);
            }
            _item.setImagenEstatica(_tmpImagenEstatica);
            final int _tmpAlertaExterna;
            _tmpAlertaExterna = _cursor.getInt(_cursorIndexOfAlertaExterna);
            _item.setAlertaExterna(_tmpAlertaExterna);
            final String _tmpUlrExterna;
            if (_cursor.isNull(_cursorIndexOfUlrExterna)) {
              _tmpUlrExterna = null;
            } else {
              _tmpUlrExterna = _cursor.getString(_cursorIndexOfUlrExterna);
            }
            _item.setUlrExterna(_tmpUlrExterna);
            // Rows are appended in cursor order, which keeps the random order SQLite produced.
            _result.add(_item);
          }
          // An empty cursor skips the loop and returns the empty list.
          return _result;
        } finally {
          // Same cleanup order as the other queries: cursor, then span, then the pooled query.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Two steps. The subquery picks up to limite ids among unread rows with patrocinado of 0 or
  // below and user_alerts = 1, lowest orden first; the outer query shuffles those rows. Example: 8
  // matching rows and limite 5 give the 5 rows with the smallest orden, in random order. Rows with
  // patrocinado above 0 are left to getPatrocinados.
  @Override
  public Object randomNoLeidas(final int limite, final Continuation<? super List<DocAlert>> $completion) {
    // LIMIT 0, ? means offset 0 and at most limite rows. A limite of 0 returns an empty list, and
    // a negative limite sets no bound in SQLite, so every matching row comes back. Rows that tie
    // on orden are cut in no fixed order, so which of them make the limit can vary between calls.
    final String _sql = "SELECT * FROM docalerts WHERE id IN ( SELECT id FROM docalerts WHERE read = 0 AND patrocinado <= 0 AND user_alerts = 1 ORDER BY orden LIMIT 0, ?) AND user_alerts = 1 ORDER BY random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limite is the only argument and is bound at call time.
    _statement.bindLong(_argIndex, limite);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocAlert>>() {
      @Override
      public List<DocAlert> call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // Runs the two-level query. Only the outer result reaches the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookups and row mapping match getPatrocinados exactly. A schema change must be
          // applied to every copy of this mapping in the class.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "user_alerts");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "autor");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPublishing = CursorUtil.getColumnIndexOrThrow(_cursor, "publishing");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOpenaccess = CursorUtil.getColumnIndexOrThrow(_cursor, "open_access");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "original_title");
          final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "original_link");
          final int _cursorIndexOfLinkAppMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "link_app_mobile");
          final int _cursorIndexOfTextoBotonMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_boton_app_mobile");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfIdImagDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "idImagDefault");
          final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfPatrocinado = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocinado");
          final int _cursorIndexOfTextoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_patrocinado");
          final int _cursorIndexOfEtiquetas = CursorUtil.getColumnIndexOrThrow(_cursor, "etiquetas_libres");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_ficha");
          final int _cursorIndexOfUrlImagenThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagenThumb");
          final int _cursorIndexOfImagenEstatica = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_estatica");
          final int _cursorIndexOfAlertaExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "alerta_externa");
          final int _cursorIndexOfUlrExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "url_externa");
          // The list is sized to the shuffled result, which holds at most limite rows when limite
          // is non-negative.
          final List<DocAlert> _result = new ArrayList<DocAlert>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocAlert _item;
            _item = new DocAlert();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpUserAlerts;
            _tmpUserAlerts = _cursor.getInt(_cursorIndexOfUserAlerts);
            _item.setUserAlerts(_tmpUserAlerts);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setSearchText(_tmpSearchText);
            final String _tmpFecha;
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            _item.setAuthorName(_tmpAuthorName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpPublishing;
            if (_cursor.isNull(_cursorIndexOfPublishing)) {
              _tmpPublishing = null;
            } else {
              _tmpPublishing = _cursor.getString(_cursorIndexOfPublishing);
            }
            _item.setPublishing(_tmpPublishing);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpOpenaccess;
            if (_cursor.isNull(_cursorIndexOfOpenaccess)) {
              _tmpOpenaccess = null;
            } else {
              _tmpOpenaccess = _cursor.getString(_cursorIndexOfOpenaccess);
            }
            _item.setOpenaccess(_tmpOpenaccess);
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            _item.setOriginalTitle(_tmpOriginalTitle);
            final String _tmpOriginalLink;
            if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
              _tmpOriginalLink = null;
            } else {
              _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
            }
            _item.setOriginalLink(_tmpOriginalLink);
            final String _tmpLinkApp_mobile;
            if (_cursor.isNull(_cursorIndexOfLinkAppMobile)) {
              _tmpLinkApp_mobile = null;
            } else {
              _tmpLinkApp_mobile = _cursor.getString(_cursorIndexOfLinkAppMobile);
            }
            _item.setLinkApp_mobile(_tmpLinkApp_mobile);
            final String _tmpTextoBoton_mobile;
            if (_cursor.isNull(_cursorIndexOfTextoBotonMobile)) {
              _tmpTextoBoton_mobile = null;
            } else {
              _tmpTextoBoton_mobile = _cursor.getString(_cursorIndexOfTextoBotonMobile);
            }
            _item.setTextoBoton_mobile(_tmpTextoBoton_mobile);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpIdImagDefault;
            _tmpIdImagDefault = _cursor.getInt(_cursorIndexOfIdImagDefault);
            _item.setIdImagDefault(_tmpIdImagDefault);
            final long _tmpChanged;
            _tmpChanged = _cursor.getLong(_cursorIndexOfChanged);
            _item.setChanged(_tmpChanged);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final int _tmpPatrocinado;
            _tmpPatrocinado = _cursor.getInt(_cursorIndexOfPatrocinado);
            _item.setPatrocinado(_tmpPatrocinado);
            final String _tmpTextoPatrocinador;
            if (_cursor.isNull(_cursorIndexOfTextoPatrocinador)) {
              _tmpTextoPatrocinador = null;
            } else {
              _tmpTextoPatrocinador = _cursor.getString(_cursorIndexOfTextoPatrocinador);
            }
            _item.setTextoPatrocinador(_tmpTextoPatrocinador);
            final String _tmpEtiquetas;
            if (_cursor.isNull(_cursorIndexOfEtiquetas)) {
              _tmpEtiquetas = null;
            } else {
              _tmpEtiquetas = _cursor.getString(_cursorIndexOfEtiquetas);
            }
            _item.setEtiquetas(_tmpEtiquetas);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            _item.setUrlImagen(_tmpUrlImagen);
            final String _tmpUrlImagenThumb;
            if (_cursor.isNull(_cursorIndexOfUrlImagenThumb)) {
              _tmpUrlImagenThumb = null;
            } else {
              _tmpUrlImagenThumb = _cursor.getString(_cursorIndexOfUrlImagenThumb);
            }
            _item.setUrlImagenThumb(_tmpUrlImagenThumb);
            final String _tmpImagenEstatica;
            if (_cursor.isNull(_cursorIndexOfImagenEstatica)) {
              _tmpImagenEstatica = null;
            } else {
              _tmpImagenEstatica = _cursor.getString(_cursorIndexOfImagenEstatica);
            }
            _item.setImagenEstatica(_tmpImagenEstatica);
            final int _tmpAlertaExterna;
            _tmpAlertaExterna = _cursor.getInt(_cursorIndexOfAlertaExterna);
            _item.setAlertaExterna(_tmpAlertaExterna);
            final String _tmpUlrExterna;
            if (_cursor.isNull(_cursorIndexOfUlrExterna)) {
              _tmpUlrExterna = null;
            } else {
              _tmpUlrExterna = _cursor.getString(_cursorIndexOfUlrExterna);
            }
            _item.setUlrExterna(_tmpUlrExterna);
            _result.add(_item);
          }
          // The list keeps the shuffled order. Sorting by orden again is left to the caller.
          return _result;
        } finally {
          // Cleanup runs whether mapping succeeded or threw, then the pooled query is released.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Mirror of randomNoLeidas for read rows. It picks up to limite rows with read = 1 and
  // user_alerts = 1, lowest orden first, then shuffles them. There is no patrocinado filter, so
  // read sponsored rows are included. Example: read rows with orden 2, 5 and 9 and a limite of 2
  // return the orden 2 and 5 rows in random order.
  @Override
  public Object randomLeidas(final int limite, final Continuation<? super List<DocAlert>> $completion) {
    // Only read exactly equal to 1 qualifies. A row holding any other non-zero read value is
    // skipped here and also by randomNoLeidas, which needs read = 0. The same LIMIT rules apply: 0
    // gives none, a negative value gives all.
    final String _sql = "SELECT * FROM docalerts WHERE id IN ( SELECT id FROM docalerts WHERE read = 1 AND user_alerts = 1 ORDER BY orden LIMIT 0, ?) AND user_alerts = 1 ORDER BY random()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound at call time as the only argument.
    _statement.bindLong(_argIndex, limite);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocAlert>>() {
      @Override
      public List<DocAlert> call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // Runs the query. The mapping below is identical to randomNoLeidas.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "user_alerts");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "autor");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPublishing = CursorUtil.getColumnIndexOrThrow(_cursor, "publishing");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOpenaccess = CursorUtil.getColumnIndexOrThrow(_cursor, "open_access");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "original_title");
          final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "original_link");
          final int _cursorIndexOfLinkAppMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "link_app_mobile");
          final int _cursorIndexOfTextoBotonMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_boton_app_mobile");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfIdImagDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "idImagDefault");
          final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfPatrocinado = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocinado");
          final int _cursorIndexOfTextoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_patrocinado");
          final int _cursorIndexOfEtiquetas = CursorUtil.getColumnIndexOrThrow(_cursor, "etiquetas_libres");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_ficha");
          final int _cursorIndexOfUrlImagenThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagenThumb");
          final int _cursorIndexOfImagenEstatica = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_estatica");
          final int _cursorIndexOfAlertaExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "alerta_externa");
          final int _cursorIndexOfUlrExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "url_externa");
          // Preset to the number of rows the shuffled query returned.
          final List<DocAlert> _result = new ArrayList<DocAlert>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocAlert _item;
            _item = new DocAlert();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpUserAlerts;
            _tmpUserAlerts = _cursor.getInt(_cursorIndexOfUserAlerts);
            _item.setUserAlerts(_tmpUserAlerts);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setSearchText(_tmpSearchText);
            final String _tmpFecha;
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            _item.setAuthorName(_tmpAuthorName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpPublishing;
            if (_cursor.isNull(_cursorIndexOfPublishing)) {
              _tmpPublishing = null;
            } else {
              _tmpPublishing = _cursor.getString(_cursorIndexOfPublishing);
            }
            _item.setPublishing(_tmpPublishing);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpOpenaccess;
            if (_cursor.isNull(_cursorIndexOfOpenaccess)) {
              _tmpOpenaccess = null;
            } else {
              _tmpOpenaccess = _cursor.getString(_cursorIndexOfOpenaccess);
            }
            _item.setOpenaccess(_tmpOpenaccess);
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            _item.setOriginalTitle(_tmpOriginalTitle);
            final String _tmpOriginalLink;
            if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
              _tmpOriginalLink = null;
            } else {
              _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
            }
            _item.setOriginalLink(_tmpOriginalLink);
            final String _tmpLinkApp_mobile;
            if (_cursor.isNull(_cursorIndexOfLinkAppMobile)) {
              _tmpLinkApp_mobile = null;
            } else {
              _tmpLinkApp_mobile = _cursor.getString(_cursorIndexOfLinkAppMobile);
            }
            _item.setLinkApp_mobile(_tmpLinkApp_mobile);
            final String _tmpTextoBoton_mobile;
            if (_cursor.isNull(_cursorIndexOfTextoBotonMobile)) {
              _tmpTextoBoton_mobile = null;
            } else {
              _tmpTextoBoton_mobile = _cursor.getString(_cursorIndexOfTextoBotonMobile);
            }
            _item.setTextoBoton_mobile(_tmpTextoBoton_mobile);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpIdImagDefault;
            _tmpIdImagDefault = _cursor.getInt(_cursorIndexOfIdImagDefault);
            _item.setIdImagDefault(_tmpIdImagDefault);
            final long _tmpChanged;
            _tmpChanged = _cursor.getLong(_cursorIndexOfChanged);
            _item.setChanged(_tmpChanged);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final int _tmpPatrocinado;
            _tmpPatrocinado = _cursor.getInt(_cursorIndexOfPatrocinado);
            _item.setPatrocinado(_tmpPatrocinado);
            final String _tmpTextoPatrocinador;
            if (_cursor.isNull(_cursorIndexOfTextoPatrocinador)) {
              _tmpTextoPatrocinador = null;
            } else {
              _tmpTextoPatrocinador = _cursor.getString(_cursorIndexOfTextoPatrocinador);
            }
            _item.setTextoPatrocinador(_tmpTextoPatrocinador);
            final String _tmpEtiquetas;
            if (_cursor.isNull(_cursorIndexOfEtiquetas)) {
              _tmpEtiquetas = null;
            } else {
              _tmpEtiquetas = _cursor.getString(_cursorIndexOfEtiquetas);
            }
            _item.setEtiquetas(_tmpEtiquetas);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            _item.setUrlImagen(_tmpUrlImagen);
            final String _tmpUrlImagenThumb;
            if (_cursor.isNull(_cursorIndexOfUrlImagenThumb)) {
              _tmpUrlImagenThumb = null;
            } else {
              _tmpUrlImagenThumb = _cursor.getString(_cursorIndexOfUrlImagenThumb);
            }
            _item.setUrlImagenThumb(_tmpUrlImagenThumb);
            final String _tmpImagenEstatica;
            if (_cursor.isNull(_cursorIndexOfImagenEstatica)) {
              _tmpImagenEstatica = null;
            } else {
              _tmpImagenEstatica = _cursor.getString(_cursorIndexOfImagenEstatica);
            }
            _item.setImagenEstatica(_tmpImagenEstatica);
            final int _tmpAlertaExterna;
            _tmpAlertaExterna = _cursor.getInt(_cursorIndexOfAlertaExterna);
            _item.setAlertaExterna(_tmpAlertaExterna);
            final String _tmpUlrExterna;
            if (_cursor.isNull(_cursorIndexOfUlrExterna)) {
              _tmpUlrExterna = null;
            } else {
              _tmpUlrExterna = _cursor.getString(_cursorIndexOfUlrExterna);
            }
            _item.setUlrExterna(_tmpUlrExterna);
            _result.add(_item);
          }
          // Returned in the shuffled order, possibly empty, never null.
          return _result;
        } finally {
          // Closes the cursor, finishes the span and releases the pooled query, in that order.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every row that is sponsored (patrocinado above 0) or has user_alerts = 1, read or not.
  // Example: a row with user_alerts 0 and patrocinado 2 is included, while user_alerts 0 with
  // patrocinado 0 is not. There is no ORDER BY, so the list order is whatever SQLite yields and
  // should not be relied on.
  @Override
  public Object getDocAlertsCarrouselImages(final Continuation<? super List<DocAlert>> $completion) {
    final String _sql = "SELECT * FROM docalerts WHERE patrocinado > 0 OR user_alerts = 1";
    // The SQL has no placeholders, so nothing is bound and the pooled query is acquired with size
    // 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DocAlert>>() {
      @Override
      public List<DocAlert> call() throws Exception {
        final io.sentry.ISpan _span;
        io.sentry.ISpan _rootSpan = io.sentry.Sentry.getSpan();
        if (_rootSpan != null) {
          _span =_rootSpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.DocalertDao");
        } else {
          _span = null;
        }
        // Runs the unordered filter query. The mapping below matches the other list queries.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "user_alerts");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "orden");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
          final int _cursorIndexOfFecha = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "autor");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPublishing = CursorUtil.getColumnIndexOrThrow(_cursor, "publishing");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfOpenaccess = CursorUtil.getColumnIndexOrThrow(_cursor, "open_access");
          final int _cursorIndexOfOriginalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "original_title");
          final int _cursorIndexOfOriginalLink = CursorUtil.getColumnIndexOrThrow(_cursor, "original_link");
          final int _cursorIndexOfLinkAppMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "link_app_mobile");
          final int _cursorIndexOfTextoBotonMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_boton_app_mobile");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          final int _cursorIndexOfIdImagDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "idImagDefault");
          final int _cursorIndexOfChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "changed");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfPatrocinado = CursorUtil.getColumnIndexOrThrow(_cursor, "patrocinado");
          final int _cursorIndexOfTextoPatrocinador = CursorUtil.getColumnIndexOrThrow(_cursor, "texto_patrocinado");
          final int _cursorIndexOfEtiquetas = CursorUtil.getColumnIndexOrThrow(_cursor, "etiquetas_libres");
          final int _cursorIndexOfUrlImagen = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_ficha");
          final int _cursorIndexOfUrlImagenThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlImagenThumb");
          final int _cursorIndexOfImagenEstatica = CursorUtil.getColumnIndexOrThrow(_cursor, "imagen_estatica");
          final int _cursorIndexOfAlertaExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "alerta_externa");
          final int _cursorIndexOfUlrExterna = CursorUtil.getColumnIndexOrThrow(_cursor, "url_externa");
          // Capacity matches the number of returned rows, which can include both read and unread
          // alerts.
          final List<DocAlert> _result = new ArrayList<DocAlert>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocAlert _item;
            _item = new DocAlert();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpUserAlerts;
            _tmpUserAlerts = _cursor.getInt(_cursorIndexOfUserAlerts);
            _item.setUserAlerts(_tmpUserAlerts);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setSearchText(_tmpSearchText);
            final String _tmpFecha;
            if (_cursor.isNull(_cursorIndexOfFecha)) {
              _tmpFecha = null;
            } else {
              _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            }
            _item.setFecha(_tmpFecha);
            final String _tmpAuthorName;
            _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            _item.setAuthorName(_tmpAuthorName);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            final String _tmpPublishing;
            if (_cursor.isNull(_cursorIndexOfPublishing)) {
              _tmpPublishing = null;
            } else {
              _tmpPublishing = _cursor.getString(_cursorIndexOfPublishing);
            }
            _item.setPublishing(_tmpPublishing);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final String _tmpOpenaccess;
            if (_cursor.isNull(_cursorIndexOfOpenaccess)) {
              _tmpOpenaccess = null;
            } else {
              _tmpOpenaccess = _cursor.getString(_cursorIndexOfOpenaccess);
            }
            _item.setOpenaccess(_tmpOpenaccess);
            final String _tmpOriginalTitle;
            if (_cursor.isNull(_cursorIndexOfOriginalTitle)) {
              _tmpOriginalTitle = null;
            } else {
              _tmpOriginalTitle = _cursor.getString(_cursorIndexOfOriginalTitle);
            }
            _item.setOriginalTitle(_tmpOriginalTitle);
            final String _tmpOriginalLink;
            if (_cursor.isNull(_cursorIndexOfOriginalLink)) {
              _tmpOriginalLink = null;
            } else {
              _tmpOriginalLink = _cursor.getString(_cursorIndexOfOriginalLink);
            }
            _item.setOriginalLink(_tmpOriginalLink);
            final String _tmpLinkApp_mobile;
            if (_cursor.isNull(_cursorIndexOfLinkAppMobile)) {
              _tmpLinkApp_mobile = null;
            } else {
              _tmpLinkApp_mobile = _cursor.getString(_cursorIndexOfLinkAppMobile);
            }
            _item.setLinkApp_mobile(_tmpLinkApp_mobile);
            final String _tmpTextoBoton_mobile;
            if (_cursor.isNull(_cursorIndexOfTextoBotonMobile)) {
              _tmpTextoBoton_mobile = null;
            } else {
              _tmpTextoBoton_mobile = _cursor.getString(_cursorIndexOfTextoBotonMobile);
            }
            _item.setTextoBoton_mobile(_tmpTextoBoton_mobile);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpIdImagDefault;
            _tmpIdImagDefault = _cursor.getInt(_cursorIndexOfIdImagDefault);
            _item.setIdImagDefault(_tmpIdImagDefault);
            final long _tmpChanged;
            _tmpChanged = _cursor.getLong(_cursorIndexOfChanged);
            _item.setChanged(_tmpChanged);
            final long _tmpCreated;
            _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
            _item.setCreated(_tmpCreated);
            final int _tmpPatrocinado;
            _tmpPatrocinado = _cursor.getInt(_cursorIndexOfPatrocinado);
            _item.setPatrocinado(_tmpPatrocinado);
            final String _tmpTextoPatrocinador;
            if (_cursor.isNull(_cursorIndexOfTextoPatrocinador)) {
              _tmpTextoPatrocinador = null;
            } else {
              _tmpTextoPatrocinador = _cursor.getString(_cursorIndexOfTextoPatrocinador);
            }
            _item.setTextoPatrocinador(_tmpTextoPatrocinador);
            final String _tmpEtiquetas;
            if (_cursor.isNull(_cursorIndexOfEtiquetas)) {
              _tmpEtiquetas = null;
            } else {
              _tmpEtiquetas = _cursor.getString(_cursorIndexOfEtiquetas);
            }
            _item.setEtiquetas(_tmpEtiquetas);
            final String _tmpUrlImagen;
            if (_cursor.isNull(_cursorIndexOfUrlImagen)) {
              _tmpUrlImagen = null;
            } else {
              _tmpUrlImagen = _cursor.getString(_cursorIndexOfUrlImagen);
            }
            _item.setUrlImagen(_tmpUrlImagen);
            final String _tmpUrlImagenThumb;
            if (_cursor.isNull(_cursorIndexOfUrlImagenThumb)) {
              _tmpUrlImagenThumb = null;
            } else {
              _tmpUrlImagenThumb = _cursor.getString(_cursorIndexOfUrlImagenThumb);
            }
            _item.setUrlImagenThumb(_tmpUrlImagenThumb);
            final String _tmpImagenEstatica;
            if (_cursor.isNull(_cursorIndexOfImagenEstatica)) {
              _tmpImagenEstatica = null;
            } else {
              _tmpImagenEstatica = _cursor.getString(_cursorIndexOfImagenEstatica);
            }
            _item.setImagenEstatica(_tmpImagenEstatica);
            final int _tmpAlertaExterna;
            _tmpAlertaExterna = _cursor.getInt(_cursorIndexOfAlertaExterna);
            _item.setAlertaExterna(_tmpAlertaExterna);
            final String _tmpUlrExterna;
            if (_cursor.isNull(_cursorIndexOfUlrExterna)) {
              _tmpUlrExterna = null;
            } else {
              _tmpUlrExterna = _cursor.getString(_cursorIndexOfUlrExterna);
            }
            _item.setUlrExterna(_tmpUlrExterna);
            _result.add(_item);
          }
          // The result may mix sponsored and user-alert rows in any order, and it is empty when
          // neither kind exists.
          return _result;
        } finally {
          // Same cleanup order as the other reads. The span gets no OK status.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists the type converters this DAO needs. The list is empty because every column maps directly
  // to an int, long or String on DocAlert.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
