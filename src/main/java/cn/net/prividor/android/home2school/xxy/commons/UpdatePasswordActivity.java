/*
 * Lets the signed-in user change their password. The update button checks the three fields
 * locally, then sends the old and new password with stored login details to the UpdatePassword
 * web-service method, and response() turns the reply code into a toast. The local checks run in a
 * fixed order and stop at the first failure, so each tap shows at most one message. The screen
 * closes on the back action, on the back key, or after a reply of "1"; other replies leave it open
 * for another try.
 */
package cn.net.prividor.android.home2school.xxy.commons;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.prividor.android.home2school.entity.Entity;
import cn.net.prividor.android.home2school.layout.CustomToast;
import cn.net.prividor.android.home2school.teacher.R;
import cn.net.prividor.android.home2school.utils.Commons;

import java.util.HashMap;
import java.util.Map;

import personal.xuxinyu.android.xxy.activity.BaseActivity;

public class UpdatePasswordActivity extends BaseActivity {
    private TextView tvUpdate, tvBack;
    private EditText edtPasswordOld, edtPasswordNew1, edtPasswordNew2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_activity_modify_password);

        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        tvBack = (TextView) findViewById(R.id.tv_left);
        tvUpdate = (TextView) findViewById(R.id.tv_right);

        tvUpdate.setText("修改");
        edtPasswordOld = (EditText) findViewById(R.id.et_password_old);
        edtPasswordNew1 = (EditText) findViewById(R.id.et_password_new1);
        edtPasswordNew2 = (EditText) findViewById(R.id.et_password_new2);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order decides which message appears. With old "abc" and both new fields "a b", the space
        // check fires before the mismatch and sameness checks, so the user sees the new-password
        // space message. Both new fields must be non-empty, space-free and equal, and must differ
        // from the old one, before anything is sent.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordOld = edtPasswordOld.getText().toString();
                String passwordNew1 = edtPasswordNew1.getText().toString();
                String passwordNew2 = edtPasswordNew2.getText().toString();

                if (passwordOld.length() == 0) {
                    CustomToast.newToastShort(getApplicationContext(),"请输入原密码！");
                } else if (passwordOld.contains(" ")) {
                    CustomToast.newToastShort(getApplicationContext(),"原密码不能包含空格！");
                } else if (passwordNew1.length() == 0 || passwordNew2.length() == 0) {

                    CustomToast.newToastShort(getApplicationContext(),"请输入新密码！");
                } else if (passwordNew1.contains(" ") || passwordNew2.contains(" ")) {

                    CustomToast.newToastShort(getApplicationContext(),"新密码不能包含空格！");
                } else if (!passwordNew1.equals(passwordNew2)) {

                    CustomToast.newToastShort(getApplicationContext(),"输入的两次密码不一致！");
                } else if (passwordNew1.equals(passwordOld)) {

                    CustomToast.newToastShort(getApplicationContext(),"新密码不能和原密码相同！");
                } else {
                    // User id and name are read from the "loginStatus" preferences under "AdminID"
                    // and "userName"; if either key is missing, an empty string is sent in its
                    // place.
                    SharedPreferences share = getSharedPreferences("loginStatus", MODE_PRIVATE);
                    String userId = share.getString("AdminID", "");
                    String userName = share.getString("userName", "");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("userID", userId);
                    map.put("oldPwd", passwordOld);
                    map.put("newPwd", passwordNew1);
                    map.put("userName", userName);
                    map.put("userType", Commons.getUser_role(UpdatePasswordActivity.this));
                    // The reply does not return here; it is delivered later to response().
                    requestWebservice(map, R.string.webservice_method_name_UpdatePassword, true);
                }

            }
        });
    }

    @Override
    public void back() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly; false is returned for every key, the back key
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void response(Object... params) {
        // Only an Entity in the first slot is handled. Data "1" shows success and closes the
        // screen, "-1" and "-2" each show an error toast, and any other value or parameter type is
        // ignored without a message.
        if (params[0] instanceof Entity) {
            Entity entity = (Entity) params[0];
            if ("-1".equals(entity.getData())) {
                CustomToast.newToastShort(getApplicationContext(),"原密码错误！");
            } else if ("1".equals(entity.getData())) {
                CustomToast.newToastShort(getApplicationContext(),"修改成功！");
                this.finish();
            } else if ("-2".equals(entity.getData())) {
                CustomToast.newToastShort(getApplicationContext(),"网络异常，修改失败！");
            }
        }
    }

    @Override
    public void refresh() {

    }
}
