package unnamed;

import java.io.Serializable;

/**
 * Base of the list header models.
 */
public class BaseModel implements Serializable {
}
