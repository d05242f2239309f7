// Stand-in for the Weibo SDK's WeiboShareException (unchecked, as in the SDK).
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends RuntimeException {
}
