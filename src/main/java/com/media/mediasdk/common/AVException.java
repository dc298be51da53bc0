/*
 * Checked exception with only the default constructor and no added state.
 */
package com.media.mediasdk.common;

public class AVException extends Exception {

}
