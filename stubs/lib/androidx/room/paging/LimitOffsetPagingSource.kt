// Stand-in for androidx.room:room-paging's LimitOffsetPagingSource (not served): pages a Room
// query by LIMIT and OFFSET (the subclass turns each page's rows into items), and invalidates
// itself when one of the given tables changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    private val registered = AtomicBoolean(false)

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override val jumpingSupported: Boolean get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.queryExecutor.asCoroutineDispatcher()) {
            if (registered.compareAndSet(false, true)) db.invalidationTracker.addObserver(observer)
            // This stub counts on every load and outside a transaction. room-paging counts once,
            // on the first load, inside a transaction with the page query, so here rows written
            // between the two queries can disagree with the count.
            val count = query("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", null, null) {
                if (it.moveToFirst()) it.getInt(0) else 0
            }
            val key = params.key ?: 0
            val (offset, limit) = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize) to minOf(key, params.loadSize)
                is LoadParams.Append -> key to params.loadSize
                else -> minOf(key, maxOf(0, count - params.loadSize)) to params.loadSize
            }
            val data = query("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", limit, offset) { convertRows(it) }
            if (invalid) LoadResult.Invalid<Int, Value>()
            else LoadResult.Page<Int, Value>(
                data,
                if (offset > 0) offset else null,
                if (offset + data.size < count) offset + data.size else null,
                offset,
                maxOf(0, count - offset - data.size),
            )
        }

    private fun <R> query(sql: String, limit: Int?, offset: Int?, read: (Cursor) -> R): R {
        val extra = if (limit == null) 0 else 2
        val query = RoomSQLiteQuery.acquire(sql, sourceQuery.argCount + extra)
        query.copyArgumentsFrom(sourceQuery)
        if (limit != null && offset != null) {
            query.bindLong(query.argCount - 1, limit.toLong())
            query.bindLong(query.argCount, offset.toLong())
        }
        try {
            return db.query(query, null).use(read)
        } finally {
            query.release()
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
