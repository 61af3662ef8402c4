/*
 * Lets short aliases stand for class names in both directions, falling back to the wrapped
 * resolver when no alias is registered.
 */
package serial.classmap;

import java.util.HashMap;
import java.util.Map;

public class AliasClassResolver extends DelegatingResolver {

    public final Map<String, String> classToAlias = new HashMap<String, String>();
    public transient final Map<String, String> aliasToClass = new HashMap<String, String>();

    public AliasClassResolver(ClassResolver pResolver) {
        super(pResolver);
    }

    @Override
    public Class<?> resolveClass(String pName) {
        String alias = aliasToClass.get(pName);
        // A registered alias is swapped for its full class name before delegating, and any other
        // name passes unchanged.
        return super.resolveClass(alias != null ? alias : pName);
    }

    @Override
    public String getClassName(Class<?> pClass) {
        String name = classToAlias.get(pClass.getName());
        // Classes without an alias get the wrapped resolver's name.
        return name != null ? name : super.getClassName(pClass);
    }

    /**
     * A later call with the same alias or class replaces that key's entry in the matching map.
     */
    public void registerAlias(String pName, Class<?> pType) {
        aliasToClass.put(pName, pType.getName());
        classToAlias.put(pType.getName(), pName);
    }
}
