package app.syvatec.command;

/**
 * A contributor of order descriptors; {@link OrderRegistry#of} collects them.
 */
public class OrderingBase {

    /**
     * Registers this contributor's descriptors; the base registers none.
     */
    protected void addOrderDescriptors(OrderRegistry.Builder registryBuilder) {
    }
}
