/*
 * A lookup key for a service method: equality and hash use only the name and the exact parameter
 * type array. Overloads such as valueOf(int) and valueOf(Object) stay distinct, while the
 * declaring class and return type are ignored.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Identifies a service method by its name and parameter types.
 */
public class RpcMethodDefinition {

    private final String name;
    private final Class<?>[] parameterTypes;

    public RpcMethodDefinition(Method method) {
        this.name = method.getName();
        this.parameterTypes = method.getParameterTypes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RpcMethodDefinition that = (RpcMethodDefinition) o;
        return name.equals(that.name) && Arrays.equals(parameterTypes, that.parameterTypes);
    }

    @Override
    public int hashCode() {
        // Mixes exactly the two parts equals compares, so equal definitions always hash alike.
        return 31 * name.hashCode() + Arrays.hashCode(parameterTypes);
    }
}
