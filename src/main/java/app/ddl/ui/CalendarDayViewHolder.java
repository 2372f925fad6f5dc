package app.ddl.ui;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CalendarDayViewHolder extends RecyclerView.ViewHolder {
    public final com.google.android.material.datepicker.d binding;

    public CalendarDayViewHolder(com.google.android.material.datepicker.d binding) {
        // binding.a becomes the item view and must be a MaterialCardView.
        super((MaterialCardView) binding.a);
        this.binding = binding;
    }
}
