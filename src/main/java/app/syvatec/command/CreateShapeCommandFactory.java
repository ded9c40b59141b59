package app.syvatec.command;

import java.util.Collections;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that create a new shape in a diagram, as the editor's create child does.
 */
public final class CreateShapeCommandFactory {

    private CreateShapeCommandFactory() {
    }

    /**
     * Places the shape at the point, unless it is null, and creates it as an owned element of the
     * diagram. The label names the command; null gives the default.
     */
    public static Command create(EditingDomain domain, String label, SCDLDiagram diagram, SCDLShape shape,
            Point point) {
        CompoundCommand command = new CompoundCommand(label);
        if (point != null) {
            command.append(SetCommand.create(domain, shape, NotationPackage.Literals.SHAPE__LOCATION, point));
        }
        command.append(CreateChildCommand.create(domain, diagram,
                new CommandParameter(diagram, DIPackage.Literals.DIAGRAM_ELEMENT__OWNED_ELEMENT, shape),
                Collections.singleton(diagram)));
        return command;
    }
}
