package app.ddl.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.telvafen.radar.MainActivity;

/**
 * Shrinks the add button to its icon while the list scrolls down and extends it again on scrolling
 * up. The mode does not change what it does.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int mode;
    public final MainActivity activity;

    public ScrollListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy 0 (a layout pass without scrolling) leaves the button as it is.
        if (dy > 0) {
            this.activity.binding.fab.shrink();
        } else if (dy < 0) {
            this.activity.binding.fab.extend();
        }
    }
}
