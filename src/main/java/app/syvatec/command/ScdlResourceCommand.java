/*
 * Specializes the resource command for SCDL by passing its domain and elements unchanged to
 * AbstractResourceCommand. It adds lookups for a project's SCDL facet and for its SCDL notation
 * resource, which is fetched through getProjectResource by a file name and an identifier.
 */
package app.syvatec.command;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.scdl.ScdlConstants;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * resource command for scdl
 *
 */
public class ScdlResourceCommand extends AbstractResourceCommand {

    public ScdlResourceCommand(EditingDomain domain, EObject modelElement, EObject diagramElement) {
        super(domain, modelElement, diagramElement);
    }

    protected Facet getScdlFacet(Project project) {
        return project.getFacet(ScdlConstants.FACET_ID);
    }

    protected Resource getNotationResource(Project project) {
        return getProjectResource(project, "model.scdlnotation",
                "net.dalvavo.scdl.notation");
    }
}
