package z.hol.inject;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.hol.inject.annotation.InjectView;
import z.hol.view.annotation.ViewId;

/** Fields marked by value or by ViewId get their views; only the fields the named class declares are filled. */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

    static class Holder {
        @InjectView(22)
        View body;
        @ViewId(id = 33)
        private TextView note;
        TextView plain;
    }

    static class SubHolder extends Holder {
    }

    @Test
    public void fillsTheAnnotatedFieldsOfTheNamedClass() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        FrameLayout nested = add(root, new FrameLayout(context), 44);
        View body = add(nested, new View(context), 22);
        TextView note = add(nested, new TextView(context), 33);

        Holder holder = new Holder();
        ViewInjector.inject(root, holder);
        assertSame(body, holder.body);
        assertSame(note, holder.note);
        assertNull(holder.plain);

        SubHolder sub = new SubHolder();
        ViewInjector.inject(root, sub);
        assertNull(sub.body);
        ViewInjector.inject(root, Holder.class, sub);
        assertSame(note, ((Holder) sub).note);
    }

    private static <V extends View> V add(android.view.ViewGroup parent, V child, int id) {
        child.setId(id);
        parent.addView(child);
        return child;
    }
}
