package app.syvatec.command;

import net.dalvavo.notation.NotationPackage;
import net.dalvavo.scdl.notation.SCDLEdge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that finish a new edge once it is created with its ends.
 */
public final class CreateEdgeCommandFactory {

    private CreateEdgeCommandFactory() {
    }

    /**
     * Gives the edge the line style passed as value; a null value keeps the edge's own. The label
     * names the command; null gives the default.
     */
    public static Command create(EditingDomain domain, String label, SCDLEdge edge, Object value) {
        CompoundCommand command = new CompoundCommand(label);
        command.append(value == null ? IdentityCommand.INSTANCE
                : SetCommand.create(domain, edge, NotationPackage.Literals.EDGE__LINE_STYLE, value));
        return command;
    }
}
