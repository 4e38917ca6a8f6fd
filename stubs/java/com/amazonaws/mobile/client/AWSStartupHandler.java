// Stand-in for AWS mobile client's AWSStartupHandler.
package com.amazonaws.mobile.client;

public interface AWSStartupHandler {
    void onComplete(AWSStartupResult result);
}
