package app.ddl.ui;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemTaskBinding;

public final class TaskViewHolder extends RecyclerView.ViewHolder {
    public final ItemTaskBinding binding;

    public TaskViewHolder(ItemTaskBinding binding) {
        // binding.root becomes the item view and must be a MaterialCardView.
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
