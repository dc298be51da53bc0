/*
 * Typed item with code 3 that holds one int value. It is compared and hashed through commons-lang
 * builders on that value alone; the inherited type code is not part of either.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CountItem extends TypedItem {
    private int value;

    public CountItem() {
        super(3);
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

        // The classes must match exactly, so a CountItem never equals a NumberItem or a ValueItem,
        // even when the values are the same.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CountItem countItem = (CountItem) o;

        return new EqualsBuilder()
                .append(value, countItem.value)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(value)
                .toHashCode();
    }
}
