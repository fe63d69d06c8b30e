package ru.cg.webbpm.modules.core.runtime.api.context;

/**
 * Gives the context of the code that runs now.
 */
public interface ExecutionContextProvider {
    /**
     * Declared as Object, so implementations may narrow the return type.
     */
    Object getContext();
}
