/*
 * Tests RequirementSetCommand, which sets a requirement's attached flag and element and moves its
 * shape between owners. Attaching moves the shape into an element shape; detaching moves it to the
 * diagram's top level. The shape's point in diagram coordinates stays the same throughout. The
 * fixture holds outer (E1, 0,0 300×300) at top level and inner (E2, 50,50 100×100) inside outer,
 * and assertState checks flag, element, owner, index in the owner and point.
 */
package app.syvatec.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.SCDLPackage.Literals;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.junit.jupiter.api.Test;

class RequirementAttachTest {
    private final Fixture f = new Fixture();
    private final Element e1 = f.element("E1", "outer"), e2 = f.element("E2", "inner");
    private final Requirement req = f.requirement("R1", "req");
    private final SCDLShape outer = shape(e1, null, 0, 0, 300, 300);
    private final SCDLShape inner = shape(e2, outer, 50, 50, 100, 100);

    {
        // Gives inner a child without a model element at index 0, so the index checks show where a
        // moved shape is inserted.
        shape(null, inner, 0, 0, 10, 10);
    }

    private SCDLShape shape(Element element, SCDLShape owner, double x, double y, double w, double h) {
        return f.shape(SCDLNotationPackage.Literals.SCDL_SHAPE, element, owner, x, y, w, h);
    }

    private void assertState(boolean attached, Element element, Object owner, int index, SCDLShape shape, double x, double y) {
        assertEquals(attached, req.eGet(Literals.ABSTRACT_REQUIREMENT__ATTACHED));
        assertSame(element, req.eGet(Literals.ABSTRACT_REQUIREMENT__ELEMENT));
        assertSame(owner, shape.getOwningElement());
        assertEquals(index, shape.getOwningElement().getOwnedElement().indexOf(shape));
        // pointOf yields diagram coordinates: a shape at (10,10) inside inner at (50,50) reads
        // (60,60).
        Point point = new ShapeGeometry().pointOf(shape);
        assertEquals(x, point.getX());
        assertEquals(y, point.getY());
    }

    @Test
    void attachMovesIntoDeepestElementShapeKeepingPoint() {
        // A label shape showing E3 and covering the whole 300×300 area is moved to the front of
        // the diagram; it is not chosen as the new owner.
        SCDLShape label = f.shape(SCDLNotationPackage.Literals.SCDL_LABEL, f.element("E3", "label"), null, 0, 0, 300, 300);
        f.diagram.getOwnedElement().move(0, label);
        SCDLShape r = shape(null, null, 80, 90, 40, 20);
        r.getModelElements().add(req);
        // No element is given, so the shape moves into inner, the deepest element shape under
        // (80,90), and e2 becomes the element, at index 0 and with the point unchanged.
        assertTrue(f.execute(new RequirementSetCommand(f.domain, req, r, null, true)));
        assertState(true, e2, inner, 0, r, 80, 90);
        f.undo();
        // After undo the shape is back in the diagram at index 2, behind the label shape and
        // outer.
        assertState(false, null, f.diagram, 2, r, 80, 90);
    }

    @Test
    void attachToGivenElementOrJustFlag() {
        SCDLShape r = shape(null, null, 80, 90, 40, 20);
        r.getModelElements().add(req);
        // With e1 given, the shape goes into outer even though inner also lies under the point.
        assertTrue(f.execute(new RequirementSetCommand(f.domain, req, r, e1, true)));
        assertState(true, e1, outer, 0, r, 80, 90);
        f.undo();
        Element elsewhere = f.element("E3", "elsewhere");
        shape(elsewhere, null, 60, 60, 100, 100);
        // With an element whose shape sits at top level over the point, only the flag is set:
        // element stays null and the shape stays in the diagram.
        assertTrue(f.execute(new RequirementSetCommand(f.domain, req, r, elsewhere, true)));
        assertState(true, null, f.diagram, 1, r, 80, 90);
    }

    @Test
    void attachShapeAlreadyInsideElementShape() {
        // The shape is already inside inner and shows a second element; attaching sets e2 and
        // leaves it at index 1.
        SCDLShape r = shape(null, inner, 10, 10, 40, 20);
        r.getModelElements().add(req);
        r.getModelElements().add(f.element("E3", "shown"));
        assertTrue(f.execute(new RequirementSetCommand(f.domain, req, r, null, true)));
        assertState(true, e2, inner, 1, r, 60, 60);
    }

    @Test
    void detachMovesNestedShapesToTopLevelAndUndoRestores() {
        // The requirement starts attached to e2, with an extra top-level shape at (400,0).
        req.eSet(Literals.ABSTRACT_REQUIREMENT__ATTACHED, true);
        req.eSet(Literals.ABSTRACT_REQUIREMENT__ELEMENT, e2);
        shape(null, null, 400, 0, 50, 50);
        SCDLShape r = shape(null, inner, 10, 10, 40, 20);
        r.getModelElements().add(req);
        // This shape shows req and a second element, and the assertions below show it stays in
        // inner.
        SCDLShape incomplete = shape(null, inner, 20, 20, 40, 20);
        incomplete.getModelElements().add(req);
        incomplete.getModelElements().add(SCDLFactory.eINSTANCE.createElement());
        assertTrue(f.execute(new RequirementSetCommand(f.domain, req, null, null, false)));
        // Detaching puts r at the diagram's front, ahead of outer, with its point (60,60)
        // unchanged.
        assertState(false, null, f.diagram, 0, r, 60, 60);
        assertSame(outer, f.diagram.getOwnedElement().get(1));
        assertSame(inner, incomplete.getOwningElement());
        f.undo();
        assertState(true, e2, inner, 1, r, 60, 60);
    }
}
