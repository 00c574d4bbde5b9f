package host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;

/**
 * The phone's managed dialogs: Android creates them through onCreateDialog(int, Bundle), which the
 * app's screens override, and dismisses a removed one; Robolectric's own shadow asks only
 * onCreateDialog(int) and leaves a removed dialog showing.
 */
@Implements(Activity.class)
public class ShadowPhoneActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Override
    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        if (super.showDialog(id, args)) {
            return true;
        }
        Dialog dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
                ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
        if (dialog == null) {
            return false;
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
                ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog),
                ClassParameter.from(Bundle.class, args));
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        dialogs.put(id, dialog);
        dialog.show();
        return true;
    }

    /** As on the phone, a managed dialog that is removed while showing is dismissed. */
    @Override
    @Implementation
    protected void removeDialog(int id) {
        Dialog dialog = getDialogById(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.removeDialog(id);
    }
}
