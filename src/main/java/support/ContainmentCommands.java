package support;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that add objects to the containment of a target.
 */
public final class ContainmentCommands {

    private ContainmentCommands() {
    }

    /**
     * Adds each object to the given containment feature of the target, or, with a null feature, to
     * the target's containment feature of the most specific type that accepts the object. An
     * object that has a container is moved; one that fits no feature makes the command
     * unexecutable. The destination is where the objects were dropped, the target the object it
     * stands for.
     */
    public static Command create(EditingDomain domain, Object destination, EObject target, EReference feature,
            Collection<?> objects) {
        CompoundCommand command = new CompoundCommand();
        for (Object object : objects) {
            EReference containment = feature != null ? feature : containmentFor(target, object);
            command.append(containment == null
                    ? UnexecutableCommand.INSTANCE
                    : ReferenceCommands.create(domain, target, containment, object));
        }
        return command;
    }

    private static EReference containmentFor(EObject target, Object object) {
        EReference result = null;
        for (EReference containment : target.eClass().getEAllContainments()) {
            if (containment.getEReferenceType().isInstance(object) && (result == null
                    || result.getEReferenceType().isSuperTypeOf(containment.getEReferenceType()))) {
                result = containment;
            }
        }
        return result;
    }
}
