/*
 * Shows the stored chats in an edit mode where the user marks conversations and deletes them.
 * onCreate wires the back, select-all and delete buttons to the shared ChatManager, puts that
 * manager into edit mode, attaches a ChatEditAdapter to the list and subscribes to EditChatBean
 * events on RxBus. onDestroy unregisters that subscription. Each onResume loads the list through
 * getData, which reads every chat row on the calling thread, hands the rows to the adapter on the
 * UI thread and closes the screen when none remain. Deletion happens only after the user confirms
 * a dialog; the rows are removed on a worker thread and the list is then reloaded.
 */
package com.cydalin.cydalor.whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.base.MsgBaseActivity;
import com.cydalin.cydalor.bean.whatsapp.NotifyDatabase;
import com.cydalin.cydalor.notify.dialog.AppsBatteryDialog;

import core.common.base.util.ThreadUtils;
import core.common.base.util.track.EventTracker;
import core.common.feature.bus.RxBus;
import core.common.feature.chat.ChatEditAdapter;
import core.common.feature.chat.ChatManager;
import core.common.feature.data.db.EditChatBean;
import core.common.feature.data.db.NotifyChatDao;
import core.common.feature.data.db.NotifyDao;
import core.common.feature.databinding.EditConversationBinding;
import core.log.impl.Logger;

import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.json.JSONObject;

public final class EditConversationActivity extends MsgBaseActivity<EditConversationBinding> {
	/**
	 * Kept from onCreate so that onDestroy can pass it to RxBus.unregister.
	 */
	public Disposable editChatDisposable;
	/**
	 * Shared ChatManager singleton, assigned in onCreate after the click listeners are attached.
	 */
	public ChatManager manager;
	
	@Override
	public void lazyLoad() {}
	
	@Override
	public void onEmpty() {}
	
	@Override
	public void initBinding() {
		setBinding(EditConversationBinding.inflate(getLayoutInflater()));
	}
	
	public ChatEditAdapter adapter;
	
	public final void setAdapter(ChatEditAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final ChatEditAdapter getAdapter() {
		return this.adapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditConversationBinding activityBinding = this.getBinding();
		if (activityBinding != null) {
			ImageView ivBack = activityBinding.ivBack;
			if (ivBack != null) {
				ivBack.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						EditConversationActivity.this.finish();
					}
				});
			}
		}
		
		activityBinding = this.getBinding();
		if (activityBinding != null) {
			TextView tvSelect = activityBinding.tvSelect;
			if (tvSelect != null) {
				tvSelect.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						// The manager field is read when the click happens, not when the listener
						// is built, so this uses the instance assigned further down in onCreate.
						manager.toggleSelectAll();
					}
				});
			}
		}
		
		activityBinding = this.getBinding();
		if (activityBinding != null) {
			Button btnDeleteApps = activityBinding.btnDeleteApps;
			if (btnDeleteApps != null) {
				btnDeleteApps.setOnClickListener(new View.OnClickListener() {
					public final void onClick(View view) {
						try {
							JSONObject properties = new JSONObject();
							properties.put("source", "Chat");
							properties.put("appname", "com.whatsapp");
							// A failure while building or sending the tracking event is only
							// printed, so the delete request below still runs.
							EventTracker.trackEvent("ClickDelete", properties);
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
						
						manager.requestDelete();
					}
				});
			}
		}
		
		ChatManager chatManager = ChatManager.getInstance();
		this.manager = chatManager;
		
		// Switched on before the adapter is created, so the singleton is already in edit mode when
		// the list is first bound.
		chatManager.setEditMode(true);
		RecyclerView rvList = (RecyclerView) this.findViewById(R.id.rv_list);
		rvList.setLayoutManager(new LinearLayoutManager(this));
		this.setAdapter(new ChatEditAdapter(this));
		rvList.setAdapter(this.getAdapter());
		// Events from the bus drive the screen. Select-all and select-none change the adapter
		// selection. Quitting edit status clears it. The count event refreshes the label and the
		// delete button. The delete event asks for confirmation.
		this.editChatDisposable = RxBus.getInstance().register(EditChatBean.class, bean -> {
			// An event without an action type matches no case
			if (bean.actionType == null) {
				return;
			}
			switch (bean.actionType) {
				case SECELCT_ALL: {
					ChatEditAdapter adapter = getAdapter();
					if (adapter != null) {
						adapter.selectAll(true);
					}
					break;
				}
				case SECELCT_NONE: {
					ChatEditAdapter adapter = getAdapter();
					if (adapter != null) {
						adapter.selectAll(false);
					}
					break;
				}
				// Leaving edit status clears every selection and writes the manager's current
				// count into the select label.
				case QUIT_EDIT_STATUS: {
					ChatEditAdapter adapter = getAdapter();
					if (adapter != null) {
						adapter.selectAll(false);
					}
					
					EditConversationBinding binding = getBinding();
					TextView tvSelect;
					if (binding == null) {
						tvSelect = null;
					} else {
						tvSelect = binding.tvSelect;
					}
					
					if (tvSelect != null) {
						tvSelect.setText(String.valueOf(manager.chatDeletedCount));
					}
					break;
				}
				case SECELCT_COUNT: {
					EditConversationBinding binding = getBinding();
					TextView tvSelect;
					if (binding == null) {
						tvSelect = null;
					} else {
						tvSelect = binding.tvSelect;
					}
					
					if (tvSelect != null) {
						tvSelect.setText(String.valueOf(manager.chatDeletedCount));
					}
					
					// Both branches below overwrite the count written just above. The label
					// therefore ends up showing the unselect-all or select-all text, chosen by
					// isChatSelectAll.
					if (manager.isChatSelectAll) {
						binding = getBinding();
						if (binding == null) {
							tvSelect = null;
						} else {
							tvSelect = binding.tvSelect;
						}
						
						if (tvSelect != null) {
							tvSelect.setText(getContext().getString(R.string.ws_del_unselect_all));
						}
					} else {
						binding = getBinding();
						if (binding == null) {
							tvSelect = null;
						} else {
							tvSelect = binding.tvSelect;
						}
						
						if (tvSelect != null) {
							tvSelect.setText(getContext().getString(R.string.ws_del_select_all));
						}
					}
					
					binding = getBinding();
					Button btnDelete;
					if (binding == null) {
						btnDelete = null;
					} else {
						btnDelete = binding.btnDeleteApps;
					}
					
					if (btnDelete != null) {
						boolean enabled;
						// The delete button is enabled only while at least one chat is marked. A
						// count of 0 disables it, and a count of 3 enables it.
						if (manager.chatDeletedCount != 0) {
							enabled = true;
						} else {
							enabled = false;
						}
						
						btnDelete.setEnabled(enabled);
					}
					break;
				}
				case DELETE_SECELCT:
					// The first listener handles confirmation and the second handles cancel.
					// Cancel only dismisses the dialog.
					new AppsBatteryDialog(AppsBatteryDialog.DialogType.DELETE, getContext(),
							dialog -> {
								try {
									dialog.dismiss();
									final ChatEditAdapter adapter = getAdapter();
									if (adapter != null) {
										// The database work runs off the UI thread. The counter
										// reset and the event post below do not wait for it to
										// finish.
										ThreadUtils.execute(new Runnable() {
											public final void run() {
												NotifyDatabase instance = NotifyDatabase
														.getInstance(EditConversationActivity.this);
												if (instance != null) {
													NotifyChatDao notifyChatDao = instance.notifyChatDao();
													if (notifyChatDao != null) {
														// Rows are deleted by id using a copy of the
														// adapter's id list, so the clear further down does
														// not touch the list passed here.
														notifyChatDao.deleteById(CollectionsKt
																.toList(adapter.getDeletedIdList()));
													}
												}
												
												/*删除消息块*/
												if (instance != null) {
													// Next, the stored notification messages whose chat
													// names are in the adapter's selected list are
													// removed.
													NotifyDao notifyDao = instance.notifyDao();
													if (notifyDao != null) {
														notifyDao.deleteByChatName(adapter
																.getSelectChatList());
													}
												}
												
												// The ids are cleared only after both deletes, so
												// the next selection starts empty.
												adapter.getDeletedIdList().clear();
												
												// Called on this worker thread. getData posts its
												// own UI update, and it closes the screen if no
												// chats are left.
												getData();
											}
										});
									}
									
									EditConversationBinding binding = getBinding();
									TextView tvSelect;
									if (binding == null) {
										tvSelect = null;
									} else {
										tvSelect = binding.tvSelect;
									}
									
									if (tvSelect != null) {
										// The counter and delete button are reset right away,
										// before the worker's reload finishes.
										tvSelect.setText("0");
									}
									
									binding = getBinding();
									Button btnDelete;
									if (binding == null) {
										btnDelete = null;
									} else {
										btnDelete = binding.btnDeleteApps;
									}
									
									if (btnDelete != null) {
										btnDelete.setEnabled(false);
									}
									
									EditChatBean event = new EditChatBean();
									event.actionType = EditChatBean.ActionType.DELETE_DONE;
									// Sent to every subscriber. The switch in this listener has no
									// case for DELETE_DONE, so here it only reaches default.
									RxBus.getInstance().post(event);
								} catch (Throwable ex) {
									ex.printStackTrace();
								}
							},
							dialog -> {
								try {
									dialog.dismiss();
								} catch (Throwable ex) {
									ex.printStackTrace();
								}
							});
					break;
				default:
					break;
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus rxBus = RxBus.getInstance();
		// Stops this activity's bus listener once the activity is destroyed.
		rxBus.unregister(this.editChatDisposable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		ThreadUtils.execute(new Runnable() {
			public final void run() {
				try {
					// Loading is delayed by 800 ms on a worker thread. If the sleep is
					// interrupted, it is only logged and the load still runs.
					Thread.sleep(800L);
				}
				catch (Exception ex) {
					Logger.info("sleep error");
				}
				
				getData();
			}
		});
	}
	
	public final void getData() {
		final NotifyDatabase instance = NotifyDatabase.getInstance(this);
		if (instance == null) return;
		
		// The query runs on whichever thread calls getData. From onResume and after a delete, that
		// is a worker thread.
		final List list = instance.notifyChatDao().getAll();
		// The selected count is reset before new rows are shown, because the old selection does
		// not carry over to the reloaded list.
		ChatManager.getInstance().chatDeletedCount = 0;
		
		this.runOnUiThread(new Runnable() {
			public final void run() {
				try {
					if (list != null && !list.isEmpty()) {
						ChatEditAdapter adapter = getAdapter();
						if (adapter != null) {
							adapter.setData(list);
						}
						
						adapter = getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						
						// totalChatCount is updated only when rows exist. When the list is empty
						// the screen closes and the old total stays as it was.
						ChatManager.getInstance().totalChatCount = list.size();
					}
					else {
						// A null or empty result closes the activity instead of showing an empty
						// list.
						finish();
					}
				}
				catch (Throwable ex) {
					ex.printStackTrace();
				}
				
			}
		});
	}
}
