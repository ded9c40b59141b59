/*
 * Extends the inherited containment map so that an SCDL label may contain keyword labels, shape
 * labels and edge labels.
 */
package net.dalvavo.scdl.notation.provider;

import common.ChildDescriptorsBase;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.ecore.EClass;

public class LabelChildDescriptorsProvider extends ChildDescriptorsBase {

    @Override
    protected Map<EClass, Set<EClass>> getContainmentMap() {
        Map<EClass, Set<EClass>> result = super.getContainmentMap();
        // The same map object obtained from super is passed to addChildren and returned, rather
        // than a new map.
        this.addChildren(result, SCDLNotationPackage.Literals.SCDL_LABEL,
                         Arrays.asList(SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL,
                                       SCDLNotationPackage.Literals.SHAPE_LABEL,
                                       SCDLNotationPackage.Literals.EDGE_LABEL));
        return result;
    }
}
