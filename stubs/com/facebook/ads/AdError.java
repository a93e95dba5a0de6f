// Stand-in for the Audience Network SDK (not available here): the error a listener is handed.
package com.facebook.ads;

/**
 * The SDK's AdError carries an error code and message; this one has none.
 */
public class AdError {
}
