// Stand-in for ValidateTor: the case-blind substring check the search uses.
package com.ixtavia.android.validatetor;

import java.util.Locale;

public class ValidateTor {

    public boolean containsSubstring(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }
}
