/*
 * Collects the page, object and method details of a failed RPC call, plus optional process and
 * task ids, through chained setters, then renders them as readable error text. RpcCallServiceImpl
 * fills it in its failure path and uses both renderings: one with the process prefix and one
 * without.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

/**
 * Builder for {@link ru.cg.webbpm.modules.webkit.rpc.api.exception.RpcCallException rpc call exceptions}
 */
public class RpcCallExceptionMessageBuilder {

    private String processId;
    private String taskId;
    private String pagePath;
    private String pageId;
    private String pathToObjectInPage;
    private String objectId;
    private String methodString;

    public RpcCallExceptionMessageBuilder processId(String processId) {
        this.processId = processId;
        return this;
    }

    public RpcCallExceptionMessageBuilder taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public RpcCallExceptionMessageBuilder pagePath(String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    public RpcCallExceptionMessageBuilder pageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public RpcCallExceptionMessageBuilder pathToObjectInPage(String pathToObjectInPage) {
        this.pathToObjectInPage = pathToObjectInPage;
        return this;
    }

    public RpcCallExceptionMessageBuilder objectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public RpcCallExceptionMessageBuilder methodString(String methodString) {
        this.methodString = methodString;
        return this;
    }

    /**
     * @return the following message: "Process instance id = ... Task instance id = ...
     *      Page ... Path to object... Method = ..."
     */
    public String buildMessageWithProcessMetadata() {
        // Unset process or task ids appear as the text null, which happens when the request
        // carried no additional params.
        return   "Process instance id = " + processId
               + ". Task instance id = " + taskId + ". "
               + buildMessage();
    }

    /**
     * @return the following message: "Page ... Path to object... Method = ..."
     */
    public String buildMessage() {
        // For example, page path a/b, page p1, object path f, object o1 and method m (int) give:
        // Page "a/b" (id = p1). Path to object in page: "f" (id = o1). Method = m (int)
        return   "Page \"" + pagePath
               + "\" (id = " + pageId + "). "
               + "Path to object in page: "
               + "\"" + pathToObjectInPage + "\" (id = " + objectId + ")"
               + ". Method = " + methodString;
    }
}
