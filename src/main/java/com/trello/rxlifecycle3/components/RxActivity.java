/*
 * Relays each of the activity's six lifecycle callbacks to lifecycleSubject as an ActivityEvent.
 * CREATE, START and RESUME go out after the framework call, so observers see an activity that is
 * set up. PAUSE, STOP and DESTROY go out before it, so observers can stop work while the activity
 * is still intact.
 */
package com.trello.rxlifecycle3.components;

import android.app.Activity;
import android.os.Bundle;

import lifecycle.ActivityEvent;
import me.EventSubject;

/**
 * An {@link android.app.Activity} that can provide its lifecycle as an {@linkplain Observable observable}.
 */
public abstract class RxActivity extends Activity {
    public final EventSubject<ActivityEvent> lifecycleSubject = EventSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }
}
