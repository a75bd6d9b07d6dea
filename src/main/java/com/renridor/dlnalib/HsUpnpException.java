package com.renridor.dlnalib;

/**
 * Thrown when a controller is asked to drive a device that cannot do the job, such as a media
 * server given to a renderer controller.
 */
public class HsUpnpException extends Exception {

    public enum ErrorCode {
        ILLEGAL_DEVICE_TYPE
    }

    private final ErrorCode errorCode;

    public HsUpnpException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
