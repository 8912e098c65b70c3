/*
 * Stand-in for the i18nlog library (mazz.i18n), which no package registry serves.
 */
package mazz.i18n.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The resource bundle that holds the messages of a class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface I18NResourceBundle {

	/** @return the base name of the resource bundle */
	String baseName();
}
