// Stand-in for the editor framework: the item provider of a notation shape, shown with the icon of its class.
package net.dalvavo.notation.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;

/**
 * Item provider of a notation shape.
 */
public class NotationShapeItemProvider extends ShapeItemProvider {

    public NotationShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /** The icon "full/obj16/&lt;class name&gt;" of the resource locator. */
    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/" + ((EObject) object).eClass().getName()));
    }
}
