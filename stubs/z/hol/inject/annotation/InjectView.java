/*
 * Stand-in for the maker's z.hol view-injection annotation (outside code no registry serves): the
 * field gets the view with this id, given as id or as value.
 */
package z.hol.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int id() default 0;

    int value() default 0;
}
