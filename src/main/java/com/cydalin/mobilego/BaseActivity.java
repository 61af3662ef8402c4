package com.cydalin.mobilego;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the tool screens: keeps the screen as mContext and sets up the toolbar of its layout
 * (R.id.toolbar) with a title and a back arrow that closes the screen.
 */
public class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    public Context mContext;
    public Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * A title of 0 leaves the toolbar without a title.
     */
    public void initToolBar(Activity activity, int titleId) {
        mToolbar = activity.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle("");
        if (titleId != 0) {
            mToolbar.setTitle(titleId);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationIcon(R.drawable.ic_back_normal);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Screens with views of their own that they listen to handle them here; the base has none.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Toolbar menu items go to the screen's options handling unless the screen takes them here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return onOptionsItemSelected(item);
    }
}
