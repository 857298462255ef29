package core;

/**
 * Something that keeps a ServiceRegistry.
 */
public interface ServiceContext {
    ServiceRegistry getRegistry();
}
