/*
 * Base for resolvers that wrap another and forward every call to it. Subclasses override only what
 * they change, so resolvers can be stacked into a chain.
 */
package serial.classmap;

public abstract class DelegatingResolver implements ClassResolver {

    public final ClassResolver delegate;

    public DelegatingResolver(ClassResolver pDelegate) {
        delegate = pDelegate;
    }

    @Override
    public boolean isExcluded(Class<?> pType) {
        return delegate.isExcluded(pType);
    }

    @Override
    public Class<?> replaceClass(Class<?> pType) {
        return delegate.replaceClass(pType);
    }

    @Override
    public ClassResolver getResolverFor(Class<?> pClass) {
        // Walks the chain for the first resolver whose class is pClass or a subtype of it; e.g. an
        // alias wrapper asked for AliasClassResolver returns itself, and a ClassLoaderResolver at
        // the end returns null.
        return pClass.isAssignableFrom(getClass()) ? this : delegate.getResolverFor(pClass);
    }

    @Override
    public Class<?> resolveClass(String pName) {
        return delegate.resolveClass(pName);
    }

    @Override
    public String getClassName(Class<?> pClass) {
        return delegate.getClassName(pClass);
    }

    @Override
    public String replaceName(String pName) {
        return delegate.replaceName(pName);
    }
}
