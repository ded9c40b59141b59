// Stand-in for the UML2 edit library: the base of commands that keep subset and superset features
// in step.
package org.eclipse.uml2.common.edit.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A change of one feature of an owner plus the changes that keep its supersets holding every value
 * of it and its subsets holding only values of it. The commands are made directly, not through the
 * editing domain, so the item provider that created this command is not asked again.
 */
abstract class SubsetSupersetCommand extends CompoundCommand {
    protected final EditingDomain domain;
    protected final EObject owner;

    SubsetSupersetCommand(EditingDomain domain, EObject owner) {
        this.domain = domain;
        this.owner = owner;
    }

    /** Adds to each of the features the values it does not hold yet. */
    protected void addTo(EStructuralFeature[] features, Collection<?> values) {
        for (EStructuralFeature feature : features == null ? new EStructuralFeature[0] : features) {
            if (feature.isMany()) {
                List<Object> missing = new ArrayList<>(values);
                missing.removeAll((Collection<?>) owner.eGet(feature));
                if (!missing.isEmpty()) {
                    append(new AddCommand(domain, owner, feature, missing));
                }
            } else if (!values.isEmpty()) {
                append(new SetCommand(domain, owner, feature, values.iterator().next()));
            }
        }
    }

    /** Removes the values from each of the features that holds them. */
    protected void removeFrom(EStructuralFeature[] features, Collection<?> values) {
        for (EStructuralFeature feature : features == null ? new EStructuralFeature[0] : features) {
            if (feature.isMany()) {
                List<Object> present = new ArrayList<>((Collection<?>) owner.eGet(feature));
                present.retainAll(values);
                if (!present.isEmpty()) {
                    append(new RemoveCommand(domain, owner, feature, present));
                }
            } else if (owner.eIsSet(feature) && values.contains(owner.eGet(feature))) {
                append(new SetCommand(domain, owner, feature, SetCommand.UNSET_VALUE));
            }
        }
    }

    /** The values a feature value stands for: the list of a many feature, else the single value. */
    protected static Collection<?> valuesOf(Object value) {
        if (value == null || value == SetCommand.UNSET_VALUE) {
            return Collections.emptyList();
        }
        return value instanceof Collection<?> values ? values : Collections.singletonList(value);
    }
}
