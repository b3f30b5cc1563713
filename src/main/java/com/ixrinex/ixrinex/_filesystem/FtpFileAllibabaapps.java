/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixrinex.ixrinex._filesystem;

public class FtpFileAllibabaapps {
}
