package com.google.android.material.datepicker;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of a task row (layout item_task). Field a is the row's root card.
 */
public final class d {
    public final MaterialCardView a;
    public final CheckBox checkBox;
    public final TextView titleText;
    public final TextView courseText;
    public final TextView deadlineText;
    public final TextView remainingText;

    public d(MaterialCardView a, CheckBox checkBox, TextView titleText, TextView courseText, TextView deadlineText,
            TextView remainingText) {
        this.a = a;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.courseText = courseText;
        this.deadlineText = deadlineText;
        this.remainingText = remainingText;
    }
}
