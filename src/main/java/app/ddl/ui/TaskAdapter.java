package app.ddl.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemTaskBinding;

import com.google.android.material.card.MaterialCardView;
import com.telvafen.radar.R;
import com.telvafen.radar.data.DdlTask;
import com.telvafen.radar.data.TaskState;

import header.HeaderBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * Shows the tasks grouped by state, each group under a header row. View type 0 is a header row
 * and 1 a task row.
 */
public final class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function1 onTaskToggled;
    public final Function1 onTaskLongPressed;
    public List<ListItem> items = new ArrayList<>();
    // Rows are bound on the main thread only, so one format serves them all.
    private final SimpleDateFormat deadlineFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);

    public TaskAdapter(Function1 onTaskToggled, Function1 onTaskLongPressed) {
        this.onTaskToggled = onTaskToggled;
        this.onTaskLongPressed = onTaskLongPressed;
    }

    /**
     * Groups in the order 待完成, 已错过, 已完成. An empty group gets no header. Within a group the
     * tasks keep the given order.
     */
    public static List<ListItem> buildRows(List<DdlTask> tasks) {
        // One timestamp for every task, so a deadline passing mid-loop cannot put a task in two
        // groups.
        long now = System.currentTimeMillis();
        TaskState[] states = {TaskState.ACTIVE, TaskState.MISSED, TaskState.COMPLETED};
        String[] titles = {"待完成", "已错过", "已完成"};
        List<ListItem> rows = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            List<ListItem> group = new ArrayList<>();
            for (DdlTask task : tasks) {
                if (task.getState(now) == states[i]) {
                    group.add(new TaskItem(task));
                }
            }
            if (!group.isEmpty()) {
                rows.add(new HeaderItem(titles[i], group.size()));
                rows.addAll(group);
            }
        }
        return rows;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position) instanceof HeaderItem ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(new HeaderBinding((LinearLayout) view,
                    view.findViewById(R.id.item_header_title), view.findViewById(R.id.item_header_count)));
        }
        View view = inflater.inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(new ItemTaskBinding((MaterialCardView) view, view.findViewById(R.id.item_check),
                view.findViewById(R.id.item_title), view.findViewById(R.id.item_course),
                view.findViewById(R.id.item_deadline), view.findViewById(R.id.item_remaining)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = this.items.get(position);
        if (item instanceof HeaderItem) {
            HeaderItem header = (HeaderItem) item;
            HeaderBinding binding = ((HeaderViewHolder) holder).binding;
            binding.titleText.setText(header.title);
            binding.countText.setText(String.valueOf(header.count));
            return;
        }
        DdlTask task = ((TaskItem) item).task;
        ItemTaskBinding binding = ((TaskViewHolder) holder).binding;
        Context context = binding.root.getContext();
        long now = System.currentTimeMillis();
        binding.titleText.setText(task.getTitle());
        binding.courseText.setText(task.getCourseName());
        binding.deadlineText.setText(this.deadlineFormat.format(new Date(task.getDeadlineTimestamp())));
        String remaining;
        int colorId;
        // Case numbers come from TaskSwitchMaps: state 1 COMPLETED, 2 MISSED, 3 ACTIVE; urgency 1
        // CRITICAL, 2 WARNING, 3 NORMAL, 4 OVERDUE.
        switch (TaskSwitchMaps.stateCase[task.getState(now).ordinal()]) {
            case 1:
                remaining = "已完成";
                colorId = R.color.completed;
                break;
            case 2:
                remaining = "已截止";
                colorId = R.color.overdue;
                break;
            default:
                remaining = task.getRemainingTimeText(now);
                switch (TaskSwitchMaps.urgencyCase[task.getUrgencyLevel(now).ordinal()]) {
                    case 1:
                        colorId = R.color.urgent;
                        break;
                    case 2:
                        colorId = R.color.warning;
                        break;
                    case 3:
                        colorId = R.color.normal;
                        break;
                    default:
                        colorId = R.color.overdue;
                        break;
                }
                break;
        }
        binding.remainingText.setText(remaining);
        binding.remainingText.setTextColor(context.getColor(colorId));
        // The old listener is removed first, so setChecked on a reused row does not toggle the
        // task it showed before.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(task.isCompleted());
        binding.checkBox.setOnCheckedChangeListener(new TaskCheckListener(this, task));
        binding.root.setOnLongClickListener(new TaskLongClickListener(this, task));
    }
}
