/*
 * Holds a mutable map of RpcServiceInstance entries by string key; callers edit the returned map
 * directly.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import java.util.HashMap;
import java.util.Map;

public class RpcObjectContext {

    private Map<String, RpcServiceInstance> rpcServices = new HashMap<>();

    public Map<String, RpcServiceInstance> getRpcServices() {
        return rpcServices;
    }

}
