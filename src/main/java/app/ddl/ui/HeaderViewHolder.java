/*
 * Holds a header row's binding and uses its root LinearLayout as the item view, so bind code
 * reaches the header's views directly.
 */
package app.ddl.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import header.HeaderBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final HeaderBinding binding;

    public HeaderViewHolder(HeaderBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
