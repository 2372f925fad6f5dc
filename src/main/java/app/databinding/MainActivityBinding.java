package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Views of the main screen, looked up in MainActivity.onCreate.
 */
public final class MainActivityBinding {
    public final CoordinatorLayout root;
    public final Button bindButton;
    public final Button syncButton;
    public final LinearLayout cardLayout;
    public final ExtendedFloatingActionButton fab;
    public final LinearLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView connectionDetail;
    public final TextView connectionStatus;
    public final TextView greetingText;
    public final TextView completedCountText;
    public final TextView activeCountText;
    public final TextView urgentCountText;
    public final TextView summaryText;
    public final TextView versionText;
    public final View statusDot;

    public MainActivityBinding(CoordinatorLayout root, Button bindButton, Button syncButton, LinearLayout cardLayout,
            ExtendedFloatingActionButton fab, LinearLayout emptyLayout, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh, TextView connectionDetail, TextView connectionStatus,
            TextView greetingText, TextView completedCountText, TextView activeCountText,
            TextView urgentCountText, TextView summaryText, TextView versionText, View statusDot) {
        this.root = root;
        this.bindButton = bindButton;
        this.syncButton = syncButton;
        this.cardLayout = cardLayout;
        this.fab = fab;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.connectionDetail = connectionDetail;
        this.connectionStatus = connectionStatus;
        this.greetingText = greetingText;
        this.completedCountText = completedCountText;
        this.activeCountText = activeCountText;
        this.urgentCountText = urgentCountText;
        this.summaryText = summaryText;
        this.versionText = versionText;
        this.statusDot = statusDot;
    }
}
