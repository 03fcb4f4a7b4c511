/*
 * Gates entry to MainActivity behind the SDK logo screen and the privacy agreement. The logo
 * callback sets splashEnd and then shows the privacy dialog. Agreeing sets permissionEnd and calls
 * CheckEnterMainActivity, which starts MainActivity and finishes this activity once both flags are
 * true. Disagreeing does nothing, so the user stays here. onRequestPermissionsResult can also set
 * permissionEnd, after a request made by CheckOtherPermissions.
 */
package com.jalnedex.tafang;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.listener.UniShowLogoCallback;

import java.util.ArrayList;

public class SplashActivity extends Activity {
    /**
     * Runtime permissions checked by CheckOtherPermissions.
     */
    static final String[] otherNeedRequestPermissions = {
            Manifest.permission.READ_PHONE_STATE,
    };

    private boolean permissionEnd = false;
    private boolean splashEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 展示Logo
        UniSdkOpenApi.GetInstance().ShowLogo(this, new UniShowLogoCallback() {
            @Override
            public void onShowLogoCallback(String msg, int resultCode) {
                Log.i("sanguo", "msg == " + msg + "  code = "+ resultCode);
                splashEnd = true;
                CheckPermission();
            }
        });
    }

    private void CheckPermission() {
        ArrayList<UniPrivacyData> uniPrivacyDatas = new ArrayList<UniPrivacyData>();
        // 展示游戏隐私协议
        UniSdkOpenApi.GetInstance().showPrivacy(this, uniPrivacyDatas, new UniPrivacyAgreementListener() {
            @Override
            public void onAgree() {
                // 用户同意
                Log.i("sanguo","用户同意");
                permissionEnd = true;
                CheckEnterMainActivity();
            }

            @Override
            public void onDisagree() {
            }
        });
    }

    private void CheckEnterMainActivity(){
        // Both flags must be set, and each is only ever set to true, so MainActivity starts only
        // on the call that finds both set.
        if(splashEnd && permissionEnd) {
            Intent it = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(it);
            finish();
        }
    }

    //检查所需权限
    private boolean CheckOtherPermissions() {
        // Collects every permission not yet granted. It returns true only if none are missing;
        // otherwise it requests them with request code 1 and returns false. A RuntimeException
        // from a check returns false without requesting anything.
        ArrayList<String> requestList = new ArrayList<String>();
        for (int i = 0; i < otherNeedRequestPermissions.length; i++) {
            String permission = otherNeedRequestPermissions[i];
            try {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        permission);
                if (permissionCheck !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestList.add(permission);
                }
            } catch (RuntimeException e) {
                Log.e("sanguo","RuntimeException:" + e.getMessage());
                return false;
            }
        }
        if (requestList.size() == 0) {
            return true;
        } else {
            String[] permissions = requestList.toArray(new String[requestList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty grantResults, as when the request is
        // cancelled, leaves the list empty and so counts as all granted. Any denial leaves
        // permissionEnd unchanged.
        ArrayList<String> requestList = new ArrayList<String>();
        for (int i = 0; i< grantResults.length; i++) {
            int resultCode = grantResults[i];
            if (resultCode != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permissions[i]);
            }
        }

        if(requestList.size() <= 0) {
            permissionEnd = true;
            CheckEnterMainActivity();
        }
    }
}
