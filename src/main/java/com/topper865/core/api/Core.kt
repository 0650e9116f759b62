/*
 * Loads a panel's whole catalogue with blocking JSON requests to its player_api.php, then answers
 * the app's queries from memory. login must finish first: it fills the private lists, and only
 * then sets user and server, which url and catchup addresses need. List queries filter those lists
 * and wrap the result in a Flowable that emits once, on the subscriber's thread. Recordings are
 * the one persistent part, kept as a JSON array in the "recordings" SharedPreferences.
 */
package com.topper865.core.api

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.topper865.core.common.formatToPattern
import com.topper865.core.data.Category
import com.topper865.core.data.Epg
import com.topper865.core.data.Episode
import com.topper865.core.data.Season
import com.topper865.core.data.Series
import com.topper865.core.data.ServerInfo
import com.topper865.core.data.Stream
import com.topper865.core.data.UserInfo

import io.reactivex.Flowable
import io.realm.RealmResults

import java.net.URL
import java.net.URLEncoder

/**
 * Every parameter has a default, so Kotlin gives these classes a no-argument constructor and keys
 * missing from the JSON keep their defaults.
 */
private class Login(val userInfo: UserInfo = UserInfo(), val serverInfo: ServerInfo = ServerInfo())
private class SeriesInfo(val seasons: List<Season> = listOf(), val episodes: Map<String, List<Episode>> = mapOf())
private class Listings(val epgListings: List<Epg> = listOf())

/**
 * The panel's catalogue, loaded whole by login and held in memory; the queries answer from it.
 */
object Core {
    /**
     * Maps field names to the panel's snake-case keys, so categoryId is read from category_id; the
     * same instance writes and reads the stored recordings.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * Reading either before a login has succeeded throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserInfo
    lateinit var server: ServerInfo
    private var liveCategories = listOf<Category>()
    private var moviesCategories = listOf<Category>()
    private var seriesCategories = listOf<Category>()
    private var live = listOf<Stream>()
    private var movies = listOf<Stream>()
    private var series = listOf<Series>()
    private var seriesInfo = mapOf<Int, SeriesInfo>()
    private var epg = listOf<Epg>()

    /**
     * Logs in to the panel at [url] and loads its catalogue. Blocks on the network; throws an
     * IOException when the panel can't be reached and an IllegalStateException when it refuses
     * the login.
     */
    fun login(url: String, username: String, password: String) {
        val api = "${URL(URL(url), "player_api.php")}?username=${URLEncoder.encode(username, "UTF-8")}" +
            "&password=${URLEncoder.encode(password, "UTF-8")}"
        val login = fetch<Login>(api)
        // Checked before any catalogue request, and its message is the text LoginActivity shows.
        check(login.userInfo.auth == 1) { "Wrong username or password" }
        liveCategories = fetch<Array<Category>>("$api&action=get_live_categories").toList()
        moviesCategories = fetch<Array<Category>>("$api&action=get_vod_categories").toList()
        seriesCategories = fetch<Array<Category>>("$api&action=get_series_categories").toList()
        live = fetch<Array<Stream>>("$api&action=get_live_streams").toList()
        movies = fetch<Array<Stream>>("$api&action=get_vod_streams").toList()
        series = fetch<Array<Series>>("$api&action=get_series").toList()
        // Makes one request per series here and one per live channel below. 3 series and 10
        // channels make 1 + 6 + 3 + 10 = 20 requests in all.
        seriesInfo = series.associate { it.seriesId to fetch<SeriesInfo>("$api&action=get_series_info&series_id=${it.seriesId}") }
        // Each listing gets its channel, which getEpg filters on and catchupUrl takes the stream
        // id from.
        epg = live.flatMap { channel ->
            fetch<Listings>("$api&action=get_simple_data_table&stream_id=${channel.streamId}").epgListings
                .onEach { it.channel = channel }
        }
        // Set only after every request above has succeeded.
        user = login.userInfo
        server = login.serverInfo
    }

    private inline fun <reified T> fetch(url: String): T = gson.fromJson(URL(url).readText(), T::class.java)

    private fun <T> results(items: List<T>) = Flowable.just(RealmResults(items))

    fun getLiveCategories(all: Boolean, favorites: Boolean) = results(liveCategories)

    fun getMoviesCategories() = results(moviesCategories)

    fun getSeriesCategories() = results(seriesCategories)

    /** The programme listings of the live category's channels. */
    fun getEpg(categoryId: Int) = epg.filter { it.channel?.categoryId == categoryId }

    /** The listings of the live category's channels that the panel keeps for catchup, started [daysAgo] days before today. */
    fun getCatchupByCategory(categoryId: Int, daysAgo: Int): Flowable<RealmResults<Epg>> {
        // Both dates are yyyy-MM-dd in the device's time zone, so daysAgo 1 keeps archived
        // programmes that started on yesterday's calendar date. 86400L keeps the product in Long.
        val picked = day(System.currentTimeMillis() / 1000 - daysAgo * 86400L)
        return results(getEpg(categoryId).filter { it.hasArchive == 1 && day(it.startTimestamp) == picked })
    }

    private fun day(timestamp: Long) = formatToPattern(timestamp, "yyyy-MM-dd")

    fun getStreamsInCategory(categoryId: Int, sortOrder: SortOrder) =
        results(sortOrder.sort(movies.filter { it.categoryId == categoryId }) { it.name })

    fun getSeriesInCategory(categoryId: Int, sortOrder: SortOrder) =
        results(sortOrder.sort(series.filter { it.categoryId == categoryId }) { it.name })

    fun countStreams(categoryId: Int) = movies.count { it.categoryId == categoryId }

    fun countSeries(categoryId: Int) = series.count { it.categoryId == categoryId }

    /**
     * Case-insensitive substring match; an empty query matches every item.
     */
    fun searchStreams(query: String) = results(live.filter { it.name.contains(query, true) })

    fun searchMovies(query: String) = results(movies.filter { it.name.contains(query, true) })

    fun searchSeries(query: String) = results(series.filter { it.name.contains(query, true) })

    /**
     * first throws NoSuchElementException when no item has the id.
     */
    fun getLiveStream(streamId: Int) = live.first { it.streamId == streamId }

    fun getMovie(streamId: Int) = movies.first { it.streamId == streamId }

    fun getSeries(seriesId: Int) = series.first { it.seriesId == seriesId }

    fun getSeasons(seriesId: Int) = seriesInfo[seriesId]?.seasons.orEmpty()

    fun getEpisodes(seriesId: Int, season: Season) = seriesInfo[seriesId]?.episodes?.get("${season.seasonNumber}").orEmpty()

    /** The address of stream [id] of a kind ("live", "movie", "series") in the format [extension]. */
    fun url(kind: String, id: Int, extension: String) = "${server.url(user, kind)}$id.$extension"

    /** The programmes picked in the guide, kept in the app's preferences so that they outlast a restart. */
    fun getRecordings(context: Context) = results(recordings(context))

    /**
     * Reads the stored array, appends and writes it all back, channel included.
     */
    fun addRecording(context: Context, epg: Epg) =
        store(context).edit().putString("recordings", gson.toJson(recordings(context) + epg)).apply()

    /**
     * An empty store reads as "[]", which gives an empty list.
     */
    private fun recordings(context: Context) =
        gson.fromJson(store(context).getString("recordings", "[]"), Array<Epg>::class.java).toList()

    private fun store(context: Context) = context.getSharedPreferences("recordings", Context.MODE_PRIVATE)
}
