package mt.cydalin.baselibrary.base

/**
 * Base of the screens that work with a connected device; the device events themselves are
 * handled by each flow's own subclass.
 */
abstract class BaseConnectActivity : BaseActivity()
