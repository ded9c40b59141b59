/*
 * Checks that updating a comment's shape sets the comment's annotated elements from the targets of
 * the edges leaving that shape, and that the update command is unexecutable when nothing changes
 * or the shape shows no comment.
 */
package app.syvatec.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalvavo.notation.provider.DiagramElementItemProvider;
import net.dalvavo.scdl.Comment;
import net.dalvavo.scdl.Element;
import net.dalvavo.scdl.notation.SCDLShape;
import net.dalvavo.scdl.notation.provider.Fixture;

import org.eclipse.emf.common.command.Command;
import org.junit.jupiter.api.Test;

class CommentLinksTest {
    private final Fixture f = new Fixture();
    private final Element e1 = f.element("E1", "a"), e2 = f.element("E2", "b"), e3 = f.element("E3", "c");
    private final Comment comment = f.comment("note");
    private final SCDLShape c = f.shape(comment, 0, 0), s1 = f.shape(e1, 200, 0), s2 = f.shape(e2, 400, 0);

    private Command update(SCDLShape shape) {
        return ((DiagramElementItemProvider) f.provider(shape)).createUpdateCommand(f.domain, shape);
    }

    @Test
    void annotatedElementsFollowEdgeTargets() {
        comment.getAnnotatedElements().add(e3);
        f.edge(null, c, s1);
        f.edge(null, c, s2);
        f.edge(null, c, s1);
        // This edge enters the comment's shape, so e3 is dropped; the duplicate edge to s1 yields
        // e1 once, in edge order.
        f.edge(null, f.shape(e3, 600, 0), c);
        assertTrue(f.execute(update(c)));
        assertEquals(List.of(e1, e2), comment.getAnnotatedElements());
        f.undo();
        assertEquals(List.of(e3), comment.getAnnotatedElements());
    }

    @Test
    void notExecutableWithoutChangeOrComment() {
        f.edge(null, c, s1);
        comment.getAnnotatedElements().add(e1);
        assertFalse(update(c).canExecute());
        // s1 shows an element, not a comment; its update stays unexecutable even with an outgoing
        // edge.
        f.edge(null, s1, s2);
        assertFalse(update(s1).canExecute());
    }
}
