/*
 * Typed item with code 5 that holds one int value. Equality and hash code use only that value,
 * through commons-lang builders.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ValueItem extends TypedItem {
    private int value;

    public ValueItem() {
        super(5);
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

        // The classes must match exactly, so a ValueItem never equals a CountItem or a NumberItem
        // that holds the same number.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ValueItem valueItem = (ValueItem) o;

        return new EqualsBuilder()
                .append(value, valueItem.value)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(value)
                .toHashCode();
    }
}
