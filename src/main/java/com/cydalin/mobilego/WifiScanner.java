/*
 * Runs the screen that finds desktop computers on the local network and connects the phone to one
 * of them over either of two ports. Two PortScanner instances, one per port, report answering
 * devices through onPacket, and those callbacks post Messages to messageHandler, which merges,
 * re-states or removes rows of DeviceListAdapter on the main looper. A connection starts from a
 * row tap, from a scanned QR code handled in onActivityResult, or from a broadcast caught by
 * ConnectReceiver. A connect_ok reply while historyEnabled is false saves the device to
 * HistoryStore and hands over to AndroidDaemonWifi. Rows are seeded from stored history in
 * onCreate, and currentScanner must point at the scanner for the chosen port before
 * createLocalDevice or any send runs.
 */
package com.cydalin.mobilego;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydalin.mobilego.custom.SwitchButton;
import com.cydalin.mobilego.filemanager.FileReceivedAct;

import lib.core.app.util.Analytics;
import device.scan.DeviceInfo2;
import device.scan.ScanState;
import shared.client.core.DeviceScanner;
import device.scan.OsType;
import event.callback.ItemCallback;
import lib.core.app.dialog.ConfirmDialog;
import daemon.connection.ConnectionManager.ConnectionType;
import lib.core.app.support.log.DebugLog;
import shared.client.core.protocol.local.HistoryStore;
import app.calendar.sync.SyncModels.BackupRecord;
import lib.shared.core.account.AccountUtils;
import shared.client.core.util.DialogUtil;
import lib.core.app.util.EventStats;
import app.common.core.util.FontUtils;
import lib.shared.core.net.GuideUtils;
import common.app.core.util.PrefUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiScanner extends BaseMenuActivity {
	public final String TAG = WifiScanner.class.getSimpleName();
	/**
	 * Set to the newest instance in onCreate and never cleared here, so it keeps pointing at a
	 * destroyed activity after onDestroy.
	 */
	public static WifiScanner current;
	public Button addButton;

	/**
	 * Gates the history write in PortScanner.onPacket: only a connect_ok that arrives while this
	 * is false is stored and opens the daemon screen. A row tap or the add button sets it false,
	 * and cancelling the progress dialog sets it back to true.
	 */
	public boolean historyEnabled = true;

	public final boolean debugFlag = false;

	public Button sendButton;

	public ProgressDialog progressDialog;

	public RequestQueue requestQueue2;

	public EditText emailInput;

	public boolean firstUse;

	public SwitchButton devOptionsSwitch;

	/**
	 * Filled by the first getLocalIp call that reaches WifiInfo and then reused for the life of
	 * the activity, even if the network changes.
	 */
	public String localIpCache;

	public View adbDebugView;

	public ProgressPulse progressPulse;

	public WifiManager wifiManager;

	/**
	 * Either normalScanner or mirrorScanner, switched by port before each connect attempt.
	 * createLocalDevice reads its scannerId and the progress dialog's cancel button sends through
	 * it.
	 */
	public DeviceScanner currentScanner;

	public DeviceScanner normalScanner;
	public DeviceScanner mirrorScanner;


	/**
	 * Plain int codes; the list rows use ScanState values instead.
	 */
	public final int stateIdle = 0, stateScanning = 1, stateConnected = 2, stateFailed = 3;

	/**
	 * A device whose port equals mirrorPort is routed to mirrorScanner and labelled with the
	 * mirror tip in its row; every other port goes through normalScanner.
	 */
	public final int normalPort = 7765, mirrorPort = 7965;

	// ListView
	public DeviceListAdapter deviceAdapter;
	/**
	 * Space-separated IPs found in the last http QR code, shown in the tip dialog when none of
	 * them shares the phone's network prefix.
	 */
	public String qrIpList = "";
	public ListView deviceList = null;
	/**
	 * Main-looper handler that owns all changes to the adapter's list; the message codes are 1
	 * merge, 2 set state, 3 remove by index and 4 redraw.
	 */
	public Handler messageHandler;
	public Handler uiHandler = null;
	/**
	 * Posted 500 ms after each scan_ok so the scanner tip is measured once the new row has had
	 * time to be laid out.
	 */
	public final int refreshWhat = 1;

	/** 展示点击的那个设备 */
	public DeviceInfo2 selectedDevice = null;

	// drawer
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;

	/**
	 * Limits showScannerTip to one attempt per activity instance.
	 */
	public boolean tipShown = false;

	// IP加端口的正则表达式
	public final Pattern ipPortPattern = Pattern.compile("(\\d+\\.\\d+\\.\\d+\\.\\d+):" + mirrorPort);
	// IP的正则表达式
	public final Pattern ipPattern = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+");

	public final int tipDialogId = 9;
	public ConfirmDialog tipDialog;

	/**
	 * Last state of the "don't show again" box in the QR tip dialog, delivered through the type 0
	 * callback registered in showQrTip.
	 */
	public boolean noTipChecked;

	public BroadcastReceiver connectReceiver;

	/**
	 * Reacts only to a connection_state of 0; Bundle.getInt returns 0 for a missing key, so an
	 * intent without that key counts as 0 and one without a mode maps to the first ConnectionType.
	 */
	private class ConnectReceiver extends BroadcastReceiver {
		// 监听ACTION_CONNECT广播
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle ibundle = intent.getExtras();
			if (ibundle == null) {
				return;
			}
			if (ibundle.getInt("com.mobilego.mobile.connection_state") == 0) {
				int modeInt = ibundle.getInt("com.mobilego.mobile.connection_mode");
				ConnectionType[] modes = ConnectionType.values();
				// The mode arrives as an ordinal, so an index outside ConnectionType.values() is
				// dropped rather than allowed to throw.
				if (modeInt < 0 || modeInt >= modes.length) {
					return;
				}
				ConnectionType connMode = modes[modeInt];
				DebugLog.log("WifiScan:registerBroadcastReceiver, connect mode: " + connMode);
				if (connMode != ConnectionType.USB) {
					Intent it = new Intent(WifiScanner.this, AndroidDaemonWifi.class);
					// Falls back to "PC" when no row has been chosen yet, for example when the
					// desktop started the connection itself.
					String name = "PC";
					if (selectedDevice != null && selectedDevice.name != null) {
						name = selectedDevice.name;
					}
					DebugLog.log("WifiScan:registerBroadcastReceiver, PC Name:  " + name);
					it.putExtra("com.cydalin.mobile.PCName", name);
					it.putExtra("com.cydalin.mobile.HasConntected", true);
					// CLEAR_TOP with SINGLE_TOP reuses an existing AndroidDaemonWifi on top of the
					// stack instead of stacking a second one.
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(it);
				}
			}
		}
	}

	/**
	 * The state travels as its ordinal in arg1 and is rebuilt with ScanState.values() in
	 * messageHandler, so the row object is changed on the main thread, not on the caller's.
	 */
	public final void postConnectState(DeviceInfo2 device, ScanState connectState) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = connectState.ordinal();
		msg.obj = device;
		messageHandler.sendMessage(msg);
	}

	/**
	 * 如果子线程需要面向用户或外部通知什么的，就需要post到主线程去进行UI操作了
	 */
	public final void postDeviceUpdate(DeviceInfo2 device) {
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = device;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Removes by list index without a redraw; callers post a refresh afterwards, and because both
	 * go to the same handler the removal is applied first.
	 */
	public final void postRemoveItem(int position) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = position;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Wires tap-to-connect, plus a delete context menu for rows whose long click is left
	 * unconsumed.
	 */
	public final void setupDeviceList() {
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Clearing this before the attempt means a later connect_ok is written to history
				// and opens the daemon screen.
				historyEnabled = false;
				final boolean isWifiEnabled = (wifiManager != null && wifiManager.isWifiEnabled());
				if (!isWifiEnabled) {
					openWifiSettingsDialog();
					return;
				}
				// Read directly from the adapter list, which is only changed on the main thread,
				// the same thread this listener runs on.
				final DeviceInfo2 t = getDeviceAt(position);

				// 这里做对应的置灰处理
				int state = t.state.ordinal();
				// A freshly discovered row whose state precedes scan_ok does not respond to a tap;
				// history rows (type -1) and type 2 rows are let through regardless of state.
				if (state < ScanState.scan_ok.ordinal()) {
					if (t.type != -1 && t.type != 2) {
						return;
					}
				}
				// The state change and the redraw are queued as two messages in that order, so the
				// row shows connecting once the refresh runs.
				postConnectState(t, ScanState.connecting);
				postRefresh();
				// The outgoing description carries the row's port, both as port and as password,
				// so the desktop sees which port the request came through.
				DeviceInfo2 nd = createDeviceWithPort(ScanState.connecting, t.port);
				nd.address = t.address;
				if (nd.port != mirrorPort) {
					currentScanner = normalScanner;
				} else {
					currentScanner = mirrorScanner;
				}
				// Selects the scanner by the row's port first; for example a history row whose
				// stored id ends in 7965 goes out through mirrorScanner.
				currentScanner.sendTo(nd, null);
				selectedDevice = t;
				showProgressDialog();
			}
		});
		deviceList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						DeviceInfo2 t = getDeviceAt(position);
						// Returning false leaves the long press unconsumed so the context menu
						// appears; only history rows and type 2 rows can therefore be deleted.
						if (t.type == -1 || t.type == 2) {
							return false;
						}
						return true;
					}
				});
		deviceList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.add(0, 0, 0,
						R.string.wifi_scan_item_menu_delete);
			}
		});
	}

	/**
	 * The QR tip is shown unless the user has ticked its "don't show again" box, which
	 * setupAddButton finds stored under noTip.
	 */
	public final void setupAddButton() {
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				historyEnabled = false;
				SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
				if (sp.getBoolean("noTip", false)) {
					doNothing();
				} else {
					showQrTip();
				}
				overridePendingTransition(R.anim.up, R.anim.nochange);
			}
		});
	}

	/**
	 * An empty address from getLocalIp hides the label instead of showing "IP: " alone.
	 */
	public final void showLocalIp() {
		TextView tv = findViewById(R.id.ip);
		String localIp = getLocalIp(this);
		if ("".equals(localIp)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText("IP: " + localIp);
		}
	}

	public final void doNothing() {

	}

	/**
	 * A new dialog is built for every attempt; it is closed by a connect reply in onPacket, by
	 * onPause, or by its cancel button.
	 */
	public final void showProgressDialog() {
		final String dialogTitle = getResources().getString(R.string.scan_progress_title);
		final String dialogMessage = getResources().getString(R.string.scan_progress_message);
		final String cancelText = getResources().getString(R.string.scan_progress_cancel);
		// 使用ProgressDialog显示进度
		progressDialog = new ProgressDialog(WifiScanner.this);

		progressDialog.setTitle(dialogTitle);
		progressDialog.setMessage(dialogMessage);
		// With back and outside touches disabled, the cancel button is the only way the user can
		// close it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancel drops the scanner's target, tells the desktop with a connect_cancel packet, then
		// clears the target again, and turns history back on so a late connect_ok does not leave
		// this screen.
		progressDialog.setButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface pdialog, int which) {
						// 先把target清空
						currentScanner.setTarget(null);

						// 再发消息
						DeviceInfo2 outgoing = createLocalDevice(ScanState.connect_cancel);
						currentScanner.send(outgoing);
						currentScanner.setTarget(null);
						pdialog.cancel();
						historyEnabled = true;
					}
				});
		progressDialog.show();
	}

	/**
	 * Registers the checkbox callback before showing the dialog so the box state is known when its
	 * confirm button is pressed.
	 */
	public void showQrTip() {
		SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
		editor.putBoolean("noQRTip", true);
		editor.commit();

		DialogUtil.registerCallback(this, new ItemCallback() {
			@Override
			public void onResult(int type, Object args) {

				switch (type) {
					case 0:
						noTipChecked = (Boolean)args;
						break;
				}
			}
		}, 2);

		// On confirm, noTip is saved only if the box was ticked, which makes setupAddButton skip
		// this dialog from then on.
		DialogUtil.showQrTipDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (noTipChecked) {
					SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
					editor.putBoolean("noTip", true);
					editor.commit();
				}
				historyEnabled = false;

				doNothing();
			}
		});
	}

	/**
	 * Adds the host to the list as a type 1 row, whose id is the address plus "|" and the scanner
	 * port, and then sends our connecting description straight to that address.
	 */
	public final void connectToHost(String ipFromQr, int port) {

		try {
			// A blank address ends the attempt before any scanner is switched.
			if (ipFromQr.trim().length() == 0) {
				return;
			}

			if (port != mirrorPort) {
				currentScanner = normalScanner;
			} else {
				currentScanner = mirrorScanner;
			}

			// A dotted literal is parsed without a lookup; an unresolvable string throws
			// UnknownHostException, which ends the attempt without a message.
			InetAddress inet = InetAddress.getByName(ipFromQr);
			DeviceInfo2 device = new DeviceInfo2(1);
			device.setAddress(inet, ipFromQr);
			device.name = ipFromQr;
			device.uniqueId = ipFromQr + "|" + currentScanner.port;
			device.osType = OsType.unknown;
			device.state = ScanState.connecting;
			device.port = currentScanner.port;
			// Goes through messageHandler, so the row is merged on the main thread even though the
			// connect request below is sent right away.
			postDeviceUpdate(device);

			DeviceInfo2 nd = createLocalDevice(device.state);

			nd.address = device.address;
			currentScanner.sendTo(nd, null);
			selectedDevice = device;
		} catch (UnknownHostException e) {

		}
	}

	/**
	 * Lays a full-screen popup over the list with a transparent band lined up with the first row,
	 * and never shows it again once the user taps it.
	 */
	public final void showScannerTip() {
		final SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
		if (!sp.getBoolean("scannertip", true)) {
			return;
		}

		if (tipShown) return;
		tipShown = true;

		try {
			final ListView listView = deviceList;
			if (listView != null) {
				// Nothing is shown if the list has no visible row yet, and because tipShown is
				// already set this instance will not try again.
				View v = listView.getChildAt(0);
				if (v != null) {
					Rect rt = new Rect();
					v.getGlobalVisibleRect(rt);
					LinearLayout dialog = (LinearLayout) LayoutInflater.from(WifiScanner.this).inflate(R.layout.scanner_tip, null);
					LinearLayout topView = dialog.findViewById(R.id.tip_top);
					// The top spacer is as tall as the row's top edge on screen and the middle
					// band as tall as the row, so the highlight covers it; a row spanning 300 to
					// 420 px gives 300 px and 120 px.
					topView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rt.top));
					LinearLayout middleView = dialog.findViewById(R.id.tip_middle);
					middleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rt.bottom - rt.top));
					// A width and height of -1 mean MATCH_PARENT, and the popup is focusable so it
					// takes the taps.
					final PopupWindow pop = new PopupWindow(dialog, -1, -1, true);
					dialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pop.dismiss();
							SharedPreferences.Editor edit = sp.edit();
							edit.putBoolean("scannertip", false);
							edit.commit();
						}
					});
					LayoutInflater inflater = getLayoutInflater();
					View parent = inflater.inflate(R.layout.main_scan, null);
					pop.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开Wifi的选择页面
	 */
	public final void openWifiPicker() {
		// Opens the system Wi-Fi picker; NO_HISTORY keeps it off the back stack once the user
		// leaves it.
		Intent intent = new Intent();
		intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}

	public final void openWifiSettingsDialog() {
		DialogUtil.showConfirmDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.wifi_setting), this, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openWifiPicker();
			}
		});
	}

	/**
	 * Opens the daemon screen and finishes this one; the PC name extra and the slide animation are
	 * added only when a device is given.
	 */
	public final void startDaemonActivity(DeviceInfo2 nd) {
		DebugLog.log("Start AndroidDaemonWifi");
		Intent it = new Intent(this, AndroidDaemonWifi.class);
		if (nd != null) {
			it.putExtra("com.cydalin.mobile.PCName", nd.name);
		}
		startActivity(it);
		if (nd != null) {
			overridePendingTransition(R.anim.left, R.anim.nochange);
		}

		finish();
	}

	/**
	 * Blinks the scan progress view: 2000 ms visible, 4000 ms hidden, repeated. Each message's
	 * what holds the visibility to apply next, and the delay is the time the current visibility
	 * lasts.
	 */
	public static class ProgressPulse extends Handler {
		protected View progress;
		protected final int visibleMillis = 2000, hiddenMillis = 4000;
		protected boolean paused = false;

		/**
		 * The first message arrives after 2000 ms and hides the view, which then stays hidden for
		 * 4000 ms before a what of 2000 shows it again.
		 */
		public void startPulse() {
			paused = false;
			sendMessageDelayed(obtainMessage(hiddenMillis), visibleMillis);
		}

		public void pausePulse() {
			paused = true;
		}

		@Override
		public void handleMessage(Message msg) {
			// While paused, the next message leaves the view visible and schedules nothing, which
			// ends the cycle until startPulse is called again.
			if (paused) {
				progress.setVisibility(View.VISIBLE);
				return;
			}
			switch (msg.what) {
				case hiddenMillis: {
					progress.setVisibility(View.INVISIBLE);
					sendMessageDelayed(obtainMessage(visibleMillis), hiddenMillis);
					break;
				}
				case visibleMillis: {
					progress.setVisibility(View.VISIBLE);
					sendMessageDelayed(obtainMessage(hiddenMillis), visibleMillis);
					break;
				}
			}
		}
	}

	/**
	 * Scanner bound to one port whose callbacks feed this activity's list and connection flow.
	 */
	public class PortScanner extends DeviceScanner {
		public PortScanner(int port) {
			super(port);
		}

		@Override
		public void onPacket(DeviceInfo2 device) {
			// Packets without an address are dropped. Then the uniqueId gets "|" and the port
			// appended, so one PC seen on both ports forms two rows, and onCreate later reads the
			// port back from that suffix.
			if (!device.hasAddress()) {
				return;
			}

			// 唯一标识加上端口号
			device.uniqueId += "|" + device.port;
			switch (device.state) {
			// A scan answer marks the device reachable, adds or updates its row, schedules the
			// tip, and replies with our own description addressed to that device.
			case scanning:
				device.state = ScanState.scan_ok;
				postDeviceUpdate(device);
				uiHandler.sendEmptyMessageDelayed(refreshWhat, 500);

				DeviceInfo2 send = createLocalDevice(device.state);
				send.address = device.address;
				notifyDevice(send);
				break;
			// The three connect outcomes are handled only for a device already in the list;
			// otherwise the attempt is counted as failed and nothing changes.
			case connect_cancel:
			case connect_ok:
			case connect_fail:
				DeviceInfo2 exist = findExistingDevice(device);
				if (exist == null) {
					EventStats.trackEvent("Event_Connect2PC", "UDBExchange", "Fail");
					return;
				}
				// The answering device becomes this scanner's target; any exception from setTarget
				// is printed and the flow continues.
				try {
					setTarget(device);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 关闭进度提示框
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				postConnectState(exist, device.state);

				// 把连接成功的设备写到历史里面去
				if (!historyEnabled && device.state == ScanState.connect_ok) {
					// Stored history is what onCreate later reloads as type -1 rows, with the port
					// taken from the id suffix.
					BackupRecord item = device.toMessage();
					HistoryStore histroy = new HistoryStore(WifiScanner.this);
					histroy.add(item);

					EventStats.trackEvent("Event_Connect2PC", "UDBExchange", "Success");

					// 启动AndroidDaemon
					startDaemonActivity(device);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onError(Exception e) {
			e.printStackTrace();
		}

		/**
		 * An incoming connect request from a desktop marks the matching row as connect_wait,
		 * matching by address only.
		 */
		@Override
		public void onDeviceRequest(DeviceInfo2 req) {
			if (req.state == ScanState.connecting) {
				DeviceInfo2 t = findDeviceByAddress(req.address);
				if (t != null) {
					postConnectState(t, ScanState.connect_wait);
					postRefresh();
				}
			}
		}

	}

	/**
	 * Builds the phone's self-description for a connect request on a given port; unlike
	 * createLocalDevice it sets port and puts the port number in password.
	 */
	public final DeviceInfo2 createDeviceWithPort(ScanState connectState, int port) {
		DeviceInfo2 d = new DeviceInfo2(0);

		d.name = getPackageName();
		d.osType = OsType.android;
		d.manufacturer = Build.MANUFACTURER;
		d.model = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			d.uniqueId = "";
		} catch (Exception e1) {
			e1.printStackTrace();
			d.uniqueId = "";
		}
		try {
			d.version = getPackageManager().getPackageInfo(d.name, 0).versionName;
		} catch (Exception e) {
		}
		d.password = String.valueOf(port);
		d.port = port;
		d.state = connectState;
		return d;
	}

	/**
	 * Builds the phone's self-description with the current scanner's id as password, so
	 * currentScanner must be set before this is called; the port field is left unset.
	 */
	public final DeviceInfo2 createLocalDevice(ScanState connectState) {
		DeviceInfo2 d = new DeviceInfo2(0);

		d.name = getPackageName();
		d.osType = OsType.android;
		d.manufacturer = Build.MANUFACTURER;
		d.model = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			d.uniqueId = "";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			d.version = getPackageManager().getPackageInfo(d.name, 0).versionName;
		} catch (Exception e) {
		}
		d.password = String.valueOf(currentScanner.scannerId);
		d.state = connectState;
		return d;
	}

	/**
	 * Matching uses the adapter's id, address and name rules in matchDevice.
	 */
	public final DeviceInfo2 findExistingDevice(DeviceInfo2 device) {
		return deviceAdapter.matchDevice(device);
	}

	public final DeviceInfo2 findDeviceByAddress(InetAddress address) {
		return deviceAdapter.matchAddress(address);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public final DeviceInfo2 getDeviceAt(int index) {
		return deviceAdapter.devices.get(index);
	}

	/**
	 * Wraps the list passed in without copying it, so changes made through devices are what the
	 * ListView shows after notifyDataSetChanged.
	 */
	public class DeviceListAdapter extends BaseAdapter {

		public final LayoutInflater inflater;
		public final ArrayList<DeviceInfo2> devices;

		public DeviceListAdapter(ArrayList<DeviceInfo2> items) {
			devices = items;
			inflater = LayoutInflater.from(WifiScanner.this);
		}

		/**
		 * Caches the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public ImageView icon;
			public TextView nameView;
			public TextView ipView;
			public TextView stateView;
		}

		@Override
		public int getCount() {
			return devices == null ? 0 : devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Picks the icon from OS type and state: windows, mac or unknown, each with a dimmed
		 * variant for states none and scan_fail. Any exception is printed and the view is returned
		 * as it stands.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder;
				// Reuse old view which doesn't bound user data.
				if (convertView == null) {
					// Can't reuse old view, inflate an entire new.
					// 这里只是inflate了一个空的view，里面是没有数据的
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.main_scan_item,
							null);
					holder.icon = (ImageView) convertView
							.findViewById(R.id.scan_item_icon);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.scan_item_name);
					holder.ipView = (TextView) convertView
							.findViewById(R.id.scan_item_ip);
					holder.stateView = convertView.findViewById(R.id.scan_item_state);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				DeviceInfo2 t = devices.get(position);
				// Only mirror-port rows set the state label, so a recycled view can keep this text
				// when it is later bound to a row on another port.
				if (t.port == mirrorPort) {
					holder.stateView.setText(R.string.mirror_go_tip);
				}


				switch (t.osType) {
				case win:
					switch (t.state) {
					case none:
					case scan_fail:
						holder.icon.setImageResource(R.drawable.ic_connect_item_win_no);
						break;
					default:
						holder.icon.setImageResource(R.drawable.ic_connect_item_win);
						break;
					}
					break;
				case mac:
					switch (t.state) {
					case none:
					case scan_fail:
						holder.icon.setImageResource(R.drawable.ic_connect_item_mac_no);
						break;
					default:
						holder.icon.setImageResource(R.drawable.ic_connect_item_mac);
						break;
					}
					break;
				default:
					switch (t.state) {
					case none:
					case scan_fail:
						holder.icon.setImageResource(R.drawable.ic_connect_item_unknown_no);
						break;
					default:
						holder.icon.setImageResource(R.drawable.ic_connect_item_unknown);
						break;
					}
					break;
				}
				holder.nameView.setText(t.name);
				// History rows carry the last connect time in extra and show it instead of the
				// host address.
				if (t.extra != null) {
					String lastConnectTime = getResources().getString(R.string.wifi_last_connecttime);
					holder.ipView.setText(lastConnectTime + t.extra);
				} else {
					holder.ipView.setText(t.getHost());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * 把某个项目合并到列表中，并返回是否对列表产生了影响
		 */
		public final boolean mergeDevice(DeviceInfo2 device) {
			// Returns true when the list changed and a redraw is needed; a null list is never
			// changed.
			if (devices == null)
				return false;

			DeviceInfo2 another = matchDevice(device);
			// 有重复的情况，合并属性和状态
			if (another != null) {
				// 新的状态比旧的还小就直接不进行处理，比如正在连接时就不处理扫描的包，表示的是有一次多余的请求
				if (device.state.ordinal() > another.state.ordinal()) {
					// State only moves forward by ordinal, and the address is refreshed with it.
					another.state = device.state;
					another.setAddress(device.address, null);
					// A type 1 row keeps its own name and id, which were set from the QR address
					// in connectToHost.
					if (device.type != 1) {
						another.name = device.name;
						another.uniqueId = device.uniqueId;
					}
					return true;
				} else {
					return false;
				}
			} else {
				// A device with no match is appended at the end of the list.
				devices.add(device);
				return true;
			}
		}

		/**
		 * 唯一标识或地址一样的就视为同一项，名称相同的在缺少唯一标识时也视为同一项
		 */
		public final DeviceInfo2 matchDevice(DeviceInfo2 device) {
			// Returns the first list entry that satisfies any of the rules checked in order for
			// that entry; null when none does or the list is null.
			DeviceInfo2 another = null;
			if (devices != null) {
				for (DeviceInfo2 d : devices) {

					// Equal ids match first; ids carry a "|port" suffix, so the same PC on another
					// port does not match here.
					if (d.uniqueId != null && d.uniqueId.equals(device.uniqueId)) {
						another = d;
						break;
					}

					// When either side is type 1 the address alone decides, so a QR-added row
					// merges with the scan answer from that host.
					if ((d.type == 1 || device.type == 1) && d.address.equals(device.address)) {
						another = d;
						break;
					}
					// Names are compared only when at least one side has no id.
					if (d.uniqueId == null || device.uniqueId == null) {
						if (device.name != null && d.name != null) {
							if (device.name.equals(d.name)) {
								another = d;
								break;
							}
						}
					}
				}
			}

			return another;
		}

		/**
		 * Returns the first row whose address equals the given one, or null.
		 */
		public final DeviceInfo2 matchAddress(InetAddress address) {
			DeviceInfo2 another = null;
			if (devices != null) {
				for (DeviceInfo2 d : devices) {
					if (address.equals(d.address)) {
						another = d;
						break;
					}
				}
			}

			return another;
		}
	}

	/**
	 * Managed dialog: built once for tipDialogId and reused, and filled in onPrepareDialog each
	 * time it is shown; any other id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case tipDialogId:
				tipDialog = new ConfirmDialog(this, null, 5);
				return tipDialog;
		}
		return dialog;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case tipDialogId:
			// The message is rebuilt on every show so it lists the latest QR addresses and the
			// local address.
			String tip = getResources().getString(R.string.scan_conn_tip, qrIpList, getLocalIp(this));
			Button knowBtn = tipDialog.getWindow().findViewById(R.id.confirm_btn);
			knowBtn.setText(getResources().getString(R.string.dialog_known));
			View.OnClickListener onKnown = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tipDialog.isShowing()) {
						tipDialog.dismiss();
					}
				}
			};
			tipDialog.showMessage(this, "MobileGo", tip, onKnown);
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Reads ADB_ENABLED from Settings.Global on API 18 and later and from Settings.Secure before
	 * that; a missing setting counts as off.
	 */
	public final boolean isAdbEnabled() {
		if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
			try {
				int devmode_on_off = Settings.Global.getInt(getContentResolver(),
						Settings.Global.ADB_ENABLED);
				return devmode_on_off == 1;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				int devmode_on_off = Settings.Secure.getInt(getContentResolver(),
						Settings.Secure.ADB_ENABLED);
				return devmode_on_off == 1;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Sets up the list, both scanners and the handlers, and loads history rows before any scanner
	 * callback can post to messageHandler.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		current = this;

		// Runs before the layout is set because it also fills wifiManager, which onResume and the
		// row tap read.
		checkWifiConnection();

		setContentView(R.layout.main_scan);

		adbDebugView = findViewById(R.id.adb_debug);

		GlobalApp.registerActivity(this);

		addButton = findViewById(R.id.scan_addbtn);
		setupAddButton();

		// tell user local IP
		showLocalIp();

		SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
		// Only the first launch shows the ADB help panel with the developer-options switch and the
		// e-mail form; later launches hide it.
		firstUse = sp.getBoolean("firstUse", true);
		if (firstUse) {
			SharedPreferences.Editor firstUseEdit = sp.edit();
			firstUseEdit.putBoolean("firstUse", false);
			firstUseEdit.commit();
			adbDebugView.setVisibility(View.VISIBLE);
			devOptionsSwitch = adbDebugView.findViewById(R.id.development_options);
			devOptionsSwitch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The queue exists only on first use; onDestroy stops it if it was made.
			requestQueue2 = Volley.newRequestQueue(this);
			emailInput = adbDebugView.findViewById(R.id.email);
			sendButton = adbDebugView.findViewById(R.id.send);
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An invalid address clears the field and shows the format error as hint,
					// without sending a request.
					if(!AccountUtils.isValidEmail(emailInput.getText().toString()))
					{
						emailInput.setText("");
						emailInput.setHint(getResources().getString(R.string.dialog_email_collect_formaterror));
						return;
					}

					String url = GuideUtils.buildGuideUrl(WifiScanner.this, emailInput.getText().toString(),
							"desktop_guide");
					// A plain GET to the guide URL built from the entered address; the response
					// body is not read, success or failure only toasts.
					StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
							new Response.Listener<String>() {

								@Override
								public void onResponse(String info) {
									Toast.makeText(WifiScanner.this, "please check email", Toast.LENGTH_SHORT).show();
								}
							}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(WifiScanner.this, "something wrong", Toast.LENGTH_SHORT).show();
						}

					});

					requestQueue2.add(stringRequest);
				}
			});
		} else {
			adbDebugView.setVisibility(View.GONE);
		}



		deviceList = findViewById(R.id.scan_list);
		setupDeviceList();

		// Two scanners exist at once, one per port, and both are paused and resumed together.
		normalScanner = new PortScanner(normalPort);
		mirrorScanner = new PortScanner(mirrorPort);
		// A scan answer is answered before any device is chosen, through the normal scanner's id.
		currentScanner = normalScanner;

		ArrayList<DeviceInfo2> scannedDevices = new ArrayList<DeviceInfo2>();

		// Past connections become type -1 rows; an entry without an address is skipped.
		ArrayList<BackupRecord> histroyItems = new HistoryStore(this)
				.getHistory();
		if (histroyItems != null) {
			for (BackupRecord i : histroyItems) {
				DeviceInfo2 d = new DeviceInfo2(-1);
				d.fromMessage(i);

				// 从唯一标识中取出Port
				int index = d.uniqueId.indexOf("|");
				if (-1 != index) {
					d.port = Integer.valueOf(d.uniqueId.substring(index + 1));
				}

				if (d.address != null) {
					scannedDevices.add(d);
				}
			}
		}
		deviceAdapter = new DeviceListAdapter(scannedDevices);
		deviceList.setAdapter(deviceAdapter);

		// Built on the main thread in onCreate, so every list change posted by the scanners or
		// listeners runs on the main looper.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					DeviceInfo2 device = (DeviceInfo2) msg.obj;
					if (deviceAdapter.mergeDevice(device)) {
						deviceAdapter.notifyDataSetChanged();
					}
					break;
				case 2:
					device = (DeviceInfo2) msg.obj;
					// Changes the state of the row object carried in the message, but does not
					// redraw; callers post code 4 when the change should show.
					device.state = ScanState.values()[msg.arg1];
					break;
				case 3:
					// Removes by index without a redraw; code 4, posted after it, updates the
					// list.
					deviceAdapter.devices.remove(msg.arg1);
					break;
				case 4:
					deviceAdapter.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};

		// Only refreshWhat is handled, and it shows the scanner tip.
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					case refreshWhat:
						runOnUiThread(uiRunnable);
						break;
					default:
						break;
				}
			}

			final Runnable uiRunnable = new Runnable() {
				@Override
				public void run() {
					showScannerTip();
				}
			};

		};

		// Registered here and unregistered in onDestroy.
		registerConnectReceiver();

		// toolbar settings
		initToolBar(this, 0);
		// 设置ToolBar中间的标题
		mToolbar.setTitle(R.string.toolbar_title);

		// When the menu is hidden the toolbar is not made the action bar, so onCreateOptionsMenu
		// and the drawer toggle's menu handling do not apply.
		if (!PrefUtils.isMenuHidden()) {
			setSupportActionBar(mToolbar);
			mToolbar.setNavigationIcon(R.drawable.btn_toolbar_menu);
			// Set an OnMenuItemClickListener to handle menu item clicks
			mToolbar.setOnMenuItemClickListener(this);
		}

		// 翻盖组件
		drawerLayout = findViewById(R.id.drawer_layout);
		// The toggle is given no toolbar, and the navigation click below opens the drawer at the
		// start edge.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.drawable.btn_toolbar_menu, R.drawable.btn_toolbar_menu);

		drawerLayout.setDrawerListener(drawerToggle);
		// 翻盖按钮
		drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the drawer and then logs the menu button click to the analytics services.
				drawerLayout.openDrawer(Gravity.START);
				// 菜单按钮点击次数
				Map<String, String> map = new HashMap<String, String>();
				map.put("functionsButtonClickNum",
						"btn_menu_click_num");
				if (PrefUtils.getFlag("btn_menu_click_person")) {
					// 按钮点击人数
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("functionsButtonClickPerson",
							"btn_menu_click_person");
					PrefUtils.setFlag(false, "btn_menu_click_person");
				}
				// 统计菜单按钮的点击次数
				Analytics.getInstance().logEvent(
						"Sidebar",
						"menu_btn");

				EventStats.trackEvent("Event_BasicFunctionUsed",
						"BFU_Count", "btn_menu_click");
				EventStats.trackPersonEvent("Event_BasicFunctionUsed",
						"BFU_Person", "btn_menu_click");
			}
		});
	}

	/**
	 * The file transfer entry is hidden when PrefUtils reports the menu as hidden.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_toolbar_scanner, menu);

		// 文件传输功能开关
		if (PrefUtils.isMenuHidden()) {
			MenuItem mItem = menu.findItem(R.id.menu_scan_tofile);
			mItem.setVisible(false);
		}

		return true;
	}

	/**
	 * The drawer toggle gets the first chance unless the menu is hidden; the home item finishes
	 * this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!PrefUtils.isMenuHidden()) {

			if (drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
		}

		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Scanners are stopped and set to null, which turns the null checks in onPause and onResume
	 * into no-ops.
	 */
	@Override
	public void onDestroy() {

		if (connectReceiver != null) {
			unregisterReceiver(connectReceiver);
		}

		if (normalScanner != null) {
			normalScanner.stop();
			normalScanner = null;
		}
		if (mirrorScanner != null) {
			mirrorScanner.stop();
			mirrorScanner = null;
		}

		if (requestQueue2 != null) {
			requestQueue2.stop();
		}

		super.onDestroy();
	}

	/**
	 * Pauses both scanners and the blink, and closes any open connect dialog, so a connection
	 * reply after this no longer has a dialog to close.
	 */
	@Override
	public void onPause() {
		if (normalScanner != null) {
			normalScanner.pause();
		}
		if (mirrorScanner != null) {
			mirrorScanner.pause();
		}
		if (progressPulse != null) {
			progressPulse.pausePulse();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPause();
	}

	/**
	 * Scanning and blinking resume only when Wi-Fi is on; wifiManager comes from the check in
	 * onCreate.
	 */
	@Override
	public void onResume() {

		final boolean isWifiEnabled = (wifiManager != null && wifiManager.isWifiEnabled());
		if (isWifiEnabled) {
			if (normalScanner != null) {
				normalScanner.resume();
			}
			if (mirrorScanner != null) {
				mirrorScanner.resume();
			}
			// The pulse is created lazily on the first resume with Wi-Fi on and reused afterwards.
			if (progressPulse == null) {
				progressPulse = new ProgressPulse();
				progressPulse.progress = findViewById(R.id.scan_progress);
			}
			progressPulse.startPulse();
		}
		super.onResume();
	}

	/**
	 * Handles only request code 0 with RESULT_OK and data; the extras' QR_code string is parsed
	 * for candidate desktop addresses.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode != 0 || resultCode != RESULT_OK || data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		// 获得code，并作解析，获得IP
		String qr_code = data.getExtras().getString("QR_code");

		// A set, so a repeated address is tried only once; its iteration order decides which of
		// several matching addresses is used.
		Set<String> ipList = new HashSet<String>();
		String result = "";// ip

		// 匹配IP的判断
		int ipHttpStart = qr_code.lastIndexOf("ip=");
		// If the last colon comes after "ip=", the code is read as address:port pairs; otherwise
		// as bare addresses.
		int ipHttpEnd = qr_code.lastIndexOf(":");
		// Only a matched address:7965 pair switches this to mirrorPort.
		int httpPort = normalPort;

		// QR_code可能是http开头的
		if (qr_code.startsWith("http")) {
			// Without "ip=", lastIndexOf gives -1 and the text is taken from index 2.
			String ipList1 = qr_code.substring(ipHttpStart + 3);

			if ((-1 == ipHttpEnd) || (ipHttpEnd <= ipHttpStart)) {

				// 正则
				Matcher m = ipPattern.matcher(ipList1);
				// Every dotted quad is collected, then the first one on the phone's network, by
				// isSameSubnet, is chosen.
				while (m.find()) {
					ipList.add(m.group());
				}
				for (String ip : ipList) {
					// 匹配IP段
					if (isSameSubnet(ip)) {
						result = ip;
						break;
					}
				}

			} else {
				// Only pairs ending in ":7965" match here, and group 1 is the address part.
				Matcher m = ipPortPattern.matcher(ipList1);
				while (m.find()) {
					ipList.add(m.group(1));
				}
				for (String ip : ipList) {
					// 匹配IP段
					if (isSameSubnet(ip)) {
						result = ip;
						httpPort = mirrorPort;
						break;
					}
				}
			}
			// Rebuilt from all candidates, matched or not, for the tip dialog.
			qrIpList = "";
			for (String ip : ipList) {
				qrIpList += ip + " ";
			}

		}

		// findSubnetIp returns an empty string, so a result stays empty here; a QR code not
		// starting with "http" therefore ends in the tip dialog.
		if ("".equals(result)) {
			result = findSubnetIp(ipList, 9999);
		}

		// A matching address starts the connect and shows the progress dialog; otherwise the tip
		// dialog lists the found addresses and the local one.
		if (!"".equals(result)) {
			EventStats.trackEvent(
					"Event_Connect2PC",
					"SameSubNet",
					"Same");
			connectToHost(result, httpPort);
			showProgressDialog();
		} else {
			EventStats.trackEvent(
					"Event_Connect2PC",
					"SameSubNet",
					"Diff");
			showDialog(tipDialogId);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按IP的类别取网段前缀:
	 * A类地址 1 -- 126 取第一段，B类地址 128 -- 191 取前两段，
	 * C类地址 192 -- 223 取前三段，其它返回空
	 */
	public final String getNetworkPrefix(String ip) {
		// Returns an empty string for text with no dot or a first octet outside 1-126, 128-191 and
		// 192-223; a non-numeric first part throws NumberFormatException.
		String prefixIp = "";
		String tag = "N";
		int pos = ip.indexOf('.');
		if (-1 == pos) {
			return prefixIp;
		}

		Integer prefix = Integer.parseInt(ip.substring(0, pos));
		if (prefix >= 1 && prefix <= 126) {
			tag = "A";
		} else if (prefix >= 128 && prefix <= 191) {
			tag = "B";
		} else if (prefix >= 192 && prefix <= 223) {
			tag = "C";
		}
		switch (tag) {
			case "A":
				prefixIp = ip.substring(0, ip.indexOf('.'));
				break;
			case "B":
				int pos1 = ip.indexOf('.');
				int pos2 = ip.indexOf('.', pos1 + 1);
				prefixIp = ip.substring(0, pos2);
				break;
			case "C":
				prefixIp = ip.substring(0, ip.lastIndexOf('.'));
				break;
		}
		return prefixIp;
	}

	/**
	 * 目前总是返回空
	 */
	public final String findSubnetIp(Set<String> set, int mirrorPort) {
		String pcIp = "";

		return pcIp;
	}

	/**
	 * 判断两个IP段是否相等
	 */
	public final boolean isSameSubnet(String ipPC) {
		String localIp = getLocalIp(this);
		String prefixLocal = getNetworkPrefix(localIp);
		String prefixPC = getNetworkPrefix(ipPC);

		return prefixLocal.equalsIgnoreCase(prefixPC);
	}

	/** 通知刷新当前列表，把脏数据也刷新 */
	public final void postRefresh() {
		// Code 4 redraws the whole list; posting it after other list messages makes their changes
		// visible.
		messageHandler.sendEmptyMessage(4);
	}

	/** 保存WifiManager，并检查Wifi是否打开 */
	public final boolean isWifiConnected() {

		// Stores the manager for onResume and the row tap, and returns whether Wi-Fi is switched
		// on, not whether a network is joined.
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			boolean wifiEnabled = wifiManager.isWifiEnabled();
			if (wifiEnabled) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/** Get Local IP */
	public String getLocalIp(Context context) {
		// Only the first successful conversion is cached; a null WifiInfo returns an empty string
		// without caching.
		if (localIpCache == null) {
			final WifiManager wifiMgr = (WifiManager) context.getSystemService(WIFI_SERVICE);
			final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (wifiInfo == null) {
				return "";
			}
			int ip = wifiInfo.getIpAddress();
			if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
				ip = Integer.reverseBytes(ip);
			}

			// toByteArray gives the minimal two's-complement bytes, and getByAddress rejects an
			// array that is not 4 or 16 bytes long, which ends in an empty string.
			byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

			String ipAddressString;
			try {
				ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
			} catch (UnknownHostException ex) {
				ipAddressString = "";
			}

			localIpCache = ipAddressString;
		}

		return localIpCache;
	}

	/**
	 * With Wi-Fi on but the active network missing or not Wi-Fi, offers the Wi-Fi settings screen;
	 * with Wi-Fi off or no app context, offers the Wi-Fi picker.
	 */
	public final void checkWifiConnection() {
		final boolean isWifiConnected = isWifiConnected();

		Context context = GlobalApp.getContext();
		if (isWifiConnected && context != null) {
			ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivity.getActiveNetworkInfo();
			if (mNetworkInfo == null || mNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				DialogUtil.showConfirmDialog(this.getResources().getString(R.string.app_name), getResources().getString(R.string.wifi_select), this,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										Settings.ACTION_WIFI_SETTINGS);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								WifiScanner.this.startActivity(intent);

								DialogUtil.dismissDialog();
							}
						});
			}

		} else {
			openWifiSettingsDialog();
			return;
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		// The position comes from the adapter context menu info of the long-pressed row.
		int selectedItemIndex = ((AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).position;
		DeviceInfo2 t = getDeviceAt(selectedItemIndex);
		int ok = item.getItemId();
		switch (ok) {
		case 0:
			// delete
			postRemoveItem(selectedItemIndex);
			// Removal and redraw are queued in that order, and the row's id is read before the
			// removal runs so the matching history entry is removed as well.
			postRefresh();
			// Remove history
			new HistoryStore(this).remove(t.uniqueId);
			break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Time of the last back press that showed the quit toast; zero until the first press.
	 */
	public long lastBackPressTime = 0;

	/**
	 * Back exits only on a second press within 2000 ms, for example presses at 10000 and 11500 ms,
	 * since 1500 ms is within the window. If Analytics reports back as handled, the key goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (!Analytics.getInstance().isBackHandled()) {
					long now = System.currentTimeMillis();
					if (now - lastBackPressTime <= 2000) {
						FontUtils.getInstance().release();
						GlobalApp.finishAllActivities();
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.quit), Toast.LENGTH_SHORT).show();
						lastBackPressTime = System.currentTimeMillis();
					}
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister it.
	 */
	public final void registerConnectReceiver() {
		// 监听是否连上电脑，用于切换到AndroiDaemon
		connectReceiver = new ConnectReceiver();
		IntentFilter connectFilter = new IntentFilter();
		connectFilter.addAction("com.mobilego.mobile.action.connect");
		// 只收本应用（守护服务）发出的广播
		ContextCompat.registerReceiver(this, connectReceiver, connectFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

	}

	/**
	 * Returns false on every path.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.menu_scan_recommend:
				// Show ad
				View showAdBtn = findViewById(R.id.show_ad_btn);
				// Forwards to the ad button's own click handler, then increments the recommend
				// counter in the statistics preferences.
				showAdBtn.performClick();

				SharedPreferences sp = this.getSharedPreferences("statistics", Context.MODE_PRIVATE);
				int number = sp.getInt("recommend", 0);
				SharedPreferences.Editor edit = sp.edit();
				edit.putInt("recommend", number + 1);
				edit.commit();

				// 推荐的使用次数
				GlobalApp.getStatsTracker().track("recommend", "recommend_click",
						"no connect", 1L);

				break;
			case R.id.menu_scan_tofile:

				// 文件传输
				Intent i = new Intent(this, FileReceivedAct.class);
				startActivity(i);

				// 菜单按钮点击次数
				Map<String, String> map = new HashMap<String, String>();
				map.put("functionsButtonClickNum",
						"btn_file_transfer_click_num");

				if (PrefUtils.getFlag("btn_file_transfer_click_person")) {
					// 按钮点击人数
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("functionsButtonClickPerson",
							"btn_file_transfer_click_person");
					PrefUtils.setFlag(false, "btn_file_transfer_click_person");
				}

				EventStats.trackEvent("Event_BasicFunctionUsed",
						"BFU_Count",
						"btn_file_transfer_click");
				EventStats.trackPersonEvent("Event_BasicFunctionUsed",
						"BFU_Person",
						"btn_file_transfer_click");

				break;
		}

		return false;
	}

	/**
	 * devOptionsSwitch exists only on first use, so the ADB state is shown only then, refreshed on
	 * each start because the user may have changed it in system settings.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (firstUse) {
			devOptionsSwitch.setChecked(isAdbEnabled());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
