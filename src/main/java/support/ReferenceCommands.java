package support;

import common.FeatureRoles;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that change a reference of an object.
 */
public final class ReferenceCommands {

    private ReferenceCommands() {
    }

    /** Unsets the owner's feature. */
    public static Command create(EditingDomain domain, EObject owner, EStructuralFeature feature) {
        return SetCommand.create(domain, owner, feature, SetCommand.UNSET_VALUE);
    }

    /**
     * Adds the value to a many-valued feature of the owner, or sets a single-valued one. A value
     * that a containment takes from its container is a move, so that undo puts it back.
     */
    public static Command create(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
        Command command = feature.isMany()
                ? AddCommand.create(domain, owner, feature, value)
                : SetCommand.create(domain, owner, feature, value);
        return feature instanceof EReference reference && reference.isContainment()
                && value instanceof EObject object && object.eContainer() != null
                ? RemoveCommand.create(domain, object.eContainer(), object.eContainmentFeature(), object).chain(command)
                : command;
    }

    /**
     * Sets the linked element's feature of the role to the value: its size for SOURCE (a
     * dimension), its location for TARGET (a point). The owner is the object the change was asked of.
     */
    public static Command create(EditingDomain domain, Object owner, DiagramElement linked, FeatureRoles.Role role,
            Object value) {
        return SetCommand.create(domain, linked,
                role == FeatureRoles.Role.SOURCE ? NotationPackage.Literals.SHAPE__SIZE : NotationPackage.Literals.SHAPE__LOCATION,
                value instanceof Dimension size ? NotationFactory.eINSTANCE.createSize(size.getWidth(), size.getHeight()) : value);
    }
}
