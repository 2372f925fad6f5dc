/*
 * Adapts a deadline picker action to a view click listener. Every click, whatever value mode
 * holds, runs action.invoke() and discards the returned Unit, so the picker flow starts from a
 * plain button tap.
 */
package app.ddl.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final DeadlinePickerAction action;

    public ActionClickListener(DeadlinePickerAction action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
