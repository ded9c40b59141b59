// Stand-in for the editor framework: the widget model, holding the RGBA data type.
package net.dalvavo.golf.widget;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The widget package; its factory is {@link WidgetFactory#eINSTANCE}.
 */
public interface WidgetPackage extends EPackage {
    String eNS_URI = "http://www.dalvavo.net/golf/widget";

    WidgetPackage eINSTANCE = Impl.build();

    default EDataType getRGBA() {
        return (EDataType) getEClassifier("RGBA");
    }

    /** The package built in code. */
    class Impl extends EPackageImpl implements WidgetPackage {

        private static WidgetPackage build() {
            Impl pkg = new Impl();
            pkg.setName("widget");
            pkg.setNsPrefix("widget");
            pkg.setNsURI(eNS_URI);
            EDataType rgba = EcoreFactory.eINSTANCE.createEDataType();
            rgba.setName("RGBA");
            rgba.setInstanceClass(RGBA.class);
            pkg.getEClassifiers().add(rgba);
            pkg.setEFactoryInstance(WidgetFactory.eINSTANCE);
            EPackage.Registry.INSTANCE.put(eNS_URI, pkg);
            return pkg;
        }
    }
}
