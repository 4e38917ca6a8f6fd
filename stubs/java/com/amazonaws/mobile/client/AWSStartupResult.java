// Stand-in for AWS mobile client's AWSStartupResult.
package com.amazonaws.mobile.client;

public class AWSStartupResult {
}
