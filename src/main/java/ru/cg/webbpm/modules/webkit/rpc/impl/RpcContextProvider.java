/*
 * Exposes the current thread's RPC context through ExecutionContextProvider and returns null
 * outside an RPC call.
 */
package ru.cg.webbpm.modules.webkit.rpc.impl;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

import ru.cg.webbpm.modules.core.runtime.api.context.ExecutionContextProvider;

@Component
@Order(0)
public class RpcContextProvider implements ExecutionContextProvider {
    @Override
    public RpcContextHolder.Context getContext() {
        return RpcContextHolder.get();
    }
}
