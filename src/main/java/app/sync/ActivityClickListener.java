/*
 * Dialog button handler for the main activity that uses a mode fixed at construction to either
 * open the authorization screen through the activity's result launcher or show the sync diagnostic
 * log dialog.
 */
package app.sync;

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
        switch (mode) {
            case 0:
                Intent intent = new Intent(mainActivity, RainClassroomAuthActivity.class);
                mainActivity.activityLauncher.launch(intent);
                return;
            // Every mode other than 0 shows the log, passing the activity's emptyLogText as the
            // body.
            default:
                mainActivity.showLogDialog("同步诊断日志", mainActivity.emptyLogText);
                return;
        }
    }
}
