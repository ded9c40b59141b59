package app.syvatec.command;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;

/**
 * A command that is always executable: it executes the wrapped command when that one can execute,
 * and otherwise does nothing.
 */
public class OptionalCommand extends CommandWrapper {

    private boolean executed;

    public OptionalCommand(Command command) {
        super(command);
    }

    @Override
    protected boolean prepare() {
        return true;
    }

    @Override
    public void execute() {
        executed = command.canExecute();
        if (executed) {
            command.execute();
        }
    }

    @Override
    public boolean canUndo() {
        return !executed || command.canUndo();
    }

    @Override
    public void undo() {
        if (executed) {
            command.undo();
        }
    }

    @Override
    public void redo() {
        if (executed) {
            command.redo();
        }
    }
}
