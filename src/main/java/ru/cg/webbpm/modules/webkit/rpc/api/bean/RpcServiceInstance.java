/*
 * Pairs a non-null target object with the reflective methods registered for it, indexed by
 * RpcMethodDefinition, so a lookup finds the Method to invoke on that instance.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RpcServiceInstance {

    private Object instance;
    private Map<RpcMethodDefinition, Method> methods = new HashMap<>();

    public RpcServiceInstance(Object instance) {
        Objects.requireNonNull(instance);
        this.instance = instance;
    }

    public Object getInstance() {
        return instance;
    }

    public void addMethod(Method method) {
        // A later method that produces an equal definition replaces the earlier entry.
        methods.put(new RpcMethodDefinition(method), method);
    }

    public Method getMethod(RpcMethodDefinition definition) {
        // Returns null when nothing was registered for the definition.
        return methods.get(definition);
    }

}
