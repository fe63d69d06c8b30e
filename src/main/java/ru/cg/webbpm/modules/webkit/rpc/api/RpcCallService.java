/*
 * Contract for executing an RpcRequest and returning the invoked method's result, or failing with
 * RpcCallException.
 */
package ru.cg.webbpm.modules.webkit.rpc.api;

import ru.cg.webbpm.modules.webkit.rpc.api.bean.RpcRequest;
import ru.cg.webbpm.modules.webkit.rpc.api.exception.RpcCallException;

public interface RpcCallService {
    Object call(RpcRequest request) throws RpcCallException;
}
