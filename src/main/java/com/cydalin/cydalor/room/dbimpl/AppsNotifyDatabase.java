package com.cydalin.cydalor.room.dbimpl;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.notify.dao.FileBean2;
import app.notify.dao.MonitoredAppDao;
import app.notify.dao.NotifyChatDao;
import app.notify.dao.NotifyChatEntity;
import app.notify.dao.NotifyDataSource;
import app.notify.dao.NotifyPreviewDao;
import entry.KeywordNotify;
import entry.NotifyListUtils;
import app.util3.ListUtils;

import com.cydalin.common.module.app.AppModuleApplication;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract database whose generated subclass supplies the four DAO getters; callers share one copy
 * through the static instance.
 */
public abstract class AppsNotifyDatabase extends RoomDatabase {
  public static AppsNotifyDatabase instance;

  public AppsNotifyDatabase() {
  }

  /**
   * 获取实例
   * @param context 上下文
   * @return RoomDatabase
   */
  public static synchronized AppsNotifyDatabase getInstance(Context context) {
    // The method is synchronized, so concurrent first calls build only one database. When neither
    // the argument nor AppModuleApplication.instance gives a context, null is returned and nothing
    // is cached, so a later call can still build it.
    if (instance == null) {
      if (context == null) {
        context = AppModuleApplication.instance;
      }
      if (context == null) {
        return null;
      }
      // The application context is used so that the singleton never holds on to a short-lived
      // context.
      instance = buildDatabase(context.getApplicationContext());
    }
    return instance;
  }

  public static AppsNotifyDatabase buildDatabase(Context context) {
    return Room.databaseBuilder(
            context, AppsNotifyDatabase.class, "db_apps_notify")
        .build();
  }


  public abstract NotifyPreviewDao getNotifyDao();

  public abstract NotifyChatDao getChatDao();

  public abstract NotifyDataSource getFileDao();

  public abstract MonitoredAppDao getEntityDao();


  /**
   * 根据包名查询
   * @param pkg 包名
   * @return 查询结果
   */
  public List<NotifyChatEntity> queryEntities(String pkg) {
    // This reads the static instance, not this object, so getInstance must have succeeded first.
    return instance.getChatDao().getByPkgName(pkg);
  }

  /**
   * 根据关键字查询
   * @param key 关键字
   * @return 聊天记录和文件
   */
  public LinkedList<KeywordNotify> drainNotifications(String key) {
    LinkedList<KeywordNotify> chatMatches = new LinkedList<>();
    // 聊天记录
    List<NotifyChatEntity> chatRows = getChatDao().searchByContent(key);
    if (!ListUtils.isEmpty(chatRows)) {
      chatMatches.addAll(chatRows);
      chatRows.clear();
      NotifyListUtils.transfer(chatMatches, chatRows);
      if (chatRows.size() != 0) {
        getChatDao().updateAll(chatRows);
      }
    }
    LinkedList<KeywordNotify> fileMatches = new LinkedList<>();
    // 文件资源
    List fileRows = getFileDao().searchByFileName(key);
    if (!ListUtils.isEmpty(fileRows)) {
      // merge runs before the file rows are copied into fileMatches, so it sees chatMatches and the
      // raw file rows together.
      NotifyListUtils.merge(chatMatches, fileRows);
      fileMatches.addAll(fileRows);
      fileRows.clear();
      NotifyListUtils.transfer(fileMatches, fileRows);
      if (fileRows.size() != 0) {
        getFileDao().updateAll(fileRows);
      }
    }
    // Chat entries come first, followed by file entries.
    LinkedList<KeywordNotify> total = new LinkedList<>(chatMatches);
    total.addAll(fileMatches);
    return total;
  }
}
