/*
 * Signs in to the given host with a cookie string, fetches a course list, then queries two task
 * endpoints for each course and gathers what ClassroomApi.collectTasks extracts into one ordered
 * map. Every step appends a line to a text log, and every exit returns a SyncResult: the first
 * flag marks success and the last flag marks that the credentials must be renewed. invoke builds a
 * fresh instance through create and runs invokeSuspend, so host and cookies are the only state
 * carried between runs. Failures on the task endpoints are caught per URL, so one bad endpoint
 * does not stop the other courses.
 */
package app.sync;

import app.classroom.JsonFields;

import app.classroom.Cookies;

import app.classroom.ClassroomApi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.radar.data.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The host and cookie string are the whole input; nothing else survives between runs.
 */
public final class CourseSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String host;
    public final String cookies;

    public CourseSyncTask(String host, String cookies, Continuation continuation) {
        // The arity passed to super is 2, matching the two arguments of Function2.invoke.
        super(2, continuation);
        this.host = host;
        this.cookies = cookies;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call first makes a new instance bound to the caller's continuation, then runs it
        // with Unit as the resume value.
        return ((CourseSyncTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only host and cookies are copied, so a re-created task repeats the full sync from the
        // start.
        return new CourseSyncTask(this.host, this.cookies, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure. The body has no suspension point, so it
        // runs straight through and returns a SyncResult directly.
        ResultKt.throwOnFailure(obj);
        OkHttpClient client = ClassroomApi.client;
        String host = this.host;
        String cookies = this.cookies;
        StringBuilder log = new StringBuilder();
        // Iteration in LinkedHashMap follows first insertion, so the final list keeps the order in
        // which keys were first added across courses and endpoints.
        LinkedHashMap resultMap = new LinkedHashMap();
        ClassroomApi.logLine(log, ">>> 开始雨课堂同步任务 <<<");
        ClassroomApi.logLine(log, "目标服务器: https://" + host);
        // Only the length of the cookie string is logged, never its contents.
        ClassroomApi.logLine(log, "凭据长度: " + cookies.length() + " 字符");
        String sessId = Cookies.get(cookies, "sessionid");
        // A missing or empty sessionid returns before any network request, with the
        // renew-credentials flag set.
        if (sessId == null || sessId.length() == 0) {
            ClassroomApi.logLine(log, "凭据中缺少 sessionid，需要重新登录");
            return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), true);
        }
        String csrf = Cookies.get(cookies, "csrftoken");
        // A missing csrftoken becomes empty, so the x-csrftoken header below is skipped and the
        // masked log line is not written.
        if (csrf == null) {
            csrf = "";
        }
        if (csrf.length() > 0) {
            ClassroomApi.logLine(log, "检测到 CSRF Token: ***");
        }
        try {
            String apiUrl = "https://" + host + "/v2/api/web/courses/list?identity=2";
            ClassroomApi.logLine(log, "正在请求课程列表: " + apiUrl);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(apiUrl);
            requestBuilder.addHeader("Cookie", cookies);
            // The task requests below rebuild this header set, minus university-id and
            // x-csrftoken, and with a per-course Referer.
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36");
            requestBuilder.addHeader("Referer", "https://" + host + "/v2/web/index");
            requestBuilder.addHeader("xt-agent", "web");
            requestBuilder.addHeader("xtbz", "ykt");
            requestBuilder.addHeader("university-id", "0");
            if (csrf.length() > 0) {
                requestBuilder.addHeader("x-csrftoken", csrf);
            }
            Request req = requestBuilder.build();
            // A blocking call; an IOException here falls through to the outer catch and returns
            // failure with the renew flag false.
            Response response = client.newCall(req).execute();
            int code;
            String bodyStr;
            // Read the response and always close it, keeping the original failure.
            try {
                code = response.code();
                ResponseBody body = response.body();
                // A null body becomes an empty string. That passes the HTML check, but
                // parseString("") yields JsonNull, so getAsJsonObject throws and the parse-failure
                // branch returns.
                bodyStr = body != null ? body.string() : "";
            } catch (Throwable t) {
                CloseableKt.closeFinally(response, t);
                throw t;
            }
            // With no pending failure, closeFinally just closes the response.
            CloseableKt.closeFinally(response, null);
            ClassroomApi.logLine(log, "课程接口 HTTP 响应码: " + code + ", 返回字节数: " + bodyStr.length());
            // Only 401 and 403 are read as expired credentials; any other non-200 code, for
            // example 500, fails with the renew flag false.
            if (code == 401 || code == 403) {
                ClassroomApi.logLine(log, "登录凭据已失效（HTTP " + code + "），请重新绑定雨课堂");
                return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), true);
            }
            if (code != 200) {
                ClassroomApi.logLine(log, "课程接口请求异常，返回摘要: " + StringsKt.take(bodyStr, 200));
                return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), false);
            }
            // A body starting with '<' is an HTML page rather than JSON.
            int length = bodyStr.length();
            int startIndex = 0;
            // Leading characters accepted by CharsKt.isWhitespace are skipped only for this check; the JSON parse
            // below still receives the untrimmed body.
            while (startIndex < length && CharsKt.isWhitespace(bodyStr.charAt(startIndex))) {
                startIndex++;
            }
            String trimmed = bodyStr.subSequence(startIndex, length).toString();
            // Example: a body of "\n  <html>" skips three whitespace characters, trimmed becomes
            // "<html>", and the task returns with the renew flag set.
            boolean stripped = StringsKt.startsWith(trimmed, "<", false);
            if (stripped) {
                ClassroomApi.logLine(log, "课程接口返回了 HTML 页面（疑似被重定向到登录页），凭据可能已过期");
                return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), true);
            }
            JsonObject root;
            try {
                root = JsonParser.parseString(bodyStr).getAsJsonObject();
            } catch (Exception e2) {
                ClassroomApi.logLine(log, "课程列表 JSON 解析失败: " + e2.getMessage() + "\n原始返回: " + StringsKt.take(bodyStr, 300));
                return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), false);
            }
            // Checked after parsing, so a 200 response whose JSON reports a login error still sets
            // the renew flag.
            if (ClassroomApi.isAuthError(root)) {
                ClassroomApi.logLine(log, "接口提示未登录: " + StringsKt.take(bodyStr, 200));
                return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), true);
            }
            ArrayList<JsonObject> courses = new ArrayList<>();
            // If data is absent or a JsonNull, no courses are read. If it is an array, only its
            // object elements are kept.
            JsonElement dataEl = root.get("data");
            if (dataEl != null && !(dataEl instanceof JsonNull)) {
                if (dataEl instanceof JsonArray) {
                    for (JsonElement item : dataEl.getAsJsonArray()) {
                        if (item instanceof JsonObject) {
                            courses.add(item.getAsJsonObject());
                        }
                    }
                } else if (dataEl instanceof JsonObject) {
                    // The course array may sit under one of several keys; the first array found is used.
                    JsonObject dataObj = dataEl.getAsJsonObject();
                    // Key order matters: with data {"result":[...],"list":[...]} only "list" is
                    // read. A key holding a non-array is passed over and the next key is tried.
                    List<String> nestedKeys = CollectionsKt.listOf(new String[]{"list", "courses", "course_list", "result"});
                    for (String key : nestedKeys) {
                        JsonElement jsonElement2 = dataObj.get(key);
                        if (jsonElement2 instanceof JsonArray) {
                            for (JsonElement item2 : jsonElement2.getAsJsonArray()) {
                                if (item2 instanceof JsonObject) {
                                    courses.add(item2.getAsJsonObject());
                                }
                            }
                            break;
                        }
                    }
                }
            }
            ClassroomApi.logLine(log, "解析出当前学期课程数: " + courses.size());
            if (courses.isEmpty()) {
                // An empty course list is not a failure; the run still ends with success and an
                // empty task list.
                ClassroomApi.logLine(log, "提示: 未在 data 中找到课程数组。原始返回结构预览:\n" + StringsKt.take(bodyStr, 300));
            }
            for (JsonObject course : courses) {
                String courseName = ClassroomApi.courseNameOf(course);
                String classroomId = JsonFields.getString(course, "classroom_id");
                // classroom_id is preferred, with id as the fallback; a course with neither is
                // skipped and nothing is logged for it.
                if (classroomId == null) {
                    classroomId = JsonFields.getString(course, "id");
                    if (classroomId == null) {
                        continue;
                    }
                }
                ClassroomApi.logLine(log, "正在扫描课程:「" + courseName + "」(classroom_id=" + classroomId + ")");
                // Both endpoints are queried for every course, even when the first one already
                // yields tasks.
                List<String> taskUrlCandidates = CollectionsKt.listOf(new String[]{"https://" + host + "/c27/online_courseware/xty/kls/pub_all_type/" + classroomId + "/", "https://" + host + "/v2/api/web/logs/learn/" + classroomId + "?actype=-1&page=0&offset=30&sort=-1"});
                for (String taskUrl : taskUrlCandidates) {
                    try {
                        Request.Builder requestBuilder2 = new Request.Builder();
                        requestBuilder2.url(taskUrl);
                        requestBuilder2.addHeader("Cookie", cookies);
                        requestBuilder2.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36");
                        requestBuilder2.addHeader("Referer", "https://" + host + "/v2/web/studentlog/" + classroomId);
                        requestBuilder2.addHeader("xt-agent", "web");
                        requestBuilder2.addHeader("xtbz", "ykt");
                        Request req2 = requestBuilder2.build();
                        Response taskResp = client.newCall(req2).execute();
                        int taskCode;
                        String taskBody;
                        try {
                            taskCode = taskResp.code();
                            ResponseBody taskResponseBody = taskResp.body();
                            taskBody = taskResponseBody != null ? taskResponseBody.string() : "";
                        } catch (Throwable t) {
                            CloseableKt.closeFinally(taskResp, t);
                            throw t;
                        }
                        CloseableKt.closeFinally(taskResp, null);
                        if (taskCode == 200) {
                            // A body that is not a JSON object throws here, and the catch below
                            // logs it for this URL only.
                            JsonObject data = JsonParser.parseString(taskBody).getAsJsonObject();
                            int previousSize = resultMap.size();
                            ClassroomApi.collectTasks(data, courseName, classroomId, resultMap);
                            // The count is the change in map size, so tasks whose key was already
                            // present add nothing to it.
                            int added = resultMap.size() - previousSize;
                            if (added > 0) {
                                ClassroomApi.logLine(log, "  └ 新增 " + added + " 项任务");
                            }
                        } else {
                            int i = StringsKt.indexOf(taskUrl, host, 0, false);
                            String shortPath = i == -1 ? taskUrl : taskUrl.substring(i + host.length(), taskUrl.length());
                            ClassroomApi.logLine(log, "  └ 任务接口 HTTP " + taskCode + ": " + shortPath);
                        }
                    } catch (Exception e3) {
                        // Unlike the non-200 branch, this log line carries the full URL.
                        ClassroomApi.logLine(log, "扫描课程任务接口异常 (" + taskUrl + "): " + e3.getMessage());
                    }
                }
            }
            ClassroomApi.logLine(log, ">>> 同步完成！共提取到 " + resultMap.size() + " 项有效 DDL 任务 <<<");
            Collection values = resultMap.values();
            // The returned list is a separate List built from the map values, in the map's
            // iteration order.
            List courseList = CollectionsKt.toList(values);
            // Success is reported once the course list was read, even if every task request failed
            // or no tasks were found.
            return new SyncResult(true, courseList, log.toString(), false);
        } catch (Exception e) {
            // Catches Exception only, covering the course-list request and parsing outside the
            // per-URL catch; an Error rethrown by the close handling above still propagates.
            ClassroomApi.logLine(log, "网络同步总流程抛出异常: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            return new SyncResult(false, CollectionsKt.emptyList(), log.toString(), false);
        }
    }
}
