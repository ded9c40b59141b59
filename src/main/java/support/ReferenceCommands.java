package support;

import common.FeatureRoles;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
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

    /** Adds the value to a many-valued feature of the owner, or sets a single-valued one. */
    public static Command create(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
        return feature.isMany()
                ? AddCommand.create(domain, owner, feature, value)
                : SetCommand.create(domain, owner, feature, value);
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
