package com.mob;

/**
 * Stands in for MobSDK's OperationCallback: told when an operation is done.
 */
public interface OperationCallback<T> {
    void onComplete(T data);
}
