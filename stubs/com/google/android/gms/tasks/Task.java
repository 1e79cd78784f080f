// Stand-in for Google Play services' Task (sign-in service, not rebuilt): an already finished task.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return result;
    }
}
