package app.ddl.ui;

import android.widget.LinearLayout;

import h0.Z_2;

import header.HeaderBinding;

public final class HeaderViewHolder extends Z_2 {
    public final HeaderBinding binding;

    public HeaderViewHolder(HeaderBinding binding) {
        // The binding root becomes the item view and must be a LinearLayout.
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
