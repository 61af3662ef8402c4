package com.mapbox.search.record

import android.os.Parcelable
import com.mapbox.geojson.Point
import com.mapbox.search.SearchResultMetadata
import com.mapbox.search.common.RoutablePoint
import com.mapbox.search.result.SearchAddress
import com.mapbox.search.result.SearchResultType

/**
 * Base interface for search records that can be stored and indexed.
 */
public interface IndexableRecord : Parcelable {

    /**
     * Returns the feature's id.
     */
    public val id: String

    /**
     * Returns a formatted address which represents the object.
     */
    public val formattedAddress: String

    /**
     * Returns the feature's brief description.
     */
    public val description: String

    /**
     * Returns the feature's title.
     */
    public val name: String

    /**
     * Returns the categories of the result.
     */
    public val categories: List<String>

    /**
     * Returns the feature's keywords.
     */
    public val keywords: List<String>

    /**
     * Returns the [SearchAddress] of the feature.
     */
    public val address: SearchAddress?

    /**
     * Returns coordinates of the feature's center.
     */
    public val coordinate: Point

    /**
     * Returns a [List] of [RoutablePoint]s.
     */
    public val routablePoints: List<RoutablePoint>?

    /**
     * Returns feature's type.
     */
    public val type: SearchResultType

    /**
     * Returns the feature's metadata.
     */
    public val metadata: SearchResultMetadata?
}
