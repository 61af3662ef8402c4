/*
 * Contract for list entries that may be ads: expiry, a running index and a list position.
 */
package app.nativead;

public interface AdItem {

    /**
     * 广告需要被清除
     */
    boolean isExpired();

    /**
     * 设置一个单调递增的索引值
     */
    void setIndex(int index);

    /**
     * 广告在列表中的位置
     */
    void setPosition(int position);

    /**
     * <0 表示广告没有位置
     */
    int getPosition();

    void markRefreshed();
}
