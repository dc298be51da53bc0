/*
 * Typed item with code 1 that points at a MessageSession. Two instances are equal when their
 * targets are equal by the target's own equals, and the hash is built from the target alone.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReferenceItem extends TypedItem {
    private MessageSession target;

    public ReferenceItem() {
        super(1);
    }

    public MessageSession getTarget() {
        return target;
    }

    public void setTarget(MessageSession target) {
        this.target = target;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReferenceItem that = (ReferenceItem) o;

        // EqualsBuilder handles null targets: two items with null targets are equal, and a null
        // target never equals a non-null one.
        return new EqualsBuilder()
                .append(target, that.target)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(target)
                .toHashCode();
    }
}
