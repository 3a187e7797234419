/*
 * Inserts, deletes, updates and lists rows of the banner table through Room, each row keyed by a
 * nullable rowid. The constructor builds one insert adapter and two adapters for delete and update
 * that match a row by rowid, and the DAO methods reuse them on the shared RoomDatabase. Each write
 * runs in its own transaction that commits only when the adapter call returns, and the read builds
 * Banner objects from a cursor. A Sentry child span wraps each DAO method when a span is already
 * active and is finished in a finally block.
 */
package uninitialized.application.id.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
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

import uninitialized.application.id.room.entity.Banner;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDao_Impl implements BannerDao {
  private final RoomDatabase __db;

  // Reused for each insertBanners call; the INSERT text and the bind order below must stay in
  // step.
  private final EntityInsertionAdapter<Banner> __insertionAdapterOfBanner;

  // Deletes match on rowid alone; no other field of the Banner takes part.
  private final EntityDeletionOrUpdateAdapter<Banner> __deletionAdapterOfBanner;

  // Rewrites every column of the row whose rowid matches the entity's rowid.
  private final EntityDeletionOrUpdateAdapter<Banner> __updateAdapterOfBanner;

  public BannerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBanner = new EntityInsertionAdapter<Banner>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, which rolls back the whole insertBanners
        // transaction.
        return "INSERT OR ABORT INTO `banner` (`rowid`,`banner_id`,`image_url`,`click_url`,`click`,`title`,`b64data`,`zone`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Banner value) {
        // A null rowid is bound as NULL, which lets SQLite choose the rowid of the new row instead
        // of the caller.
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowid());
        }
        // bannerId and click are primitive longs and are always bound, so these columns never get
        // NULL from this adapter.
        stmt.bindLong(2, value.getBannerId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getClickUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClickUrl());
        }
        stmt.bindLong(5, value.getClick());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getB64data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getB64data());
        }
        if (value.getZone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZone());
        }
      }
    };
    this.__deletionAdapterOfBanner = new EntityDeletionOrUpdateAdapter<Banner>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // With a null rowid the parameter is NULL, and rowid = NULL matches no row, so nothing is
        // deleted.
        return "DELETE FROM `banner` WHERE `rowid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Banner value) {
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowid());
        }
      }
    };
    this.__updateAdapterOfBanner = new EntityDeletionOrUpdateAdapter<Banner>(__db) {
      @NonNull
      @Override
      protected String createQuery() {
        // rowid appears both in SET and in WHERE with the same value, so the key is rewritten to
        // itself; a null rowid matches no row and updates nothing.
        return "UPDATE OR ABORT `banner` SET `rowid` = ?,`banner_id` = ?,`image_url` = ?,`click_url` = ?,`click` = ?,`title` = ?,`b64data` = ?,`zone` = ? WHERE `rowid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Banner value) {
        if (value.getRowid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowid());
        }
        stmt.bindLong(2, value.getBannerId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getClickUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClickUrl());
        }
        stmt.bindLong(5, value.getClick());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getB64data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getB64data());
        }
        if (value.getZone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZone());
        }
        // Parameter 9 feeds the WHERE clause and is bound from the same rowid as parameter 1.
        if (value.getRowid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRowid());
        }
      }
    };
  }

  @Override
  public void insertBanners(final Banner... banners) {
    ISpan span = Sentry.getSpan();
    ISpan child = null;
    if (span != null) {
      child = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.BannerDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every banner of the varargs goes in under one transaction, so an aborted row also rolls
      // back the earlier ones.
      __insertionAdapterOfBanner.insert(banners);
      // Marking the transaction successful comes before the OK status, so a thrown insert leaves
      // both unset.
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      // endTransaction commits or rolls back before the span finishes, so the span time includes
      // that step.
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void deleteBanner(final Banner banner) {
    ISpan span = Sentry.getSpan();
    ISpan child = null;
    if (span != null) {
      child = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.BannerDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows were deleted, but the count is dropped and deleteBanner
      // returns nothing.
      __deletionAdapterOfBanner.handle(banner);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public void updateBanner(final Banner banner) {
    ISpan span = Sentry.getSpan();
    ISpan child = null;
    if (span != null) {
      child = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.BannerDao");
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows from handle is dropped, so a banner whose rowid is absent looks
      // the same to the caller as a successful update.
      __updateAdapterOfBanner.handle(banner);
      __db.setTransactionSuccessful();
      if (child != null) {
        child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (child != null) {
        child.finish();
      }
    }
  }

  @Override
  public List<Banner> getBanners() {
    ISpan span = Sentry.getSpan();
    ISpan __db_span = null;
    if (span != null) {
      __db_span = span.startChild("db.sql.room", "uninitialized.application.id.room.dao.BannerDao");
    }
    // No ORDER BY is given, so the list order is whatever SQLite returns for the table.
    final String _sql = "SELECT * FROM banner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before the loop and throw if a column is missing.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfClickUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "click_url");
      final int _cursorIndexOfClick = CursorUtil.getColumnIndexOrThrow(_cursor, "click");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfB64data = CursorUtil.getColumnIndexOrThrow(_cursor, "b64data");
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Banner _item;
        final Long _tmpRowid;
        // rowid is read into a Long so that a NULL key stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _tmpRowid = null;
        } else {
          _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
        }
        final long _tmpBannerId;
        _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpClickUrl;
        if (_cursor.isNull(_cursorIndexOfClickUrl)) {
          _tmpClickUrl = null;
        } else {
          _tmpClickUrl = _cursor.getString(_cursorIndexOfClickUrl);
        }
        final long _tmpClick;
        _tmpClick = _cursor.getLong(_cursorIndexOfClick);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpB64data;
        if (_cursor.isNull(_cursorIndexOfB64data)) {
          _tmpB64data = null;
        } else {
          _tmpB64data = _cursor.getString(_cursorIndexOfB64data);
        }
        final String _tmpZone;
        if (_cursor.isNull(_cursorIndexOfZone)) {
          _tmpZone = null;
        } else {
          _tmpZone = _cursor.getString(_cursorIndexOfZone);
        }
        // Arguments follow the column order of the INSERT statement, rowid first and zone last.
        _item = new Banner(_tmpRowid,_tmpBannerId,_tmpImageUrl,_tmpClickUrl,_tmpClick,_tmpTitle,_tmpB64data,_tmpZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor, finishing the span and releasing the pooled query happen even if
      // building a Banner throws.
      _cursor.close();
      if (__db_span != null) {
        __db_span.finish();
      }
      _statement.release();
    }
  }

  // An empty list, since every banner column maps to a Long, long or String that needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
