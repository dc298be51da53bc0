/*
 * Static loggers format each event as a name plus key and value pairs and pass it to
 * Analytics.send.
 */
package unnamed;

/**
 * The publisher's analytics events, one logger per screen; they go through Analytics' queue.
 */
public class PublisherEventLog {

    /**
     * One shared instance, holding no state.
     */
    public static final Contact CONTACT = new Contact();

    /** The mention picker. */
    public static class Contact {

        /**
         * source and the page numbers are passed through as given, with no checks.
         */
        public void logInput(int source, int pageIndex, int pageSize, int fansCount) {
            log("publish_contact_input", source, pageIndex, pageSize, fansCount);
        }

        public void logSearchOnline(int source, int pageIndex, int pageSize, int fansCount) {
            log("publish_contact_search_online", source, pageIndex, pageSize, fansCount);
        }

        public void logContactClick(int source, int pageIndex, int pageSize, int fansCount) {
            log("publish_contact_click", source, pageIndex, pageSize, fansCount);
        }

        private void log(String name, int source, int pageIndex, int pageSize, int fansCount) {
            // All three events carry the same four keys; only the event name differs.
            Analytics.send(name, "source", source, "page_index", pageIndex, "page_size", pageSize, "fans_count", fansCount);
        }
    }
}
