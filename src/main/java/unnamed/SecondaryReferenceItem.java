/*
 * Typed item with code 2 that has the same shape as the code 1 reference item: a MessageSession
 * target that alone decides equality and hash code.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class SecondaryReferenceItem extends TypedItem {
    private MessageSession target;

    public SecondaryReferenceItem() {
        super(2);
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

        // The classes must match exactly, so a SecondaryReferenceItem never equals a
        // ReferenceItem, even when both point at the same target.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecondaryReferenceItem that = (SecondaryReferenceItem) o;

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
