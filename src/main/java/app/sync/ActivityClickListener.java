package app.sync;

import Z.F_2;

import android.content.DialogInterface;
import android.content.Intent;

import com.telvafen.radar.MainActivity;
import com.telvafen.radar.RainClassroomAuthActivity;

import java.util.HashMap;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        // Mode 0 opens the auth screen; every other mode shows the sync log dialog.
        switch (mode) {
            case 0:
                int ignored = MainActivity.INITIAL_ZERO;
                mainActivity.getClass();
                Intent intent = new Intent(mainActivity, RainClassroomAuthActivity.class);
                c.d launcher = mainActivity.activityLauncher;
                a.e_2 registry = launcher.m;
                HashMap hashMap = registry.b;
                String key = launcher.k;
                Integer requestCode = (Integer) hashMap.get(key);
                F_2 contract = launcher.l;
                // requestCode is null only when the launcher key is not in the registry map, and
                // launching then throws.
                if (requestCode != null) {
                    // The key goes into registry.d_2 before launching and comes out again if
                    // launching throws, so a failed launch leaves no entry behind.
                    registry.d_2.add(key);
                    try {
                        registry.b(requestCode.intValue(), contract, intent);
                        return;
                    } catch (Exception e) {
                        registry.d_2.remove(key);
                        throw e;
                    }
                } else {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + intent + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
            default:
                mainActivity.showLogDialog("同步诊断日志", mainActivity.emptyLogText);
                return;
        }
    }
}
