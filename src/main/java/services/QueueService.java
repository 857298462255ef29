package services;

/**
 * A service a module registers; its provider builds it.
 */
public interface QueueService {
}
