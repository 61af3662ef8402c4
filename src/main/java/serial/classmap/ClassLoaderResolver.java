/*
 * Base resolver that loads classes by name through a given class loader and names each class by
 * its own name, with no exclusions, replacements or renaming.
 */
package serial.classmap;

public class ClassLoaderResolver implements ClassResolver {

    public final ClassLoader classLoader;

    public ClassLoaderResolver(ClassLoader pClassLoader) {
        classLoader = pClassLoader;
    }

    @Override
    public Class<?> resolveClass(String pName)  {
        try {
            // Non-array names go straight to the loader; an empty name throws
            // StringIndexOutOfBoundsException here, outside the catch.
            if(pName.charAt(0) != '[') {
                return classLoader.loadClass(pName);
            }
            // Object arrays such as "[Ljava.lang.String;" load through the loader without
            // initializing; primitive arrays such as "[I" use Class.forName with the caller's
            // loader.
            return pName.endsWith(";") ? Class.forName(pName, false, classLoader) : Class.forName(pName);
        } catch (ClassNotFoundException e) {
            // Only the name and the cause's message are kept; the cause itself is not attached.
            throw new TypeNotFoundException(pName+" : "+e.getMessage());
        }
    }

    @Override
    public String getClassName(Class<?> pClass) {
        return pClass.getName();
    }

    @Override
    public boolean isExcluded(Class<?> pType) {
        return false;
    }

    @Override
    public Class<?> replaceClass(Class<?> pType) {
        return pType;
    }

    @Override
    public ClassResolver getResolverFor(Class<?> pClass) {
        // Returns null, which ends a DelegatingResolver chain's search when no earlier resolver
        // matched.
        return null;
    }

    @Override
    public String replaceName(String pName) {
        return pName;
    }
}
