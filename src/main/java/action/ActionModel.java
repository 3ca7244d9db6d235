/*
 * Plain mutable holder for the parts of a parsed action URI; nothing here parses, and each field
 * is filled and read only through its setter and getter.
 */
package action;

import java.util.Map;

public class ActionModel {

    /**
     * One parsed action URI. The host (or the path when there is no authority) names the action.
     */
    public static class PropertyHolder {

        public interface Callback {
        }

        private String rawUri;
        /**
         * Starts as an empty string, so getScheme returns non-null until setScheme is given null;
         * host, baseUri and params start null.
         */
        private String scheme = "";
        private String host;
        private String baseUri;
        /**
         * Raw Map with no declared key or value types, returned as the same reference that was
         * set.
         */
        private Map params;

        public void setRawUri(String rawUri) {
            this.rawUri = rawUri;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getBaseUri() {
            return baseUri;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public Map getParams() {
            return params;
        }

        public void setParams(Map params) {
            this.params = params;
        }
    }
}
