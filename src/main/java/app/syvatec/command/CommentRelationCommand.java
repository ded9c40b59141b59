/*
 * Keeps a comment's annotated elements in step with the model elements at the far ends of a
 * shape's outgoing edges. prepare rejects a null domain or shape, then takes the first Comment
 * among the shape's model elements and fails if there is none. It then appends a remove command
 * for annotated elements that no edge reaches any more and an add command for reached elements not
 * yet annotated. When both sets are empty, nothing is appended, and EMF's CompoundCommand treats
 * an empty compound as not executable.
 */
package app.syvatec.command;

import net.dalvavo.dd.di.Edge;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.notation.SCDLLabel;
import net.dalvavo.scdl.notation.SCDLShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class CommentRelationCommand extends CompoundCommand {
	protected EditingDomain domain;
	protected SCDLShape shape;

	public CommentRelationCommand(EditingDomain domain, SCDLShape shape) {
		this.domain = domain;
		this.shape = shape;
	}

	@Override
	protected boolean prepare() {
		if (domain == null || shape == null) {
			return false;
		}

		if (!attachComment()) {
			return false;
		}

		return super.prepare();
	}

	private boolean attachComment() {
		Comment comment = findComment();
		if (comment == null) {
			return false;
		}

		updateCommentRelations(comment);

		return true;
	}

    /**
     * Only caseSCDLShape is overridden, so a label, or a shape with no Comment among its model
     * elements, yields null and the command cannot prepare.
     */
    private Comment findComment() {
    	return new SCDLNotationSwitch<Comment>() {
			@Override
			public Comment caseSCDLShape(SCDLShape shape) {
				if (shape instanceof SCDLLabel) {
					return null;
				}
				for (SCDLElement element : shape.getModelElements()) {
					if (element instanceof Comment) {
						return (Comment) element;
					}
				}
				return null;
			}
		}.doSwitch(shape);
    }

    private void updateCommentRelations(Comment comment) {
		// UniqueEList.FastCompare compares by identity and drops duplicates, so an element reached
		// by several edges is added once.
		EList<SCDLElement> relations = new UniqueEList.FastCompare<>();
		relations.addAll(collectRelatedElements());

		// Remove relations
		EList<SCDLElement> removables = new BasicEList.FastCompare<>(comment.getAnnotatedElements());
		removables.removeAll(relations);
		if (!removables.isEmpty()) {
			append(RemoveCommand.create(domain, comment, SCDLPackage.Literals.COMMENT__ANNOTATED_ELEMENTS, removables));
		}

		// Add relations
		relations.removeAll(comment.getAnnotatedElements());
		if (!relations.isEmpty()) {
			append(AddCommand.create(domain, comment, SCDLPackage.Literals.COMMENT__ANNOTATED_ELEMENTS, relations));
		}
    }

	/**
	 * Objects on an edge's target that are not SCDLElement are skipped, and a shape with no
	 * outgoing edges yields an empty list.
	 */
	private EList<SCDLElement> collectRelatedElements() {
		EList<SCDLElement> relations = new UniqueEList<>();
        for (Edge edge : EdgeQuery.outgoing(shape)) {
            for (EObject related : edge.getTarget().getModelElements()) {
                if (related instanceof SCDLElement) {
                    relations.add((SCDLElement) related);
                }
            }
        }
		return relations;
	}
}
