/*
 * Serves as the base for screens that carry the app's shared menu: setContentView is overridden so
 * every layout a subclass sets immediately gets its menu rows looked up and routed to one click
 * listener, which starts the matching screen and records usage events. The same step may fetch the
 * server's init config, depending on the request frequency saved by the last successful fetch; the
 * JSON reply updates interface URLs and promotion, desktop-guide and festival switches, then the
 * promotion status is logged on the UI thread. The Volley queue created in onCreate carries these
 * requests, so subclasses must call setContentView only after super.onCreate has set context and
 * requestQueue.
 */
package com.cydalin.mobilego;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.cydalin.mobilego.filemanager.FileReceivedAct;
import com.cydalin.mobilego.main.MvpMobileExpertActivity;
import com.cydalin.mobilego.promotion.festival.FestivalManager;
import com.cydalin.mobilego.promotion.recommand.AppsRecommend;
import com.cydalin.mobilego.protocol.MGInitBean;
import com.cydalin.mobilego.protocol.ProtocolPreferences;
import com.cydalin.mobilego.setting.SettingActivity;
import com.cydalin.mobilego.setting.SettingQucikCenterActivity;
import com.cydalin.mobilego.shareself.ShareTheApkActivity;

import shared.app.base.network.ServerUrls;
import lib.core.app.util.Analytics;
import shared.app.base.util.AppConfig;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BaseMenuActivity extends BaseActivity {
	/**
	 * Menu row views are assigned in initMenuViews and stay null until a layout has been set
	 * through setContentView.
	 */
	public LinearLayout fileTransferMenu;
	public LinearLayout recommandMenu;
	public LinearLayout safeEraseMenu;
	public LinearLayout saveSpaceMenu;

	public LinearLayout nearbyShareMenu;
	public LinearLayout quickToggleMenu;
	public LinearLayout promotionMenu;
	public LinearLayout updateMenu;
	public LinearLayout rateUsMenu;
	public LinearLayout settingMenu;
	public LinearLayout feedbackMenu;
	public LinearLayout proAnswerMenu;
	/**
	 * Holds this activity itself, set in onCreate; used for intents and for reading and writing
	 * protocol preferences.
	 */
	public Context context;
	/**
	 * Carries every request made through sendRequest and is also handed to FestivalManager;
	 * created in onCreate and stopped in onDestroy.
	 */
	public RequestQueue requestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatcher threads before the activity is torn down, so requests still
		// waiting in it are no longer processed.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is inflated so findViewById can find the rows; a layout lacking
		// any looked-up id makes initMenuViews throw NullPointerException on setOnClickListener or
		// setVisibility.
		initMenuViews();
	}

	/**
	 * Called by the update menu row; it does nothing here, so that row has an effect only where a
	 * subclass overrides it.
	 */
	public void onManualUpdate() {

	}

	/**
	 * Shared by all menu rows and dispatched on the clicked view's id; a view whose id matches
	 * none of the branches does nothing, and a fresh Intent is built for each click.
	 */
	public final View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final Intent intent = new Intent();
			int id = v.getId();
			if (id == R.id.ll_menu_filetransfer) {
				intent.setClass(context, FileReceivedAct.class);
				startActivity(intent);
				Map<String, String> statsMap = new HashMap<String, String>();
				statsMap.put("functionsButtonClickNum", "btn_file_transfer_click_num");
				// The person entry is added only while the saved flag is true, and the flag is
				// then set false so later clicks skip it.
				if (PrefUtils.getBoolean("btn_file_transfer_click_person")) {
					statsMap.put("functionsButtonClickPerson", "btn_file_transfer_click_person");
					PrefUtils.putBoolean(false, "btn_file_transfer_click_person");
				}
				// The count event is sent on every click, the person event alongside it under the
				// same label.
				EventStats.trackCount("Event_BasicFunctionUsed", "BFU_Count", "btn_file_transfer_click");
				EventStats.trackPerson("Event_BasicFunctionUsed", "BFU_Person", "btn_file_transfer_click");
			} else if (id == R.id.ll_menu_nearbyshare) {
				Analytics.sendCountEvent(context, "BasisFunctionsUsed", "functionsButtonClickNum", "btn_nearbyshare_click_num");
				Analytics.sendPersonEvent(context, "BasisFunctionsUsed", "functionsButtonClickPerson", "btn_nearbyshare_click_person");

				EventStats.trackCount("Event_BasicFunctionUsed", "BFU_Count", "btn_nearbyshare_click");
				EventStats.trackPerson("Event_BasicFunctionUsed", "BFU_Person", "btn_nearbyshare_click");
				intent.setClass(context, ShareTheApkActivity.class);
				startActivity(intent);
			} else if (id == R.id.ll_menu_update) {
				EventStats.trackCount("Event_BasicFunctionUsed", "BFU_Count", "btn_manual_undate_click");
				EventStats.trackPerson("Event_BasicFunctionUsed", "BFU_Person", "btn_manual_undate_click");
				onManualUpdate();
			} else if (id == R.id.ll_menu_rateus) {
				// Opens the store page through whatever app handles VIEW for the https link; the
				// catch keeps a device with no such app from crashing the menu on
				// ActivityNotFoundException.
				try {
					intent.setAction("android.intent.action.VIEW");
					Uri content_uri_browsers = Uri
							.parse("https://play.google.com/store/apps/details?id=com.cydalin.mobilego");
					intent.setData(content_uri_browsers);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (id == R.id.ll_menu_setting) {
				intent.setClass(context, SettingActivity.class);
				startActivity(intent);
			} else if (id == R.id.ll_menu_feedback) {
				Map<String, String> statsMap = new HashMap<String, String>();
				statsMap.put("feedback", "feedback_click_num");
			} else if (id == R.id.ll_menu_recommand) {
				intent.setClass(context, AppsRecommend.class);
				startActivity(intent);
				EventStats.trackCount("Event_Recommand", "btn_recommand_person", "Recommand_Count");
				EventStats.trackPerson("Event_Recommand", "btn_recommand_person", "Recommand_Person");
            } else if (id == R.id.ll_menu_quicktoggle) {
                intent.setClass(getApplicationContext(), SettingQucikCenterActivity.class);
                startActivity(intent);
            } else if (id == R.id.ll_menu_promotion) {
                // 推广入口点击不做处理
            } else if (id == R.id.ll_menu_proanswer) {
                // The click's Intent is reused; openMobileExpert sets its target class.
                openMobileExpert(intent);
            }
		}
	};

	/**
	 * Overwrites the intent's component with the expert screen, records the stats events, then
	 * starts it, so callers may pass any fresh Intent.
	 */
	public void openMobileExpert(Intent intent){
        intent.setClass(this, MvpMobileExpertActivity.class);
        Map<String, String> statsMap = new HashMap<String, String>();
        statsMap.put("functionsButtonClickNum", "main_mobilepros_click_num");
        if(PrefUtils.getBoolean("main_mobilepros_click_person")) {
            statsMap.put("functionsButtonClickPerson", "main_mobilepros_click_person");
            PrefUtils.putBoolean(false, "main_mobilepros_click_person");
        }
        EventStats.trackCount("Event_BasicFunctionUsed", "BFU_Count", "btn_mobilepros_click");
        EventStats.trackPerson("Event_BasicFunctionUsed", "BFU_Person", "btn_mobilepros_click");
        startActivity(intent);
    }

	/**
	 * Queues a GET whose body reaches listener as a string; a null errorListener is replaced by a
	 * no-op one, so failures are then silently dropped.
	 */
	public void sendRequest(String url, Response.Listener<String> listener,
					 Response.ErrorListener errorListener) {
		if (errorListener == null) {
			errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
				}
			};
		}
		StringRequest stringRequest = new StringRequest(
				Request.Method.GET,
				url,
				listener,
				errorListener){
			@Override
			public Response<String> parseNetworkResponse(
					NetworkResponse response) {
				// Decodes the body as UTF-8 whatever charset the response headers name, while
				// still taking cache headers for Volley's cache.
				String parsed = new String(response.data, StandardCharsets.UTF_8);
				return Response.success(parsed,
						HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		requestQueue.add(stringRequest);
	}
	
	/**
	 * Decides whether to fetch the init config, then binds the menu rows; called from
	 * setContentView, so it runs once per layout set.
	 */
	public void initMenuViews() {
		/** 按服务器配置的频率联网获取配置信息 **/
		String reqTime = ProtocolPreferences.getReqTime(context);
		// For day_once a fetch starts only when at least 86,400,000 ms (1000*60*60*24, fits in
		// int) have passed since the saved protocol time; e.g. 86,340,000 ms elapsed gives no
		// fetch. every_time fetches on each call; any other value, including null, never fetches.
		if ("day_once".equals(reqTime)) {
			long last = ProtocolPreferences.getProtocolTime(context);
			long current = System.currentTimeMillis();
			long intervalTime = 1000 * 60 * 60 * 24;
			if (current - last >= intervalTime) {
				// The thread only adds the request to the Volley queue; the network work itself
				// runs on Volley's own threads.
				new Thread() {
					@Override
					public void run() {
						requestInitConfig();
					}
				}.start();
			}
		} else if ("every_time".equals(reqTime)) {
			new Thread() {
				@Override
				public void run() {
					requestInitConfig();
				}
			}.start();
		}
		fileTransferMenu = findViewById(R.id.ll_menu_filetransfer);
		recommandMenu = findViewById(R.id.ll_menu_recommand);
		safeEraseMenu = findViewById(R.id.ll_menu_safeerase);
		saveSpaceMenu = findViewById(R.id.ll_menu_savespace);

		fileTransferMenu.setOnClickListener(menuClickListener);
		recommandMenu.setOnClickListener(menuClickListener);
		// The erase and save-space rows are hidden and get no listener, while file transfer is
		// forced visible.
		safeEraseMenu.setVisibility(View.GONE);
		saveSpaceMenu.setVisibility(View.GONE);
		fileTransferMenu.setVisibility(View.VISIBLE);

        proAnswerMenu = findViewById(R.id.ll_menu_proanswer);
		nearbyShareMenu = findViewById(R.id.ll_menu_nearbyshare);
		quickToggleMenu = findViewById(R.id.ll_menu_quicktoggle);
		promotionMenu = findViewById(R.id.ll_menu_promotion);
		updateMenu = findViewById(R.id.ll_menu_update);

		rateUsMenu = findViewById(R.id.ll_menu_rateus);
		settingMenu = findViewById(R.id.ll_menu_setting);
		feedbackMenu = findViewById(R.id.ll_menu_feedback);

		quickToggleMenu.setOnClickListener(menuClickListener);
		promotionMenu.setOnClickListener(menuClickListener);
		nearbyShareMenu.setOnClickListener(menuClickListener);

		updateMenu.setOnClickListener(menuClickListener);
		rateUsMenu.setOnClickListener(menuClickListener);
		settingMenu.setOnClickListener(menuClickListener);
		feedbackMenu.setOnClickListener(menuClickListener);
        proAnswerMenu.setOnClickListener(menuClickListener);

        logPromotionStatus();
	}

	/**
	 * Fetches initConfigUrl and applies the JSON reply; the protocol time is saved only once
	 * parsing reaches that step, so a failed or malformed reply keeps the old time and day_once
	 * retries on the next initMenuViews.
	 */
	public final void requestInitConfig() {
		final Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Gson gsonobj = new Gson();
					MGInitBean mGInitBean = gsonobj.fromJson(response, MGInitBean.class);
					// Any exception from here on, such as a null bean or a missing activities
					// list, is caught below, leaving settings already written in place.
					AppConfig.setInterfaceUrl(mGInitBean.getInterface_url());
					AppConfig.setWasInterfaceUrl(mGInitBean.getWas_interface_url());
					ProtocolPreferences.setProtocolTime(context, System.currentTimeMillis());
					// The server's frequency saved here decides how the next initMenuViews call
					// fetches.
					ProtocolPreferences.setReqTime(context, mGInitBean.getRequest_times());
					// Entries are matched by name; promotion stores status and url, desktop_guide
					// stores status, activityShow toggles the festival, and other names are
					// ignored.
					for(MGInitBean.Activities activities: mGInitBean.getActivities()) {
						if ("promotion".equals(activities.name)) {
							ProtocolPreferences.setPromotionStatus(context, activities.status);
							ProtocolPreferences.setPromotionUrl(context,
									activities.url);
                      }else if("desktop_guide".equals(activities.name)){
                        ProtocolPreferences.setDesktopGuideStatus(context,activities.status);
                    } else if ("activityShow".equals(activities.name)) {
                            /* 节日运营活动开关 */
                            Log.i("test", "festival.status " + activities.status);
                            // The festival is enabled only when status is exactly "enable"; any
                            // other value, including null, disables it.
                            FestivalManager.getInstance(context).
										updateFestivalStuts("enable".equals(activities.status), requestQueue);
                    }
					}
					// The response listener's work is not assumed to be on the UI thread, so the
					// status refresh is posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshPromotionStatus(BaseMenuActivity.this);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		sendRequest(ServerUrls.initConfigUrl, listener, null);
	}

	public final void logPromotionStatus() {
		Log.i("test", "promotion active = " + ProtocolPreferences.getPromotionStatus(context));
	}

	/**
	 * Static entry point that forwards to the given activity's logPromotionStatus.
	 */
	public static void refreshPromotionStatus(BaseMenuActivity activity) {
		activity.logPromotionStatus();
	}

	/**
	 * Static entry point that starts the init-config fetch on the given activity, on the caller's
	 * thread.
	 */
	public static void startInitConfigRequest(BaseMenuActivity activity) {
		activity.requestInitConfig();
	}
}
