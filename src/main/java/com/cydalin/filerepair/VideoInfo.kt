package com.cydalin.filerepair

/**
 * The stream details the advanced-repair check compares between the damaged video and its sample.
 */
data class VideoInfo(
    var format: String? = null,
    var encoding: String? = null,
    var bitrate: String? = null,
    var fps: String? = null,
    var width: String? = null,
    var height: String? = null,
) {
    /**
     * A sample fits when it has the same container, codec and resolution as the damaged video.
     */
    fun isSameAs(other: VideoInfo?): Boolean {
        if (other == null) return false
        return format == other.format && encoding == other.encoding &&
            width == other.width && height == other.height
    }
}
