package com.topper865.core.data

import com.topper865.core.common.formatToPattern

import io.realm.RealmObject

import java.io.Serializable

// The panel's catalogue, as its player API answers it (JSON names in snake case).

class Category(val categoryId: Int = 0, val categoryName: String = "") : RealmObject()

/** A live channel (streamType "live") or a movie. */
class Stream(
    val streamId: Int = 0,
    val name: String = "",
    val streamType: String = "",
    val streamIcon: String = "",
    val categoryId: Int = 0,
    val containerExtension: String = ""
) : RealmObject()

class Series(val seriesId: Int = 0, val name: String = "", val cover: String = "", val categoryId: Int = 0) : RealmObject()

class Season(val seasonNumber: Int = 0, val name: String = "") : RealmObject()

class EpisodeInfo(val movieImage: String = "")

class Episode(val id: Int = 0, val title: String = "", val containerExtension: String = "", var info: EpisodeInfo? = null) :
    RealmObject(), Serializable

/** One programme of a live channel's listings; hasArchive 1 means the panel keeps it for catchup. */
class Epg(
    var channel: Stream? = null,
    val title: String = "",
    val startTimestamp: Long = 0,
    val stopTimestamp: Long = 0,
    val hasArchive: Int = 0
) : RealmObject() {
    fun catchupUrl(server: ServerInfo, user: UserInfo): String =
        server.url(user, "timeshift") + "${(stopTimestamp - startTimestamp) / 60}/" +
            "${formatToPattern(startTimestamp, "yyyy-MM-dd:HH-mm")}/${channel?.streamId}.ts"
}

/** auth is 1 when the panel accepted the username and password. */
class UserInfo(val username: String = "", val password: String = "", val auth: Int = 0)

class ServerInfo(val url: String = "", val port: String = "") {
    /** The address under which the panel serves the user's streams of one kind ("live", "movie", ...). */
    fun url(user: UserInfo, kind: String) = "http://$url:$port/$kind/${user.username}/${user.password}/"
}
