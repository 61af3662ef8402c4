package app.clean.model;

/**
 * Privacy data sources. Names are used as spelled, because renaming changes name() and valueOf().
 */
public enum PrivacyDataType {
	BROWSER_HISTORY,// 浏览器历史
	BROWSER_BOOKMARK,// 浏览器书签
	BROWSER_SUGGESTIONS,// 浏览器建议
	CLIPBOARD,// 剪贴板
	GMAIL_HISTORY,// gmail地址
	GOOGL_EMAP_HISTORY,
	MARKET_HISTORY
}
