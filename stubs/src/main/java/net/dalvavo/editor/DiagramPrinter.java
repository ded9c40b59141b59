// Stand-in for the editor framework: the host's start. It opens an SCDL diagram file in an editing
// domain whose adapter factory holds the plug-in's item providers and prints each diagram element's
// text, image and property values.
package net.dalvavo.editor;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLNotationPackage;
import net.dalvavo.scdl.notation.provider.NotationItemProviderAdapterFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

public final class DiagramPrinter {

    private DiagramPrinter() {
    }

    public static void main(String[] args) throws IOException {
        print(open(args[0]), System.out);
    }

    /** Loads a diagram file into a new editing domain of the plug-in's item providers. */
    public static Resource open(String path) throws IOException {
        // The models register themselves when first used; they must be known before loading.
        List.of(SCDLPackage.eINSTANCE, SCDLNotationPackage.eINSTANCE);
        var factory = new ComposedAdapterFactory(List.of(new NotationItemProviderAdapterFactory(),
                new ReflectiveItemProviderAdapterFactory()));
        var domain = new AdapterFactoryEditingDomain(factory, new BasicCommandStack());
        domain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap()
                .put("scdlnotation", new XMIResourceFactoryImpl());
        return domain.getResourceSet().getResource(URI.createFileURI(path), true);
    }

    public static void print(Resource resource, PrintStream out) {
        var domain = (AdapterFactoryEditingDomain) AdapterFactoryEditingDomain.getEditingDomainFor(resource.getContents().get(0));
        var delegator = new AdapterFactoryItemDelegator(domain.getAdapterFactory());
        for (Iterator<EObject> contents = resource.getAllContents(); contents.hasNext();) {
            EObject object = contents.next();
            if (!(object instanceof DiagramElement)) {
                continue;
            }
            Object image = delegator.getImage(object);
            String icon = image instanceof URL url ? url.getPath().substring(url.getPath().lastIndexOf('/') + 1) : String.valueOf(image);
            out.println(delegator.getText(object) + " [" + icon + "]");
            for (IItemPropertyDescriptor descriptor : delegator.getPropertyDescriptors(object)) {
                Object value = descriptor.getPropertyValue(object);
                String text = value instanceof IItemLabelProvider label ? label.getText(value) : String.valueOf(value);
                out.println("    " + descriptor.getDisplayName(object) + " = " + text);
            }
        }
    }
}
