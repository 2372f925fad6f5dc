/*
 * Runs the course sync against a local HTTPS mock server. The server's dispatcher answers the
 * course-list path with whatever response the test stored in courses, and fakes both task
 * endpoints for each course id. Each test calls sync, which sets that response and then runs
 * courseSyncTask against the server's port. So the dispatcher thread reads state the test thread
 * wrote, and writes back the CSRF header it saw. The assertions cover expiry detection, failures
 * that are not expiry, which keys of the list JSON are read, and the CSRF header.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.telvafen.radar.data.DdlTask;
import com.telvafen.radar.data.SyncResult;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseSyncTaskTest {
    MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread after sync writes it on the
     * test thread.
     */
    volatile MockResponse courses;
    /**
     * Set on every course-list request, to null when the header is missing, so each sync
     * overwrites the previous value.
     */
    volatile String csrf;

    @Before
    public void start() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null trust managers and random source select the platform defaults; only the key
        // managers come from the keystore.
        ctx.init(kmf.getKeyManagers(), null, null);
        server.useHttps(ctx.getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                if (p.startsWith("/v2/api/web/courses/list?identity=2")) {
                    csrf = r.getHeader("x-csrftoken");
                    return courses;
                }
                // course id "bad": the courseware endpoint fails; "json": the learn log is not JSON
                boolean ware = p.startsWith("/c27/online_courseware/xty/kls/pub_all_type/");
                // Takes the word after pub_all_type/ or learn/, e.g. .../pub_all_type/abc?x=1
                // gives abc; a path with neither keeps its full text.
                String id = p.replaceAll(".*/(pub_all_type|learn)/(\\w+).*", "$2");
                if (ware && id.equals("bad")) {
                    return new MockResponse().setResponseCode(500);
                }
                // Otherwise serves one task whose id is the course id plus w for the courseware
                // endpoint or l for the learn log, e.g. course a gives aw and al.
                return ok(!ware && id.equals("json") ? "{bad" : "{'data':[{'id':'" + id + (ware ? "w" : "l")
                        + "','title':'t','deadline':5}]}");
            }
        });
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Lets tests write JSON with single quotes: {'code':401} is served as {"code":401}.
     */
    static MockResponse ok(String body) {
        return new MockResponse().setBody(body.replace('\'', '"'));
    }

    SyncResult sync(String cookie, MockResponse list) {
        courses = list;
        return SyncTasksCoroutineKt.courseSyncTask("localhost:" + server.getPort(), cookie);
    }

    /**
     * Wraps data as the list's data field, requires success (the log becomes the failure message)
     * and returns the task ids in result order, e.g. [ykt_aw, ykt_al].
     */
    String ids(String data) {
        SyncResult r = sync("sessionid=s", ok("{'data':" + data + "}"));
        assertTrue(r.getLog(), r.getSuccess());
        List<String> ids = new ArrayList<>();
        for (DdlTask t : r.getTasks()) {
            ids.add(t.getId());
        }
        return ids.toString();
    }

    @Test
    public void expiredLoginOutcomes() {
        // A cookie with no sessionid counts as expired before any request is sent.
        assertTrue(sync("csrftoken=t", ok("{}")).getAuthExpired());
        assertEquals(0, server.getRequestCount());
        // Both status codes, an HTML page even after leading whitespace, and a JSON code field of
        // 401 must all be read as expiry.
        MockResponse[] expired = {new MockResponse().setResponseCode(401), new MockResponse().setResponseCode(403),
                ok("\n <html>login</html>"), ok("{'code':401}")};
        for (MockResponse m : expired) {
            SyncResult r = sync("sessionid=s", m);
            assertTrue(r.getLog(), r.getAuthExpired());
            assertFalse(r.getSuccess());
        }
    }

    @Test
    public void failuresThatAreNotExpiry() throws Exception {
        SyncResult r = sync("sessionid=s", new MockResponse().setResponseCode(500).setBody("oops"));
        // A server error is neither success nor expiry, and its body ends up in the log.
        assertFalse(r.getSuccess() || r.getAuthExpired());
        assertTrue(r.getLog(), r.getLog().contains("oops"));
        String message = "";
        try {
            // The parser's own message is used so the expected log line matches whatever Gson
            // reports for this input.
            JsonParser.parseString("{bad");
        } catch (Exception e) {
            message = e.getMessage();
        }
        r = sync("sessionid=s", ok("{bad"));
        assertFalse(r.getSuccess() || r.getAuthExpired());
        assertTrue(r.getLog(), r.getLog().contains("课程列表 JSON 解析失败: " + message));
    }

    @Test
    public void courseListKeysAndTaskEndpoints() {
        // classroom_id wins over id, so the course is a; the bare string y is skipped; each course
        // yields its courseware task, then its learn task.
        assertEquals("[ykt_aw, ykt_al]", ids("[{'classroom_id':'a','id':'x'},'y']"));
        // A list that is not an array is passed over, and courses is read before result, so c
        // never syncs.
        assertEquals("[ykt_bw, ykt_bl]", ids("{'list':{},'courses':[{'id':'b'}],'result':[{'id':'c'}]}"));
        // An empty course_list is still taken, so result is not consulted and no tasks come back.
        assertEquals("[]", ids("{'course_list':[],'result':[{'id':'c'}]}"));
        assertEquals("[ykt_cw, ykt_cl]", ids("{'result':[{'id':'c'},{'name':'none'}]}"));
        // A failing endpoint drops only its own task: bad keeps its learn task, json keeps its
        // courseware task, and the sync still succeeds.
        assertEquals("[ykt_badl, ykt_jsonw]", ids("[{'id':'bad'},{'id':'json'}]"));
    }

    @Test
    public void csrfTokenHeaderOnlyWhenPresent() {
        sync("csrftoken=tok; sessionid=s", ok("{'data':[]}"));
        assertEquals("tok", csrf);
        sync("sessionid=s", ok("{'data':[]}"));
        assertNull(csrf);
    }
}
