/*
 * Builds and sends one page of ten video posts from the 24h leaderboard, merging caller interests
 * with the first cached interest tag and adding user type, language and gid before load hands
 * results to the callback.
 */
package unnamed

import android.content.Context

import com.quadetec.zensarex.MyApplication

class LeaderboardPostRequest(private val context: Context) : ApiRequest(1, context) {

    @Throws(Exception::class)
    fun loadPosts(cursor: String?, interes: ArrayList<String>, callback: LoadListener) {

        setUrl("leaderboard/post/video/24h", true)

        addParam("count", 10)
        addParam("cursor", cursor)

        val list = arrayListOf<String>()
        if (interes.isNotEmpty()) {
            list.addAll(interes)
        }
        val tags = InterestCache.getInterestTags(MyApplication.getInstance())
        if (tags.size > 0) {
            // Only the first cached tag is sent, wrapped in double quotes; caller interests stay
            // unquoted.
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
