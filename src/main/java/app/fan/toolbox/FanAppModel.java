package app.fan.toolbox;

import android.content.Context;
import android.util.Log;

import com.cydalin.mobilego.floatwindow.fan.FanShapeItemView;
import com.cydalin.mobilego.floatwindow.fan.FanShapeView;

import java.util.List;

/**
 * Data behind a fan view; fanView stays null until setFanView is called.
 */
public abstract class FanAppModel {
	
	public Context context;
	public FanShapeView fanView;
	
	public FanAppModel(Context context ) {
		this.context = context;
	}
	
	public void setFanView(FanShapeView fanView) {
		this.fanView = fanView;
	}
	
	/**
	 * 获取应用数量。
	 */
	public abstract int getItemCount() ;
	
	/**
	 * 删除某个项。
	 * @param pos 要删除的图标位置。
	 */
	public abstract void removeItem(int pos);
	
	/**
	 * 移动某个图标到另外一个位置。
	 */
	public abstract void moveItem(int fromPos, int toPos);
	
	/**
	 * 返回应用数据。
	 */
	public abstract List<String> getItems();
	
	/**
	 * 用一个应用的数据替换模型中的数据。
	 */
	public abstract void replaceItems(List<String> apps);
	
	/**
	 * 跳转到应用选择界面。
	 */
	public abstract void openAppPicker() ;
	
	/**
	 * 当某个图标被点击时。
	 */
	public abstract void onItemClick(int i);
	
	/**
	 * 当FanView显示时。
	 */
	public abstract void onShow();
	
	/**
	 * 当FanView隐藏时。
	 */
	public abstract void onHide();
	
	/**
	 * 绑定某个图标。
	 */
	public abstract void bindItemIcon(FanShapeItemView itemView, int i);
	
	/**
	 * 替换数据并刷新图标。
	 */
	public void updateAfterAdd(List<String> apps) {
		// apps must be non-null, since it is logged with toString.
		Log.i("test", "updateViewAfterAdd  = "+apps.toString());
		// Replaces the data first, then redraws only if a fan view is attached. The fan view took
		// the labels before the picker opened, so it adds or removes item views for the change.
		FanAppModel.this.replaceItems(apps);
		if(fanView != null)
			fanView.notifyDataChanged();
	}
}
