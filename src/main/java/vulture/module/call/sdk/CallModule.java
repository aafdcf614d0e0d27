package vulture.module.call.sdk;

import android.os.Message;

import vulture.module.base.Module;
import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * The module registered under CALL_MODULE. The calls themselves run in the RTC SDK inside the
 * screens' process; this module only holds the place that SignMsgManager looks up.
 */
public class CallModule implements Module {

    private ModuleContainer container;

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.CALL_MODULE;
    }

    @Override
    public void onMessage(ModuleTag moduleTag, Message message) {
    }

    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
    }

    @Override
    public void destroy() {
    }
}
