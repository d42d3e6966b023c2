/*
 * Turns a fetched post page into Post objects. extractShortcodeMedia pulls the shortcode_media
 * JSON out of the page's first JavaScript script tag. parsePosts then copies the owner, caption,
 * hashtags and media details from it onto the passed Post. A single-media page yields a list
 * holding just that Post. A sidecar page yields one Post per child: the first is the passed object
 * and the rest are new Posts sharing its owner, caption and link. A missing JSON key makes
 * org.json throw, so callers get either the full list or an exception.
 */
package unnamed

import com.norvirix.faster.data.database.model.PostState
import com.norvirix.faster.data.database.model.PostType

import java.util.regex.Pattern

import org.json.JSONObject
import org.jsoup.nodes.Document

object PostParser
{
    // The passed post is changed in place and is always the first element of the returned list;
    // post.link is never set here, only copied to the other sidecar children, so it keeps whatever
    // value the caller gave it.
    fun parsePosts(post: Post, document: Document): MutableList<Post> {
        val result = mutableListOf<Post>()

        var shortcodeMedia = extractShortcodeMedia(document)

        // Main
        post.postId = shortcodeMedia.getString("id")
        val owner = shortcodeMedia.getJSONObject("owner")
        post.owner.apply {
            username = owner.getString("username")
            profilePicUrl = owner.getString("profile_pic_url")
            id = owner.getString("id")
        }
        val data = shortcodeMedia.getJSONObject("edge_media_to_caption")
        val textEdges = data.getJSONArray("edges")
        // With no caption edges, caption and hashTags keep whatever values the post already had.
        if (textEdges.length() > 0)
        {
            post.caption = textEdges.getJSONObject(0).getJSONObject("node").getString("text")
            // Each '#' followed by non-whitespace characters is collected, and the matches are
            // rejoined with single spaces; e.g. caption "Hi #a #b,c" gives "#a #b,c".
            val matcher = Pattern.compile("#(\\S+)").matcher(post.caption)
            var i = 0
            val hashTags = StringBuilder()
            while (matcher.find()) {
                if (i == 0) {
                    hashTags.append("#" + matcher.group(1))
                } else {
                    hashTags.append(" #" + matcher.group(1))
                }
                i++
            }
            post.hashTags = hashTags.toString()
        }

        if (shortcodeMedia.has("edge_sidecar_to_children"))
        {
            val edges = shortcodeMedia.getJSONObject("edge_sidecar_to_children").getJSONArray("edges")
            // The raw edges JSON and the child count are stored so every child Post carries the
            // whole sidecar.
            post.sidecar.edges = edges.toString()
            post.sidecar.count = edges.length()
            for (i in 0 until edges.length())
            {
                // Children after the first get a fresh Post; the owner is assigned by reference,
                // so all children share one owner object.
                val p = if (i==0) post else Post().apply {
                    this.owner = post.owner
                    this.sidecar.count = post.sidecar.count
                    this.sidecar.edges = post.sidecar.edges
                    this.caption = post.caption
                    this.hashTags = post.hashTags
                    this.link = post.link
                    this.postId = post.postId
                }
                val child = edges.getJSONObject(i).getJSONObject("node")
                p.sidecar.id = child.getString("id")
                child.getJSONObject("dimensions").apply {
                    p.media.width = this.getInt("width")
                    p.media.height = this.getInt("height")
                }
                if (child.getBoolean("is_video")) {
                    p.media.postType = PostType.VIDEO
                    p.media.mediaUrl = child.getString("video_url")
                } else {
                    p.media.postType = PostType.IMAGE
                    p.media.mediaUrl = child.getString("display_url")
                }
                // Only sidecar children are set to DOWNLOADING_MEDIA; the single-media branch
                // below leaves the state as it was.
                p.media.state = PostState.DOWNLOADING_MEDIA
                result.add(p)
            }
        }
        else
        {
            if (shortcodeMedia.getBoolean("is_video")) {
                post.media.postType = PostType.VIDEO
                post.media.mediaUrl = shortcodeMedia.getString("video_url")
            } else {
                post.media.postType = PostType.IMAGE
                post.media.mediaUrl = shortcodeMedia.getString("display_url")
            }
            shortcodeMedia.getJSONObject("dimensions").apply {
                post.media.width = this.getInt("width")
                post.media.height = this.getInt("height")
            }
            result.add(post)
        }
        return result
    }

    private fun extractShortcodeMedia(document: Document): JSONObject {
        val bodyElements = document.select("body").first()
        val scriptElements = bodyElements.select("script[type=text/javascript]").first()
        val rawData = scriptElements.data()
        // The JSON is taken from the first '{' up to, but not including, the script text's last
        // character.
        val jsonStartIndex = rawData.indexOf("{")
        val jsonEndingIndex = rawData.length - 1
        val json = rawData.substring(jsonStartIndex, jsonEndingIndex)
        // Descends entry_data, then the first PostPage entry, then graphql, then shortcode_media;
        // any missing level throws.
        return JSONObject(json).getJSONObject("entry_data").getJSONArray("PostPage").getJSONObject(0).getJSONObject("graphql").getJSONObject("shortcode_media")
    }
}
