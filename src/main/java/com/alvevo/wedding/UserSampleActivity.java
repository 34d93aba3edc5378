/*
 * Demo screen with one button per login type. Three buttons build an OAuth API from UserSDK,
 * attach a listener that toasts the outcome, and start login. The other three only record the
 * click. The most recent API object receives the activity results and new intents the login flow
 * sends back.
 */
package com.alvevo.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.user.UserSDK;
import com.bralefen.lib.user.base.IOAuthAPI;

public class UserSampleActivity extends AppCompatActivity {

    /**
     * Replaced on every login attempt, so callbacks reach only the most recently created API.
     */
    private IOAuthAPI<ShareResult> authApi;

    private void loginWith(UserSDK.UserType type) {
        authApi = UserSDK.createOAuthAPI(this, type);
        // An unsupported type only shows a toast, yet authApi is still replaced, so later results
        // and intents are forwarded to that unsupported instance.
        if (!authApi.isSupported()) {
            Toast.makeText(this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show();
            return;
        }
        authApi.setOauthListener(new IOAuthAPI.OauthListener<ShareResult>() {
            @Override
            public void onResult(ShareResult result) {
                // Code 0 means success. Any other code shows the message text the SDK returned.
                if (result.code == 0) {
                    Toast.makeText(UserSampleActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserSampleActivity.this, result.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        authApi.login();
    }

    private void initView() {
        findViewById(R.id.user_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                loginWith(UserSDK.UserType.QQ);
            }
        });
        findViewById(R.id.user_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);

                loginWith(UserSDK.UserType.WXSESSION);
            }
        });
        // Only tracks the click and starts no login, and the same holds for the cmic and cucc
        // buttons.
        findViewById(R.id.user_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
            }
        });
        findViewById(R.id.user_qihoo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                loginWith(UserSDK.UserType.QIHOO);
            }
        });
        findViewById(R.id.user_cmic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
            }
        });
        findViewById(R.id.user_cucc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // authApi stays null until a login button has been pressed, so earlier results are not
        // forwarded.
        if (authApi != null) {
            authApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (authApi != null) {
            authApi.onNewIntent(intent);
        }
    }
}
