/*
 * Extends the inherited child-descriptor maps for relations: an SCDL edge may contain SCDL labels,
 * and an element relation may refer to SCDL elements.
 */
package net.dalvavo.scdl.notation.provider;

import common.ChildDescriptorsBase;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.ecore.EClass;

public class RelationChildDescriptorsProvider extends ChildDescriptorsBase {

    @Override
    protected Map<EClass, Set<EClass>> getContainmentMap() {
        Map<EClass, Set<EClass>> result = super.getContainmentMap();
        this.addChildren(result, SCDLNotationPackage.Literals.SCDL_EDGE,
                         Arrays.asList(SCDLNotationPackage.Literals.SCDL_LABEL));
        return result;
    }

    @Override
    protected Map<EClass, Set<EClass>> getReferenceMap() {
        // Reference entries are kept in a map separate from containment entries, so the link from
        // relation to element is added here and not in getContainmentMap.
        Map<EClass, Set<EClass>> result = super.getReferenceMap();
        this.addChildren(result, SCDLPackage.Literals.ELEMENT_RELATION,
                         Arrays.asList(SCDLPackage.Literals.SCDL_ELEMENT));
        return result;
    }

}
