package com.galronor.sports.ad;

/**
 * Sends a Request and yields its Response; failures surface as HttpException.
 */
public interface RequestExecutor {
    /**
     * Performs the given request and returns its response.
     */
    Response execute(Request<?> request) throws HttpException;
}
