/*
 * Checked exception type with no fields and no constructors declared.
 */
package com.media.mediasdk.media.av;

public class AvException extends Exception {

}
