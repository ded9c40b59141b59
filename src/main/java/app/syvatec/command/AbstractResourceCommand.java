package app.syvatec.command;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectUtil;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Adds a new diagram to the notation resource of the project that holds its model element. It
 * cannot execute outside a project, or in a project without the diagram's facet.
 */
public abstract class AbstractResourceCommand extends CommandWrapper {

    protected final EditingDomain domain;

    protected final EObject modelElement;

    protected final EObject diagramElement;

    protected AbstractResourceCommand(EditingDomain domain, EObject modelElement, EObject diagramElement) {
        this.domain = domain;
        this.modelElement = modelElement;
        this.diagramElement = diagramElement;
    }

    /** The project's facet for the diagram; null when the project has none. */
    protected abstract Facet getScdlFacet(Project project);

    /** The project's resource that takes the diagram. */
    protected abstract Resource getNotationResource(Project project);

    @Override
    protected Command createCommand() {
        Project project = ProjectUtil.findProject(domain.getResourceSet(), modelElement);
        if (project == null || getScdlFacet(project) == null) {
            return UnexecutableCommand.INSTANCE;
        }
        return new AddCommand(domain, getNotationResource(project).getContents(), diagramElement);
    }

    /**
     * The project's resource of the file with that name, resolved against the project's base URI;
     * created with the content type id when the project's resource set has none yet.
     */
    protected Resource getProjectResource(Project project, String fileName, String id) {
        ResourceSet resourceSet = project.getResourceSet();
        URI uri = URI.createURI(fileName).resolve(project.getBaseURI());
        Resource resource = resourceSet.getResource(uri, false);
        return resource != null ? resource : resourceSet.createResource(uri, id);
    }
}
