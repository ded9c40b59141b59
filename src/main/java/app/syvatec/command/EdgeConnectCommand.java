/*
 * Reconnects one end of a diagram edge to an anchor element, then brings the edge's model elements
 * in line with the new ends. prepare rejects a null domain or edge and asks canExecuteEdge whether
 * the anchor may sit on that side. An IdentityCommand keeps an otherwise empty compound
 * executable. execute runs the appended commands, compares the old and new ends, and then updates
 * the model. A ConstraintPairing takes its target and requirement from the ends and ends the
 * update. A RequirementGroup gains a requirement. Interactions and group pairings get their ends,
 * direction or groups reset. Each follow-up change is run through appendAndExecute, so it joins
 * the compound's undo.
 */
package app.syvatec.command;

import com.google.common.collect.Lists;

import java.util.List;

import net.dalvavo.scdl.BoundaryDirectionKind;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.ConstraintPairing;
import net.dalvavo.scdl.ConstraintTarget;
import net.dalvavo.scdl.Interaction;
import net.dalvavo.scdl.Requirement;
import net.dalvavo.scdl.RequirementGroup;
import net.dalvavo.scdl.RequirementGroupPairing;
import net.dalvavo.scdl.SCDLElement;
import net.dalvavo.scdl.SCDLPackage;
import net.dalvavo.scdl.SystemBoundaryInteraction;
import net.dalvavo.scdl.notation.SCDLDiagramElement;
import net.dalvavo.scdl.notation.SCDLEdge;
import net.dalvavo.scdl.notation.SCDLSystemBoundaryShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EdgeConnectCommand extends CompoundCommand {

	protected EditingDomain domain;

	protected SCDLEdge edge;

	/**
	 * Compared only with EndpointRole.SOURCE and TARGET; any other value makes hasOtherEnd false
	 * and makes isSameEndpoint use both current ends.
	 */
	protected Object side;

	/**
	 * The diagram element that the chosen end would attach to.
	 */
	protected SCDLDiagramElement anchor;

	public EdgeConnectCommand(EditingDomain domain, SCDLEdge edge, Object side, SCDLDiagramElement anchor) {
		this.domain = domain;
		this.edge = edge;
		this.side = side;
		this.anchor = anchor;
	}

	@Override
	protected boolean prepare() {
		if (domain == null || edge == null) {
			return false;
		}

		if (!canExecuteEdge()) {
			return false;
		}

		// EMF's CompoundCommand.prepare returns false for an empty list, so without this an edge
		// with nothing else to do could never execute.
		if (isEmpty()) {
			append(IdentityCommand.INSTANCE);
		}

		return super.prepare();
	}

	/**
	 * CompoundCommand.unwrap would hand back a sole child command, which would bypass the execute
	 * override that updates the model.
	 */
	@Override
	public Command unwrap() {
		return this;
	}

	@Override
	public void execute() {
		// The ends are captured before the child commands run, so that changes can be detected
		// afterwards.
		SCDLDiagramElement oldSource = edge.getSource();
		SCDLDiagramElement oldTarget = edge.getTarget();

		super.execute();

		final boolean wasIncomplete = hasIncompleteTargets();
		final SCDLDiagramElement newSource = edge.getSource();
		final SCDLDiagramElement newTarget = edge.getTarget();

		// Moving an end to null does not count as a change.
		final boolean sourceChanged = (newSource != oldSource) && (newSource != null);
		final boolean targetChanged = (newTarget != oldTarget) && (newTarget != null);

        // A ConstraintPairing is handled alone: the return skips the group and switch steps below.
        ConstraintPairing pairing = SCDLUtil.findModelElement(edge, ConstraintPairing.class);
        if (pairing != null) {

            if (newSource != null) {
                setPairingTargets(pairing, newSource);
            }
            if (newTarget != null) {
                setPairingTargets(pairing, newTarget);
            }

            return;
        }

		RequirementGroup group = SCDLUtil.findModelElement(edge, RequirementGroup.class);
		if (group != null) {

			// The source's requirement is preferred; the target's is added only when the source
			// has none.
			Requirement sourceRequirement = SCDLUtil.findModelElement(newSource, Requirement.class);
			Requirement targetRequirement = SCDLUtil.findModelElement(newTarget, Requirement.class);
			if (sourceRequirement != null) {
				addRequirementToGroup(group, sourceRequirement);
			} else if (targetRequirement != null) {
				addRequirementToGroup(group, targetRequirement);
			}
		}

		for (SCDLElement element : edge.getModelElements()) {
			new ScdlElementSwitch<Boolean>() {

				@Override
				public Boolean caseSystemBoundaryInteraction(SystemBoundaryInteraction interaction) {
					if ((wasIncomplete && newSource != null) || sourceChanged || targetChanged) {
						// IN only when the new source is the system boundary shape; a null source
						// or any other shape gives OUT.
						BoundaryDirectionKind value = (newSource instanceof SCDLSystemBoundaryShape)
								? BoundaryDirectionKind.IN : BoundaryDirectionKind.OUT;
						setFeatureValue(interaction, value, SCDLPackage.Literals.SYSTEM_BOUNDARY_INTERACTION__DIRECTION);
					}
					return null;
				}

				@Override
				public Boolean caseInteraction(Interaction interaction) {
					// Each end is updated on its own; resolve maps the diagram end to its model
					// object.
					if ((wasIncomplete && newSource != null) || sourceChanged) {
						setFeatureValue(interaction, SCDLUtil.resolve(newSource), SCDLPackage.Literals.INTERACTION__SOURCE);
					}
					if ((wasIncomplete && newTarget != null) || targetChanged) {
						setFeatureValue(interaction, SCDLUtil.resolve(newTarget), SCDLPackage.Literals.INTERACTION__TARGET);
					}
					return true;
				}

				@Override
				public Boolean caseRequirementGroupPairing(RequirementGroupPairing pairing) {
					if (wasIncomplete || sourceChanged || targetChanged) {
				        // Always two entries, and either may be null when that end carries no
				        // RequirementGroup.
				        List<RequirementGroup> groups = Lists.newArrayList(
		                        SCDLUtil.findModelElement(newSource, RequirementGroup.class),
		                        SCDLUtil.findModelElement(newTarget, RequirementGroup.class)
		                        );
						setFeatureValue(pairing, groups, SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING__GROUPS);
					}

					return true;
				}
			}.doSwitch(element);
		}
	}

	/**
	 * ORs the result over every model element. An interaction missing either end is incomplete,
	 * and so is a pairing with no groups or fewer groups than the metamodel's lower bound. Any
	 * other element counts as complete.
	 */
	private boolean hasIncompleteTargets() {
		boolean incomplete = false;

		for (SCDLElement element : edge.getModelElements()) {
			incomplete |= new ScdlElementSwitch<Boolean>() {
				@Override
				public Boolean caseInteraction(Interaction interaction) {
					return (interaction.getSource() == null || interaction.getTarget() == null);
				}

				@Override
				public Boolean caseRequirementGroupPairing(RequirementGroupPairing pairing) {
					// For example, a lower bound of 2 with one group is incomplete; the isEmpty
					// check still flags an empty list when the bound is 0.
					int lower = SCDLPackage.Literals.REQUIREMENT_GROUP_PAIRING__GROUPS.getLowerBound();
					List<?> groups = pairing.getGroups();
					return (groups.isEmpty() || (groups.size() < lower));
				}

				@Override
				public Boolean defaultCase(EObject object) {
					return false;
				}
			}.doSwitch(element);
		}

		return incomplete;
	}

	private boolean canExecuteEdge() {

		for (SCDLElement element : edge.getModelElements()) {
			// The loop returns on its first pass, so only the edge's first model element decides.
			return new ScdlElementSwitch<Boolean>() {
				@Override
				public Boolean caseConstraintPairing(ConstraintPairing pairing) {
					// Allowed unless the end on this side is already attached to a different
					// element; reattaching to the same element is fine.
					return !hasOtherEnd();
				}

				@Override
                public Boolean caseRequirementGroup(RequirementGroup group) {
                    return !hasOtherEnd();
                }

				@Override
				public Boolean caseInteraction(Interaction interaction) {
					// Holds for either side: the anchor must carry a Requirement.
					return SCDLUtil.hasModelElement(anchor, Requirement.class);
				}

				@Override
				public Boolean caseRequirementGroupPairing(RequirementGroupPairing pairing) {
					return !hasOtherEnd() && !isSameEndpoint();
				}

				@Override
				public Boolean defaultCase(EObject object) {
					return false;
				}
			}.doSwitch(element);
		}

		// Undefined relation type.
        EObject element = SCDLUtil.findModelElement(edge.getSource(), EObject.class);
        // Reached only when the edge has no model elements, so the source's model object decides.
        // For a Comment, the source side needs a Comment anchor, and the target side needs an
        // SCDLElement anchor that is not an incomplete shape.
        if (element instanceof Comment) {
            if (side == EndpointRole.SOURCE) {
                return SCDLUtil.hasModelElement(anchor, Comment.class);
            }
            if (side == EndpointRole.TARGET) {
                return SCDLUtil.hasModelElement(anchor, SCDLElement.class) && !ShapeStates.isIncomplete(anchor);
            }
        }

		return false;
	}

	/**
	 * True only when the end on the chosen side is set and is not the anchor; a null end or an
	 * unknown side gives false.
	 */
	private boolean hasOtherEnd() {
		if (side == EndpointRole.SOURCE) {
			SCDLDiagramElement end = edge.getSource();
			return end != null && anchor != end;
		}

		if (side == EndpointRole.TARGET) {
			SCDLDiagramElement end = edge.getTarget();
			return end != null && anchor != end;
		}

		return false;
	}

	/**
	 * Puts the anchor in place of the end being moved, then compares both the diagram elements and
	 * the model objects they resolve to. For example, two shapes of one group count as the same
	 * end.
	 */
	private boolean isSameEndpoint() {
		SCDLDiagramElement sourceEnd;
		SCDLDiagramElement targetEnd;

		if (side == EndpointRole.SOURCE) {
			sourceEnd = anchor;
			targetEnd = edge.getTarget();
		} else if (side == EndpointRole.TARGET) {
			sourceEnd = edge.getSource();
			targetEnd = anchor;
		} else {
			sourceEnd = edge.getSource();
			targetEnd = edge.getTarget();
		}

		return sourceEnd == targetEnd || SCDLUtil.resolve(sourceEnd) == SCDLUtil.resolve(targetEnd);
	}

	private void addRequirementToGroup(RequirementGroup group, Requirement requirement) {
        // appendAndExecute runs the add at once and keeps it for undo.
        appendAndExecute(AddCommand.create(domain, group, SCDLPackage.Literals.REQUIREMENT_GROUP__REQUIREMENTS, requirement));
	}

	/**
	 * Scans one end's model elements. The scan stops at the first one already set on the pairing;
	 * otherwise every ConstraintTarget or Requirement found is set in turn, so the last one of
	 * each kind stays.
	 */
	private void setPairingTargets(ConstraintPairing pairing, SCDLDiagramElement connection) {
        for (EObject target : connection.getModelElements()) {
            if (target instanceof ConstraintTarget) {
                if (pairing.getTarget() == target) {
                    break;
                } else {
                    setFeatureValue(pairing, target, SCDLPackage.Literals.CONSTRAINT_PAIRING__TARGET);
                }
            } else if (target instanceof Requirement) {
                if (pairing.getRequirement() == target) {
                    break;
                } else {
                    setFeatureValue(pairing, target, SCDLPackage.Literals.CONSTRAINT_PAIRING__REQUIREMENT);
                }
            }
        }
    }

	/**
	 * Every follow-up change in this class goes through here, so it is executed inside execute and
	 * undone with the compound.
	 */
	private void setFeatureValue(EObject target, Object value, EStructuralFeature feature) {
		appendAndExecute(SetCommand.create(domain, target, feature, value));
	}
}
