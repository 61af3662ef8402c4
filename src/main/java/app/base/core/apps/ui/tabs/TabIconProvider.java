package app.base.core.apps.ui.tabs;

/**
 * A pager adapter whose tabs show an icon: TabPageIndicator asks it for each tab's drawable.
 */
public interface TabIconProvider {
    int getTabIcon(int position);
}
