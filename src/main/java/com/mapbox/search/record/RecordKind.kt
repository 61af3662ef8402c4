/*
 * Declares a subtype of BaseRecord that adds no members of its own.
 */
package com.mapbox.search.record

interface RecordKind : BaseRecord
