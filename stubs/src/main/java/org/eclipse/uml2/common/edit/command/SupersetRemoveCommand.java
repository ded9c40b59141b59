// Stand-in for the UML2 edit library: the remove command that also removes from the subset
// features.
package org.eclipse.uml2.common.edit.command;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Removes values from a feature and from each of its subsets that holds them.
 */
public class SupersetRemoveCommand extends SubsetSupersetCommand {

    public SupersetRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            EStructuralFeature[] subsetFeatures, Collection<?> collection) {
        super(domain, owner);
        append(new RemoveCommand(domain, owner, feature, collection));
        removeFrom(subsetFeatures, collection);
    }
}
