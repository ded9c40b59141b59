/*
 * Checks how the notation item providers lay out shapes, labels and edges against a
 * PlainLayoutContext. Shape providers compute a shape's size from its stored bounds, its labels
 * and its child shapes, and they place each label inside it. The Layout used comes from
 * ShapeLayoutProvider according to the shape kind and the model element. Label providers turn
 * moves and resizes of shape labels into commands on the owning shape. Edge providers place labels
 * at an edge point, and a system boundary takes its layout value from a shape it is joined to by
 * an edge.
 */
package net.dalvavo.scdl.notation.provider;

import static app.syvatec.command.ShapeLayoutProvider.boundaryRequirementLayout;
import static app.syvatec.command.ShapeLayoutProvider.commentLayout;
import static app.syvatec.command.ShapeLayoutProvider.elementLayout;
import static app.syvatec.command.ShapeLayoutProvider.idLabelLayout;
import static app.syvatec.command.ShapeLayoutProvider.instance;
import static app.syvatec.command.ShapeLayoutProvider.labelLayout;
import static app.syvatec.command.ShapeLayoutProvider.requirementGroupLayout;
import static app.syvatec.command.ShapeLayoutProvider.requirementLayout;
import static app.syvatec.command.ShapeLayoutProvider.spacedRequirementLayout;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_ID_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_KEYWORD_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL__TEXT;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_NAME_LABEL;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SYSTEM_BOUNDARY_SHAPE;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_WEIGHT_LABEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.syvatec.command.Layout;
import java.util.List;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.provider.PlainLayoutContext;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.ecore.EClass;
import org.junit.jupiter.api.Test;

class ShapeLayoutTest {
    private final Fixture f = new Fixture();
    /**
     * Every layout query gets this context, and the sizes asserted below are those it yields.
     */
    private final PlainLayoutContext ctx = new PlainLayoutContext();

    /**
     * Sets the label's own text, which the layout measures separately from the model element's
     * name, and adds the label to the owner's owned elements.
     */
    private static SCDLLabel label(EClass kind, SCDLDiagramElement owner, String text) {
        SCDLLabel label = Fixture.create(kind);
        label.eSet(SCDL_LABEL__TEXT, text);
        owner.getOwnedElement().add(label);
        return label;
    }

    @Test
    void requirementShapePlacesItsLabelsAndGrowsWithText() {
        // The shape stores the location 10, 20 and the default size of 100 by 50.
        SCDLShape shape = f.shape(f.requirement("R1", "Brake"), 10, 20);
        SCDLShapeItemProvider provider = f.provider(shape);
        SCDLLabel[] labels = { label(SCDL_KEYWORD_LABEL, shape, "<<requirement>>"), label(SCDL_ID_LABEL, shape, "R1"),
                label(SCDL_LABEL, shape, "Brake"), label(SCDL_WEIGHT_LABEL, shape, "3") };
        // The computed location is the stored one.
        Point location = provider.getLocation(shape, ctx);
        assertEquals(10, location.getX());
        assertEquals(20, location.getY());
        Dimension size = provider.getSize(shape, ctx);
        // The computed size does not shrink below the stored 100 by 50.
        assertTrue(size.getWidth() >= 100 && size.getHeight() >= 50);
        for (SCDLLabel label : labels) {
            Point p = provider.getChildLocation(shape, label, ctx);
            Dimension d = provider.getChildSize(shape, label, ctx);
            // Each label must have a positive size at a non-negative offset and must fit inside
            // the shape; the failure message names the label kind.
            assertTrue(p.getX() >= 0 && p.getY() >= 0 && d.getWidth() > 0 && d.getHeight() > 0, label.eClass().getName());
            assertTrue(p.getX() + d.getWidth() <= size.getWidth() && p.getY() + d.getHeight() <= size.getHeight());
        }
        // Id labels are at least 30 wide and weight labels at least 15, even for texts as short as
        // "R1" and "3".
        assertTrue(provider.getChildSize(shape, labels[1], ctx).getWidth() >= 30);
        assertTrue(provider.getChildSize(shape, labels[3], ctx).getWidth() >= 15);
        double right = provider.getChildLocation(shape, labels[3], ctx).getX() + provider.getChildSize(shape, labels[3], ctx).getWidth();
        // The right edge of the weight label sits one unit inside the shape's width.
        assertEquals(size.getWidth() - 1, right, 1e-9, "the weight label sits at the right end");
        // The keyword label starts to the left of the name label.
        assertTrue(provider.getChildLocation(shape, labels[0], ctx).getX() < provider.getChildLocation(shape, labels[2], ctx).getX());

        // A long name makes the shape larger in area and its name label taller than the id label.
        labels[2].eSet(SCDL_LABEL__TEXT, "Brake on demand within the time the hazard analysis allows, on every road");
        Dimension grown = provider.getSize(shape, ctx);
        assertTrue(grown.getWidth() * grown.getHeight() > size.getWidth() * size.getHeight());
        assertTrue(provider.getChildSize(shape, labels[2], ctx).getHeight() > provider.getChildSize(shape, labels[1], ctx).getHeight());
    }

    @Test
    void movingOrResizingAShapeLabelMovesOrResizesItsShape() {
        // The shape stores the location 200, 40 and the default size of 100 by 50.
        SCDLShape shape = f.shape(f.requirement("R1", "Brake within 2 s"), 200, 40);
        // The id label and the name label must both act on their shape in the same way.
        for (SCDLLabel label : new SCDLLabel[] { label(SCDL_ID_LABEL, shape, "R1"), label(SCDL_NAME_LABEL, shape, "Brake within 2 s") }) {
            LabelItemProvider provider = f.provider(label);
            // A point passed to a label's layout command moves the shape there, and a dimension
            // resizes it.
            assertTrue(f.execute(provider.createLayoutCommand(f.domain, shape, label, DCFactory.eINSTANCE.createPoint(250, 90))));
            assertTrue(f.execute(provider.createLayoutCommand(f.domain, shape, label, DCFactory.eINSTANCE.createDimension(180, 70))));
            assertEquals(List.of(250.0, 90.0, 180.0, 70.0), List.of(shape.getLocation().getX(), shape.getLocation().getY(),
                    shape.getSize().getWidth(), shape.getSize().getHeight()));
            // Two undos revert both commands, so the next pass starts again from the stored
            // bounds.
            f.undo();
            f.undo();
            assertEquals(List.of(200.0, 40.0, 100.0, 50.0), List.of(shape.getLocation().getX(), shape.getLocation().getY(),
                    shape.getSize().getWidth(), shape.getSize().getHeight()));
        }
    }

    @Test
    void requirementKeepsItsWidthWithTheNameOnItsOwnRow() {
        // A shape 160 wide whose name is expected on its own row.
        SCDLShape shape = f.shape(SCDL_SHAPE, f.requirement("R1", "Brake within 2 s"), null, 0, 0, 160, 60);
        SCDLShapeItemProvider provider = f.provider(shape);
        SCDLLabel keyword = label(SCDL_KEYWORD_LABEL, shape, "\u00abrequirement\u00bb");
        label(SCDL_ID_LABEL, shape, "R1");
        SCDLLabel name = label(SCDL_LABEL, shape, "Brake within 2 s");
        SCDLLabel weight = label(SCDL_WEIGHT_LABEL, shape, "3");
        // The computed width stays at the stored 160.
        assertEquals(160, provider.getSize(shape, ctx).getWidth());
        Point at = provider.getChildLocation(shape, name, ctx);
        // The name starts at the left edge of the shape.
        assertEquals(0, at.getX());
        // The name sits below both the keyword label and the weight label.
        assertTrue(at.getY() >= provider.getChildSize(shape, keyword, ctx).getHeight());
        assertTrue(at.getY() >= provider.getChildLocation(shape, weight, ctx).getY() + provider.getChildSize(shape, weight, ctx).getHeight());
        // The name row keeps more than half of the 160 width.
        assertTrue(provider.getChildSize(shape, name, ctx).getWidth() > 80, "the name is not squeezed");
    }

    @Test
    void layoutPerShapeKind() {
        Requirement requirement = f.requirement("R1", "r");
        Requirement extended = f.requirement("R2", "r");
        // A requirement with a stereotype gets the spaced requirement layout instead of the plain
        // one.
        extended.eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__STEREOTYPE, "Safety");
        // Each case pairs an object with the layout expected for it; shapes without a model
        // element, boundaries without a requirement and objects that are not diagram elements get
        // null.
        Object[][] cases = {
                { f.shape(requirement, 0, 0), requirementLayout },
                { f.shape(extended, 0, 0), spacedRequirementLayout },
                { f.shape(f.element("E1", "e"), 0, 0), elementLayout },
                { f.shape(f.group("G1", "g"), 0, 0), requirementGroupLayout },
                { f.shape(f.comment("c"), 0, 0), commentLayout },
                { f.shape(null, 0, 0), null },
                { f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, requirement, null, 0, 0, 1, 1), boundaryRequirementLayout },
                { f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, null, null, 0, 0, 1, 1), null },
                { Fixture.create(SCDL_ID_LABEL), idLabelLayout },
                { Fixture.create(SCDL_NAME_LABEL), labelLayout },
                { "not a diagram element", null } };
        for (Object[] c : cases) {
            // Compared by identity, since the layouts are shared instances.
            assertSame(c[1], instance.layoutOf(c[0]), String.valueOf(c[0]));
        }
        SCDLShape plain = f.shape(null, 3, 4);
        // A shape with no layout gets no computed size.
        assertNull(((SCDLShapeItemProvider) f.provider(plain)).getSize(plain, ctx));
    }

    @Test
    void minimumSizesHoldAndChildShapesStayFree() {
        // Given a size of 1 by 1, the element shape grows to its minimum of 50 by 46.
        SCDLShape element = f.shape(SCDL_SHAPE, f.element("E1", "e"), null, 0, 0, 1, 1);
        SCDLShapeItemProvider provider = f.provider(element);
        Dimension min = provider.getSize(element, ctx);
        assertEquals(50, min.getWidth());
        assertEquals(46, min.getHeight());
        // A child shape at 60, 70, sized 100 by 50, inside the element.
        SCDLShape child = f.shape(SCDL_SHAPE, null, element, 60, 70, 100, 50);
        Dimension size = provider.getSize(element, ctx);
        // The parent grows to 10 beyond the child's far corner: 60 + 100 + 10 = 170 and 70 + 50 +
        // 10 = 130.
        assertEquals(170, size.getWidth());
        assertEquals(130, size.getHeight());
        // Child shapes keep their stored location and size instead of being placed by the parent's
        // layout.
        Point at = provider.getChildLocation(element, child, ctx);
        assertEquals(60, at.getX());
        assertEquals(70, at.getY());
        assertEquals(100, provider.getChildSize(element, child, ctx).getWidth());
        SCDLShape boundary = f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, f.requirement("R1", "r"), null, 0, 0, 1, 1);
        // A system boundary showing a requirement, given a size of 1 by 1, is 14 high.
        assertEquals(14, ((SCDLShapeItemProvider) f.provider(boundary)).getSize(boundary, ctx).getHeight());
    }

    @Test
    void edgeLabelsSitAtTheEdgePointTheIdOneTextHeightAbove() {
        // Two 100 by 50 shapes, the second at 300, 200.
        SCDLShape a = f.shape(f.element("E1", "a"), 0, 0);
        SCDLShape b = f.shape(f.element("E2", "b"), 300, 200);
        SCDLEdge edge = f.edge(null, a, b);
        SCDLLabel id = label(SCDL_ID_LABEL, edge, "I1");
        SCDLLabel name = label(SCDL_NAME_LABEL, edge, "flow");
        SCDLEdgeItemProvider provider = f.provider(edge);
        // Passing no label yields the edge point that the labels are placed against.
        Point middle = provider.edgePoint(edge, null, ctx);
        Point namePoint = provider.getChildLocation(edge, name, false, ctx);
        Point idPoint = provider.getChildLocation(edge, id, false, ctx);
        // The name label sits exactly on that point.
        assertEquals(middle.getX(), namePoint.getX());
        assertEquals(middle.getY(), namePoint.getY());
        assertEquals(middle.getX(), idPoint.getX());
        Dimension idSize = provider.getLabelDimension(edge, id, ctx);
        // The id label has the same x and sits one label height above that point.
        assertEquals(middle.getY() - idSize.getHeight(), idPoint.getY(), 1e-9);
        // The variant selected by true also yields a location.
        assertNotNull(provider.getChildLocation(edge, id, true, ctx));

        double width = provider.getLabelDimension(edge, name, ctx).getWidth();
        name.eSet(SCDL_LABEL__TEXT, "a much longer interaction name");
        // The label's width grows with its text.
        assertTrue(provider.getLabelDimension(edge, name, ctx).getWidth() > width);
        id.eSet(SCDL_LABEL__TEXT, "");
        // An empty id text still measures 10 wide.
        assertEquals(10, provider.getLabelDimension(edge, id, ctx).getWidth());
    }

    @Test
    void boundaryAttachesToTheShapeOfItsFirstEdge() {
        SCDLShape shape = f.shape(f.element("E1", "e"), 100, 100);
        // A 10 by 10 boundary at 20, 40, with no edges yet.
        SCDLShape boundary = f.shape(SCDL_SYSTEM_BOUNDARY_SHAPE, null, null, 20, 40, 10, 10);
        SCDLShapeItemProvider provider = f.provider(shape);
        SystemBoundaryItemProvider boundaryProvider = f.provider(boundary);
        // Without an edge, the boundary has no layout value and the shape offers it no target
        // location.
        assertNull(boundaryProvider.getLayoutValue(boundary, ctx));
        assertNull(provider.getTargetLocation(shape, boundary, true, ctx));

        // An edge from the boundary to the shape attaches the boundary to that shape.
        SCDLEdge edge = f.edge(null, boundary, shape);
        assertSame(shape, boundaryProvider.getLayoutValue(boundary, ctx));
        Point point = provider.getTargetLocation(shape, boundary, true, ctx);
        // With the shape at 100, 100 and sized 100 by 50, the boundary's target location is -75,
        // -55.
        assertEquals(-75, point.getX());
        assertEquals(-55, point.getY());
        SCDLShape other = f.shape(null, 0, 0);
        // Once an edge from another shape to the boundary exists, the boundary answers that shape
        // instead.
        f.edge(null, other, boundary);
        assertSame(other, boundaryProvider.getLayoutValue(boundary, ctx));

        // Reversing the direction of the first edge keeps the target's y at -55.
        edge.setSource(shape);
        edge.setTarget(boundary);
        assertEquals(-55, provider.getTargetLocation(shape, boundary, true, ctx).getY());
        // Taking the diagram out of the resource leaves its objects without an editing domain, and
        // the boundary then has no layout value.
        f.resource.getContents().remove(f.diagram);
        assertNull(boundaryProvider.getLayoutValue(boundary, ctx), "no editing domain");
    }
}
