/*
 * Carries one routed rpc call: the page id, the object id within that page, the service class and
 * the method name. It also holds the parsed JSON body, to which the argument getters delegate.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import java.util.Map;

public class RpcRequest {

    private final String pageId;
    private final String objectId;
    private final Class<?> service;
    private final String method;
    private final RpcCallArgs callArgs;

    public RpcRequest(String pageId, String objectId, Class<?> service, String method, RpcCallArgs callArgs) {
        this.pageId = pageId;
        this.objectId = objectId;
        this.service = service;
        this.method = method;
        this.callArgs = callArgs;
    }

    public String getPageId() {
        return pageId;
    }

    public String getObjectId() {
        return objectId;
    }

    public Class<?> getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    /**
     * These delegates need a non-null callArgs; the arrays and map they return stay null when the
     * body omitted them.
     */
    public String[] getArgs() {
        return callArgs.getArgs();
    }

    public String[] getArgTypes() {
        return callArgs.getArgTypes();
    }

    public Map<String, Object> getAdditionalParams() {
        return callArgs.getAdditionalParams();
    }
}
