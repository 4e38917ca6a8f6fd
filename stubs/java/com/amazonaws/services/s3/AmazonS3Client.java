// Stand-in for AWS S3 client (the stand-in TransferUtility does the upload).
package com.amazonaws.services.s3;

public class AmazonS3Client {
    public AmazonS3Client(Object credentialsProvider) {
    }
}
