package vulture.module.base;

import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the service's modules by tag and passes messages between them. A message is handed to the
 * receiving module on the sender's thread; a module that needs its own thread posts it on.
 */
public class ModuleHost implements ModuleContainer {

    private final Map<ModuleTag, Module> modules = new ConcurrentHashMap<>();

    public void addModule(Module module) {
        modules.put(module.getModuleTag(), module);
        module.setContainer(this);
    }

    @Override
    public Module getModule(ModuleTag moduleTag) {
        return modules.get(moduleTag);
    }

    @Override
    public void sendMessage(ModuleTag from, ModuleTag to, Message message) {
        Module module = modules.get(to);
        if (module != null) {
            module.onMessage(from, message);
        }
    }

    /**
     * A message from outside the modules, such as the AIDL stub.
     */
    public void sendMessage(ModuleTag to, Message message) {
        sendMessage(null, to, message);
    }

    /**
     * Destroys every module; the host is empty afterwards.
     */
    public void destroy() {
        for (Module module : modules.values()) {
            module.destroy();
        }
        modules.clear();
    }
}
