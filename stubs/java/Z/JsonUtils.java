// Stand-in for androidx.viewbinding.ViewBindings under this shrunk name: findChildViewById.
package Z;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public abstract class JsonUtils {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
