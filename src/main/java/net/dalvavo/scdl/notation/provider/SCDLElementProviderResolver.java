/*
 * Resolves the element provider of each SCDL diagram element through NotationStyleProvider;
 * INSTANCE is the resolver shared by the SCDL edge provider.
 */
package net.dalvavo.scdl.notation.provider;

import app.ElementProvider;

import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.provider.ElementProviderResolver;

public class SCDLElementProviderResolver extends ElementProviderResolver {

    public static final SCDLElementProviderResolver INSTANCE = new SCDLElementProviderResolver();
    
    protected ElementProvider lookupProvider(DiagramElement element) {
        return NotationStyleProvider.forObject(element);
    }

}
