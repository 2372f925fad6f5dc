package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvafen.radar.data.DdlTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the login, the tasks and the deletion marks in the "radar" preferences. Tasks are a JSON
 * array under "tasks", marks a JSON object of id to deletion millis under "deleted_tasks".
 */
public final class TaskStorage {
    public final SharedPreferences prefs;

    public TaskStorage(Context context) {
        this.prefs = context.getSharedPreferences("radar", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return this.prefs.getString("rain_cookie", null);
    }

    public void saveLogin(String host, String cookie) {
        this.prefs.edit().putString("rain_host", host).putString("rain_cookie", cookie).apply();
    }

    public ArrayList<DdlTask> loadTasks() {
        ArrayList<DdlTask> tasks = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(this.prefs.getString("tasks", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                tasks.add(new DdlTask(item.getString("id"), item.getString("title"), item.getString("courseName"),
                        item.getLong("deadlineTimestamp"), item.getString("source"), item.getBoolean("isCompleted")));
            }
        } catch (JSONException e) {
            // Stored text that does not parse reads as no tasks.
            tasks.clear();
        }
        return tasks;
    }

    public void saveTasks(List<DdlTask> tasks) {
        JSONArray array = new JSONArray();
        for (DdlTask task : tasks) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("id", task.getId());
            fields.put("title", task.getTitle());
            fields.put("courseName", task.getCourseName());
            fields.put("deadlineTimestamp", task.getDeadlineTimestamp());
            fields.put("source", task.getSource());
            fields.put("isCompleted", task.isCompleted());
            array.put(new JSONObject(fields));
        }
        this.prefs.edit().putString("tasks", array.toString()).apply();
    }

    public Map<String, Long> loadDeletedTasks() {
        Map<String, Long> marks = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(this.prefs.getString("deleted_tasks", "{}"));
            Iterator<String> ids = json.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                marks.put(id, json.getLong(id));
            }
        } catch (JSONException e) {
            // Same as loadTasks: unreadable text reads as no marks.
            marks.clear();
        }
        return marks;
    }

    public void saveDeletedTasks(Map<String, Long> marks) {
        this.prefs.edit().putString("deleted_tasks", new JSONObject(marks).toString()).apply();
    }

    public long getDeadlineCutoff() {
        return this.prefs.getLong("deadline_cutoff", 0L);
    }
}
