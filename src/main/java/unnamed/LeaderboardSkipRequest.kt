/*
 * Builds the skip-route variant of the 24h video leaderboard query, paging by pageSize instead of
 * count and passing false to both the ApiRequest constructor and setUrl, with the same interest,
 * user type, language and gid parameters.
 */
package unnamed

import android.content.Context

import com.quadetec.zensarex.MyApplication

class LeaderboardSkipRequest(private val context: Context) : ApiRequest(1, context, false) {

    @Throws(Exception::class)
    fun loadSkipPosts(cursor: String?, interes: ArrayList<String>, callback: LoadListener) {

        setUrl("leaderboard/skip/post/video/24h", false)

        addParam("pageSize", 10)
        addParam("cursor", cursor)

        val list = arrayListOf<String>()
        if (interes.isNotEmpty()) {
            list.addAll(interes)
        }
        val tags = InterestCache.getInterestTags(MyApplication.getInstance())
        if (tags.size > 0) {
            // Adds only the first cached tag, wrapped in double quotes.
            list.add("\"" + tags[0] + "\"")
        }
        addParam("interests", list)
        addParam("userType", AppInfo.getUserType(context))

        addParam("postType", "video")
        addParam("language", LanguageManager.getInstance().getLanguage())
        addParam("gid", GlobalConfig.getGid())

        load(callback)
    }
}
