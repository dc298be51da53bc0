/*
 * Typed item with code 6 that holds a string. Equality and hash code depend only on that text.
 */
package unnamed;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TextItem extends TypedItem {
    private String text;

    public TextItem() {
        super(6);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TextItem textItem = (TextItem) o;

        // Compares the text by content, not by reference. Two null texts count as equal, and a
        // null text never equals a non-null one.
        return new EqualsBuilder()
                .append(text, textItem.text)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(text)
                .toHashCode();
    }
}
