/*
 * Wraps either a loaded Class or an object and chains reflective calls. reflect loads the class;
 * method finds the first method whose name and argument types fit, invokes it and wraps the
 * result; get unwraps it. Static methods on a wrapped Class are called with no receiver. Each
 * failure surfaces as the unchecked ReflectException, and an exception thrown by the called method
 * is unwrapped to its cause.
 */
package com.sydalix.gamesdk.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Small reflection helper: loads a class and calls methods on it by name.
 */
public class ReflectUtils {

    /**
     * The wrapped object, or the wrapped class for static calls.
     */
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    /**
     * Loads and initialises the class through the given loader.
     */
    public static ReflectUtils reflect(String className, ClassLoader loader) {
        try {
            // Passing true runs static initialisers now, so their errors appear here as a
            // LinkageError wrapped in ReflectException.
            return new ReflectUtils(Class.forName(className, true, loader));
        } catch (ClassNotFoundException | LinkageError e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the method with the given name whose parameters accept the arguments.
     *
     * @return the result wrapped, or the same object for a void method
     */
    public ReflectUtils method(String name, Object... args) {
        if (args == null) {
            // A null varargs array, as from method(name, (Object[]) null), is treated as no
            // arguments.
            args = new Object[0];
        }
        boolean isClass = object instanceof Class;
        Class<?> type = isClass ? (Class<?>) object : object.getClass();
        Method method = findMethod(type, name, args);
        // A non-static method found on a wrapped Class is invoked on the Class object itself,
        // which invoke rejects, so the call ends in ReflectException.
        Object target = isClass && Modifier.isStatic(method.getModifiers()) ? null : object;
        try {
            if (!Modifier.isPublic(method.getModifiers())
                    || !Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                // Grants access to non-public methods and to public methods of non-public classes,
                // which invoke would otherwise refuse.
                method.setAccessible(true);
            }
            Object result = method.invoke(target, args);
            if (method.getReturnType() == void.class) {
                // A void call keeps the same wrapped object, so further calls chain on the same
                // target.
                return new ReflectUtils(object);
            }
            // A null result is wrapped as well, and get() then returns null.
            return new ReflectUtils(result);
        } catch (InvocationTargetException e) {
            throw new ReflectException(e.getCause());
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    /**
     * @return the wrapped object
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Method findMethod(Class<?> type, String name, Object[] args) {
        // Public methods, inherited ones included, are tried first, and the first match in array
        // order wins. That order is unspecified, so two overloads that both accept the arguments
        // may resolve either way.
        for (Method method : type.getMethods()) {
            if (matches(method, name, args)) {
                return method;
            }
        }
        // Then each class's own declared methods are searched, walking up the superclasses, so
        // private and protected methods are found too.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (matches(method, name, args)) {
                    return method;
                }
            }
        }
        throw new ReflectException("No method " + name + " with matching arguments on " + type.getName());
    }

    private static boolean matches(Method method, String name, Object[] args) {
        if (!method.getName().equals(name)) {
            return false;
        }
        Class<?>[] paramTypes = method.getParameterTypes();
        // There is no varargs expansion: a String... parameter needs an explicit array argument.
        if (paramTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < paramTypes.length; i++) {
            if (!accepts(paramTypes[i], args[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean accepts(Class<?> paramType, Object arg) {
        if (arg == null) {
            // null fits any reference parameter but no primitive one.
            return !paramType.isPrimitive();
        }
        // Boxed arguments match primitive parameters exactly, with no widening: an Integer fits
        // int but not long.
        return wrapper(paramType).isInstance(arg);
    }

    private static Class<?> wrapper(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        // Only void.class gets here; no argument is ever a Void instance, so it never matches.
        return Void.class;
    }

    /**
     * Any failure of a reflective lookup or call.
     */
    public static class ReflectException extends RuntimeException {

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
