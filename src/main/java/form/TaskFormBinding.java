package form;

import android.widget.LinearLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the add-task form. descriptionInput holds the course name.
 */
public final class TaskFormBinding {
    public final LinearLayout root;
    public final ChipGroup chipGroup;
    public final TextInputEditText nameInput;
    public final TextInputEditText deadlineInput;
    public final TextInputEditText descriptionInput;
    public final TextInputLayout deadlineLayout;

    public TaskFormBinding(LinearLayout root, ChipGroup chipGroup, TextInputEditText nameInput,
            TextInputEditText deadlineInput, TextInputEditText descriptionInput, TextInputLayout deadlineLayout) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.nameInput = nameInput;
        this.deadlineInput = deadlineInput;
        this.descriptionInput = descriptionInput;
        this.deadlineLayout = deadlineLayout;
    }
}
