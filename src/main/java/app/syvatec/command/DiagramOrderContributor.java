/*
 * Registers ordering rules for SCDL model content in an order registry. Packages sort their nested
 * packages and diagrams: diagrams are ranked first by metaclass and then by key. SCDL diagram
 * elements get a plain descriptor. The inherited descriptors are added before these, and the
 * package descriptor is registered one above the base priority value.
 */
package app.syvatec.command;

import java.util.Arrays;
import java.util.Comparator;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.emf.common.ecore.EClassComparators;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLNotationPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Contributes the ordering of SCDL packages and diagrams.
 *
 */
public class DiagramOrderContributor extends OrderingBase {

	/**
	 * Diagrams are compared by their EClass with a comparator seeded with the SCDL diagram class,
	 * and ties fall through to KeyOrder.
	 */
	public static final Comparator<Diagram> diagramOrder = Comparator
			.<Diagram, EClass> comparing(EObject::eClass, EClassComparators.builder().add(SCDLNotationPackage.Literals.SCDL_DIAGRAM).build())
			.thenComparing(KeyOrder.of());

	@Override
	protected void addOrderDescriptors(OrderRegistry.Builder registryBuilder) {
		// Inherited descriptors are registered first, so the descriptors below are added on top of
		// them.
		super.addOrderDescriptors(registryBuilder);

		// Child packages use the default comparator and child diagrams use diagramOrder; priority
		// is BASE + 1, one above the plain descriptor registered next.
		registryBuilder.add(OrderDescriptors.descriptor(SCDLPackage.Literals.PACKAGE, Arrays.asList(SCDLPackage.Literals.PACKAGE, DIPackage.Literals.DIAGRAM),
				ComparatorFactory.builder()
						.with(net.dalvavo.scdl.Package.class, ComparatorFactory.defaultComparator())
						.with(Diagram.class, diagramOrder)
						.build()),
				Priority.BASE.getValue() + 1);

		registryBuilder.add(OrderDescriptors.plain(SCDLNotationPackage.Literals.SCDL_DIAGRAM_ELEMENT), Priority.BASE.getValue());
	}

}
