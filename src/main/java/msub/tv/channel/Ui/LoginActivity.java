/*
 * Start screen that checks the network, reflects the current Facebook login, and sets the static
 * isVip flag from a server list of VIP users. When online, onCreate reads the existing token or
 * profile, or hides the profile views if there is none. It registers the login-button callback and
 * a token tracker, and both the start-up path and the login callback lead to GetData. GetData
 * fetches every VIP record through Retrofit and sets the labels and isVip from the entries that
 * match the user id. The Let's go button opens MainActivity in every case.
 */
package msub.tv.channel.Ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.DeviceLoginButton;
import com.ornach.nobobutton.NoboButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import msub.tv.channel.Item.AdsItem;
import msub.tv.channel.Item.VipUserItem;
import msub.tv.channel.MainActivity;
import msub.tv.channel.R;
import msub.tv.channel.helper.MyApplication;
import msub.tv.channel.helper.MyDialog;
import msub.tv.channel.helper.NetWorkCheck;
import msub.tv.channel.retrofit.RetrofitClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends FragmentActivity {

    private Typeface ubuntu;
    private TextView txtLogin, txtAppName, txtExpire, txtUserName, txtVip, txtUserID;
    /**
     * Static, so other screens read it; the playback fragment uses it to decide whether to show
     * ads.
     */
    public static boolean isVip;
    private String strUserID;
    private NoboButton btnLetGo;
    DeviceLoginButton loginButton;
    CallbackManager  callbackManager;
    AccessTokenTracker accessTokenTracker;
    /**
     * Both are set on each onCreate from bcrypt hashes.
     */
    public static String urlSeries, urlMovie;
    private CircleImageView ImgProfile;
    List<VipUserItem> vipUserItems;
    Picasso picasso;
    AdsItem adsItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login_activity);
        // gensalt draws a new random salt on each call, so the two hashes differ from each other
        // and change on every start even though the input is the same.
        String hash1 = BCrypt.hashpw(MyApplication.Hash, BCrypt.gensalt());
        String hash2 = BCrypt.hashpw(MyApplication.Hash, BCrypt.gensalt());
        // Every "/" in a hash is replaced by "sla", so the stored values contain no slash.
        urlMovie = hash1.replace("/", "sla");
        urlSeries = hash2.replace("/", "sla");

        //Init View
        loginButton = findViewById(R.id.login_button);
        txtAppName = findViewById(R.id.txtAppName);
        txtLogin = findViewById(R.id.txtLogin);
        ImgProfile = findViewById(R.id.profile_image);
        txtExpire = findViewById(R.id.txtExpire);
        txtUserName = findViewById(R.id.txtUserName);
        txtVip = findViewById(R.id.txtVip);
        btnLetGo = findViewById(R.id.btnLetGo);
        txtUserID = findViewById(R.id.txtUserID);

        ubuntu = TypeFaceProvider.getTypeFace(this, "ubuntu.regular");
        txtAppName.setTypeface(ubuntu);
        txtLogin.setTypeface(ubuntu);
        txtVip.setTypeface(ubuntu);
        txtUserName.setTypeface(ubuntu);
        txtExpire.setTypeface(ubuntu);
        txtUserID.setTypeface(ubuntu);


        // Holds only the matching records that are marked VIP, and is refilled on each response.
        vipUserItems = new ArrayList<>();

        // The login button callback and the token tracker are set up only on this online branch.
        // Offline, a forced-close dialog appears instead.
        if (NetWorkCheck.isInternetAvailable(getApplicationContext())){

            // A null current token means no Facebook session.
            boolean isLoggedOut = AccessToken.getCurrentAccessToken() == null;

            picasso = Picasso.get();
            if (!isLoggedOut && Profile.getCurrentProfile() == null) {
                // At a cold start the token can come before its profile: its user id finds the member.
                GetData("", AccessToken.getCurrentAccessToken().getUserId());
            } else if (!isLoggedOut) {
                // With a profile available, its name and id go to GetData, and a 200 by 200
                // picture is loaded into the round image.
                GetData(Profile.getCurrentProfile().getName(), Profile.getCurrentProfile().getId());
                picasso.load(Profile.getCurrentProfile().getProfilePictureUri(200, 200)).into(ImgProfile);

            } else {
                ImgProfile.setVisibility(View.GONE);
                txtUserName.setVisibility(View.GONE);
                txtExpire.setVisibility(View.GONE);
                txtVip.setVisibility(View.GONE);
                txtUserID.setVisibility(View.GONE);
                // Without a session the user is treated as a normal member.
                LoginActivity.isVip = false;
            }

            // Asks for email and the public profile at login.
            loginButton.setPermissions(Arrays.asList("email", "public_profile"));
            callbackManager = CallbackManager.Factory.create();
            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                    //Using Graph API
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    Log.v("LoginActivity", response.toString());
                                    // GetData runs first, so the VIP check has already started if
                                    // name and id were read. Any later JSON or network error is
                                    // only printed.
                                    try {
                                        GetData(object.getString("name"), object.getString("id"));

                                        String profilePicUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                        Bitmap profilePic = BitmapFactory.decodeStream(new URL(profilePicUrl).openConnection().getInputStream());
                                        ImgProfile.setImageBitmap(profilePic);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    Bundle parameters = new Bundle();
                    // Only id, name and email are requested.
                    parameters.putString("fields", "id,name,email");
                    request.setParameters(parameters);
                    request.executeAsync();

                }

                // Error and cancel are ignored, so the screen stays as it was.
                @Override
                public void onError(FacebookException e) {

                }

                @Override
                public void onCancel() {

                }
            });

            // A tracker that is made here starts tracking at once. On logout it hides the profile
            // views and clears isVip; it does nothing when a new token arrives.
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                    if (currentAccessToken == null) {
                        ImgProfile.setVisibility(View.GONE);
                        txtUserName.setVisibility(View.GONE);
                        txtExpire.setVisibility(View.GONE);
                        txtVip.setVisibility(View.GONE);
                        LoginActivity.isVip = false;
                    }

                }
            };

        }else {
            MyDialog.ForceClose(this, "Internet Connection Error !", "Please Try Again . . .");
        }

        // Opens MainActivity whatever the login or VIP state, and leaves this activity on the back
        // stack.
        btnLetGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Go To MainActivity
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passes the result to the Facebook callback manager so the login button's callback above
        // is called.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows the profile views first, then asks for the full VIP list in the background. The
     * response sets the name and id labels and decides isVip by matching each record's user id
     * with userid.
     */
    private void GetData(String proFileName, String userid){
        ImgProfile.setVisibility(View.VISIBLE);
        txtUserName.setVisibility(View.VISIBLE);
        txtExpire.setVisibility(View.VISIBLE);
        txtVip.setVisibility(View.VISIBLE);
        txtUserID.setVisibility(View.VISIBLE);
        Call<ArrayList<VipUserItem>> call = RetrofitClient.getInstance().getVipUserApi().getVipUsers();
        call.enqueue(new Callback<ArrayList<VipUserItem>>() {
            @Override
            public void onResponse(Call<ArrayList<VipUserItem>> call, Response<ArrayList<VipUserItem>> response) {

                // Logs the record count, which is 0 when the body is null.
                Log.d("TestMe", "Check " + (response.body() != null ? response.body().size() : 0));
                // An unsuccessful response or a null body leaves every label and isVip as they
                // were.
                if (response.isSuccessful() && response.body() != null){
                    txtUserName.setText(proFileName);
                    txtUserID.setText("User ID : " + userid + " ");
                    vipUserItems.clear();
                    // Cleared before the scan, so a user with no matching record ends up as a
                    // normal member.
                    LoginActivity.isVip = false;
                    // Each matching record overwrites isVip, so the last match decides, while
                    // vipUserItems keeps every match marked "1". For example, matches of "1" then
                    // "0" give one stored item but isVip false; "0" then "1" give true.
                    for(int i = 0; i< response.body().size(); i++){
                        if (response.body().get(i).getUserid().equals(userid)){
                            if (response.body().get(i).getVip().equals("1")) {
                                vipUserItems.add(response.body().get(i));
                                LoginActivity.isVip = true;
                            }else
                                LoginActivity.isVip = false;

                        }
                    }

                    // When isVip is true, the last match was a "1" record that was added, so the
                    // list is never empty here and get(0) gives the first VIP match's end date.
                    if (LoginActivity.isVip){
                        txtExpire.setVisibility(View.VISIBLE);
                        txtVip.setText("Vip Member");
                        txtExpire.setText("Exp. " + vipUserItems.get(0).getEnd_date());
                    }else{
                        txtExpire.setVisibility(View.GONE);
                        txtVip.setText("Normal Member");
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<VipUserItem>> call, Throwable t) {
                // On a network failure only a toast appears, and the labels and isVip keep their
                // earlier values.
                Toast.makeText(LoginActivity.this, "Vip Check Error !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker starts when it is made online, and holds this screen's views until stopped.
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
    }



}
