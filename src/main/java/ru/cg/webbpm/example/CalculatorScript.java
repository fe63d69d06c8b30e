/*
 * An rpc-callable script that divides two ints; division truncates, so divide(7, 2) returns 3.
 */
package ru.cg.webbpm.example;

import ru.cg.webbpm.modules.webkit.annotations.RpcCall;
import ru.cg.webbpm.modules.webkit.annotations.RpcService;

@RpcService
public class CalculatorScript {

    @RpcCall
    public int divide(int dividend, int divisor) {
        return dividend / divisor;
    }
}
