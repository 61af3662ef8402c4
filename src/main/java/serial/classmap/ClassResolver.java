/*
 * Maps between class names and classes, with hooks to exclude, replace or rename types.
 */
package serial.classmap;

public interface ClassResolver {

    Class<?> resolveClass(String pName);

    String getClassName(Class<?> pClass);

    boolean isExcluded(Class<?> pType);

    Class<?> replaceClass(Class<?> pType);

    ClassResolver getResolverFor(Class<?> pClass);

    String replaceName(String pName);
}
