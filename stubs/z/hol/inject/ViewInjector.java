/*
 * Stand-in for the maker's z.hol view injector (outside code no registry serves): fills each field
 * marked @InjectView or @ViewId with the view of that id under the root.
 */
package z.hol.inject;

import android.view.View;

import java.lang.reflect.Field;

import z.hol.inject.annotation.InjectView;
import z.hol.view.annotation.ViewId;

public class ViewInjector {

    /**
     * Fields declared by the target's own class.
     */
    public static void inject(View root, Object target) {
        inject(root, target.getClass(), target);
    }

    /**
     * Fields declared by the given class, which the target is an instance of.
     */
    public static void inject(View root, Class<?> type, Object target) {
        for (Field field : type.getDeclaredFields()) {
            int id = 0;
            InjectView injectView = field.getAnnotation(InjectView.class);
            if (injectView != null) {
                id = injectView.id() != 0 ? injectView.id() : injectView.value();
            }
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId != null) {
                id = viewId.id();
            }
            if (id == 0) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
