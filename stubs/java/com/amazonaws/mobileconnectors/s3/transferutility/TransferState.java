// Stand-in for AWS S3 TransferState.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState { IN_PROGRESS, COMPLETED, FAILED }
