// Stand-in for the UML2 edit library: the set command that keeps subset and superset features in
// step.
package org.eclipse.uml2.common.edit.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets a feature; its supersets gain the new values and its subsets lose the values it no longer holds.
 */
public class SubsetSupersetSetCommand extends SubsetSupersetCommand {

    public SubsetSupersetSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            EStructuralFeature[] supersetFeatures, EStructuralFeature[] subsetFeatures, Object value) {
        super(domain, owner);
        Collection<?> newValues = valuesOf(value);
        List<Object> dropped = new ArrayList<>(valuesOf(owner.eGet(feature)));
        dropped.removeAll(newValues);
        append(new SetCommand(domain, owner, feature, value));
        addTo(supersetFeatures, newValues);
        removeFrom(subsetFeatures, dropped);
    }
}
