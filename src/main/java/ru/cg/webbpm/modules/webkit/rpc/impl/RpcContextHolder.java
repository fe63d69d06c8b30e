/*
 * Keeps one RPC call context per thread in a static ThreadLocal: set stores it, get returns it or
 * null when none is set, and clearContext removes it. RpcCallServiceImpl sets it before dispatch
 * and clears it afterwards, and Context is an immutable holder of the page, service, method and
 * object ids.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

public class RpcContextHolder {
    private static ThreadLocal<Context> contexts = new ThreadLocal<>();

    public static void set(Context requestContext) {
        contexts.set(requestContext);
    }

    public static Context get() {
        return contexts.get();
    }

    public static void clearContext() {
        contexts.remove();
    }

    public static class Context {
        public final String pageId;
        public final String service;
        public final String method;
        public final String objectId;

        public Context(String pageId, String service, String method, String objectId) {
            this.pageId = pageId;
            this.service = service;
            this.method = method;
            this.objectId = objectId;
        }

        @Override
        public String toString() {
            return "RpcContext: page="+pageId+" service="+service+" method="+method+" objectId="+objectId;
        }
    }
}
