/*
 * Stand-in for the maker's z.hol view-injection annotation (outside code no registry serves); read
 * by z.hol.inject.ViewInjector like InjectView.
 */
package z.hol.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int id();
}
