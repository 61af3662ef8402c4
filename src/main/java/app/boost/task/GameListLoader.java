/*
 * Loads installed apps off the main thread and keeps those that AppManager's filterAppsByTypes
 * passes for types 1 and 3. It shows them in the given ListView through a SpeedAppAdapter that
 * also receives the empty-state TextView. Work starts from the constructor. When the result
 * arrives on the UI thread, the loading indicator is turned off on whichever of two activities
 * currently has a static instance set, and then the adapter is attached.
 */
package app.boost.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.process.ui.GameBoostAddActivity;
import com.cydalin.mobilego.process.ui.ProcessGameAddSpeedActivity;

import app.boost.adapter.SpeedAppAdapter;
import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.List;

public class GameListLoader {

    private final View rootView;
    private final ListView listView;
    private final Context context = GlobalApp.getContext();
    private final TextView emptyView;
    private List<AppDetail> loadedApps;
    private List<AppDetail> gameApps;

    public GameListLoader(View rootView, ListView listView, TextView emptyView) {
        this.rootView = rootView;
        this.listView = listView;
        this.emptyView = emptyView;
        //load the apps
        AsyncTask<Void, Void, List<AppDetail>> gameListLoader = new LoadTask();
        // Starting here means each new instance loads once. AsyncTask requires execute to be
        // called on the main thread, so the constructor must be called there too.
        gameListLoader.execute();
    }

    private class LoadTask extends AsyncTask<Void, Void, List<AppDetail>> {

        @Override
        protected List<AppDetail> doInBackground(Void... params) {
            loadedApps = AppManager.getInstance(GlobalApp.getContext()).loadInstalledApps();
            if (loadedApps != null) {
                gameApps = AppManager.getInstance(GlobalApp.getContext()).filterAppsByTypes(loadedApps, 1, 3);
                return gameApps;
            }
            return null;
        }

        protected void onPostExecute(List<AppDetail> gameApps) {
            super.onPostExecute(gameApps);
            // A null result, which comes from loadInstalledApps returning null, returns early.
            // Neither loading indicator is then hidden, and the list keeps its old adapter.
            if (gameApps == null || gameApps.size() < 0) {
                return;
            }
            if (ProcessGameAddSpeedActivity.instance != null) {
                ProcessGameAddSpeedActivity.instance.showLoading(false);
            }
            if (GameBoostAddActivity.instance != null) {
                GameBoostAddActivity.instance.showLoading(false);
            }
            SpeedAppAdapter adapter = new SpeedAppAdapter(context, gameApps, emptyView);
            listView.setAdapter(adapter);
        }
    }

}
