/*
 * Drives the binding screen through both ways of connecting, against the local server loaded with
 * the sample data. One is a web login, noticed through a session cookie; the other is a six-digit
 * connect code typed into a dialog. A successful bind is checked three ways: by the stored login,
 * by the screen finishing with RESULT_OK, and by a following sync reporting the sample's 5 tasks.
 * Bad codes must leave no login and keep the screen open.
 */
package com.telvafen.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;

import app.storage.TaskStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindTest extends StandInTest {
    static final String FIVE = "同步成功，更新了 5 个任务";

    static void assertFinishedOk(RainClassroomAuthActivity auth) {
        // A second of looper time lets any delayed finish run before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }

    static void enterPin(RainClassroomAuthActivity auth, String pin) {
        // Relies on the connect-code button being the first child of the first child of the
        // content view; the label check fails at once if that layout changes.
        Button b = (Button) ((ViewGroup) ((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("使用连接码", text(b));
        b.performClick();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(pin);
        pressOk();
    }

    @Test
    public void webLoginBindsAndStartsSync() throws Exception {
        serveSample();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bind).performClick();
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        RainClassroomAuthActivity auth = Robolectric.buildActivity(RainClassroomAuthActivity.class, i).setup().get();
        // The screen binds once it sees this session cookie for the site; assertFinishedOk gives
        // it the looper time to do so.
        CookieManager.getInstance().setCookie("https://www.yuketang.cn", "sessionid=sess-alpha-7f3c");
        assertFinishedOk(auth);
        // The result is handed back by hand; main then shows the connected status and starts a
        // sync at once.
        shadowOf(main).receiveResult(i, Activity.RESULT_OK, null);
        assertEquals("雨课堂 · 已连接", text(main, R.id.tv_connection_status));
        assertEquals("同步中…", text(main, R.id.btn_sync));
        TestSupport.waitFor(() -> FIVE.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void connectCodeBindsThenSyncFillsList() throws Exception {
        serveSample();
        RainClassroomAuthActivity auth = Robolectric.buildActivity(RainClassroomAuthActivity.class).setup().get();
        enterPin(auth, "246810");
        TaskStorage st = new TaskStorage(auth);
        // The code is redeemed on a background thread, so the token appears only after some
        // polling.
        TestSupport.waitFor(() -> st.getToken() != null);
        // The stored token joins the session and CSRF cookies the server returned for this code.
        assertEquals("sessionid=sess-alpha-7f3c; csrftoken=csrf-9d21", st.getToken());
        assertEquals("www.yuketang.cn", st.prefs.getString("rain_host", null));
        assertFinishedOk(auth);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_sync).performClick();
        TestSupport.waitFor(() -> FIVE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", text(main, R.id.tv_stat_active));
        assertEquals("1", text(main, R.id.tv_stat_completed));
    }

    @Test
    public void badConnectCodesToast() throws Exception {
        serveSample();
        RainClassroomAuthActivity auth = Robolectric.buildActivity(RainClassroomAuthActivity.class).setup().get();
        // Five digits are rejected on the spot, before any request, so the toast is already there.
        enterPin(auth, "24681");
        assertEquals("请输入正确的 6 位连接码", ShadowToast.getTextOfLatestToast());
        enterPin(auth, "135790");
        // A well-formed but unknown code is rejected by the server, so its toast arrives
        // asynchronously.
        TestSupport.waitFor(() -> "连接码无效或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(new TaskStorage(auth).getToken());
        assertFalse(auth.isFinishing());
    }
}
