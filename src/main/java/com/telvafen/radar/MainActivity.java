/*
 * Runs the main screen of a deadline-tracking app. onCreate inflates the layout, checks that every
 * required child view exists, and wires up storage, the task list adapter, and the click and
 * refresh listeners. It then launches lifecycle-scoped coroutines. updateSummary reloads tasks
 * from TaskStorage, rebuilds the list rows and recomputes the greeting, counters and summary
 * sentence, while updateConnectionStatus shows whether a token is stored. startSync returns early
 * if there is no token or a sync is still running; otherwise it launches the sync coroutine and
 * keeps its Job. The binding, adapter and storage fields are shared by all of these methods and
 * must be assigned by onCreate first, or the first read throws an uninitialized-property
 * exception.
 */
package com.telvafen.radar;

import app.sync.DialogClickHandler;
import app.sync.LifecycleRefreshCoroutine;
import app.sync.MainActivityResultHandler;
import app.sync.MainMenuClickListener;
import app.sync.SyncTasksCoroutine;
import app.sync.TaskActionHandler;
import app.sync.UpdateCheckCoroutine;

import app.ddl.ui.TaskAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.ddl.ui.TaskComparator;

import app.ddl.ui.InsetsListener;

import app.storage.TaskStorage;

import androidx.core.view.ViewCompat;

import androidx.viewbinding.ViewBindings;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.telvafen.radar.data.DdlTask;
import com.telvafen.radar.data.TaskState;
import com.telvafen.radar.data.Urgency;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ddl.ui.ScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;

import app.databinding.MainActivityBinding;

import kotlinx.coroutines.Job;

/**
 * Every field except activityLauncher is assigned after construction. binding, adapter and storage
 * stay null until onCreate reaches them, which is why each method checks them before use.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * Holds the seventeen views collected in onCreate. It is assigned only when every required
     * view was found, so a non-null binding means the whole layout is present.
     */
    public MainActivityBinding binding;
    /**
     * Built with two TaskActionHandler instances. Its items list is replaced wholesale by
     * updateSummary on every call rather than edited in place.
     */
    public TaskAdapter adapter;

    /**
     * Source of tasks, the token and the host preference. It must be created before the first
     * updateConnectionStatus or updateSummary call, because both read it immediately.
     */
    public TaskStorage storage;
    /**
     * Most recent sync coroutine launched by startSync. It is null until the first sync. A job
     * that has completed or been cancelled no longer blocks a new sync, because startSync only
     * checks isActive.
     */
    public Job syncJob;

    public String emptyLogText = "\u6682\u65e0\u540c\u6b65\u65e5\u5fd7\uff0c\u8bf7\u70b9\u51fb\u4e0a\u65b9\u300c\u7acb\u5373\u540c\u6b65\u300d\u6309\u94ae\u5f00\u59cb\u62c9\u53d6\u3002";

    /**
     * Final and assigned once in the constructor. It uses the StartActivityForResult contract, so
     * whatever result comes back goes to the MainActivityResultHandler created there.
     */
    public final ActivityResultLauncher activityLauncher;

    /**
     * The result callback has to be registered during construction. registerForActivityResult throws once
     * the lifecycle has reached STARTED, and construction always runs before that.
     */
    public MainActivity() {
        // 结果回调必须在 STARTED 之前注册
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultHandler(this));
    }

    /**
     * Each lookup is nested inside the previous one's null check, and missingId is set just before
     * each lookup. So if any view is missing, control skips every inner block and falls through to
     * the throw at the bottom with missingId naming that view. Only a fully successful pass
     * reaches the return after the coroutines are launched.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with no parent and without attaching. The inflated root is later cast to
        // CoordinatorLayout, so the layout's root element must be one or the cast throws
        // ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // 记录当前查找的视图 ID，缺失时用于报错
        int missingId = R.id.app_bar;
        // This view and the ones looked up at R.id.tv_app_title and R.id.tv_empty_hint are only
        // checked for presence. They are not passed into MainActivityBinding.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar) != null) {
            // Example: if the sync button is absent, missingId already holds R.id.btn_sync when
            // its lookup returns null. The exception message then names that resource rather than
            // the bind button checked before it.
            missingId = R.id.btn_bind;
            Button bindButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_bind);
            if (bindButton != null) {
                missingId = R.id.btn_sync;
                Button syncButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_sync);
                if (syncButton != null) {
                    missingId = R.id.card_connection;
                    LinearLayout cardLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.card_connection);
                    if (cardLayout != null) {
                        missingId = R.id.fab_add;
                        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab_add);
                        if (fab != null) {
                            missingId = R.id.layout_empty;
                            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_empty);
                            if (emptyLayout != null) {
                                missingId = R.id.recycler_view;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                                if (recyclerView != null) {
                                    missingId = R.id.swipe_refresh;
                                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh);
                                    if (swipeRefresh != null) {
                                        missingId = R.id.tv_app_title;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_app_title) != null) {
                                            missingId = R.id.tv_connection_detail;
                                            TextView connectionDetail = (TextView) ViewBindings.findChildViewById(view, R.id.tv_connection_detail);
                                            if (connectionDetail != null) {
                                                missingId = R.id.tv_connection_status;
                                                TextView connectionStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_connection_status);
                                                if (connectionStatus != null) {
                                                    missingId = R.id.tv_empty_hint;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_empty_hint) != null) {
                                                        missingId = R.id.tv_greeting;
                                                        TextView greetingText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_greeting);
                                                        if (greetingText != null) {
                                                            missingId = R.id.tv_stat_completed;
                                                            TextView completedCountText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_stat_completed);
                                                            if (completedCountText != null) {
                                                                missingId = R.id.tv_stat_active;
                                                                TextView activeCountText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_stat_active);
                                                                if (activeCountText != null) {
                                                                    missingId = R.id.tv_stat_urgent;
                                                                    TextView urgentCountText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_stat_urgent);
                                                                    if (urgentCountText != null) {
                                                                        missingId = R.id.tv_summary;
                                                                        TextView summaryText = (TextView) ViewBindings.findChildViewById(view,
                                                                                R.id.tv_summary);
                                                                        if (summaryText != null) {
                                                                            missingId = R.id.tv_version;
                                                                            TextView versionText = (TextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.tv_version);
                                                                            if (versionText != null) {
                                                                                missingId = R.id.view_status_dot;
                                                                                View statusDot = ViewBindings.findChildViewById(view, R.id.view_status_dot);
                                                                                if (statusDot != null) {
                                                                                    // The root itself is not looked up by ID. It is the
                                                                                    // inflated view, cast to the type
                                                                                    // MainActivityBinding expects.
                                                                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                    // Arguments are positional. The three stat TextViews
                                                                                    // and the other TextViews share a type, so swapping
                                                                                    // any two would still compile but wire the wrong
                                                                                    // views to the wrong counters.
                                                                                    this.binding = new MainActivityBinding(root, bindButton, syncButton, cardLayout,
                                                                                            fab, emptyLayout, recyclerView, swipeRefresh, connectionDetail,
                                                                                            connectionStatus, greetingText, completedCountText, activeCountText,
                                                                                            urgentCountText, summaryText, versionText, statusDot);
                                                                                    // Called only after binding is assigned, so any code
                                                                                    // reached from here on can rely on the binding
                                                                                    // field.
                                                                                    setContentView(root);

                                                                                    // The null check cannot fail right after the
                                                                                    // assignment above. It follows the same
                                                                                    // read-then-check pattern used for every field read
                                                                                    // in this class.
                                                                                    MainActivityBinding currentBinding = this.binding;
                                                                                    if (currentBinding == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    InsetsListener insetsListener = new InsetsListener(9);
                                                                                    // Attached to the root so that window insets
                                                                                    // reaching the top-level CoordinatorLayout are
                                                                                    // handled by the listener.
                                                                                    ViewCompat.setOnApplyWindowInsetsListener(currentBinding.root, insetsListener);

                                                                                    // TaskStorage must exist before updateConnectionStatus
                                                                                    // and updateSummary run below, because both read
                                                                                    // from it.
                                                                                    this.storage = new TaskStorage(this);

                                                                                    // Stays null if the lookup throws. The exception is
                                                                                    // swallowed so that a missing package entry never
                                                                                    // aborts onCreate.
                                                                                    String versionName = null;
                                                                                    try {
                                                                                        versionName = getPackageManager()
                                                                                                .getPackageInfo(getPackageName(), 0).versionName;
                                                                                    } catch (Exception e) {
                                                                                        // 取不到版本号时使用默认值
                                                                                    }
                                                                                    // Example: a versionName of 2.3 shows as v2.3. A
                                                                                    // null versionName, from either failure or an absent
                                                                                    // value, shows as v1.0.
                                                                                    this.binding.versionText.setText("v".concat(versionName == null ? "1.0" : versionName));

                                                                                    // The refresh spinner takes a color array. With a
                                                                                    // single element it cycles through just the brand
                                                                                    // color.
                                                                                    int[] colorInt = {getColor(/* id: */ R.color.brand)};
                                                                                    this.binding.swipeRefresh.setColorSchemeColors(colorInt);

                                                                                    // Sets the color of the circular background behind
                                                                                    // the spinner arrow, separate from the arrow color
                                                                                    // set above.
                                                                                    this.binding.swipeRefresh.setProgressBackgroundColorSchemeColor(getColor(/* id: */ R.color.surface));

                                                                                    // The two handlers differ only by their integer
                                                                                    // argument, which TaskActionHandler uses to tell the
                                                                                    // adapter's two callbacks apart.
                                                                                    this.adapter = new TaskAdapter(
                                                                                        new TaskActionHandler(this, 1),
                                                                                        new TaskActionHandler(this, 2)
                                                                                    );

                                                                                    // Vertical and not reversed, so rows appear in the
                                                                                    // order buildRows produces: the sorted task order.
                                                                                    this.binding.recyclerView.setLayoutManager(
                                                                                        new LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                                                                    );
                                                                                    this.binding.recyclerView.setAdapter(this.adapter);

                                                                                    this.binding.recyclerView.addOnScrollListener(
                                                                                        new ScrollListener(1, this)
                                                                                    );

                                                                                    // One listener class serves four views. The second
                                                                                    // argument, 0 to 3, selects the behaviour: bind
                                                                                    // button 0, sync button 1, connection card 2 and
                                                                                    // floating add button 3.
                                                                                    MainMenuClickListener mainMenuClickListener0 = new MainMenuClickListener(this, 0);

                                                                                    this.binding.bindButton.setOnClickListener(mainMenuClickListener0);

                                                                                    MainMenuClickListener mainMenuClickListener1 = new MainMenuClickListener(this, 1);

                                                                                    this.binding.syncButton.setOnClickListener(mainMenuClickListener1);

                                                                                    MainMenuClickListener mainMenuClickListener2 = new MainMenuClickListener(this, 2);

                                                                                    this.binding.cardLayout.setOnClickListener(mainMenuClickListener2);

                                                                                    MainMenuClickListener mainMenuClickListener3 = new MainMenuClickListener(this, 3);

                                                                                    this.binding.fab.setOnClickListener(mainMenuClickListener3);

                                                                                    // A second MainActivityResultHandler instance,
                                                                                    // separate from the one given to the result
                                                                                    // launcher, serves as the swipe-to-refresh listener.
                                                                                    MainActivityResultHandler mainActivityResultHandler = new MainActivityResultHandler(this);

                                                                                    this.binding.swipeRefresh.setOnRefreshListener(mainActivityResultHandler);

                                                                                    // Runs only after storage, the adapter and every
                                                                                    // listener exist, because both update methods read
                                                                                    // storage and write into binding views and the
                                                                                    // adapter.
                                                                                    updateConnectionStatus();

                                                                                    updateSummary();

                                                                                    // Launched on every onCreate, including recreation.
                                                                                    // Since it runs in the lifecycle scope, it is
                                                                                    // cancelled when this activity instance is
                                                                                    // destroyed.
                                                                                    BuildersKt.launch(
                                                                                            LifecycleOwnerKt.getLifecycleScope(this),
                                                                                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                                            new LifecycleRefreshCoroutine(this, null)
                                                                                    );

                                                                                    // savedInstanceState is null only on a fresh start.
                                                                                    // So the update check runs once per launch and not
                                                                                    // again after a configuration change recreates the
                                                                                    // activity.
                                                                                    if (savedInstanceState == null) {
                                                                                        BuildersKt.launch(
                                                                                                LifecycleOwnerKt.getLifecycleScope(this),
                                                                                                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                                                new UpdateCheckCoroutine(this, null)
                                                                                        );
                                                                                    }
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so the message identifies
        // exactly which layout ID was absent.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Rebuilds everything from storage on each call, keeping no counters between calls. It is safe
     * to call after any change to the stored tasks.
     */
    public final void updateSummary() {
        TaskStorage storageValue = this.storage;
        if (storageValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }
        // Sorts a new list with the comparator. The same sorted order feeds the adapter rows and
        // the nearest-deadline search below.
        List<DdlTask> tasks = CollectionsKt.sortedWith(storageValue.loadTasks(), new TaskComparator(4));

        TaskAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Rows are derived from the sorted list and replace the old ones. notifyDataSetChanged
        // then redraws every row, since no finer change events are computed.
        adapter.items = TaskAdapter.buildRows(tasks);
        // 通知列表数据已变更
        adapter.notifyDataSetChanged();

        MainActivityBinding mainBinding = this.binding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The empty placeholder shows only when storage returned no tasks at all.
        mainBinding.emptyLayout.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);

        // The time is taken once, so every task is classified against the same instant. A task
        // whose deadline passes mid-method cannot land in both the active and missed counts.
        long now = System.currentTimeMillis();

        // Tasks in ACTIVE state drive the active count, the urgent count and the nearest-deadline
        // search below.
        List activeTasks = new ArrayList();
        for (Object element : tasks) {
            if (((DdlTask) element).getState(now) == TaskState.ACTIVE) {
                activeTasks.add(element);
            }
        }

        // Counts tasks in MISSED state. Each increment is checked so that a wrap past the int
        // maximum throws instead of silently going negative.
        int missedCount = 0;
        if (!tasks.isEmpty()) {
            for (DdlTask task : tasks) {
                if (task.getState(now) == TaskState.MISSED) {
                    missedCount++;
                    if (missedCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
        }

        // Only active tasks are examined, so a missed or completed task never counts as urgent
        // even if its urgency level is CRITICAL.
        int urgentCount = 0;
        List<DdlTask> list = activeTasks;
        if (!list.isEmpty()) {
            for (Object element : list) {
                // Because of short-circuit evaluation, the counter is incremented only when the
                // urgency test passes. The overflow test then checks the new value.
                if (((DdlTask) element).getUrgencyLevel(now) == Urgency.CRITICAL && (++urgentCount < 0)) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        // Uses isCompleted rather than the time-based state, so this count does not depend on now.
        int completedCount = 0;
        if (!tasks.isEmpty()) {
            for (DdlTask task : tasks) {
                if (task.isCompleted()) {
                    completedCount++;
                    if (completedCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
        }

        MainActivityBinding mainBinding2 = this.binding;
        if (mainBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Uses the device's default time zone. Hours 5–10, 11–12, 13–17 and 18–22 each pick their
        // own greeting. Hour 23 and hours 0–4 fall through to the last branch, so 4:59 gets the
        // late-night text and 11:30 the midday one.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting;
        if (5 <= hourOfDay && hourOfDay < 11) {
            greeting = "早上\u597d";
        } else if (11 <= hourOfDay && hourOfDay < 13) {
            greeting = "中午\u597d";
        } else if (13 <= hourOfDay && hourOfDay < 18) {
            greeting = "下午\u597d";
        } else if (18 <= hourOfDay && hourOfDay < 23) {
            greeting = "晚上\u597d";
        } else {
            greeting = "夜深了";
        }
        mainBinding2.greetingText.setText(greeting);

        MainActivityBinding mainBinding3 = this.binding;
        if (mainBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Shows how many active tasks are CRITICAL, not the total number of tasks.
        mainBinding3.urgentCountText.setText(String.valueOf(urgentCount));

        MainActivityBinding mainBinding4 = this.binding;
        if (mainBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The size of the filtered active list, computed once above.
        mainBinding4.activeCountText.setText(String.valueOf(activeTasks.size()));

        MainActivityBinding mainBinding5 = this.binding;
        if (mainBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        mainBinding5.completedCountText.setText(String.valueOf(completedCount));

        // 找出截止时间最早的待办任务
        Iterator iterator = activeTasks.iterator();
        // A linear minimum search over active tasks by deadline. It stays null when there are
        // none. Because only a strictly smaller deadline replaces the current pick, a tie keeps
        // the earlier task in sorted order. Example: deadlines 300, 100, 100 select the second
        // task.
        Object nearest;
        if (!iterator.hasNext()) {
            nearest = null;
        } else {
            nearest = iterator.next();
            if (iterator.hasNext()) {
                long minDeadline = ((DdlTask) nearest).getDeadlineTimestamp();
                do {
                    Object candidate = iterator.next();
                    long deadline = ((DdlTask) candidate).getDeadlineTimestamp();
                    if (minDeadline > deadline) {
                        nearest = candidate;
                        minDeadline = deadline;
                    }
                } while (iterator.hasNext());
            }
        }
        DdlTask recentTask = (DdlTask) nearest;

        MainActivityBinding mainBinding6 = this.binding;
        if (mainBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Branch order matters. An empty store is tested first. Then come no active tasks with
        // some missed, no active tasks at all, any urgent tasks, and otherwise the general count.
        // Example: three stored tasks, none active and two missed, produce the second message with
        // 2. The last two branches run only when activeTasks is non-empty, so recentTask is
        // non-null there.
        String summary;
        if (tasks.isEmpty()) {
            summary = "所有课程的截止时间，集中在这里。";
        } else if (activeTasks.isEmpty() && missedCount > 0) {
            summary = "眼下没有待办，但有 " + missedCount + " 项已经错过，记得看看能否补交。";
        } else if (activeTasks.isEmpty()) {
            summary = "全部完成了，好好休息一下吧。";
        } else if (urgentCount > 0) {
            // Names the active task with the earliest deadline, which is not necessarily one of
            // the urgent tasks counted.
            summary = "有 " + urgentCount + " 项任务将在 12 小时内截止，先从「" + (recentTask != null ? recentTask.getTitle() : null) + "」开始吧。";
        } else {
            summary = "还有 " + activeTasks.size() + " 项待完成，最近的是「" + (recentTask != null ? recentTask.getTitle() : null) + "」。";
        }
        mainBinding6.summaryText.setText(summary);
    }

    /**
     * Wraps the message in a selectable monospace TextView inside a ScrollView so long logs stay
     * readable and can be copied by hand. The positive button copies the full message through
     * DialogClickHandler. The negative button has no listener and just dismisses the dialog.
     */
    public final void showLogDialog(String title, String message) {
        // Converts 20 dp to pixels. Example: at density 2.75 this gives 55 px, and the top padding
        // below is 55 / 2 = 27 by integer division.
        int paddingPx = (int) (20 * getResources().getDisplayMetrics().density);

        TextView textView = new TextView(/* context: */ this);
        textView.setText(message);
        textView.setTypeface(Typeface.MONOSPACE);
        textView.setTextSize(11.5F);
        textView.setTextColor(
            getColor(/* id: */ R.color.text_secondary)
        );
        // Adds no extra spacing and multiplies line height by 1.25, so log lines sit slightly
        // apart.
        textView.setLineSpacing(0.0f, 1.25f);
        textView.setTextIsSelectable(true);
        textView.setPadding(paddingPx, paddingPx / 2, paddingPx, 0);

        // A ScrollView accepts one direct child. The single TextView holds the whole message so it
        // scrolls as one block.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(/* context: */ this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setView(scrollView);
        dialogBuilder.setPositiveButton("复制日志", new DialogClickHandler(this, message, 1));
        dialogBuilder.setNegativeButton("关闭", null);
        dialogBuilder.show();
    }

    /**
     * Reads the token and host from storage on every call, so a rebind since the last sync takes
     * effect immediately.
     */
    public final void startSync() {
        TaskStorage storageValue = this.storage;
        if (storageValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }
        String token = storageValue.getToken();
        TaskStorage storageValue2 = this.storage;
        if (storageValue2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }
        // Falls back to the same default host whether the key is absent or getString returns null.
        String host = storageValue2.prefs.getString("rain_host", "www.yuketang.cn");
        if (host == null) {
            host = "www.yuketang.cn";
        }

        // A swipe gesture may already have started the spinner, so it is stopped before returning.
        // In this case the sync button is left untouched.
        if (token == null) {
            MainActivityBinding mainBinding = this.binding;
            if (mainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding.swipeRefresh.setRefreshing(false);
            Toast.makeText(/* context: */ this, "请先绑定雨课堂", Toast.LENGTH_SHORT).show();
            return;
        }

        // 已有同步任务在进行时不重复启动
        Job syncJob = this.syncJob;
        // A non-null job that has finished or been cancelled does not block. Only one that is
        // still running makes this call a no-op, and it leaves the spinner and button as they are.
        if (syncJob != null && syncJob.isActive()) {
            return;
        }

        MainActivityBinding mainBinding2 = this.binding;
        if (mainBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Needed for syncs started by the button, where no swipe gesture has turned the spinner
        // on. For swipe-started syncs it is already on.
        mainBinding2.swipeRefresh.setRefreshing(true);

        MainActivityBinding mainBinding3 = this.binding;
        if (mainBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Disabling the button stops repeat taps, and its label shows that a sync is running.
        mainBinding3.syncButton.setEnabled(false);
        MainActivityBinding mainBinding4 = this.binding;
        if (mainBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        mainBinding4.syncButton.setText("同步中…");

        // The job is stored before returning so the isActive guard sees it on the next call.
        // Launched in the lifecycle scope, it is cancelled if the activity is destroyed mid-sync.
        this.syncJob = BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new SyncTasksCoroutine(this, host, token, null)
        );
    }

    /**
     * The status depends only on whether any non-null token is stored. The host preference is read
     * with the same fallback as startSync, so both show and use the same host.
     */
    public final void updateConnectionStatus() {
        TaskStorage storageValue = this.storage;
        if (storageValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }
        String token = storageValue.getToken();
        TaskStorage storageValue2 = this.storage;
        if (storageValue2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }
        String host = storageValue2.prefs.getString("rain_host", "www.yuketang.cn");
        if (host == null) {
            host = "www.yuketang.cn";
        }

        if (token != null) {
            MainActivityBinding mainBinding = this.binding;
            if (mainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding.connectionStatus.setText("雨课堂 · 已连接");
            MainActivityBinding mainBinding2 = this.binding;
            if (mainBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // When connected, the detail line shows the stored host. When disconnected, it shows a
            // fixed hint instead.
            mainBinding2.connectionDetail.setText(host);
            MainActivityBinding mainBinding3 = this.binding;
            if (mainBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The status dot's background tint switches between the connected and disconnected
            // colors. This is its only visual change between the two states.
            ColorStateList connectedTint = ColorStateList.valueOf(getColor(/* id: */ R.color.status_connected));
            ViewCompat.setBackgroundTintList(mainBinding3.statusDot, connectedTint);
            MainActivityBinding mainBinding4 = this.binding;
            if (mainBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The bind button's label changes with the state, while the listener wired in onCreate
            // stays the same in both.
            mainBinding4.bindButton.setText("重新绑定");
        } else {
            MainActivityBinding mainBinding5 = this.binding;
            if (mainBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding5.connectionStatus.setText("雨课堂 · 未连接");
            MainActivityBinding mainBinding6 = this.binding;
            if (mainBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding6.connectionDetail.setText("登录后自动同步作业与截止时间");
            MainActivityBinding mainBinding7 = this.binding;
            if (mainBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ColorStateList disconnectedTint = ColorStateList.valueOf(getColor(/* id: */ R.color.status_disconnected));
            ViewCompat.setBackgroundTintList(mainBinding7.statusDot, disconnectedTint);
            MainActivityBinding mainBinding8 = this.binding;
            if (mainBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Restores the first-time bind label so the screen matches the disconnected state
            // after the token is gone.
            mainBinding8.bindButton.setText("绑定雨课堂");
        }
    }
}
