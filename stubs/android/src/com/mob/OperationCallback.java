// Stands in for MobSDK's OperationCallback: told when an operation is done.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);
}
