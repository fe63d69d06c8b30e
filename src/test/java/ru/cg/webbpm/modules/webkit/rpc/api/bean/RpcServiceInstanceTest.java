/*
 * Checks that RpcServiceInstance resolves a method by RpcMethodDefinition. Two overloads of
 * String.valueOf are registered. A definition built from a fresh reflective lookup of valueOf(int)
 * still finds the stored Method, so matching goes by name and parameter types. valueOf(long),
 * never added, yields null.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class RpcServiceInstanceTest {

    @Test
    void findsEachOverloadByItsDefinition() throws Exception {
        Method ofInt = String.class.getMethod("valueOf", int.class);
        Method ofObject = String.class.getMethod("valueOf", Object.class);
        RpcServiceInstance instance = new RpcServiceInstance("service");
        instance.addMethod(ofInt);
        instance.addMethod(ofObject);

        assertEquals(ofInt, instance.getMethod(new RpcMethodDefinition(String.class.getMethod("valueOf", int.class))));
        assertEquals(ofObject, instance.getMethod(new RpcMethodDefinition(ofObject)));
        assertNull(instance.getMethod(new RpcMethodDefinition(String.class.getMethod("valueOf", long.class))));
    }
}
