package ru.cg.webbpm.modules.webkit.rpc.api.bean;

import java.util.Map;

/**
 * JSON body of an rpc call: each argument as JSON text, the class names
 * of the method's parameters and the additional params of the call.
 */
public class RpcCallArgs {

    /**
     * Each entry is JSON text, so the text "null" passes null for an object parameter.
     */
    private String[] args;
    /**
     * Same order as args; names such as "int" or "java.lang.String" select the overload to call.
     */
    private String[] argTypes;
    private Map<String, Object> additionalParams;

    public String[] getArgs() {
        return args;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public String[] getArgTypes() {
        return argTypes;
    }

    public void setArgTypes(String[] argTypes) {
        this.argTypes = argTypes;
    }

    public Map<String, Object> getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(Map<String, Object> additionalParams) {
        this.additionalParams = additionalParams;
    }
}
