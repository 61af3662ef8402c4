/*
 * Persists the favorite and tool-box package lists and an operation-tip flag in a private
 * SharedPreferences file. Each list is stored as one string in which every item is followed by
 * '@'. It is read back by splitting on '@' and dropping empty pieces.
 */
package app.fan.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedList;
import java.util.List;

public class FanPreferences {
	
	public final SharedPreferences prefs;
	/**
	 * Created lazily by getEditor and reused for every write; each write ends in commit, which
	 * saves synchronously.
	 */
	public SharedPreferences.Editor editor;
	public final Context context;
	
	private static final String FAVOR_APP = "FAVOR_APP";
	private static final String TOOL_BOX = "TOOL_BOX";
	private static final String RESET_TOOL_BOX = "RESET_TOOL_BOX";
	private static final String NEED_OPERATION_TIP = "NEED_OPERATION_TIP";
	
	public FanPreferences(final Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("com.cydalin.mobilego.fan", Context.MODE_PRIVATE);
	}
	
	public final void resetToolBoxIfNeeded() {
		// The reset flag defaults to true, so the first call removes any saved tool-box list and
		// stores false; later calls change nothing.
		boolean needReset = prefs.getBoolean(RESET_TOOL_BOX, true);
		if(needReset) {
			SharedPreferences.Editor e = getEditor();
			e.remove(TOOL_BOX);
			e.putBoolean(RESET_TOOL_BOX, false);
			e.commit();
		}
	}
	
	public SharedPreferences.Editor getEditor() {
		if(editor == null)
			editor = prefs.edit();
		return editor;
	}
	
	public List<String> getFavorApps() {
		String favorStr = prefs.getString(FAVOR_APP, "");
		// Empty pieces are dropped, so "a@b@" gives [a, b] and an empty stored value gives an
		// empty list; an item that contains '@' comes back as two items.
		String favorApps[] = favorStr.split("@");
		List<String> tmp = new LinkedList<String>();
		for(String s : favorApps) {
			if(s!=null && s.length()>0) {
				tmp.add(s);
			}
		}
		return tmp;
	}
	
	public List<String> getToolBoxApps() {
		// The one-time reset runs first, so the very first read always returns an empty list.
		resetToolBoxIfNeeded();
		String saved = prefs.getString(TOOL_BOX, "");
		String apps[] = saved.split("@");
		List<String> tmp = new LinkedList<String>();
		for(String s : apps) {
			if(s!=null && s.length()>0) {
				tmp.add(s);
			}
		}
		
		return tmp;
	}
	
	public boolean isNeedOperationTip() {
		return prefs.getBoolean(NEED_OPERATION_TIP, true);
	}
	
	public void saveFavorApps(List<String> apps) {
		StringBuffer sb = new StringBuffer();
		// The list [a, b] is written as "a@b@".
		for(String s : apps) {
			sb.append(s);
			sb.append("@");
		}
		SharedPreferences.Editor e = getEditor();
		e.putString(FAVOR_APP, sb.toString());
		e.commit();
	}
	
	public void saveToolBoxApps(List<String> packages) {
		StringBuffer sb = new StringBuffer();
		for(String s : packages) {
			sb.append(s);
			sb.append("@");
		}
		SharedPreferences.Editor e = getEditor();
		e.putString(TOOL_BOX, sb.toString());
		e.commit();
	}
	
	public void setNeedOperationTip(Boolean need) {
		SharedPreferences.Editor e = getEditor();
		// need is unboxed here, so passing null throws a NullPointerException.
		e.putBoolean(NEED_OPERATION_TIP, need);
		e.commit();
	}
}
