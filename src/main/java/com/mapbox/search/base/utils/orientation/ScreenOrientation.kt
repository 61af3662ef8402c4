package com.mapbox.search.base.utils.orientation

/**
 * Screen orientation.
 *
 * @property rawValue raw value represents the orientation.
 */
enum class ScreenOrientation(val rawValue: String) {

    /**
     * Portrait value.
     */
    PORTRAIT("portrait"),

    /**
     * Landscape value.
     */

    LANDSCAPE("landscape")
}
