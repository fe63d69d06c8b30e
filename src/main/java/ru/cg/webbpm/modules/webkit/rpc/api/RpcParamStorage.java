package ru.cg.webbpm.modules.webkit.rpc.api;

import java.util.Map;

/**
 * Holds the additional params of the current rpc call for its thread.
 */
public class RpcParamStorage {
    /**
     * Each thread sees only the map it set itself; getParams returns null on a thread that never
     * set one.
     */
    private static ThreadLocal<Map<String, Object>> params = new ThreadLocal<>();

    public static void setParams(Map<String, Object> additionalParams) {
        params.set(additionalParams);
    }

    public static Map<String, Object> getParams() {
        return params.get();
    }
}
