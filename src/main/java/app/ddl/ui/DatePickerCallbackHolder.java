/*
 * Bridges the Material date picker's positive-button event to a Kotlin-style callback. The picked
 * day arrives as UTC-midnight epoch milliseconds in a Long and is passed unchanged to
 * DateSelectedCallback.invoke.
 */
package app.ddl.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

// Registered with the date picker's positive-button listeners
public final class DatePickerCallbackHolder implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final DateSelectedCallback callback;

    public DatePickerCallbackHolder(DateSelectedCallback callback) {
        this.callback = callback;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public final void onPositiveButtonClick(Long selection) {
        this.callback.invoke(selection);
    }
}
