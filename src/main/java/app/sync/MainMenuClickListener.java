/*
 * Click handler for the main screen's menu actions, with behavior chosen by a mode fixed at
 * construction: mode 0 opens the authorization screen, 1 starts a sync, 2 shows the diagnostic
 * log, and any other value builds the manual add-task dialog. The dialog path sets up an
 * AddTaskDialog state holder with a date format and a default deadline. It then binds the inflated
 * form views and wires the deadline picker and preset chips to that holder. Finally it shows an
 * alert whose show listener receives the same holder and binding. Added tasks flow back to the
 * activity through a TaskActionHandler in add mode.
 */
package app.sync;

import addtask.AddTaskDialog;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import app.ddl.ui.ActionClickListener;
import app.ddl.ui.DeadlineOptionSupplier;
import app.ddl.ui.DeadlinePickerAction;
import app.ddl.ui.DialogShowListener;
import app.ddl.ui.PresetDeadlineClickListener;

import com.telvafen.radar.MainActivity;
import com.telvafen.radar.R;
import com.telvafen.radar.RainClassroomAuthActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import form.TaskFormBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                Intent intent = new Intent(mainActivity, RainClassroomAuthActivity.class);
                mainActivity.activityLauncher.launch(intent);
                return;
            }
            case 1: {
                // Pull-to-refresh reaches the same startSync entry point through
                // MainActivityResultHandler.
                mainActivity.startSync();
                return;
            }
            case 2:
                mainActivity.showLogDialog("同步诊断日志", mainActivity.emptyLogText);
                return;
            default: {
                // Action 0 of TaskActionHandler stores the submitted task at the top of the list
                // and clears any deleted marker for its id.
                TaskActionHandler addTaskCallback = new TaskActionHandler(mainActivity, 0);
                AddTaskDialog addTaskDialog = new AddTaskDialog();
                addTaskDialog.activity = mainActivity;
                addTaskDialog.onAdd = addTaskCallback;
                Locale locale = Locale.CHINA;
                // Locale.CHINA fixes the weekday name (EEE) and the month layout regardless of the
                // device locale.
                addTaskDialog.dateFormat = new SimpleDateFormat("yyyy年M月d日 EEE HH:mm", locale);
                // Default deadline: tomorrow at 23:59:00.
                Calendar instance = Calendar.getInstance();
                // Adding a day rolls over the month and year, so Dec 31 becomes Jan 1.
                instance.add(Calendar.DAY_OF_YEAR, 1);
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 0);
                instance.set(Calendar.MILLISECOND, 0);
                addTaskDialog.deadline = instance;
                // Inflated with no parent, so the layout root is attached only when it is passed
                // to the dialog builder below.
                View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_add_task, null, false);
                // missingId is advanced before each lookup, so if that view is absent the
                // exception below names exactly the id that failed; for example, a layout lacking
                // et_course leaves missingId at R.id.et_course.
                int missingId = R.id.chip_group_presets;
                ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(inflate, R.id.chip_group_presets);
                if (chipGroup != null) {
                    missingId = R.id.et_name;
                    TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.et_name);
                    if (nameInput != null) {
                        missingId = R.id.et_deadline;
                        TextInputEditText deadlineInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.et_deadline);
                        if (deadlineInput != null) {
                            missingId = R.id.et_course;
                            TextInputEditText courseInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.et_course);
                            if (courseInput != null) {
                                missingId = R.id.til_deadline;
                                TextInputLayout deadlineLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.til_deadline);
                                if (deadlineLayout != null) {
                                    // The root cast assumes that the layout's top-level view is a
                                    // LinearLayout.
                                    TaskFormBinding viewBinding = new TaskFormBinding((LinearLayout) inflate, chipGroup, nameInput, deadlineInput, courseInput, deadlineLayout);
                                    AddTaskDialog.showDeadline(addTaskDialog, viewBinding);
                                    // One picker action serves both the field click (mode 0) and
                                    // the end icon (mode 1).
                                    DeadlinePickerAction pickerAction = new DeadlinePickerAction(addTaskDialog, viewBinding);
                                    deadlineInput.setOnClickListener(new ActionClickListener(pickerAction, 0));
                                    deadlineLayout.setEndIconOnClickListener(new ActionClickListener(pickerAction, 1));
                                    // Each preset pairs a chip label with a DeadlineOptionSupplier
                                    // over the same dialog state, numbered 0 to 4 in display
                                    // order.
                                    List presets = CollectionsKt.listOf(new Pair[]{new Pair("3 小时后", new DeadlineOptionSupplier(addTaskDialog, 0)), new Pair("今晚 23:59", new DeadlineOptionSupplier(addTaskDialog, 1)), new Pair("明晚 23:59", new DeadlineOptionSupplier(addTaskDialog, 2)), new Pair("3 天后", new DeadlineOptionSupplier(addTaskDialog, 3)), new Pair("下周今天", new DeadlineOptionSupplier(addTaskDialog, 4))});
                                    Iterator it = presets.iterator();
                                    while (it.hasNext()) {
                                        Pair preset = (Pair) it.next();
                                        String label = (String) preset.getFirst();
                                        Function0 deadlineSupplier = (Function0) preset.getSecond();
                                        // Chips are created in code, so their style comes from the
                                        // calls below rather than from XML.
                                        Chip chip = new Chip(mainActivity, null);
                                        chip.setText(label);
                                        chip.setCheckable(false);
                                        chip.setChipBackgroundColor(ColorStateList.valueOf(mainActivity.getColor(R.color.chip_bg)));
                                        chip.setChipStrokeColor(ColorStateList.valueOf(mainActivity.getColor(R.color.chip_stroke)));
                                        // Display density is the pixel count of one dp, so the
                                        // stroke is 1dp wide: a density of 2.0 gives a 2-pixel
                                        // stroke.
                                        chip.setChipStrokeWidth(mainActivity.getResources().getDisplayMetrics().density);
                                        chip.setTextColor(mainActivity.getColor(R.color.text_secondary));
                                        // Each chip's listener gets its own supplier plus the
                                        // shared dialog state and binding.
                                        chip.setOnClickListener(new PresetDeadlineClickListener(addTaskDialog, deadlineSupplier, viewBinding));
                                        viewBinding.chipGroup.addView(chip);
                                    }
                                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                                    dialogBuilder.setTitle("手动添加 DDL");
                                    dialogBuilder.setView(viewBinding.root);
                                    // Both buttons are created without listeners; the show
                                    // listener set below receives the dialog, the form binding and
                                    // the activity.
                                    dialogBuilder.setPositiveButton("添加", null);
                                    dialogBuilder.setNegativeButton("取消", null);
                                    AlertDialog dialog = dialogBuilder.create();
                                    // The listener is set before show() so that it runs when the
                                    // dialog first appears.
                                    dialog.setOnShowListener(new DialogShowListener(addTaskDialog, viewBinding, dialog, mainActivity));
                                    dialog.show();
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a required child view is absent from the inflated layout; the
                // message carries the resource name of missingId.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
        }
    }
}
