package app.chat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a screen that takes app events; the base classes register every screen on the EventBus. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindEventBus {
}
