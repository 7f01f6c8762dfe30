// Stand-in for ExoPlayer 2.11's MediaSource: a source is only the URI it was made for.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
