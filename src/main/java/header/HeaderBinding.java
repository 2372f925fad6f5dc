package header;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a list header row (layout item_header).
 */
public final class HeaderBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView countText;

    public HeaderBinding(LinearLayout root, TextView titleText, TextView countText) {
        this.root = root;
        this.titleText = titleText;
        this.countText = countText;
    }
}
