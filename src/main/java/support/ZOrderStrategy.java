package support;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Orders the diagram elements of a diagram of type T front to back after objects were moved.
 */
public interface ZOrderStrategy<T> {

    /** The command that restores the order after the objects were moved. */
    Command createOrderCommand(EditingDomain domain, Collection<?> objects);
}
