/*
 * Chooses and evaluates layouts for SCDL notation. The switch maps a diagram element to one of the
 * shared layout trees built once as constants, and the query methods run that tree to answer a
 * shape's location or size, or an anchor's point or dimension. Each query groups the dependants
 * from the LayoutContext into named slots, lays the tree out into a fresh Bounds, and reads the
 * result. Edge queries use the anchor's own layout and pass no owning shape.
 */
package app.syvatec.command;

import static app.syvatec.command.LayoutFilters.byFeature;
import static net.dalvavo.dd.dc.AlignmentKind.CENTER;
import static net.dalvavo.dd.dc.AlignmentKind.END;
import static net.dalvavo.dd.dc.AlignmentKind.START;
import static net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_LABEL__TEXT;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.golf.geom2D.GeomPoint;
import net.dalvavo.jomt.jutil.Fonts;
import net.dalvavo.model.extension.ExtensionUtil;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.provider.EdgeGeometry;
import net.dalvavo.scdl.AbstractRequirement;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLIdLabel;
import net.dalvavo.scdl.notation.SCDLKeywordLabel;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;
import net.dalvavo.scdl.notation.SCDLWeightLabel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.util.TransactionUtil;

/**
 * Layout provider of {@link Shape Shapes}.
 *
 */
public class ShapeLayoutProvider extends SCDLNotationSwitch<Layout> {

	/**
	 * Slot keys: groupByLabelKey files dependants under these names, and the layout builders use
	 * the same names, which is how each label lands in its text area.
	 */
	public static final String textAreaKey = "text_area";
	public static final String idTextAreaKey = "id_text_area";
	public static final String weightTextAreaKey = "weight_text_area";
	public static final String keywordTextAreaKey = "keyword_text_area";
	public static final String freeKey = "free";
	public static final String flowKey = "flow";

	/**
	 * Minimum width and height of the boundary-requirement flow layout.
	 */
	public static final double margin = 14;
	/**
	 * A flow layout with zero minimum width and height and no children.
	 */
	public static final FlowLayout zeroFlowStyle = new FlowLayout.Builder(flowKey).minWidth(0).minHeight(0).build();

	/**
	 * The two requirement layouts differ only in the keyword area's top padding: 3 for the plain
	 * one and 19 (16 + 3) for the spaced one.
	 */
	public static final Layout requirementLayout = buildElementLayout(0.0);
	public static final Layout spacedRequirementLayout = buildElementLayout(16.0);

	/**
	 * Chosen for boundary shapes that reference a Requirement; shapes in the free slot are placed
	 * in a flow with a 14 by 14 minimum.
	 */
	public static final FlowLayout boundaryRequirementLayout = new FlowLayout.Builder(flowKey).minWidth(margin).minHeight(margin)
			.add(new FreeLayout.Builder(freeKey))
			.build();

	/**
	 * Element shapes have a free area for nested shapes, spaced 10 apart, plus a stacked flow of
	 * id, wrapped text and weight areas, with a 50 by 46 minimum.
	 */
	public static final GroupLayout elementLayout = new GroupLayout.Builder().minWidth(50).minHeight(46)
			.addChild(new FreeLayout.Builder(freeKey).spacing(10.0))
			.addChild(new FlowLayout.Builder(flowKey)
					.add(new TextAreaLayout.Builder(idTextAreaKey).margins(3, 5, 0, 10).minWidth(30).alignment(START).withFilter(byFeature(SCDL_LABEL__TEXT)))
					.add(new TextAreaLayout.Builder(textAreaKey).margins(3, 5, 0, 5).minWidth(30).alignment(START).wrap(true).withFilter(byFeature(SCDL_LABEL__TEXT)), true, false)
					.add(new TextAreaLayout.Builder(weightTextAreaKey).margins(0, 1, 0, 0).minWidth(15).alignment(START).withFilter(byFeature(SCDL_LABEL__TEXT)))
					.stacked(true))
			.buildLayout();

	/**
	 * Requirement groups use a list whose single flow holds the keyword, id and wrapped text
	 * areas, with a 50 by 23 minimum.
	 */
	public static final Layout requirementGroupLayout = new ListLayout.Builder()
			.addChild(new FlowLayout.Builder(flowKey).minWidth(50).minHeight(23)
					.add(new TextAreaLayout.Builder(keywordTextAreaKey).offsetY(-2).alignment(CENTER).withFilter(byFeature(SCDL_LABEL__TEXT)))
					.add(new TextAreaLayout.Builder(idTextAreaKey).minWidth(30).alignment(START).withFilter(byFeature(SCDL_LABEL__TEXT)))
					.add(new TextAreaLayout.Builder(textAreaKey).offsetY(4).minWidth(30).alignment(CENTER).wrap(true).withFilter(byFeature(SCDL_LABEL__TEXT)), true, false))
			.buildList();

	/**
	 * Comments show only a wrapped text area, with 10 of bottom padding.
	 */
	public static final FlowLayout commentLayout = new FlowLayout.Builder(flowKey).minWidth(25.5).minHeight(20)
					.add(new TextAreaLayout.Builder(textAreaKey).alignment(START).offsetY(2).paddingTop(2).paddingRight(2).paddingBottom(10).minWidth(13).wrap(true).withFilter(byFeature(SCDL_LABEL__TEXT)), true, true)
					.build();

	/**
	 * Id labels centre their text both ways, while plain labels centre it horizontally and align
	 * it to the top.
	 */
	public static final Layout idLabelLayout = new GroupLayout.Builder().horizontal(CENTER).vertical(CENTER)
			.addChild(new TextAreaLayout.Builder(idTextAreaKey).minWidth(10).withFilter(byFeature(SCDL_LABEL__TEXT))).buildLayout();

	public static final Layout labelLayout = new GroupLayout.Builder().horizontal(CENTER).vertical(START)
			.addChild(new TextAreaLayout.Builder(textAreaKey).withFilter(byFeature(SCDL_LABEL__TEXT))).buildLayout();

	public static final ShapeLayoutProvider instance = new ShapeLayoutProvider();

	/**
	 * topOffset adds to the keyword area's top padding, so 0 gives 3 and 16 gives 19; the weight
	 * area sits beside the flow and is aligned to the end.
	 */
	private static Layout buildElementLayout(double topOffset) {
		return new GroupLayout.Builder().minWidth(50).minHeight(23)
				.addChild(new FlowLayout.Builder(flowKey)
						.add(new TextAreaLayout.Builder(keywordTextAreaKey).paddings(topOffset + 3.0, 10, 0).alignment(CENTER).withFilter(byFeature(SCDL_LABEL__TEXT)))
						.add(new TextAreaLayout.Builder(idTextAreaKey).offset(0.0, 5.0).minWidth(30).alignment(START).withFilter(byFeature(SCDL_LABEL__TEXT)))
						.add(new TextAreaLayout.Builder(textAreaKey).paddings(7.0, 5, 5).minWidth(30).alignment(CENTER).wrap(true).withFilter(byFeature(SCDL_LABEL__TEXT)), true, false))
				.addChild(new TextAreaLayout.Builder(weightTextAreaKey).margins(0, 1, 0, 0).minWidth(15).alignment(END).withFilter(byFeature(SCDL_LABEL__TEXT)))
				.buildLayout();
	}

	/**
	 * Any Requirement among the model elements selects boundaryRequirementLayout; otherwise the
	 * superclass case decides.
	 */
	public Layout boundaryLayout(SCDLSystemBoundaryShape shape) {
		for (EObject modelElement : shape.getModelElements()) {
			if (modelElement instanceof Requirement) {
				return boundaryRequirementLayout;
			}
		}
		return super.caseSCDLSystemBoundaryShape(shape);
	}

	public Layout shapeLayout(SCDLShape shape) {
		// Labels return null. For other shapes, the first model element that passes any of the
		// four tests decides the layout, so a shape whose first model element is a Comment gets
		// commentLayout even if a later one is a Requirement.
		if (shape instanceof SCDLLabel) {
			return null;
		}
		for (EObject modelElement : shape.getModelElements()) {
			if (modelElement instanceof AbstractRequirement) {
				// Extended shapes get the spaced variant, which moves the keyword area 16 lower.
				return ExtensionUtil.isExtended(shape) ? spacedRequirementLayout : requirementLayout;
			}
			if (modelElement instanceof Element) {
				return elementLayout;
			}
			if (modelElement instanceof RequirementGroup) {
				return requirementGroupLayout;
			}
			if (modelElement instanceof Comment) {
				return commentLayout;
			}
		}
		return super.caseSCDLShape(shape);
	}

	public Layout idLabelLayoutFor(SCDLIdLabel idLabel) {
		return idLabelLayout;
	}

	public Layout labelLayoutFor(SCDLLabel label) {
		return labelLayout;
	}

	/**
	 * Non-EObjects have no layout; EObjects go through the switch to the case methods below.
	 */
	public Layout layoutOf(Object object) {
		if (object instanceof EObject) {
			return doSwitch((EObject) object);
		}

		return null;
	}

	public Point locationOf(Shape shape, LayoutContext context) {

		Layout layout = layoutOf(shape);

		if (layout == null) {
			return null;
		}

		// Dependants are grouped by slot key so that each layout child picks up its own labels.
		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(shape, shape, dependants, context, bounds);

		// Only the x and y of the laid-out bounds are kept.
		return DCFactory.eINSTANCE.createPoint(bounds.getX(), bounds.getY());
	}

	public Dimension sizeOf(Shape shape, LayoutContext context) {

		Layout layout = layoutOf(shape);

		if (layout == null) {
			return null;
		}

		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(shape, shape, dependants, context, bounds);

		// Same pass as locationOf, but only the width and height of the bounds are kept.
		return DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight());
	}

	public Point pointFor(Shape shape, Object anchor, LayoutContext context) {

		Layout layout = layoutOf(shape);

		if (layout == null) {
			return null;
		}

		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(shape, shape, dependants, context, bounds);

		// The layout reports a point for each dependant; the entry keyed by anchor is returned, or
		// null if there is none.
		return layout.valuesFor(dependants, bounds, context, Point.class).get(anchor);
	}

	public Point edgePointFor(Edge edge, Object anchor, LayoutContext context) {

		// The layout comes from the anchor rather than the edge, layoutInto receives no owning
		// shape, and the dependants are those of the edge.
		Layout layout = layoutOf(anchor);

		if (layout == null) {
			return null;
		}

		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(edge));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(edge, null, dependants, context, bounds);

		return layout.valuesFor(dependants, bounds, context, Point.class).get(anchor);
	}

	public Dimension dimensionFor(Shape shape, Object diagramElement, LayoutContext context) {

		Layout layout = layoutOf(shape);

		if (layout == null) {
			return null;
		}

		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(shape, shape, dependants, context, bounds);

		// The layout reports a dimension for each dependant; the entry for diagramElement is
		// returned.
		return layout.valuesFor(dependants, bounds, context, Dimension.class).get(diagramElement);
	}

	public Dimension edgeDimensionFor(Edge edge, Object diagramElement, LayoutContext context) {

		// As in edgePointFor, the layout comes from the element queried rather than the edge.
		Layout layout = layoutOf(diagramElement);

		if (layout == null) {
			return null;
		}

		Map<String, List<DiagramElement>> dependants = groupByLabelKey(context.dependentsOf(edge));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();

		layout.layoutInto(edge, null, dependants, context, bounds);

		return layout.valuesFor(dependants, bounds, context, Dimension.class).get(diagramElement);
	}

	public Point attachmentPoint(Shape owner, SCDLSystemBoundaryShape shape, LayoutContext context) {
		// Incoming edges are checked before outgoing ones. The first edge linking owner to the
		// boundary shape gives the point at the shape's end, resolved through context against
		// owner. The method returns null if no edge links them.
		for (Edge edge : (Iterable<Edge>) (Iterable) EdgeQuery.incoming(owner)) {
			if (edge.getSource() == shape) {
				return context.resolve(owner, EdgeGeometry.sourcePoint(edge, context), null);
			}

		}

		for (Edge edge : (Iterable<Edge>) (Iterable) EdgeQuery.outgoing(owner)) {
			if (edge.getTarget() == shape) {
				return context.resolve(owner, EdgeGeometry.targetPoint(edge, context), null);
			}
		}

		return null;
	}

	public Object attachedElement(SCDLSystemBoundaryShape shape, LayoutContext context) {
		// Without a transactional editing domain, no edges are queried.
		if (TransactionUtil.getEditingDomain(shape) == null) {
			return null;
		}

		// Only the first incoming edge's source is returned; outgoing edges are consulted only
		// when there is no incoming edge.
		for (Edge edge : (Iterable<Edge>) (Iterable) EdgeQuery.incoming(shape)) {
			return edge.getSource();
		}

		for (Edge edge : (Iterable<Edge>) (Iterable) EdgeQuery.outgoing(shape)) {
			return edge.getTarget();
		}

		return null;
	}

	public Point labelPoint(SCDLEdge edge, SCDLLabel label, LayoutContext context, LabelContext labelContext) {

		// Starts from the edge point supplied by the label context with a null anchor, and
		// measures the label text's height in the default font.
		GeomPoint point = Geometry.toGeom(labelContext.edgePoint(edge, null, context));

		String plainText = label.getText();
		double height = TextMetrics.heightOf(Fonts.getDefaultFont(), plainText);

		double x = point.getX();
		double y = point.getY();

		// the id label sits above the edge point
		if (label instanceof SCDLIdLabel) {
			// For example, an edge point at y 100 with a text height of 12 gives y 88; other
			// labels keep the edge point as it is.
			y = point.getY() - height;
		}

		return Geometry.toPoint(new Point2D.Double(x, y));
	}

	/**
	 * Groups the {@code elements} following the specified [-key; [elements
	 * list]] layout notation.
	 */
	protected Map<String, List<DiagramElement>> groupByLabelKey(Iterable<? extends DiagramElement> elements) {
		// The specific label kinds are tested before the generic SCDLLabel, and labels before
		// SCDLShape, so an element matching several kinds goes to the first slot it matches.
		// Elements of none of these kinds are dropped, and a missing key means there are no
		// dependants of that kind.
		Map<String, List<DiagramElement>> map = new HashMap<>();
		for (DiagramElement element : elements) {
			if (element instanceof SCDLIdLabel) {
				map.computeIfAbsent(idTextAreaKey, key -> new ArrayList<>()).add(element);
			}
			else if (element instanceof SCDLWeightLabel) {
				map.computeIfAbsent(weightTextAreaKey, key -> new ArrayList<>()).add(element);
			}
			else if (element instanceof SCDLKeywordLabel) {
				map.computeIfAbsent(keywordTextAreaKey, key -> new ArrayList<>()).add(element);
			}
			else if (element instanceof SCDLLabel) {
				map.computeIfAbsent(textAreaKey, key -> new ArrayList<>()).add(element);
			}
			else if (element instanceof SCDLShape) {
				map.computeIfAbsent(freeKey, key -> new ArrayList<>()).add(element);
			}
		}

		return map;
	}

	@Override
	public Layout caseSCDLSystemBoundaryShape(SCDLSystemBoundaryShape t) {
		// boundaryLayout falls back to the superclass case directly, not to this override.
		return boundaryLayout(t);
	}

	public Layout caseSCDLIdLabel(SCDLIdLabel v) {
		// Id labels and plain labels each map to one fixed layout.
		return idLabelLayoutFor(v);
	}

	public Layout caseSCDLLabel(SCDLLabel v) {
		return labelLayoutFor(v);
	}

	@Override
	public Layout caseSCDLShape(SCDLShape s) {
		// shapeLayout falls back through super.caseSCDLShape, so calling it from this override
		// does not recurse.
		return shapeLayout(s);
	}

}
