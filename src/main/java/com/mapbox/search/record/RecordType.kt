/*
 * Extends BaseRecord with no extra members, so it only tags implementing types.
 */
package com.mapbox.search.record

interface RecordType : BaseRecord
