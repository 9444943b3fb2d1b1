/*
 * Holds the outcome of a pay operation: a success flag, a message and an error message. All three
 * are set through chainable setters that return this, and toString prints all three.
 */
package com.selvator.zhaopianhuifu.entity;

public class PayEntry {
    /**
     * Fields start as false and null until they are set.
     */
    private boolean success;
    private String message;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public PayEntry setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PayEntry setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PayEntry setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @Override
    public String toString() {
        return "PayEntry{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
