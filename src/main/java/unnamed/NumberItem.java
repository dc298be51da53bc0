/*
 * Typed item with code 4 that holds one int value. Equality and hash code use only that value,
 * through commons-lang builders.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class NumberItem extends TypedItem {
    private int value;

    public NumberItem() {
        super(4);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The classes must match exactly, so a NumberItem never equals a CountItem or a ValueItem
        // that holds the same number.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NumberItem that = (NumberItem) o;

        return new EqualsBuilder()
                .append(value, that.value)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(value)
                .toHashCode();
    }
}
