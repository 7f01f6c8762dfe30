// Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory: holds the user agent and request headers.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSourceFactory {
    private final String userAgent;
    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    public static class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        /**
         * Only stored in this stub, while the library sends these headers with each HTTP request
         * its data sources make.
         */
        public void set(String name, String value) {
            properties.put(name, value);
        }
    }
}
