/*
 * A singleton whose gid keeps its initial value and can only be read, through getGid.
 */
package unnamed

/**
 * App-wide settings that requests send along. gid goes out with leaderboard requests; no file
 * sets it yet, so it goes out empty.
 */
object GlobalConfig {

    private var gid: String = ""

    fun getGid(): String = gid
}
