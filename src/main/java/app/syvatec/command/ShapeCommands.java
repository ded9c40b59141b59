package app.syvatec.command;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that move shapes between diagram elements.
 */
public final class ShapeCommands {

    private ShapeCommands() {
    }

    /**
     * Moves the shape from its owner, if any, into the parent's feature at the index, so that undo
     * puts it back. The label names the command; null gives the default.
     */
    public static Command createAdd(EditingDomain domain, String label, DiagramElement parent, EReference feature,
            DiagramElement shape, int index) {
        CompoundCommand command = new CompoundCommand(label);
        if (shape.eContainer() != null) {
            command.append(RemoveCommand.create(domain, shape.eContainer(), shape.eContainmentFeature(), shape));
        }
        command.append(AddCommand.create(domain, parent, feature, shape, index));
        return command;
    }
}
