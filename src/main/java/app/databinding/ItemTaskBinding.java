package app.databinding;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of a task row (layout item_task). The root is the row's card.
 */
public final class ItemTaskBinding {
    public final MaterialCardView root;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final TextView courseText;
    public final TextView deadlineText;
    public final TextView remainingText;

    public ItemTaskBinding(MaterialCardView root, CheckBox checkBox, TextView titleText, TextView courseText, TextView deadlineText,
            TextView remainingText) {
        this.root = root;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.courseText = courseText;
        this.deadlineText = deadlineText;
        this.remainingText = remainingText;
    }
}
