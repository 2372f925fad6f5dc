/*
 * Turns JSON responses from the classroom service into DdlTask entries and tidies course names for
 * display. courseNameOf picks a name from a response's nested course object or its top-level keys
 * and passes it through cleanCourseName. collectTasks reads the response's data field and puts one
 * task per usable item into the caller's map, keyed by task id. isAuthError looks for login
 * failures by code or message, and logLine writes to both the debug log and a caller's buffer.
 */
package app.classroom;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.telvafen.radar.data.DdlTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

public final class ClassroomApi {
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // The only shared client for these calls: 12 and 15 second timeouts, and followRedirects set to true,
        // all applied to the builder before it is built.
        httpClientBuilder.connectTimeout(12L, unit);
        httpClientBuilder.readTimeout(15L, unit);
        httpClientBuilder.followRedirects(true);
        client = httpClientBuilder.build();
    }

    /**
     * Strips term prefixes and class-section suffixes in six regex passes, each working on the
     * previous pass's output. Example: 大学英语12班 loses 12班 to the third pass and becomes 大学英语.
     */
    public static String cleanCourseName(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Trimming first lets the ^-anchored prefix patterns match names that begin with spaces.
        String trimmed = StringsKt.trim(raw).toString();
        Intrinsics.checkNotNullParameter(trimmed, "input");
        // Four digits count as a prefix only when followed by 春, 秋, 寒 or 暑, with an optional
        // hyphen; e.g. 1234秋-高等数学 becomes 高等数学.
        Pattern patternCompile = Pattern.compile("^\\d{4}[春秋寒暑]-?");
        Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
        String strReplaceAll = patternCompile.matcher(trimmed).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
        // A hyphenated code of four digits, four digits and one digit is removed from the start;
        // e.g. 1111-2222-1-线性代数 becomes 线性代数.
        Pattern patternCompile2 = Pattern.compile("^\\d{4}-\\d{4}-\\d-?");
        Intrinsics.checkNotNullExpressionValue(patternCompile2, "compile(...)");
        String strReplaceAll2 = patternCompile2.matcher(strReplaceAll).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll2, "replaceAll(...)");
        // The first run of one to three digits before 班 is cut together with everything after it.
        Pattern patternCompile3 = Pattern.compile("\\d{1,3}班.*$");
        Intrinsics.checkNotNullExpressionValue(patternCompile3, "compile(...)");
        String strReplaceAll3 = patternCompile3.matcher(strReplaceAll2).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll3, "replaceAll(...)");
        // A single Latin letter before 班 cuts the same way, e.g. 物理A班 becomes 物理.
        Pattern patternCompile4 = Pattern.compile("[A-Za-z]班.*$");
        Intrinsics.checkNotNullExpressionValue(patternCompile4, "compile(...)");
        String strReplaceAll4 = patternCompile4.matcher(strReplaceAll3).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll4, "replaceAll(...)");
        Pattern patternCompile5 = Pattern.compile("教学班.*$");
        Intrinsics.checkNotNullExpressionValue(patternCompile5, "compile(...)");
        String strReplaceAll5 = patternCompile5.matcher(strReplaceAll4).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll5, "replaceAll(...)");
        // Removes each bracketed group that ends in 班, 级 or 组, in full- or half-width brackets.
        // No bracket may stand inside a group, so each group is removed on its own.
        Pattern patternCompile6 = Pattern.compile("[（\\(][^（）\\(\\)]*?[班级组][）\\)]");
        Intrinsics.checkNotNullExpressionValue(patternCompile6, "compile(...)");
        String strReplaceAll6 = patternCompile6.matcher(strReplaceAll5).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll6, "replaceAll(...)");
        // Trimming again drops a space left in front of a removed suffix, e.g. 高等数学 12班 becomes
        // 高等数学.
        String string = StringsKt.trim(strReplaceAll6).toString();
        // If the patterns strip everything, the raw name's trimmed form is returned, so the result
        // is never built from an empty remainder.
        return string.length() > 0 ? string : StringsKt.trim(raw).toString();
    }

    /**
     * The nested "course" object is tried first, with keys name, course_name, then title. Its
     * value is used only when StringsKt.isBlank rejects it. Top-level lookup then prefers course_name over
     * name. That top-level value is used without the blank check, and 未知课程 is the last fallback.
     */
    public static final String courseNameOf(JsonObject jsonObject) {
        JsonObject course;
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        JsonElement courseElement = jsonObject.get("course");
        String name = null;
        // Only a JSON object under course is read; a string, array or null there goes straight to
        // the top-level keys.
        JsonElement jsonElement = courseElement instanceof JsonObject ? (JsonObject) courseElement : null;
        if (jsonElement != null && (course = jsonElement.getAsJsonObject()) != null) {
            name = JsonFields.getString(course, "name");
            if (name == null) {
                name = JsonFields.getString(course, "course_name");
                if (name == null) {
                    name = JsonFields.getString(course, "title");
                }
            }
            if (name != null) {
                if (!StringsKt.isBlank(name)) {
                    return cleanCourseName(name);
                }
            }
        }
        // name is reassigned on every path from here, so a blank nested name does not carry over.
        // title is tried after name. A blank top-level value reaches cleanCourseName, which then
        // returns an empty string.
        String courseName = JsonFields.getString(jsonObject, "course_name");
        if (courseName != null) {
            name = courseName;
        } else {
            name = JsonFields.getString(jsonObject, "name");
            if (name == null) {
                name = JsonFields.getString(jsonObject, "title");
                if (name == null) {
                    name = "未知课程";
                }
            }
        }
        return cleanCourseName(name);
    }

    /**
     * Logs at debug level under tag RainClassroomApi and appends the same text plus a newline to
     * sb, so the caller collects a copy of the log.
     */
    public static final void logLine(StringBuilder sb, String message) {
        Log.d("RainClassroomApi", message);
        sb.append(message).append("\n");
    }

    public static final boolean isAuthError(JsonObject jsonObject) {
        String message;
        // The message is the first present of msg, message and detail, or empty. Lowercasing with
        // Locale.ROOT lets English phrases match in any case, e.g. Not Logged In contains not
        // logged.
        String text = JsonFields.getString(jsonObject, "msg");
        if (text != null) {
            message = text;
        } else {
            text = JsonFields.getString(jsonObject, "message");
            if (text != null) {
                message = text;
            } else {
                text = JsonFields.getString(jsonObject, "detail");
                message = text != null ? text : "";
            }
        }
        String lowerCase = message.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // errcode is read only when code is absent, so a present code of 0 hides an errcode of
        // 401. If both are missing, the value is 0, which matches neither 401 nor 403.
        Long code = JsonFields.getLong(jsonObject, "code");
        long codeValue = code != null ? code.longValue() : 0L;
        if (code == null) {
            Long errCode = JsonFields.getLong(jsonObject, "errcode");
            codeValue = errCode != null ? errCode.longValue() : 0L;
        }
        return codeValue == 401 || codeValue == 403 || StringsKt.contains(lowerCase, "未登录", false) || StringsKt.contains(lowerCase, "登录过期", false) || StringsKt.contains(lowerCase, "请登录", false) || StringsKt.contains(lowerCase, "not logged", false) || StringsKt.contains(lowerCase, "authentication", false);
    }

    /**
     * data may be an array of objects, or an object holding arrays under the listed keys. Every
     * listed key is scanned and the results merged. Non-object elements are skipped, and null or
     * JsonNull data adds nothing.
     */
    public static final void collectTasks(JsonObject response, String courseName, String courseId, LinkedHashMap map) {
        JsonElement data = response.get("data");
        if (data == null || data instanceof JsonNull) {
            return;
        }
        // items keeps array order, or, for an object, the order of the listed keys and then each
        // array's own order.
        ArrayList<JsonObject> items = new ArrayList<>();
        if (data instanceof JsonArray) {
            for (JsonElement element : data.getAsJsonArray()) {
                if (element instanceof JsonObject) {
                    items.add(element.getAsJsonObject());
                }
            }
        } else if (data instanceof JsonObject) {
            JsonObject dataObject = data.getAsJsonObject();
            // A key missing from data, or holding a non-array value, adds nothing.
            for (String key : CollectionsKt.listOf(new String[]{"leaf_list", "activities", "list", "exercises",
                    "leaves"})) {
                JsonElement listElement = dataObject.get(key);
                if (listElement instanceof JsonArray) {
                    for (JsonElement element : listElement.getAsJsonArray()) {
                        if (element instanceof JsonObject) {
                            items.add(element.getAsJsonObject());
                        }
                    }
                }
            }
        }
        // Each item has its own try, so an exception in one item is logged and the loop moves on.
        for (JsonObject item : items) {
            try {
                // title, then name, supplies the task title; an item with neither is skipped.
                String title = JsonFields.getString(item, "title");
                if (title == null) {
                    title = JsonFields.getString(item, "name");
                    if (title == null) {
                        continue;
                    }
                }
                // The first present of deadline, end_time and end wins even when it is zero, and
                // zero or negative then skips the item.
                Long deadlineValue = JsonFields.getLong(item, "deadline");
                if (deadlineValue == null) {
                    deadlineValue = JsonFields.getLong(item, "end_time");
                    if (deadlineValue == null) {
                        deadlineValue = JsonFields.getLong(item, "end");
                    }
                }
                long deadline = deadlineValue != null ? deadlineValue : 0L;
                if (deadline <= 0L) {
                    continue;
                }
                // Values below 10^10 are taken as seconds and converted to milliseconds
                if (deadline < 10000000000L) {
                    // e.g. 1700000000 becomes 1700000000000, while a value of 10000000000 or more
                    // is kept as milliseconds.
                    deadline *= 1000;
                }
                // The first present of id, leaf_id, courseware_id, activity_id and content_id
                // becomes the id, prefixed ykt_; e.g. id abc gives ykt_abc.
                String itemId = JsonFields.getString(item, "id");
                if (itemId == null) {
                    itemId = JsonFields.getString(item, "leaf_id");
                    if (itemId == null) {
                        itemId = JsonFields.getString(item, "courseware_id");
                        if (itemId == null) {
                            itemId = JsonFields.getString(item, "activity_id");
                            if (itemId == null) {
                                itemId = JsonFields.getString(item, "content_id");
                            }
                        }
                    }
                }
                String taskId;
                if (itemId != null) {
                    taskId = "ykt_" + itemId;
                } else {
                    // Fallback id: hash of course, title and deadline as unsigned hex
                    int hashCode = new StringBuilder().append(courseId).append("|").append(title).append("|")
                            .append(deadline).toString().hashCode();
                    CharsKt.checkRadix(16);
                    // Masking reads the int hash as unsigned, from 0 to 4294967295; e.g. a hash of
                    // -1 gives ffffffff and the id ykt_h_ffffffff. The same course id, title and
                    // deadline always give the same id.
                    long unsignedHash = hashCode & 0xffffffffL;
                    String hex;
                    if (unsignedHash >= 0L) {
                        CharsKt.checkRadix(16);
                        hex = Long.toString(unsignedHash, 16);
                        Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
                    } else {
                        long radix = 16;
                        long quotient = (unsignedHash >>> 1) / radix << 1;
                        long remainder = unsignedHash - quotient * radix;
                        if (remainder >= radix) {
                            remainder -= radix;
                            quotient += 1L;
                        }
                        CharsKt.checkRadix(16);
                        String high = Long.toString(quotient, 16);
                        Intrinsics.checkNotNullExpressionValue(high, "toString(...)");
                        CharsKt.checkRadix(16);
                        String low = Long.toString(remainder, 16);
                        Intrinsics.checkNotNullExpressionValue(low, "toString(...)");
                        hex = high.concat(low);
                    }
                    taskId = "ykt_h_" + hex;
                }
                // status 1 marks the task completed outright; otherwise any of is_submitted,
                // completed or is_finished being true does, and missing flags leave it open.
                Long status = JsonFields.getLong(item, "status");
                boolean completed;
                if (status == null || status.longValue() != 1L) {
                    Boolean submitted = JsonFields.getBoolean(item, "is_submitted");
                    completed = Intrinsics.areEqual(submitted, Boolean.TRUE) || Intrinsics.areEqual(JsonFields.getBoolean(item, "completed"), Boolean.TRUE)
                            || Intrinsics.areEqual(JsonFields.getBoolean(item, "is_finished"), Boolean.TRUE);
                } else {
                    completed = true;
                }
                // courseName is stored on the task unchanged, while courseId feeds only the
                // fallback id.
                DdlTask task = new DdlTask(taskId, title, courseName, deadline, "雨课堂", completed);
                // A later item with the same task id replaces the earlier task, and LinkedHashMap
                // keeps the first insertion position for that key.
                map.put(taskId, task);
            } catch (Exception e) {
                Log.w("RainClassroomApi", "skip malformed item: " + e.getMessage());
            }
        }
    }
}
