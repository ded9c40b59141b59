package app.syvatec.command;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands that place shapes at a point of the diagram.
 */
public final class ShapePointCommands {

    private ShapePointCommands() {
    }

    /**
     * Sets the shape's location so that it lies at the diagram point under its current owner (see
     * {@link ShapeGeometry#pointOf}). The label names the command; null gives the default.
     */
    public static Command createSetPoint(EditingDomain domain, String label, SCDLShape shape, Point point) {
        double x = point.getX();
        double y = point.getY();
        if (shape.getOwningElement() instanceof SCDLShape owner) {
            Point origin = new ShapeGeometry().pointOf(owner);
            x -= origin.getX();
            y -= origin.getY();
        }
        CompoundCommand command = new CompoundCommand(label);
        command.append(SetCommand.create(domain, shape, NotationPackage.Literals.SHAPE__LOCATION,
                DCFactory.eINSTANCE.createPoint(x, y)));
        return command;
    }
}
