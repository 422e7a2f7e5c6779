package app.chat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes a screen's presenter from the type arguments its class gives its generic base class. */
public class GenericUtils {

    /** A new instance of the index-th type argument of the nearest base class that names a class there, or null. */
    public static Object createPresenter(Object owner, int index) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            Type base = type.getGenericSuperclass();
            if (!(base instanceof ParameterizedType)) continue;
            Type[] arguments = ((ParameterizedType) base).getActualTypeArguments();
            if (index < arguments.length && arguments[index] instanceof Class) {
                try {
                    return ((Class<?>) arguments[index]).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
