/*
 * Shows a full-screen leanback error page whose only action closes the screen: onCreate puts
 * ErrorFragment in as the whole content, and the fragment sets a message from a string resource, a
 * "Dismiss" label and the click handler.
 */
package msub.tv.channel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

/*
 * Shows the browse error message; its button closes the screen.
 */
public class BrowseErrorActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ErrorFragment())
                .commit();
    }

    public static class ErrorFragment extends ErrorSupportFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setMessage(getString(R.string.error_fragment));
            setButtonText("Dismiss");
            setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity() is the BrowseErrorActivity hosting this fragment, so finishing
                    // it leaves the error page and returns to whatever screen started it.
                    getActivity().finish();
                }
            });
        }
    }
}
