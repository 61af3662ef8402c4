/*
 * Nine public static int fields, one per menu name, in a final class that cannot be instantiated;
 * the values rise with name order.
 */
package com.cydalin.mt.media;

public final class R$menu {
	private R$menu() {
	}

	public static int drfone_menu_to_android_faq = 2131689472;
	public static int menu_whats_deleted = 2131689473;
	public static int menu_whats_deleted_edit = 2131689474;
	/**
	 * Values 2131689475 to 2131689477 are skipped before this run of six.
	 */
	public static int wutsapper_menu_main = 2131689478;
	public static int wutsapper_menu_main_login = 2131689479;
	public static int wutsapper_menu_main_logout = 2131689480;
	public static int wutsapper_menu_no_faq = 2131689481;
	public static int wutsapper_menu_no_wsid = 2131689482;
	public static int wutsapper_menu_search = 2131689483;
}
