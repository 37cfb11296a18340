package com.dalrotia.muc.scan.internal.utils.chain;

/**
 * A link of a chain of responsibility: handles a T and may pass an S on to the next link.
 */
public abstract class ChainedHandler<T, S> {

    private ChainedHandler<S, ?> successor;

    public abstract void handle(T request);

    public void setSuccessor(ChainedHandler<S, ?> successor) {
        this.successor = successor;
    }

    /**
     * Does nothing at the end of the chain.
     */
    protected void sendToSuccessor(S request) {
        if (successor != null) {
            successor.handle(request);
        }
    }
}
