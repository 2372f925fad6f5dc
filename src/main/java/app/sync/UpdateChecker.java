package app.sync;

import app.classroom.JsonFields;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import app.classroom.ClientConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvafen.radar.MainActivity;
import com.telvafen.radar.data.UpdateInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpdateChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public UpdateChecker(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each invocation builds a fresh instance through create, so the captured activity is the
        // only state shared between runs.
        return ((UpdateChecker) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UpdateChecker(this.activity, continuation);
    }

    // Returns an UpdateInfo when the feed offers a newer version with an https link, otherwise null.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.activity;
        long currentVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 added the long version code; older releases only expose the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                currentVersionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                currentVersionCode = packageInfo.versionCode;
            }
        } catch (Exception unused) {
        }
        try {
            OkHttpClient client = ClientConfig.defaultClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://updates.example/download/version.json");
            Request request = requestBuilder.build();
            // execute() blocks the calling thread until the response arrives.
            Response response = client.newCall(request).execute();
            UpdateInfo updateInfo = null;
            try {
                int code = response.code();
                // A non-2xx status skips parsing, so updateInfo stays null.
                if (200 <= code && code < 300) {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    // A missing or empty body parses to a JSON null, and getAsJsonObject then
                    // throws, which the outer catch turns into null.
                    JsonObject json = JsonParser.parseString(text == null ? "" : text).getAsJsonObject();
                    Long versionCode = JsonFields.getLong(json, "versionCode");
                    if (versionCode != null) {
                        int newVersionCode = (int) versionCode.longValue();
                        String versionName = JsonFields.getString(json, "versionName");
                        if (versionName == null) {
                            versionName = "";
                        }
                        String url = JsonFields.getString(json, "url");
                        if (url != null) {
                            String notes = JsonFields.getString(json, "notes");
                            if (notes == null) {
                                notes = "";
                            }
                            updateInfo = new UpdateInfo(newVersionCode, versionName, url, notes);
                            if (updateInfo.getVersionCode() <= currentVersionCode || !StringsKt.startsWith(updateInfo.getUrl(), "https://", false)) {
                                updateInfo = null;
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Any exception from closing is attached to th as suppressed, so the original
                // error is the one rethrown.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // The response goes to CloseableKt.closeFinally on both the success and the failure path.
            CloseableKt.closeFinally(response, null);
            return updateInfo;
        } catch (Exception unused2) {
            return null;
        }
    }
}
