package com.calmeto.api;

/**
 * What the framework reads from a server reply: the status (0 is success), the message that
 * explains any other status, and the payload. The app's reply bean implements it.
 */
public interface ApiResponse {

    /**
     * Any other status goes to ResponseSubscriber.operationError with the server's msg.
     */
    int SUCCESS = 0;

    int getStatus();

    String getMsg();

    Object getData();
}
