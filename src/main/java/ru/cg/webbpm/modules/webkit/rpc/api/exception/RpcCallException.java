/*
 * A checked exception for a failed script method that keeps two texts: the full message given to
 * Exception, and a caller-supplied variant without process metadata.
 */
package ru.cg.webbpm.modules.webkit.rpc.api.exception;

/**
 * Failure of an rpc call's script method.
 */
public class RpcCallException extends Exception {

    private final String messageWithoutProcessMetadata;

    public RpcCallException(String message, String messageWithoutProcessMetadata, Throwable cause) {
        super(message, cause);
        this.messageWithoutProcessMetadata = messageWithoutProcessMetadata;
    }

    public String getMessageWithoutProcessMetadata() {
        return messageWithoutProcessMetadata;
    }
}
