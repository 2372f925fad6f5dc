/*
 * Callback object for the main activity that starts syncing both after a successful result from a
 * launched activity and on pull-to-refresh.
 */
package app.sync;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvafen.radar.MainActivity;

public final class MainActivityResultHandler implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MainActivity mainActivity = this.activity;
        // A cancelled or other non-OK result is ignored; on success the connection status is
        // refreshed before the sync starts.
        if (result.getResultCode() == Activity.RESULT_OK) {
            mainActivity.updateConnectionStatus();
            mainActivity.startSync();
        }
    }

    // Pull-to-refresh on the task list
    @Override
    public void onRefresh() {
        this.activity.startSync();
    }
}
