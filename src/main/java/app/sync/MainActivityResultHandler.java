package app.sync;

import com.telvafen.radar.MainActivity;

/**
 * Only RESULT_OK refreshes the connection status and starts a sync; other results are ignored.
 */
public final class MainActivityResultHandler implements c.b_2, l0.j_2 {
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(Object obj) {
        c.a_2 result = (c.a_2) obj;
        MainActivity mainActivity = this.activity;
        int ignored = MainActivity.INITIAL_ZERO;
        // -1 is Activity.RESULT_OK
        if (result.a == -1) {
            mainActivity.updateConnectionStatus();
            mainActivity.startSync();
        }
    }
}
