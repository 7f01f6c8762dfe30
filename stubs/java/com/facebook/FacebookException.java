// Stand-in for Facebook Login's FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
}
