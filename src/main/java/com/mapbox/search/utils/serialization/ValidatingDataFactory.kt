package com.mapbox.search.utils.serialization

/**
 * [ValidatingDataFactory] interface allows to obtain data of type [T].
 * Factory is able to validate data before [createData] called.
 */
interface ValidatingDataFactory<T> {

    /**
     * Flag indicates whether factory contains valid data.
     * Returns `true` if data in the source could be converted to the type [T], otherwise
     * returns `false`.
     */
    val isValid: Boolean

    /**
     * Retrieve data from the source and return created instance of type [T].
     *
     * @return data instance
     */
    fun createData(): T
}
