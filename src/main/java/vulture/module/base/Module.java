package vulture.module.base;

import android.os.Message;

/**
 * A part of the service that a {@link ModuleContainer} holds under its tag and hands messages to.
 */
public interface Module {

    ModuleTag getModuleTag();

    /**
     * A message sent to this module; moduleTag is the sender's tag.
     */
    void onMessage(ModuleTag moduleTag, Message message);

    void setContainer(ModuleContainer container);

    void destroy();
}
