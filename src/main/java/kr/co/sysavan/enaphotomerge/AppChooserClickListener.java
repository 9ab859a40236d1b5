package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The item index must match the position in items. The AppItem packageName field is passed to
 * setClassName.
 */
final class AppChooserClickListener implements DialogInterface.OnClickListener {

    final Intent intent;
    final ArrayList<AppItem> items;
    final Activity activity;
    final int requestCode;

    AppChooserClickListener(Intent intent, ArrayList<AppItem> items, Activity activity, int requestCode) {
        this.intent = intent;
        this.items = items;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // The dialog is closed before launching, so it is gone even if the launch fails.
        dialog.dismiss();
        intent.setClassName(items.get(item).packageName, items.get(item).packageClassName);
        try {
            activity.startActivityForResult(intent, requestCode);
        }
        // we cannot find the selected activity
        catch(ActivityNotFoundException e) {
            AppUtils.Toast(StringResources.cannot_load_photo);
        }
    }
}
