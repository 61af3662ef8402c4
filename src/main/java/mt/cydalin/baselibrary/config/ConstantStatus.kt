package mt.cydalin.baselibrary.config

/**
 * Flags shared by the screens and their worker threads.
 */
object ConstantStatus {
    /** Set when the screen that started copy/search/parse tasks goes away: the loops stop. */
    @Volatile
    var threadTaskNeedInterrupted = false
}
