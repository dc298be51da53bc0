/*
 * A row value holding three plain int fields on top of DataItem's data. setText stores the query
 * string as that data, and SearchModel later reads it back by casting getData to String. Nothing
 * here checks the int values.
 */
package unnamed;

/**
 * A search history or suggestion row. type 0 is a query text (set with setText, read as data),
 * type 1 a result whose subType tells its kind; kind says where the row came from.
 */
public class SearchItem extends DataItem {

    private int kind;
    private int type;
    private int subType;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setText(String text) {
        setData(text);
    }
}
