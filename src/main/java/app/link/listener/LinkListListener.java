/*
 * Callback interface that receives a loaded list of link info objects and an integer result code.
 */
package app.link.listener;

import com.cydalin.common.bean.MyLinkInfo;

import java.util.List;

/**
 * 获取链接列表监听
 */
public interface LinkListListener {
    void onLinksLoaded(List<MyLinkInfo> links, int code);
}
