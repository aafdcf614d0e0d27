package vulture.module.base;

import android.os.Message;

/**
 * What a module sees of its host: the other modules, and a way to send them messages.
 */
public interface ModuleContainer {

    Module getModule(ModuleTag moduleTag);

    /**
     * Hands the message to the module registered under to; from names the sender.
     */
    void sendMessage(ModuleTag from, ModuleTag to, Message message);
}
