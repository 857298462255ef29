package support;

/**
 * Type of the static slot UserManage.configStore. Nothing in the app reads the slot or calls
 * through it, so the type declares no members.
 */
public interface ConfigStore {
}
