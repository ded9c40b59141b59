// Stand-in for the editor framework: the diagram interchange model (diagram elements, their owned
// elements, the model elements they show, edges and diagrams).
package net.dalvavo.dd.di;

import static net.dalvavo.emf.common.ecore.EPackageBuilder.eClass;
import static net.dalvavo.emf.common.ecore.EPackageBuilder.feature;

import net.dalvavo.emf.common.ecore.EPackageBuilder;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface DIPackage {
    String eNS_URI = "http://www.dalvavo.net/dd/di";

    int DIAGRAM_ELEMENT__OWNED_ELEMENT = 0;
    int EDGE__SOURCE = 3;
    int EDGE__TARGET = 4;

    EPackage eINSTANCE = build();

    interface Literals {
        EClass DIAGRAM_ELEMENT = eClass(eINSTANCE, "DiagramElement");
        EReference DIAGRAM_ELEMENT__OWNED_ELEMENT = feature(DIAGRAM_ELEMENT, "ownedElement");
        EReference DIAGRAM_ELEMENT__OWNING_ELEMENT = feature(DIAGRAM_ELEMENT, "owningElement");
        EReference DIAGRAM_ELEMENT__MODEL_ELEMENT = feature(DIAGRAM_ELEMENT, "modelElement");
        EClass EDGE = eClass(eINSTANCE, "Edge");
        EReference EDGE__SOURCE = feature(EDGE, "source");
        EReference EDGE__TARGET = feature(EDGE, "target");
        EClass DIAGRAM = eClass(eINSTANCE, "Diagram");
        EReference DIAGRAM_ARCHITECTURE = feature(DIAGRAM, "diagramArchitecture");
    }

    private static EPackage build() {
        var b = new EPackageBuilder("di", eNS_URI, new EPackageBuilder.Factory());
        EClass element = b.cls("DiagramElement", DiagramElement.class, null);
        EReference owned = b.ref(element, "ownedElement", element, -1, true);
        EReference owning = b.ref(element, "owningElement", element, 1, false);
        owning.setTransient(true);
        EPackageBuilder.opposites(owned, owning);
        b.ref(element, "modelElement", null, -1, false);
        EClass edge = b.cls("Edge", Edge.class, null, element);
        b.ref(edge, "source", element, 1, false);
        b.ref(edge, "target", element, 1, false);
        EClass diagram = b.cls("Diagram", Diagram.class, null, element);
        b.ref(diagram, "diagramArchitecture", null, 1, false);
        return b.pkg;
    }
}
