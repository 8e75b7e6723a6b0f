// Stand-in for Forge's event bus (not Forge's code): each @SubscribeEvent method gets every posted
// event of its one parameter's type.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();

    /**
     * A repeat registration doubles the calls here, while Forge ignores it.
     */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                targets.add(target);
                methods.add(method);
            }
        }
    }

    public void post(Object event) throws ReflectiveOperationException {
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
                methods.get(i).invoke(targets.get(i), event);
            }
        }
    }
}
