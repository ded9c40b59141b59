// Stand-in for the UML2 edit library: the replace command that keeps subset and superset features
// in step.
package org.eclipse.uml2.common.edit.command;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Replaces a value of a feature by a collection; its supersets gain the collection and its subsets
 * lose the replaced value.
 */
public class SubsetSupersetReplaceCommand extends SubsetSupersetCommand {

    public SubsetSupersetReplaceCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            EStructuralFeature[] supersetFeatures, EStructuralFeature[] subsetFeatures, Object value,
            Collection<?> collection) {
        super(domain, owner);
        append(new ReplaceCommand(domain, owner, feature, value, collection));
        addTo(supersetFeatures, collection);
        removeFrom(subsetFeatures, Collections.singletonList(value));
    }
}
