package app.syvatec.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out one below the other, each across the full width.
 */
public class ListLayout extends FlowLayout {

    ListLayout(List<Child> children) {
        super(null, 0, 0, true, children);
    }

    /** Builds a {@link ListLayout}. */
    public static class Builder {
        private final List<Child> children = new ArrayList<>();

        /** Adds a child below the ones added before. */
        public Builder addChild(ChildBuilder child) {
            children.add(new Child(child.build(), true, false));
            return this;
        }

        public ListLayout buildList() {
            return new ListLayout(children);
        }
    }
}
