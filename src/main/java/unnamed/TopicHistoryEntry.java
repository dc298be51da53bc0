/*
 * greenDAO maps this class to a table. The all-fields constructor serves the generated code, and
 * the empty one serves plain creation.
 */
package unnamed;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One topic the user searched for, a row of TopicSearchHistoryDao's table.
 */
@Entity
public class TopicHistoryEntry {
    /**
     * A boxed Long, so that a null id lets the database assign the next number on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private long time;

    public TopicHistoryEntry() {
    }

    public TopicHistoryEntry(Long id, String name, long time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
