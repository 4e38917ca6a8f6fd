// Stand-in for AWS S3 CannedAccessControlList.
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList { PublicRead }
