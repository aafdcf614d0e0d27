package vulture.module.base;

/**
 * Names the modules that a {@link ModuleContainer} holds; messages are addressed by tag.
 */
public enum ModuleTag {
    ACTIVITY_PROXY_MODULE,
    BUSINESS_MODULE,
    CALL_MODULE,
    NETWORK_MODULE
}
