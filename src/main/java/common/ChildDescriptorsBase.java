package common;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;

/**
 * The child classes that each owner class may contain or refer to. Subclasses add their owners to
 * the maps that this base hands out.
 */
public class ChildDescriptorsBase {

    /** A new mutable map from an owner class to the classes it may contain. */
    protected Map<EClass, Set<EClass>> getContainmentMap() {
        return new HashMap<>();
    }

    /** A new mutable map from an owner class to the classes it may refer to. */
    protected Map<EClass, Set<EClass>> getReferenceMap() {
        return new HashMap<>();
    }

    /** The child classes that the owner class may contain and refer to, read from the two maps. */
    public Set<EClass> getChildClasses(EClass owner) {
        Set<EClass> result = new LinkedHashSet<>(getContainmentMap().getOrDefault(owner, Set.of()));
        result.addAll(getReferenceMap().getOrDefault(owner, Set.of()));
        return result;
    }

    /** Adds the children to the owner's set in the map. */
    protected void addChildren(Map<EClass, Set<EClass>> map, EClass owner, List<EClass> children) {
        map.computeIfAbsent(owner, key -> new LinkedHashSet<>()).addAll(children);
    }
}
