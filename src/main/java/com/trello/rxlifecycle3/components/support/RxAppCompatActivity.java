package com.trello.rxlifecycle3.components.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lifecycle.ActivityEvent;
import me.EventSubject;
import rxlifecycle.LifecycleTransformer;
import rxlifecycle.LifecycleUtils;

/**
 * An {@link AppCompatActivity} that can provide its lifecycle as an {@linkplain Observable observable}.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {
    public final EventSubject<ActivityEvent> lifecycleSubject = EventSubject.create();

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return LifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }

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
