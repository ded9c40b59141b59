/*
 * Builds an in-memory SCDL model and its diagram inside an EMF editing domain for the provider
 * tests to share. The domain's composed adapter factory tries the notation item providers before
 * the reflective fallback. The constructor places a package holding a safety architecture, and a
 * diagram owned by that package, in one XMI resource of the domain's resource set, so objects
 * reached from them find the editing domain and its command stack. Builder methods add
 * requirements, elements, groups and comments to that model, and shapes and edges to the diagram.
 * provider() adapts any object through the composed factory, and execute() and undo() run commands
 * on the domain's stack.
 */
package net.dalvavo.scdl.notation.provider;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.Package;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLFactory;
import net.dalvavo.scdl.SCDLModelElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SafetyArchitecture;
import net.dalvavo.scdl.notation.SCDLDiagram;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLNotationFactory;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * A small SCDL model and diagram in an editing domain whose adapter factory holds the plug-in's
 * item providers, as the editor joins them.
 */
public class Fixture {
    /**
     * Kept as its own field so tests can call the notation factory directly, as the sorting test
     * does with keys that are not EObjects.
     */
    public final NotationItemProviderAdapterFactory notationFactory = new NotationItemProviderAdapterFactory();
    /**
     * Delegates are tried in list order, so the reflective factory serves only objects and types
     * the notation factory does not take.
     */
    public final ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(
            List.of(notationFactory, new ReflectiveItemProviderAdapterFactory()));
    /**
     * Commands run by execute() and by property descriptors land on this stack, which undo()
     * unwinds.
     */
    public final AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
    /**
     * Assigned in the constructor, after the extension is registered, because the resource set
     * cannot create it before that.
     */
    public final Resource resource;
    /**
     * Field initializers run before the constructor body, so pkg, architecture and diagram already
     * exist when the constructor links them.
     */
    public final Package pkg = create(SCDLPackage.Literals.PACKAGE);
    public final SafetyArchitecture architecture = create(SCDLPackage.Literals.SAFETY_ARCHITECTURE);
    public final SCDLDiagram diagram = SCDLNotationFactory.eINSTANCE.createSCDLDiagram();

    public Fixture() {
        // Without a factory for the "scdlnotation" extension, createResource finds none for the
        // URI and returns null.
        domain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put("scdlnotation", new XMIResourceFactoryImpl());
        resource = domain.getResourceSet().createResource(URI.createURI("test.scdlnotation"));
        pkg.getModelElements().add(architecture);
        // The owner is set through the reflective feature literal, which makes pkg the owner of
        // this diagram.
        diagram.eSet(net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.OWNER, pkg);
        // Weight labels find weights through this list; once it is cleared they offer no text
        // property.
        diagram.getModelElements().add(architecture);
        // Both roots share one resource in the domain's resource set; a diagram removed from it
        // leaves its objects without an editing domain.
        resource.getContents().add(pkg);
        resource.getContents().add(diagram);
    }

    /**
     * Creates an instance of the EClass, typed to whatever the caller assigns it to; if the EClass
     * and that type do not match, the call site fails with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends EObject> T create(EClass eClass) {
        return (T) EcoreUtil.create(eClass);
    }

    /** Sets a feature of the object by name. */
    public static <T extends EObject> T with(T object, String feature, Object value) {
        // Looks the feature up by name, so an unknown name yields null and the next line throws
        // NullPointerException.
        EStructuralFeature f = object.eClass().getEStructuralFeature(feature);
        // Many-valued features get the value appended, so repeated calls accumulate; single-valued
        // ones are overwritten by each call.
        if (f.isMany()) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) object.eGet(f);
            list.add(value);
        } else {
            object.eSet(f, value);
        }
        // Returns the same object so calls can be nested, as in with(with(a, ...), ...).
        return object;
    }

    public Requirement requirement(String id, String name) {
        Requirement requirement = named(SCDLFactory.eINSTANCE.createRequirement(), id, name);
        // Requirements are added through the "requirements" feature by name, while elements use
        // the typed getter.
        with(pkg, "requirements", requirement);
        return requirement;
    }

    public Element element(String id, String name) {
        Element element = named(SCDLFactory.eINSTANCE.createElement(), id, name);
        pkg.getElements().add(element);
        return element;
    }

    public RequirementGroup group(String id, String name) {
        RequirementGroup group = named(SCDLFactory.eINSTANCE.createRequirementGroup(), id, name);
        with(pkg, "requirementGroups", group);
        return group;
    }

    public Comment comment(String body) {
        Comment comment = create(SCDLPackage.Literals.COMMENT);
        comment.setBody(body);
        // Comments belong to the architecture, not to the package.
        with(architecture, "comments", comment);
        return comment;
    }

    /**
     * Sets the id through the SCDLModelElement feature literal and the name through its setter,
     * for any SCDL model element kind.
     */
    private static <T extends SCDLModelElement> T named(T element, String id, String name) {
        element.eSet(SCDLPackage.Literals.SCDL_MODEL_ELEMENT__ID, id);
        element.setName(name);
        return element;
    }

    /** A shape of the kind on the diagram (or in the given owner) showing the element. */
    public SCDLShape shape(EClass kind, SCDLElement element, DiagramElement owner, double x, double y, double width, double height) {
        // Creates a shape of the given kind with a DC point for its location and a notation size.
        // A null element leaves the shape without model elements, and a null owner puts it into
        // the diagram's owned elements.
        SCDLShape shape = create(kind);
        if (element != null) {
            shape.getModelElements().add(element);
        }
        with(shape, "location", DCFactory.eINSTANCE.createPoint(x, y));
        with(shape, "size", NotationFactory.eINSTANCE.createSize(width, height));
        (owner == null ? diagram : owner).getOwnedElement().add(shape);
        return shape;
    }

    /**
     * The default is a plain SCDL shape of 100 by 50 owned by the diagram; layout tests expect
     * these values back after undo.
     */
    public SCDLShape shape(SCDLElement element, double x, double y) {
        return shape(net.dalvavo.scdl.notation.SCDLNotationPackage.Literals.SCDL_SHAPE, element, null, x, y, 100, 50);
    }

    /** An edge on the diagram between two diagram elements, showing the element. */
    public SCDLEdge edge(SCDLElement element, DiagramElement source, DiagramElement target) {
        // Edges always go into the diagram's owned elements, whatever owns their source and
        // target; a null element leaves the edge without a model element.
        SCDLEdge edge = SCDLNotationFactory.eINSTANCE.createSCDLEdge();
        if (element != null) {
            edge.getModelElements().add(element);
        }
        edge.setSource(source);
        edge.setTarget(target);
        diagram.getOwnedElement().add(edge);
        return edge;
    }

    /** The item provider that the editor's adapter factory gives the object. */
    @SuppressWarnings("unchecked")
    public <T> T provider(Object object) {
        // Adapts to IItemLabelProvider and casts to the caller's type; this yields null when no
        // delegate supplies a label provider for the object.
        return (T) adapterFactory.adapt(object, IItemLabelProvider.class);
    }

    /** Executes the command on the domain's command stack; false if it could not execute. */
    public boolean execute(Command command) {
        // Checked first, so a command that cannot run returns false and never reaches the stack.
        if (!command.canExecute()) {
            return false;
        }
        domain.getCommandStack().execute(command);
        return true;
    }

    public void undo() {
        // Undoes the most recent command on the stack, including one run by a property descriptor.
        domain.getCommandStack().undo();
    }
}
