/*
 * Holds one medal's type and two urls in public fields that callers read and write directly; being
 * Serializable, it can be stored in a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * A medal shown beside a user's name: type 1 is the task medal, type 2 an event medal whose tap
 * opens forwardUrl.
 */
public class MedalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String iconUrl;
    public String forwardUrl;
}
