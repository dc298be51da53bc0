/*
 * An enum with a single constant, Ios_Stack.
 */
package unnamed;

/**
 * How a pushed page enters the stack.
 */
public enum StackType {
    Ios_Stack
}
