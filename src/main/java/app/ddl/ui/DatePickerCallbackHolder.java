package app.ddl.ui;

// Registered with the date picker's positive-button listeners
public final class DatePickerCallbackHolder {
    /**
     * Fixed at construction. Each opening of the date picker creates a new holder and callback.
     */
    public final DateSelectedCallback callback;

    public DatePickerCallbackHolder(DateSelectedCallback callback) {
        this.callback = callback;
    }
}
