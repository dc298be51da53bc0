/*
 * Bare request with code 0 and no context, which only subclasses or this package can create.
 */
package unnamed;

public class EmptyRequest extends ApiRequest {

    protected EmptyRequest() {
        super(0, null);
    }
}
