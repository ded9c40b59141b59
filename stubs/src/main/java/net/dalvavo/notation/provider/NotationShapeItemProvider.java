// Stand-in for the editor framework: the item provider of a notation shape.
package net.dalvavo.notation.provider;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Item provider of a notation shape.
 */
public class NotationShapeItemProvider extends ShapeItemProvider {

    public NotationShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }
}
