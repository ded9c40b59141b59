package app.syvatec.command;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Copy command that copies its source and, in the same compound, the copy targets of the copied
 * objects, so that the copies refer to one another. An object is copied once per command.
 */
public class BaseCopyCommand extends CopyCommand {

    /** Copy mode of the source and its contents. */
    public static final int SOURCE = 0;

    /** Copy mode of an object copied as the target of another one. */
    public static final int TARGET = 1;

    private final Set<EObject> copied = new HashSet<>();

    private int copyMode = SOURCE;

    /**
     * The owner is what the copy is made for (the copied selection); copying the source does not
     * depend on it. Threeway is the editing domain's optimize-copy setting.
     */
    public BaseCopyCommand(EditingDomain domain, Object owner, EObject source, CopyCommand.Helper helper,
            boolean threeway) {
        super(domain, source, helper, threeway);
    }

    @Override
    protected void addCreateCopyCommands(CompoundCommand command, EObject eObject) {
        copied.add(eObject);
        super.addCreateCopyCommands(command, eObject);
        for (EObject target : collectCopyTargets(eObject, copyMode)) {
            appendCopyOf(command, target);
        }
    }

    /**
     * The other objects that copying the object in that copy mode takes along; a new set, empty
     * here.
     */
    protected Set<EObject> collectCopyTargets(EObject eObject, int copyMode) {
        return new HashSet<>();
    }

    /**
     * Appends the copy of the object, with its contents, as a target, unless it is copied already.
     */
    protected void appendCopyOf(CompoundCommand command, EObject object) {
        if (copied.contains(object)) {
            return;
        }
        int mode = copyMode;
        copyMode = TARGET;
        addCreateCopyCommands(command, object);
        copyMode = mode;
    }
}
