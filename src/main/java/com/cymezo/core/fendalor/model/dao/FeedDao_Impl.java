/*
 * Stores and reads feed rows in a SQLite table named feed through a Room database, flattening each
 * Feed and its optional FeedChallenge into 31 columns and rebuilding them on read. The constructor
 * builds one reusable insert adapter and two shared statements, and the write methods run them
 * inside a database transaction. Reads use either a paging source over all rows or single-value
 * queries. Every method except getFeeds opens a child Sentry span when a span is active on the
 * calling scope, and finishes it in a finally block. The write methods mark that span OK only
 * after the transaction is flagged successful. Methods taking a Continuation hand their work to
 * CoroutinesRoom.execute; setFeedIsFav blocks the calling thread.
 */
package com.cymezo.core.fendalor.model.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymezo.core.fendalor.model.entities.feed.Feed;
import com.cymezo.core.fendalor.model.entities.feed.FeedChallenge;
import com.cymezo.core.fendalor.model.entities.feed.FeedChallengeChoices;
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.DataConverter;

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
public final class FeedDao_Impl implements FeedDao {
  // Database used for every statement, transaction and query here; the insert adapter and both
  // shared statements are bound to this same instance.
  private final RoomDatabase __db;

  // Single converter used in both directions: it turns the challenge's choices, series and
  // specialties lists into strings for binding, and turns those strings back into lists in
  // convertRows.
  private final DataConverter __dataConverter = new DataConverter();

  // Keeps a compiled INSERT statement for reuse across calls; insertAll is its only caller.
  private final EntityInsertionAdapter<Feed> __insertionAdapterOfFeed;

  // Shared UPDATE statement; each use must pair acquire with release, as setFeedIsFav does in its
  // outer finally.
  private final SharedSQLiteStatement __preparedStmtOfSetFeedIsFav;

  // Shared DELETE statement used only by clearAllFeeds, with the same acquire and release pairing.
  private final SharedSQLiteStatement __preparedStmtOfClearAllFeeds;

  // Only builds the adapter and statement wrappers around the database; no SQL runs until a DAO
  // method is called.
  public FeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeed = new EntityInsertionAdapter<Feed>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique key replace the existing one.
        // nullif(?, 0) means a Feed whose record is 0 is written with NULL in the record column.
        // The 31 placeholders match bind indices 1 to 31 below, in the same order as the column
        // list.
        return "INSERT OR REPLACE INTO `Feed` (`record`,`type`,`nextLink`,`page`,`created_at`,`id`,`date`,`image`,`link`,`publication`,`readTime`,`title`,`isFav`,`position`,`challenge_id`,`challenge_title`,`challenge_isSponsored`,`challenge_isExternal`,`challenge_externalUrl`,`challenge_imageURL`,`challenge_thumbURL`,`challenge_authorName`,`challenge_authorPosition`,`challenge_authorAffiliation`,`challenge_authorImageURL`,`challenge_detail`,`challenge_choices`,`challenge_series`,`challenge_specialties`,`challenge_explanation`,`challenge_bibliography`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Feed entity) {
        // record and createdAt are primitives and are bound directly. type is bound with
        // bindString without a null check, so it must be non-null.
        stmt.bindLong(1, entity.getRecord());
        stmt.bindString(2, entity.getType());
        if (entity.getNextLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getNextLink());
        }
        if (entity.getPage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getPage());
        }
        stmt.bindLong(5, entity.getCreatedAt());
        if (entity.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getId());
        }
        if (entity.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getDate());
        }
        if (entity.getImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getImage());
        }
        if (entity.getLink() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getLink());
        }
        if (entity.getPublication() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getPublication());
        }
        if (entity.getReadTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getReadTime());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getTitle());
        }
        // Keeps all three states of the nullable isFav: true is stored as 1, false as 0 and null
        // as NULL.
        final Integer _tmp;
        if (entity.isFav() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isFav() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        if (entity.getPosition() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.getPosition());
        }
        // When a challenge is present, its id, title and both flags are bound unconditionally to
        // columns 15 to 18, and each nullable string field gets NULL when absent.
        final FeedChallenge _tmpChallenge = entity.getChallenge();
        if (_tmpChallenge != null) {
          stmt.bindLong(15, _tmpChallenge.getId());
          stmt.bindString(16, _tmpChallenge.getTitle());
          final int _tmp_1 = _tmpChallenge.isSponsored() ? 1 : 0;
          stmt.bindLong(17, _tmp_1);
          final int _tmp_2 = _tmpChallenge.isExternal() ? 1 : 0;
          stmt.bindLong(18, _tmp_2);
          if (_tmpChallenge.getExternalUrl() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpChallenge.getExternalUrl());
          }
          if (_tmpChallenge.getImageURL() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpChallenge.getImageURL());
          }
          if (_tmpChallenge.getThumbURL() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpChallenge.getThumbURL());
          }
          if (_tmpChallenge.getAuthorName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpChallenge.getAuthorName());
          }
          if (_tmpChallenge.getAuthorPosition() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpChallenge.getAuthorPosition());
          }
          if (_tmpChallenge.getAuthorAffiliation() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpChallenge.getAuthorAffiliation());
          }
          if (_tmpChallenge.getAuthorImageURL() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpChallenge.getAuthorImageURL());
          }
          if (_tmpChallenge.getDetail() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpChallenge.getDetail());
          }
          // The three lists go through the converter and are bound with bindString, so the
          // converter must return a non-null string for each of them.
          final String _tmp_3 = __dataConverter.fromChoicesList(_tmpChallenge.getChoices());
          stmt.bindString(27, _tmp_3);
          final String _tmp_4 = __dataConverter.fromLongList(_tmpChallenge.getSeries());
          stmt.bindString(28, _tmp_4);
          final String _tmp_5 = __dataConverter.fromLongList(_tmpChallenge.getSpecialties());
          stmt.bindString(29, _tmp_5);
          if (_tmpChallenge.getExplanation() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpChallenge.getExplanation());
          }
          if (_tmpChallenge.getBibliography() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpChallenge.getBibliography());
          }
        } else {
          // A missing challenge writes NULL to all 17 challenge columns. That is exactly the
          // all-NULL condition convertRows tests to restore the challenge as null.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Parameter 1 is the isFav value and parameter 2 is the feed id; setFeedIsFav binds them in
    // that order.
    this.__preparedStmtOfSetFeedIsFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update feed set isFav = ? where id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it removes every row in the table.
    this.__preparedStmtOfClearAllFeeds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From feed";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<Feed> feeds, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transaction on Room's executor while the caller
    // suspends. The whole list goes in one transaction, so if any element fails, none are kept; an
    // empty list commits with no rows written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan returns the active span or null, so query spans are recorded only while a
        // trace is running.
        final ISpan _sentrySpan = Sentry.getSpan();
        ISpan _sentryQuerySpan = null;
        if (_sentrySpan != null) {
          _sentryQuerySpan = _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.FeedDao");
        }
        __db.beginTransaction();
        try {
          __insertionAdapterOfFeed.insert(feeds);
          // Flags the commit. If insert throws, this line is skipped and endTransaction rolls the
          // batch back, and the span keeps no OK status.
          __db.setTransactionSuccessful();
          if (_sentryQuerySpan != null) {
            _sentryQuerySpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // In finally, so the transaction always ends, committing or rolling back, and the span
          // finishes even on failure.
          __db.endTransaction();
          if (_sentryQuerySpan != null) {
            _sentryQuerySpan.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public void setFeedIsFav(final int feedId, final boolean isFav) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryQuerySpan = null;
    if (_sentrySpan != null) {
      _sentryQuerySpan = _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.FeedDao");
    }
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFeedIsFav.acquire();
    int _argIndex = 1;
    // The boolean is stored as an integer: true becomes 1 and false becomes 0, matching the
    // encoding the insert adapter uses.
    final int _tmp = isFav ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, feedId);
    // Statement parameters are bound before the transaction starts. The outer try exists only so
    // the statement is released whatever happens inside.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        if (_sentryQuerySpan != null) {
          _sentryQuerySpan.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (_sentryQuerySpan != null) {
          _sentryQuerySpan.finish();
        }
      }
    } finally {
      // Returns the statement to the shared holder so the next caller can reuse it; this runs even
      // when the transaction throws.
      __preparedStmtOfSetFeedIsFav.release(_stmt);
    }
  }

  @Override
  public Object clearAllFeeds(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _sentrySpan = Sentry.getSpan();
        ISpan _sentryQuerySpan = null;
        if (_sentrySpan != null) {
          _sentryQuerySpan = _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.FeedDao");
        }
        // Acquired inside the callable, so it is taken and released on the executor thread that
        // runs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllFeeds.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_sentryQuerySpan != null) {
              _sentryQuerySpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            if (_sentryQuerySpan != null) {
              _sentryQuerySpan.finish();
            }
          }
        } finally {
          __preparedStmtOfClearAllFeeds.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public PagingSource<Integer, Feed> getFeeds() {
    final String _sql = "Select * From feed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<Feed>(_statement, __db, "feed") {
      @Override
      protected List<Feed> convertRows(final Cursor cursor) {
        // Column positions are looked up by name once per loaded page. A missing column throws an
        // IllegalArgumentException instead of reading the wrong data.
        final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(cursor, "record");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfNextLink = CursorUtil.getColumnIndexOrThrow(cursor, "nextLink");
        final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(cursor, "page");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
        final int _cursorIndexOfPublication = CursorUtil.getColumnIndexOrThrow(cursor, "publication");
        final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(cursor, "readTime");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(cursor, "isFav");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
        final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_id");
        final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_title");
        final int _cursorIndexOfIsSponsored = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_isSponsored");
        final int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_isExternal");
        final int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_externalUrl");
        final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_imageURL");
        final int _cursorIndexOfThumbURL = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_thumbURL");
        final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_authorName");
        final int _cursorIndexOfAuthorPosition = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_authorPosition");
        final int _cursorIndexOfAuthorAffiliation = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_authorAffiliation");
        final int _cursorIndexOfAuthorImageURL = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_authorImageURL");
        final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_detail");
        final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_choices");
        final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_series");
        final int _cursorIndexOfSpecialties = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_specialties");
        final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_explanation");
        final int _cursorIndexOfBibliography = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_bibliography");
        // Sized to the page's row count; one Feed is added for each row the cursor yields.
        final List<Feed> _result = new ArrayList<Feed>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Feed _item;
          final int _tmpRecord;
          // record, type and createdAt are read without null checks, mirroring the unconditional
          // binds in the insert adapter.
          _tmpRecord = cursor.getInt(_cursorIndexOfRecord);
          final String _tmpType;
          _tmpType = cursor.getString(_cursorIndexOfType);
          final String _tmpNextLink;
          if (cursor.isNull(_cursorIndexOfNextLink)) {
            _tmpNextLink = null;
          } else {
            _tmpNextLink = cursor.getString(_cursorIndexOfNextLink);
          }
          final Integer _tmpPage;
          if (cursor.isNull(_cursorIndexOfPage)) {
            _tmpPage = null;
          } else {
            _tmpPage = cursor.getInt(_cursorIndexOfPage);
          }
          final long _tmpCreatedAt;
          _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
          final Integer _tmpId;
          if (cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = cursor.getInt(_cursorIndexOfId);
          }
          final Long _tmpDate;
          if (cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = cursor.getLong(_cursorIndexOfDate);
          }
          final String _tmpImage;
          if (cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = cursor.getString(_cursorIndexOfImage);
          }
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          final String _tmpPublication;
          if (cursor.isNull(_cursorIndexOfPublication)) {
            _tmpPublication = null;
          } else {
            _tmpPublication = cursor.getString(_cursorIndexOfPublication);
          }
          final Integer _tmpReadTime;
          if (cursor.isNull(_cursorIndexOfReadTime)) {
            _tmpReadTime = null;
          } else {
            _tmpReadTime = cursor.getInt(_cursorIndexOfReadTime);
          }
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          // Three-state decoding: NULL gives null, 0 gives false, and any other integer gives true
          // (for example, 2 becomes true).
          final Boolean _tmpIsFav;
          final Integer _tmp;
          if (cursor.isNull(_cursorIndexOfIsFav)) {
            _tmp = null;
          } else {
            _tmp = cursor.getInt(_cursorIndexOfIsFav);
          }
          if (_tmp == null) {
            _tmpIsFav = null;
          } else {
            _tmpIsFav = _tmp != 0;
          }
          final Integer _tmpPosition;
          if (cursor.isNull(_cursorIndexOfPosition)) {
            _tmpPosition = null;
          } else {
            _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
          }
          final FeedChallenge _tmpChallenge;
          // The challenge is null only when all 17 challenge columns are NULL. If even one is set,
          // a FeedChallenge is built, and its id, title and two flags are read without null
          // checks.
          if (cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfIsSponsored) && cursor.isNull(_cursorIndexOfIsExternal) && cursor.isNull(_cursorIndexOfExternalUrl) && cursor.isNull(_cursorIndexOfImageURL) && cursor.isNull(_cursorIndexOfThumbURL) && cursor.isNull(_cursorIndexOfAuthorName) && cursor.isNull(_cursorIndexOfAuthorPosition) && cursor.isNull(_cursorIndexOfAuthorAffiliation) && cursor.isNull(_cursorIndexOfAuthorImageURL) && cursor.isNull(_cursorIndexOfDetail) && cursor.isNull(_cursorIndexOfChoices) && cursor.isNull(_cursorIndexOfSeries) && cursor.isNull(_cursorIndexOfSpecialties) && cursor.isNull(_cursorIndexOfExplanation) && cursor.isNull(_cursorIndexOfBibliography)) {
            _tmpChallenge = null;
          } else {
            final int _tmpId_1;
            _tmpId_1 = cursor.getInt(_cursorIndexOfId_1);
            final String _tmpTitle_1;
            _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
            final boolean _tmpIsSponsored;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsSponsored);
            _tmpIsSponsored = _tmp_1 != 0;
            final boolean _tmpIsExternal;
            final int _tmp_2;
            _tmp_2 = cursor.getInt(_cursorIndexOfIsExternal);
            _tmpIsExternal = _tmp_2 != 0;
            final String _tmpExternalUrl;
            if (cursor.isNull(_cursorIndexOfExternalUrl)) {
              _tmpExternalUrl = null;
            } else {
              _tmpExternalUrl = cursor.getString(_cursorIndexOfExternalUrl);
            }
            final String _tmpImageURL;
            if (cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL = null;
            } else {
              _tmpImageURL = cursor.getString(_cursorIndexOfImageURL);
            }
            final String _tmpThumbURL;
            if (cursor.isNull(_cursorIndexOfThumbURL)) {
              _tmpThumbURL = null;
            } else {
              _tmpThumbURL = cursor.getString(_cursorIndexOfThumbURL);
            }
            final String _tmpAuthorName;
            if (cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpAuthorPosition;
            if (cursor.isNull(_cursorIndexOfAuthorPosition)) {
              _tmpAuthorPosition = null;
            } else {
              _tmpAuthorPosition = cursor.getString(_cursorIndexOfAuthorPosition);
            }
            final String _tmpAuthorAffiliation;
            if (cursor.isNull(_cursorIndexOfAuthorAffiliation)) {
              _tmpAuthorAffiliation = null;
            } else {
              _tmpAuthorAffiliation = cursor.getString(_cursorIndexOfAuthorAffiliation);
            }
            final String _tmpAuthorImageURL;
            if (cursor.isNull(_cursorIndexOfAuthorImageURL)) {
              _tmpAuthorImageURL = null;
            } else {
              _tmpAuthorImageURL = cursor.getString(_cursorIndexOfAuthorImageURL);
            }
            final String _tmpDetail;
            if (cursor.isNull(_cursorIndexOfDetail)) {
              _tmpDetail = null;
            } else {
              _tmpDetail = cursor.getString(_cursorIndexOfDetail);
            }
            final List<FeedChallengeChoices> _tmpChoices;
            final String _tmp_3;
            // The stored strings for choices, series and specialties go straight to the converter
            // with no isNull check.
            _tmp_3 = cursor.getString(_cursorIndexOfChoices);
            _tmpChoices = __dataConverter.toChoicesList(_tmp_3);
            final List<Long> _tmpSeries;
            final String _tmp_4;
            _tmp_4 = cursor.getString(_cursorIndexOfSeries);
            _tmpSeries = __dataConverter.toLongList(_tmp_4);
            final List<Long> _tmpSpecialties;
            final String _tmp_5;
            _tmp_5 = cursor.getString(_cursorIndexOfSpecialties);
            _tmpSpecialties = __dataConverter.toLongList(_tmp_5);
            final String _tmpExplanation;
            if (cursor.isNull(_cursorIndexOfExplanation)) {
              _tmpExplanation = null;
            } else {
              _tmpExplanation = cursor.getString(_cursorIndexOfExplanation);
            }
            final String _tmpBibliography;
            if (cursor.isNull(_cursorIndexOfBibliography)) {
              _tmpBibliography = null;
            } else {
              _tmpBibliography = cursor.getString(_cursorIndexOfBibliography);
            }
            // Arguments follow the FeedChallenge constructor's parameter order, which matches the
            // column order used by the insert adapter.
            _tmpChallenge = new FeedChallenge(_tmpId_1,_tmpTitle_1,_tmpIsSponsored,_tmpIsExternal,_tmpExternalUrl,_tmpImageURL,_tmpThumbURL,_tmpAuthorName,_tmpAuthorPosition,_tmpAuthorAffiliation,_tmpAuthorImageURL,_tmpDetail,_tmpChoices,_tmpSeries,_tmpSpecialties,_tmpExplanation,_tmpBibliography);
          }
          // Builds the Feed with its 14 scalar fields in column order, plus the challenge decoded
          // above or null.
          _item = new Feed(_tmpRecord,_tmpType,_tmpNextLink,_tmpPage,_tmpCreatedAt,_tmpId,_tmpDate,_tmpImage,_tmpLink,_tmpPublication,_tmpReadTime,_tmpTitle,_tmpIsFav,_tmpPosition,_tmpChallenge);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public Object getLatestCreationTime(final Continuation<? super Long> $completion) {
    // Without GROUP BY, MAX always returns a single row. On an empty table that row holds NULL,
    // which the isNull check below turns into null.
    final String _sql = "SELECT MAX(created_at) FROM feed LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute so the query can be cancelled when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final ISpan _sentrySpan = Sentry.getSpan();
        ISpan _sentryQuerySpan = null;
        if (_sentrySpan != null) {
          _sentryQuerySpan = _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.FeedDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // If there is no first row, the result is also null, so an empty cursor and a NULL value
          // produce the same answer.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor, then finishes the span, then releases the statement back to Room's
          // pool. The read methods finish their span without setting a status.
          _cursor.close();
          if (_sentryQuerySpan != null) {
            _sentryQuerySpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFirstNextLink(final Continuation<? super String> $completion) {
    // Ascending order by record: with rows whose record is 3 and 7, the nextLink from record 3 is
    // returned.
    final String _sql = "SELECT nextLink FROM feed ORDER BY record LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final ISpan _sentrySpan = Sentry.getSpan();
        ISpan _sentryQuerySpan = null;
        if (_sentrySpan != null) {
          _sentryQuerySpan = _sentrySpan.startChild("db.sql.room", "com.cymezo.core.fendalor.model.dao.FeedDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // An empty table and a first row whose nextLink is NULL both produce null, so callers
          // cannot tell the two apart.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentryQuerySpan != null) {
            _sentryQuerySpan.finish();
          }
          // Released in finally because the acquired query object goes back to a shared pool and
          // must not leak if reading the cursor throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list, so the database builder needs no converter instance for this DAO; the
  // converter field is created directly with new.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
