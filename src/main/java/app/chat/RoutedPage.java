package app.chat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a page that is opened by routing; the page's @Route path, where it has one, says under what name. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RoutedPage {
}
