/*
 * Maps HTTP requests on /rpc/{pageId}/{objectId}/{service}/{method} to RpcCallService. The path
 * segments and the deserialized body are packed into an RpcRequest, and the service's return value
 * becomes the response body. Any HTTP method is accepted, since the mapping names none.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.cg.webbpm.modules.webkit.rpc.api.RpcCallService;
import ru.cg.webbpm.modules.webkit.rpc.api.bean.RpcCallArgs;
import ru.cg.webbpm.modules.webkit.rpc.api.bean.RpcRequest;
import ru.cg.webbpm.modules.webkit.rpc.api.exception.RpcCallException;

@RestController
public class RpcController {

    @Autowired
    private RpcCallService rpcCallService;

    /**
     * Spring converts the service segment into a Class, so it must be a class name the application
     * can load.
     */
    @RequestMapping(path = "/rpc/{pageId}/{objectId}/{service}/{method}")
    public Object call(@RequestBody RpcCallArgs rpcCallArgs,
                       @PathVariable("pageId") String pageId,
                       @PathVariable("objectId") String objectId,
                       @PathVariable("service") Class<?> service,
                       @PathVariable("method") String method) throws RpcCallException {

        RpcRequest request = new RpcRequest(pageId, objectId, service, method, rpcCallArgs);

        return rpcCallService.call(request);
    }
}
