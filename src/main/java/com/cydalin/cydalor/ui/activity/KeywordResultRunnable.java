/*
 * Finishes a keyword-save attempt: on success it refreshes the activity's keywords from the
 * database cache, logs "Success" or "Failed" to analytics, then in both cases stops the refresh
 * spinner and clears the loading flag.
 */
package com.cydalin.cydalor.ui.activity;

import app.usertrack.Analytics;

import com.cydalin.cydalor.room.dbimpl.KeywordsDatabase;

import databinding.KeywordBinding;

public final class KeywordResultRunnable implements Runnable {
	public final Boolean saved;
	public final MsgKeywordActivity activity;

	public final void reportResult(String result) {
		Analytics.trackWithParam("AddNewKeywordResult", "is_success", result);
	}

	@Override
	public void run() {
		Boolean success = this.saved;
		// Unboxing the Boolean means a null saved throws NullPointerException here, before the
		// spinner is stopped.
		if (success) {
			MsgKeywordActivity.updateKeywords(this.activity, KeywordsDatabase.getKeywordCache());
			this.reportResult("Success");
		} else {
			this.reportResult("Failed");
		}

		KeywordBinding keywordBinding = MsgKeywordActivity.getBinding(this.activity);
		keywordBinding.refreshLayout.setRefreshing(false);
		MsgKeywordActivity.setLoading(this.activity, false);
	}

	public KeywordResultRunnable(Boolean saved, MsgKeywordActivity activity) {
		super();
		this.saved = saved;
		this.activity = activity;
	}
}
