/*
 * Runs the error activity under Robolectric, reads its message view, then clicks the button
 * through a shared helper that finds it by its label.
 */
package msub.tv.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseErrorActivityTest {

    // The error screen shows the error text, and its button closes the screen.
    @Test
    public void showsErrorAndButtonCloses() {
        // setup() takes the activity through create, start, resume and visible, so the layout is
        // inflated before the views are looked up.
        BrowseErrorActivity activity = Robolectric.buildActivity(BrowseErrorActivity.class).setup().get();
        assertEquals(activity.getString(R.string.error_fragment),
                ((TextView) activity.findViewById(R.id.message)).getText().toString());

        TestSupport.click(activity.getWindow().getDecorView(), "Dismiss");
        // isFinishing is true as soon as finish() has been called, before the activity is
        // destroyed.
        assertTrue(activity.isFinishing());
    }
}
